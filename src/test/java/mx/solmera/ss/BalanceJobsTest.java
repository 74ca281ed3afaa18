/*
 * Robolectric tests that drive the top-up, saved-card, automatic-recharge, transfer, SOS-loan and
 * account-statement screens through their real views, then check dialog texts and the session
 * balance. Each test calls signedIn with a screen id, finds its fragment with screen or tab, taps
 * views, and reads results with awaitDialog. Each awaitDialog call is given the dialog seen last,
 * so a dialog that is already dismissed is never matched again. paid switches Billing to accept
 * card payments for one step only, so the same action is first declined and then accepted.
 * RechargeFragment.tarjetaList is static shared state that the card assertions read directly.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.SOSDeclinedActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.databinding.FragmentRecargasBinding;
import mx.solmera.ss.dialog.NuevaTarjetaDialog;
import mx.solmera.ss.dialog.RecargaAutomaticaDialog;
import mx.solmera.ss.fragment.AccountHistoryFragment;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.fragment.RechargeFragment;
import mx.solmera.ss.fragment.SOSFragment;
import mx.solmera.ss.fragment.SeccionRecargasFragment;
import mx.solmera.ss.fragment.SeccionTarjetasFragment;
import mx.solmera.ss.fragment.TransferirFragment;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.InfoDialog;
import servicelayer.Billing;

/** Balance, top-up and cards, signed in as ana (line 5500000001, one saved card 4242). */
public class BalanceJobsTest extends AppTest {

    /**
     * Screen 105 opens the top-up tab. An amount of 50 is rejected with the 100–300 range message.
     * An amount of 100 is then declined, because Billing rejects card charges outside paid. Under
     * paid the charge succeeds, the app returns to the dashboard, and the balance grows by exactly
     * 100.
     */
    @Test
    public void cardTopUpChecksTheAmountShowsTheDeclineAndPays() {
        MainActivity main = signedIn(105);
        SeccionRecargasFragment page = tab(main, SeccionRecargasFragment.class);
        FragmentRecargasBinding b = DataBindingUtil.getBinding(page.getView());
        // The saved card must be loaded and selected as row 0 before an amount is entered.
        await("saved card listed", () -> b.listaTC.getChildCount() == 1);
        b.listaTC.performItemClick(b.listaTC.getChildAt(0), 0, 0);
        b.monto.setText("50");
        b.btnRecargar.performClick();
        CustomAlertDialog range = awaitDialog(null);
        // The expected text is built from the app's own string resource with both bounds, so a
        // wording change in the resource does not break the test.
        assertEquals(main.getString(R.string.monto_no_valido, "100", "300"), range.getMensaje());
        range.dismiss();
        b.monto.setText("100");
        b.btnRecargar.performClick();
        // Passing range stops the dismissed range dialog, which can still be the latest shadow
        // dialog, from being returned.
        CustomAlertDialog declined = awaitDialog(range);
        assertEquals("El banco rechazó el cargo a tu tarjeta", declined.getMensaje());
        ok(declined);
        // Read after the decline, so this is the balance that the one successful charge must
        // change.
        double before = balance();
        CustomAlertDialog paid = paid(() -> {
            // a quick second tap while the charge is on its way sends no second charge
            b.btnRecargar.performClick();
            b.btnRecargar.performClick();
            // Only one result dialog is awaited, and the later assertion of before + 100 proves
            // that the double tap charged once.
            return awaitDialog(declined);
        });
        assertEquals("Recargaste $100.00", paid.getMensaje());
        ok(paid);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
        // The balance refresh arrives later, so the test first waits for any change and then
        // requires an exact 100 increase with zero tolerance.
        await("balance refreshed", () -> balance() != before);
        assertEquals(before + 100, balance(), 0);
    }

    /**
     * Without paid, the checkout start fails and shows a toast. With paid, the app opens a browser
     * VIEW intent. Feeding that intent's URI back into HomeActivity must lead to a MainActivity
     * intent for screen 1050, which shows the success dialog.
     */
    @Test
    public void mercadoPagoCheckoutReturnsThroughTheDeepLink() {
        MainActivity main = signedIn(105);
        FragmentRecargasBinding b = DataBindingUtil.getBinding(tab(main, SeccionRecargasFragment.class).getView());
        assertEquals(View.VISIBLE, b.btnRecargarmp.getVisibility());
        chooseCheckoutAmount(b);
        await("decline toast", () -> "No fue posible iniciar el pago".equals(ShadowToast.getTextOfLatestToast()));
        Intent browser = paid(() -> {
            chooseCheckoutAmount(b);
            Intent[] view = new Intent[1];
            await("checkout page opened", () -> {
                // getNextStartedActivity removes each intent from the queue, so this loop drains
                // every start so far and keeps the last VIEW intent. The one-element array lets
                // the lambda hand that intent out.
                for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(i.getAction())) view[0] = i;
                }
                return view[0] != null;
            });
            return view[0];
        });
        assertEquals("status_pay.html", browser.getData().getLastPathSegment());
        // the checkout page sends the browser back to the app with its return link
        launch(HomeActivity.class, new Intent(Intent.ACTION_VIEW, browser.getData()));
        Intent back = awaitStarted(MainActivity.class);
        // The default of 0 makes a missing extra fail the assertion.
        assertEquals(1050, back.getIntExtra("ID_PANTALLA", 0));
        launch(MainActivity.class, back);
        assertEquals("Tu recarga se aplicó correctamente", awaitDialog(null).getMensaje());
    }

    /**
     * Screen 106 opens the cards tab. A new card is declined and then accepted under paid, and the
     * list grows to two. The new card is then deleted through its row button and a confirmation,
     * and only the original card remains.
     */
    @Test
    public void cardsAreListedAddedAndDeleted() {
        MainActivity main = signedIn(106);
        SeccionTarjetasFragment page = tab(main, SeccionTarjetasFragment.class);
        RecyclerView cards = page.getView().findViewById(R.id.recycler_view);
        await("saved card listed", () -> cards.getAdapter().getItemCount() == 1);
        // screen 106 opens the add-card form at once
        NuevaTarjetaDialog form = (NuevaTarjetaDialog) page.getChildFragmentManager().findFragmentByTag("s");
        List<View> fields = new ArrayList<>();
        // Fields are gathered in depth-first order. The first five edits are filled from values,
        // and the view at index 6 is clicked as the add button, so a change in the form's view
        // order breaks these indexes.
        collect(form.getView(), fields);
        String[] values = {"4111111111111111", "Ana Lopez", "12", "30", "123"};
        for (int i = 0; i < values.length; i++) ((EditText) fields.get(i)).setText(values[i]);
        View add = fields.get(6);
        add.performClick();
        CustomAlertDialog declined = awaitDialog(null);
        assertEquals("El banco no aceptó tu tarjeta", declined.getMensaje());
        declined.dismiss();
        CustomAlertDialog added = paid(() -> {
            add.performClick();
            return awaitDialog(declined);
        });
        assertEquals("Agregamos tu tarjeta con terminación 1111", added.getMensaje());
        ok(added);
        await("new card listed", () -> cards.getAdapter().getItemCount() == 2);
        assertEquals("1111", RechargeFragment.tarjetaList.get(1).getLast4());

        // Measuring and laying out the RecyclerView makes it bind view holders; otherwise
        // findViewHolderForAdapterPosition(1) would have none to return.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_row).performClick();
        // Deleting asks for confirmation first, and the result message comes only after ok.
        CustomAlertDialog confirm = awaitDialog(added);
        ok(confirm);
        CustomAlertDialog deleted = awaitDialog(confirm);
        assertEquals("Borramos tu tarjeta", deleted.getMensaje());
        ok(deleted);
        await("card gone", () -> cards.getAdapter().getItemCount() == 1);
        // Index 0 after the delete shows that the new card, not the saved one, was removed.
        assertEquals("4242", RechargeFragment.tarjetaList.get(0).getLast4());
    }

    /** Dormant: nothing opens RecargaAutomaticaDialog, so the test opens it over the top-up page. */
    @Test
    public void automaticRechargeIsDeclinedThenSetUp() {
        // The dialog picks card row 0, so the test waits until the shared card list holds exactly
        // one card. The same steps run twice: first declined, then accepted under paid.
        MainActivity main = signedIn(105);
        SeccionRecargasFragment page = tab(main, SeccionRecargasFragment.class);
        await("cards loaded", () -> RechargeFragment.tarjetaList.size() == 1);
        CustomAlertDialog declined = automaticRecharge(page, null);
        assertEquals("No fue posible activar la recarga automática con tu tarjeta", declined.getMensaje());
        ok(declined);
        CustomAlertDialog on = paid(() -> automaticRecharge(page, declined));
        assertEquals("Activaste la recarga automática", on.getMensaje());
        ok(on);
    }

    @Test
    public void transferSendsBalanceToAnotherNumber() {
        // Screen 301 routes straight to the transfer screen.
        MainActivity main = signedIn(301);
        double before = balance();
        TransferirFragment screen = screen(main, TransferirFragment.class);
        ListView amounts = screen.getListView();
        // The amount list is filled asynchronously, and four entries are expected before row 0 is
        // chosen. Row 0 is the $10 amount, as the message assertion shows.
        await("amounts", () -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 4);
        amounts.measure(0, 0);
        // Without layout the ListView has no child views, and getChildAt(0) would return null.
        amounts.layout(0, 0, 1000, 2000);
        amounts.performItemClick(amounts.getChildAt(0), 0, 0);
        EditText phone = screen.getView().findViewById(R.id.telefono);
        for (char c : "5500000002".toCharArray()) phone.append(String.valueOf(c));
        screen.getView().findViewById(R.id.btn_transferir).performClick();
        CustomAlertDialog done = awaitDialog(null);
        assertEquals("Transferiste $10 a 5500000002", done.getMensaje());
        // The refreshed balance must drop by exactly 10 before the dialog is closed.
        await("balance refreshed", () -> balance() == before - 10);
        ok(done);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }

    @Test
    public void sosLoanIsDeclinedForALineWithBalance() {
        // Screen 302 opens the SOS loan screen. Its decline is shown by a separate activity whose
        // texts come from the server after launch.
        MainActivity main = signedIn(302);
        SOSFragment screen = screen(main, SOSFragment.class);
        ListView amounts = screen.getView().findViewById(R.id.listaMontos);
        await("the one amount", () -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 1);
        screen.getView().findViewById(R.id.btn_sos).performClick();
        // Robolectric only records the started intent, so the test launches SOSDeclinedActivity
        // with that intent itself.
        SOSDeclinedActivity declined = launch(SOSDeclinedActivity.class, awaitStarted(SOSDeclinedActivity.class));
        InfoDialog info = declined.findViewById(R.id.infoDialog);
        await("server texts", () -> "El saldo SOS es para líneas con más de 30 días y con saldo bajo.".equals(info.getTexto()));
        assertEquals("Por ahora no podemos prestarte saldo", info.getTitulo());
    }

    @Test
    public void accountStatementShowsTheWeekAndPagesBack() {
        // Screen 0 adds no ID_PANTALLA extra, so the app opens its default screen, and drawer
        // group 5 is used to reach the statement.
        MainActivity main = signedIn(0);
        ExpandableListView drawer = main.getmNavigationDrawerFragment().getView().findViewById(R.id.listaMenu);
        drawer.performItemClick(null, 5, 5);
        AccountHistoryFragment screen = screen(main, AccountHistoryFragment.class);
        ListView rows = screen.getView().findViewById(R.id.listaHistorico);
        await("history rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        int days = 0;
        boolean firstTopUp = false;
        // Rows whose typeFilter is "titulo" count as day headers, and one week gives 7. The name
        // column may be missing from the cursor; getColumnIndex then returns -1, which the guard
        // skips.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Cursor c = (Cursor) rows.getAdapter().getItem(i);
            days += "titulo".equals(c.getString(c.getColumnIndexOrThrow("typeFilter"))) ? 1 : 0;
            int name = c.getColumnIndex("name");
            firstTopUp |= name >= 0 && "Recarga inicial".equals(c.getString(name));
        }
        assertEquals(7, days);
        assertTrue(firstTopUp);
        android.widget.TextView period = screen.getView().findViewById(R.id.txt_periodo);
        String week = period.getText().toString();
        screen.getView().findViewById(R.id.atras).performClick();
        // Tapping atras moves to the previous week, which is seen as a change in the period label.
        await("week before", () -> !week.equals(period.getText().toString()));
    }

    /** Signs ana in through the welcome screen and starts the MainActivity the app asks for, routed to a screen id. */
    private static MainActivity signedIn(int screen) {
        // A screen of 0 means no routing extra is added.
        Intent main = signInAna();
        if (screen != 0) main.putExtra("ID_PANTALLA", screen);
        return launch(MainActivity.class, main);
    }

    /**
     * Waits until the container holds an instance of cls, then casts it; a wrong type never passes
     * the wait.
     */
    private static <T extends Fragment> T screen(MainActivity main, Class<T> cls) {
        await(cls.getSimpleName() + " shown", () -> cls.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
        return cls.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /**
     * The top-up and card pages are child fragments of RechargeFragment. If no child matches, an
     * AssertionError names the missing class.
     */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        for (Fragment f : screen(main, RechargeFragment.class).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * The session keeps the balance as text, so it is parsed on every call. Text that is not
     * numeric throws NumberFormatException.
     */
    private static double balance() {
        return Double.parseDouble(SessionBean.getInstance().getUserSession().getBalance());
    }

    /** Runs the step with the billing stand-in accepting payments. */
    private static <T> T paid(Supplier<T> step) {
        Billing.setCardPaymentsAccepted(true);
        try {
            return step.get();
        } finally {
            Billing.setCardPaymentsAccepted(false);
        }
    }

    /**
     * Opens the list of checkout amounts and picks position 1. The row view comes from the
     * adapter, because the dialog's list has not been laid out.
     */
    private static void chooseCheckoutAmount(FragmentRecargasBinding b) {
        b.btnRecargarmp.performClick();
        ListView amounts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        amounts.performItemClick(amounts.getAdapter().getView(1, null, amounts), 1, 1);
    }

    /**
     * Shows the dialog in the page's child manager and idles the main looper so that its view
     * exists. The card list is laid out so that row 0 can be clicked, the two amounts are filled,
     * and btnCambiarRA is tapped. The call returns the first message dialog that differs from
     * previous.
     */
    private static CustomAlertDialog automaticRecharge(SeccionRecargasFragment page, CustomAlertDialog previous) {
        RecargaAutomaticaDialog dialog = new RecargaAutomaticaDialog();
        dialog.show(page.getChildFragmentManager(), "auto");
        shadowOf(Looper.getMainLooper()).idle();
        View v = dialog.getView();
        ListView cards = v.findViewById(R.id.listaTC);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        ((EditText) v.findViewById(R.id.monto)).setText("20");
        ((EditText) v.findViewById(R.id.cantidad)).setText("100");
        v.findViewById(R.id.btnCambiarRA).performClick();
        return awaitDialog(previous);
    }

    /**
     * Preorder walk: a view is added before its children, so fields come out in layout order. Only
     * EditText and Button instances, including their subclasses, are collected.
     */
    private static void collect(View v, List<View> out) {
        if (v instanceof android.widget.EditText || v instanceof android.widget.Button) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Waits for a shown message dialog other than the one given. */
    private static CustomAlertDialog awaitDialog(CustomAlertDialog previous) {
        await("message dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (CustomAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling the main looper runs the work that the ok tap posts before the test goes on.
     */
    private static void ok(CustomAlertDialog dialog) {
        dialog.findViewById(R.id.d_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
