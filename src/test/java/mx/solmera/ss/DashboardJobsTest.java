/*
 * Robolectric tests of the signed-in main screen that click real views and fragments against the
 * test server, then check dialogs, SessionBean state and the local bundle table. main() is where
 * each test starts: it signs in, launches MainActivity and waits until the dashboard fragment has
 * put the renewal fragment into its megabytes container. Helpers read view trees (texts, find),
 * tap package tiles to open the package dialog, open the slider screen, drag its circular control
 * and open the payment dialog. awaitAlert compares against the dialog that was latest before the
 * action, so an older alert can't satisfy the wait. Some tests move the server clock or switch the
 * server URL system property and put it back afterwards.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.ToogleDataActivity;
import mx.solmera.ss.adapters.ResumenPaquetesAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Menu;
import mx.solmera.ss.dao.MicroplanContracted;
import mx.solmera.ss.dao.impl.BundlesDao;
import mx.solmera.ss.dashboard.RenovateMegasFragment;
import mx.solmera.ss.databinding.ComprasDialogBinding;
import mx.solmera.ss.databinding.DashboardBinding;
import mx.solmera.ss.databinding.FragmentSliderBinding;
import mx.solmera.ss.dialog.MicroPaqueteDialog;
import mx.solmera.ss.dialog.PagoDialog;
import mx.solmera.ss.dialog.ResumenPaquetesDialog;
import mx.solmera.ss.fragment.AccountHistoryFragment;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.fragment.DashboardViewModel;
import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.fragment.TransferirFragment;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.SpinnerDialog;

/** Main screen and drawer, dashboard, data on/off, packages, renewal, summary, slider plans. */
public class DashboardJobsTest extends AppTest {

    /** Signs ana in the way the app does and opens the main screen, waiting for the dashboard data. */
    private MainActivity main() {
        signInAna();
        MainActivity main = launch(MainActivity.class, null);
        // Both checks are needed because the container holds no dashboard fragment until loading
        // finishes, and the renewal fragment comes later still.
        await("dashboard loaded", () -> dashboard(main) != null
                && dashboard(main).getChildFragmentManager().findFragmentById(R.id.containerMegas) instanceof RenovateMegasFragment);
        return main;
    }

    /**
     * Returns null whenever the main container holds another fragment, for example after drawer
     * navigation.
     */
    private static DashboardFragment dashboard(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return f instanceof DashboardFragment ? (DashboardFragment) f : null;
    }

    /**
     * Concatenates every TextView's text depth-first, each followed by "|", and ignores other
     * leaves. For example, a container holding one TextView "$110.00" yields "$110.00|", which is
     * the form the balance assertions compare against.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock and runs the tasks due within that span, so delayed
        // posts and animations take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the tab's first package tile and returns the package dialog it opens. */
    private static MicroPaqueteDialog openFirstTile(MainActivity main, int tabId) {
        DashboardFragment d = dashboard(main);
        d.getView().findViewById(tabId).performClick();
        idleFor(1000);
        // A one-element array lets the lambda below hand the found list back to this method.
        RecyclerView[] list = new RecyclerView[1];
        await("tiles", () -> {
            ViewPager2 pager = d.getView().findViewById(R.id.myview_pager);
            // ViewPager2's fragment adapter tags each page "f" plus its item id. Here that id is
            // taken to equal the current position.
            Fragment page = d.getChildFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
            if (page == null || page.getView() == null) return false;
            list[0] = find(page.getView(), RecyclerView.class);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        // Clicks the first visible tile; its position in the adapter is not checked.
        list[0].getChildAt(0).performClick();
        idleFor(1000);
        // The package dialog is added to the dashboard's child fragment manager under the tag
        // MICROPACK_DETAIL.
        await("package dialog", () -> d.getChildFragmentManager().findFragmentByTag("MICROPACK_DETAIL") != null);
        return (MicroPaqueteDialog) d.getChildFragmentManager().findFragmentByTag("MICROPACK_DETAIL");
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Pre-order search: returns the view itself if it matches, otherwise the first match among
        // its children, otherwise null.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits for a new alert of the app and returns it. */
    private static CustomAlertDialog awaitAlert(Dialog before) {
        // An identity check against the earlier latest dialog, plus type and showing state,
        // ensures the returned alert was opened by the action under test.
        await("alert", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (CustomAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pauseDataFromTheDashboard() {
        MainActivity main = main();
        DashboardBinding b = DataBindingUtil.findBinding(dashboard(main).getView());
        // Data starts on (1) for the signed-in user, so the tap below must pause it.
        assertEquals(1, SessionBean.getInstance().getUserSession().getOnOffData());
        // The dialog that is latest before the tap is kept so awaitAlert only accepts one opened
        // afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        b.btnDashOnOff.performClick();
        CustomAlertDialog alert = awaitAlert(before);
        assertEquals("Pausaste tus datos", alert.getMensaje());
        // The pause is checked in SessionBean and in the status text, which now offers to resume
        // data.
        assertEquals(0, SessionBean.getInstance().getUserSession().getOnOffData());
        assertEquals(main.getString(R.string.reanudar_datos), b.txtDashStatusPlan.getText().toString());
    }

    @Test
    public void resumeDataFromTheShortcut() {
        main();
        // The action extra "reactive_data" selects the reactivate path of the shortcut activity.
        Intent shortcut = new Intent(app(), ToogleDataActivity.class).putExtra("action", "reactive_data");
        ToogleDataActivity toggle = launch(ToogleDataActivity.class, shortcut);
        TextView legend = toggle.findViewById(R.id.text_legend);
        // The final image becomes visible only when the request has finished, so the legend is
        // read after it.
        await("result", () -> toggle.findViewById(R.id.image_final).getVisibility() == View.VISIBLE);
        assertEquals(toggle.getString(R.string.actived_data, "Tus datos están activos"), legend.getText().toString());
        assertEquals(1, SessionBean.getInstance().getUserSession().getOnOffData());
    }

    @Test
    public void mainScreenDrawerAndRouter() {
        MainActivity main = main();
        View drawer = main.getmNavigationDrawerFragment().getView();
        assertEquals("5500000001", ((TextView) drawer.findViewById(R.id.txt_msisdn)).getText().toString());
        ExpandableListView menu = drawer.findViewById(R.id.listaMenu);
        // Group 5 of the drawer menu carries the menu1_10 title.
        assertEquals(main.getString(R.string.menu1_10), ((Menu) menu.getExpandableListAdapter().getGroup(5)).getTitle());
        // Position 5 is a flat position, which is group 5 as long as no earlier group is expanded.
        menu.performItemClick(null, 5, 5);
        idleFor(500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AccountHistoryFragment);

        // A second launch with ID_PANTALLA 301 must route straight to the transfer fragment
        // instead of the dashboard.
        MainActivity pushed = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("ID_PANTALLA", 301));
        idleFor(500);
        assertTrue(pushed.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TransferirFragment);
    }

    @Test
    public void dashboardShowsBalanceAndCatalogue() {
        MainActivity main = main();
        DashboardFragment d = dashboard(main);
        String balance = SessionBean.getInstance().getUserSession().getBalance();
        // The balance is shown with US grouping and two decimals. For example, "110.0" gives
        // "$110.00|" and 1234.5 gives "$1,234.50|".
        assertEquals(String.format(Locale.US, "$%,.2f|", Double.parseDouble(balance)), texts(d.getView().findViewById(R.id.contentSaldo)));
        // The ViewModel is scoped to the activity, so this is the same instance the dashboard
        // filled.
        DashboardViewModel model = new ViewModelProvider(main).get(DashboardViewModel.class);
        assertEquals("Combo llamadas", model.getCombosList().getValue().get(0).getName());
        assertEquals("Redes sociales", model.getPacksList().getValue().get(0).getName());
        assertEquals("Video", model.getProList().getValue().get(0).getName());
        // contracted() reads the local database, so this checks that the dashboard load stored the
        // contracted packages.
        assertTrue(contracted().contains("MP-SOC-7"));
    }

    @Test
    public void buyPackageWithBalance() {
        MainActivity main = main();
        double before = Double.parseDouble(SessionBean.getInstance().getUserSession().getBalance());
        MicroPaqueteDialog dialog = openFirstTile(main, R.id.flTitleLeft);
        Dialog shown = ShadowDialog.getLatestDialog();
        dialog.getView().findViewById(R.id.btnPago).performClick();
        CustomAlertDialog alert = awaitAlert(shown);
        assertEquals("Compraste 100 minutos 7 días", alert.getMensaje());
        alert.findViewById(R.id.d_btn_ok).performClick();
        // The first left-tab package costs 20. For example, a balance of 110 must then show
        // "$90.00|".
        String expected = String.format(Locale.US, "$%,.2f|", before - 20);
        // The balance refresh runs asynchronously after the alert is confirmed, so the test polls
        // instead of checking once.
        await("new balance", () -> texts(dashboard(main).getView().findViewById(R.id.contentSaldo)).equals(expected));
        assertTrue(contracted().contains("MP-MIN-100"));
    }

    @Test
    public void turnOffAutoRenewalOfAPackage() {
        MainActivity main = main();
        MicroPaqueteDialog dialog = openFirstTile(main, R.id.flTitleMidle);
        Dialog shown = ShadowDialog.getLatestDialog();
        // radioRight is the option that turns off automatic renewal for the opened package.
        dialog.getView().findViewById(R.id.radioRight).performClick();
        CustomAlertDialog alert = awaitAlert(shown);
        assertEquals("Desactivaste la renovación automática de Social 7 días", alert.getMensaje());
        alert.findViewById(R.id.d_btn_ok).performClick();
        // Waits for the forced dashboard reload to finish, so the bundle table holds the refreshed
        // data.
        await("dashboard reloaded", () -> !SessionBean.getInstance().getForceLoadDasboard());
        Bundle social = null;
        // Keeps the last bundle whose plan id is MP-SOC-7. If there is none, social stays null and
        // the next line fails the test.
        for (Bundle b : new BundlesDao(app()).getListContracted()) social = b.getIdPlan().equals("MP-SOC-7") ? b : social;
        assertEquals(0, social.getRecurrent());
    }

    @Test
    public void summaryOfPackagesLeadsToTheSlider() {
        MainActivity main = main();
        DashboardBinding b = DataBindingUtil.findBinding(dashboard(main).getView());
        b.btnResumenPaquetes.performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(summary instanceof ResumenPaquetesDialog);
        idleFor(500);
        RecyclerView list = summary.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (Object p : ((ResumenPaquetesAdapter) list.getAdapter()).getLista()) names.add(((MicroplanContracted) p).getNamePlan());
        assertTrue(names.toString(), names.contains("Social 7 días"));
        await("MB price", () -> ((TextView) summary.findViewById(R.id.etiqueta_mega)).getText().toString().startsWith("Costo: $0.10"));
        summary.findViewById(R.id.btn_comprar_megas).performClick();
        idleFor(500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SliderFragment);
    }

    @Test
    public void summaryLocksRenewalTenMinutesBeforeExpiry() {
        // Seven days minus five minutes is 604800000 - 300000 = 604500000 ms.
        long lastMinutes = Duration.ofDays(7).minusMinutes(5).toMillis(); // the weekly package has five minutes left
        // Moving the server clock forward puts the weekly package five minutes from expiry, inside
        // the ten-minute lock window.
        server.advanceClock(lastMinutes);
        try {
            MainActivity main = main();
            DataBindingUtil.<DashboardBinding>findBinding(dashboard(main).getView()).btnResumenPaquetes.performClick();
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            idleFor(500);
            List<?> rows = ((ResumenPaquetesAdapter) list.getAdapter()).getLista();
            for (int i = 0; i < rows.size(); i++) {
                if (!"Social 7 días".equals(((MicroplanContracted) rows.get(i)).getNamePlan())) continue;
                // The row is looked up by the adapter index of the weekly package, so it is
                // checked no matter where the list sorts it.
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                // Both renewal radios must be disabled in the locked row.
                assertTrue(!row.findViewById(R.id.radioLeft).isEnabled() && !row.findViewById(R.id.radioRight).isEnabled());
                return;
            }
            // Reached only if no row is named "Social 7 días".
            throw new AssertionError("no weekly package in " + rows.size() + " rows");
        } finally {
            // In finally, so the clock moves back even when an assertion fails.
            server.advanceClock(-lastMinutes);
        }
    }

    @Test
    public void buildAndPayAnMbPlanWithBalance() {
        MainActivity main = main();
        double before = Double.parseDouble(SessionBean.getInstance().getUserSession().getBalance());
        FragmentSliderBinding slider = openSlider(main, R.id.containerMegas);
        // A 13° turn lands on the step that shows 500 MB for $20.
        turn(slider, 13);
        assertEquals("500", slider.txtMegas.getText().toString());
        assertEquals("$20", slider.txtCosto.getText().toString());
        ComprasDialogBinding pay = buy(main, slider);
        Dialog shown = ShadowDialog.getLatestDialog();
        pay.btnPagoSa.performClick();
        CustomAlertDialog alert = awaitAlert(shown);
        assertEquals("Compraste Paquete 7 días", alert.getMensaje());
        alert.findViewById(R.id.d_btn_ok).performClick();
        String expected = String.format(Locale.US, "$%,.2f|", before - 20);
        await("new balance", () -> dashboard(main) != null && dashboard(main).getView() != null
                && texts(dashboard(main).getView().findViewById(R.id.contentSaldo)).equals(expected));
        // The new plan must be first in the session's current plans.
        assertEquals("P-0-500-7", SessionBean.getInstance().getCurrentPlans().get(0).getIdPlan());
    }

    @Test
    public void payingAPlanByCardIsDeclined() throws Exception {
        MainActivity main = main();
        double balance = Double.parseDouble(SessionBean.getInstance().getUserSession().getBalance());
        FragmentSliderBinding slider = openSlider(main, R.id.containerMinSms);
        // A 37° turn on the minutes slider lands on a $60 plan.
        turn(slider, 37);
        assertEquals("$60", slider.txtCosto.getText().toString());
        ComprasDialogBinding pay = buy(main, slider);
        assertTrue(pay.btnPagoTC.isEnabled());
        // a charge that fails on the network can be tried again
        System.setProperty("ss.server.url", "http://127.0.0.1:1/");
        pay.btnPagoTC.performClick();
        await("network error", () -> app().getString(R.string.error_gral_trans).equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("ss.server.url", server.baseUrl());
        Dialog shown = ShadowDialog.getLatestDialog();
        pay.btnPagoTC.performClick();
        CustomAlertDialog alert = awaitAlert(shown);
        assertEquals("El banco rechazó el cargo a tu tarjeta", alert.getMensaje());
        // two refreshes write the stored balance as text in either order ("110.0", "110.00")
        assertEquals(balance, Double.parseDouble(SessionBean.getInstance().getUserSession().getBalance()), 0);
        alert.findViewById(R.id.d_btn_ok).performClick();
        // the answer to a charge still on its way when the dialog closes reaches no closed dialog
        List<Throwable> escaped = new ArrayList<>();
        // Errors RxJava can't deliver to a subscriber go to this handler. Collecting them lets the
        // test assert that the late answer raised none.
        RxJavaPlugins.setErrorHandler(escaped::add);
        // A loopback socket with backlog 1 that never accepts leaves the charge request pending
        // while the dialog closes. Leaving the try block closes the socket, which ends that
        // connection.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("ss.server.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            pay.btnPagoTC.performClick();
            pay.getRoot().findViewById(R.id.compras_close).performClick();
            idleFor(500);
        }
        System.setProperty("ss.server.url", server.baseUrl());
        // A real-time wait lets background threads see the closed socket and finish. The looper
        // idle then runs anything they posted to the main thread.
        Thread.sleep(1000);
        idleFor(500);
        RxJavaPlugins.reset();
        assertTrue(escaped.toString(), escaped.isEmpty());
    }

    @Test
    public void aRotationClosesThePaymentDialogAndKeepsTheTilesWorking() {
        MainActivity main = main();
        FragmentSliderBinding slider = openSlider(main, R.id.containerMinSms);
        turn(slider, 37);
        buy(main, slider);
        // recreate() mimics a configuration change such as a rotation; the new activity must come
        // back without the payment dialog.
        MainActivity turned = (MainActivity) controller(main).recreate().get();
        await("dashboard again", () -> dashboard(turned) != null && dashboard(turned).getView() != null);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("PagoDialog"));
        // Opening a package dialog on the recreated activity shows the tiles still respond.
        openFirstTile(turned, R.id.flTitleLeft);
    }

    /** Taps the dashboard's MB or minutes square and waits for the slider's catalogues. */
    private static FragmentSliderBinding openSlider(MainActivity main, int square) {
        // square is the id of the dashboard container (megabytes or minutes) whose fragment holds
        // the inactive square to tap.
        Fragment f = dashboard(main).getChildFragmentManager().findFragmentById(square);
        f.getView().findViewById(R.id.squareInactive).performClick();
        idleFor(500);
        Fragment slider = main.getSupportFragmentManager().findFragmentById(R.id.container);
        FragmentSliderBinding b = DataBindingUtil.findBinding(slider.getView());
        // The buy button becomes enabled, and the spinner disappears, once the slider's catalogues
        // have loaded.
        await("catalogues", () -> b.btnOpenCompra.isEnabled() && !spinnerShown());
        return b;
    }

    /** Drags the circular slider clockwise by the given angle, from the 3 o'clock position. */
    private static void turn(FragmentSliderBinding slider, double degrees) {
        View bar = slider.mycustomseek.getSeekBarRapporteur();
        // The centre of the seek bar is the pivot; every touch lies on a circle of radius 100 px
        // around it.
        float cx = bar.getWidth() / 2f, cy = bar.getHeight() / 2f;
        double a = Math.toRadians(degrees);
        // The drag starts at angle 0, the 3 o'clock point (cx + 100, cy).
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + 100, cy, 0));
        // Screen y grows downward, so a positive angle moves clockwise. For example, 90° ends at
        // (cx, cy + 100), straight below the centre.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx + (float) (100 * Math.cos(a)), cy + (float) (100 * Math.sin(a)), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx + (float) (100 * Math.cos(a)), cy + (float) (100 * Math.sin(a)), 0));
    }

    /** Taps the slider's buy button and returns the payment dialog it opens. */
    private static ComprasDialogBinding buy(MainActivity main, FragmentSliderBinding slider) {
        slider.btnOpenCompra.performClick();
        // Both the fragment and its view must exist, because the dialog fragment's view is created
        // after the transaction runs.
        await("payment dialog", () -> main.getSupportFragmentManager().findFragmentByTag("PagoDialog") != null
                && ((PagoDialog) main.getSupportFragmentManager().findFragmentByTag("PagoDialog")).getView() != null);
        return DataBindingUtil.findBinding(((PagoDialog) main.getSupportFragmentManager().findFragmentByTag("PagoDialog")).getView());
    }

    private static boolean spinnerShown() {
        // The slider counts as loading while the latest dialog is a SpinnerDialog that is still
        // showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SpinnerDialog && d.isShowing();
    }

    /** Plan ids of the packages the app's database holds as contracted. */
    private static List<String> contracted() {
        // Plan ids come back in the order the DAO returns its contracted bundles.
        List<String> ids = new ArrayList<>();
        for (Bundle b : new BundlesDao(app()).getListContracted()) ids.add(b.getIdPlan());
        return ids;
    }
}
