/*
 * Tests linking a phone line to an account and the flows around it. These are automatic linking
 * from the SIM, linking by hand with an SMS PIN, and refusal or transfer when the number belongs
 * to another account. They also cover the portability request, the SIM order wizard paid in cash
 * or by card, and sharing the invitation code. New Google accounts are made by answering
 * HomeActivity's sign-in request, and SIM tests set the serial and subscriber id on the
 * TelephonyManager shadow before signing in. Progress is followed through alerts carrying d_btn_ok
 * and through the Msisdn table kept on the device.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.LinkNumberCodeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.PortabilityActivity;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.activity.WelcomeVideoActivity;
import mx.solmera.ss.portability.PortabilityDialog;
import mx.solmera.ss.dao.Menu;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.databinding.FragmentLinkNumberBinding;
import mx.solmera.ss.databinding.LinkNumberCodeBinding;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.fragment.RequireSIM.Step4Fragment;
import mx.solmera.ss.pojo.WizardSIM;
import zendesk.classic.messaging.MessagingActivity;

public class LineJobsTest extends AppTest {

    /** Signs in a new Google account (no line yet) the way HomeActivity takes the sign-in screen's result. */
    private static void signInNewGoogleUser(String googleId) {
        // app() comes first so the application exists before HomeActivity launches.
        app();
        HomeActivity home = launch(HomeActivity.class, null);
        // Choosing Google makes HomeActivity start the sign-in screen for a result. That started
        // intent is the one answered below.
        home.onSocialSelected("Option_GOOGLE");
        Intent result = new Intent()
                .putExtra("RESULT_JSON", "{\"name\":\"Dani\",\"lastname\":\"Paz\",\"email\":\"" + googleId + "@example.com\",\"google_id\":\"" + googleId + "\"}")
                .putExtra("RESULT_SOCIAL_TYPE", "Option_GOOGLE");
        // receiveResult is given the exact intent HomeActivity started, so the result is matched
        // to that request.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // Only waits for MainActivity to be started; callers launch their own MainActivity
        // afterwards.
        awaitStarted(MainActivity.class);
    }
    /** Waits for an alert (a dialog with an OK button) on screen and returns it. */
    private static Dialog awaitAlert(String what) {
        // Only dialogs with a d_btn_ok button count, so other dialogs shown in between are not
        // taken for the expected alert.
        await(what, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.d_btn_ok) != null;
        });
        // The dialog is fetched again because the await lambda can only return a boolean.
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog alert) {
        return ((TextView) alert.findViewById(R.id.d_txt_msg)).getText().toString();
    }

    private static void awaitLineStored(String number) throws Exception {
        // Checks the device database rather than the backend. The wait passes once some Msisdn
        // row's number equals the given digits exactly.
        RuntimeExceptionDao<Msisdn, Long> dao = new MsisdnDao(app()).getMsisdnRuntimeExceptionDao();
        await(number + " stored", () -> dao.queryForAll().stream().anyMatch(m -> number.equals(m.getNumber())));
    }

    @Test
    public void simNumberIsLinkedAutomatically() throws Exception {
        TelephonyManager tm = app().getSystemService(TelephonyManager.class);
        // The SIM serial and subscriber id are set before sign-in so they are in place when
        // MainActivity starts. The test then expects 5500000003 to be stored for this SIM.
        shadowOf(tm).setSimSerialNumber("8952000000000000037");
        shadowOf(tm).setSubscriberId("001010000000003");
        signInNewGoogleUser("111000000001");
        // Nothing is typed here: the success alert must come from the SIM data alone.
        MainActivity main = launch(MainActivity.class, null);
        Dialog success = awaitAlert("link success dialog");
        success.findViewById(R.id.d_btn_ok).performClick();
        awaitLineStored("5500000003");
        // The dashboard replacing the link screen confirms that the account now has a line.
        await("dashboard", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }

    @Test
    public void numberIsLinkedByHandWithTheSmsPin() throws Exception {
        signInNewGoogleUser("111000000002");
        MainActivity main = launch(MainActivity.class, null);
        // The link-number form's binding is reached through its telefono view.
        FragmentLinkNumberBinding form = DataBindingUtil.findBinding(main.findViewById(R.id.telefono));
        // With no SIM data set in this test, the manual form container must become visible.
        await("manual form", () -> form.llOldWayContainer.getVisibility() == View.VISIBLE);
        // The number is typed with spaces. The code screen must receive the ten digits 5500000004,
        // so the spaces are dropped before the number is passed on.
        form.telefono.setText("55 0000 0004");
        form.btnSolicitarCodigo.performClick();
        Intent codeScreen = awaitStarted(LinkNumberCodeActivity.class);
        assertEquals("5500000004", codeScreen.getStringExtra("numero"));

        LinkNumberCodeActivity code = launch(LinkNumberCodeActivity.class, codeScreen);
        LinkNumberCodeBinding pin = DataBindingUtil.findBinding(code.findViewById(R.id.dialog_informacion));
        // server.lastCode gives the PIN the test server issued for this number, so the real code
        // is typed.
        pin.codigo.setText(server.lastCode("5500000004"));
        pin.btnActivarCodigo.performClick();
        Dialog success = awaitAlert("link success dialog");
        assertEquals("Tu número 5500000004 quedó enlazado a tu cuenta", message(success));
        success.findViewById(R.id.d_btn_ok).performClick();
        // Closing the success alert must finish the code screen with RESULT_OK, which is how its
        // caller learns the link worked.
        await("code screen closed", code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        awaitLineStored("5500000004");
    }

    @Test
    public void smsPinAfterAWrongCodeLinksTheNumber() throws Exception {
        signInNewGoogleUser("111000000005");
        // A first code screen is opened directly with the numero extra and given 0000, a code this
        // test treats as wrong.
        LinkNumberCodeActivity wrong = launch(LinkNumberCodeActivity.class,
                new Intent(app(), LinkNumberCodeActivity.class).putExtra("numero", "5500000005"));
        LinkNumberCodeBinding wrongPin = DataBindingUtil.findBinding(wrong.findViewById(R.id.dialog_informacion));
        wrongPin.codigo.setText("0000");
        wrongPin.btnActivarCodigo.performClick();
        awaitAlert("wrong code").findViewById(R.id.d_btn_ok).performClick();
        await("code screen closed", wrong::isFinishing);
        // The rejected screen is driven to destroyed, so only the second screen is live when the
        // SMS broadcast arrives.
        controller(wrong).pause().stop().destroy();

        LinkNumberCodeActivity code = launch(LinkNumberCodeActivity.class,
                new Intent(app(), LinkNumberCodeActivity.class).putExtra("numero", "5500000005"));
        // solicitaCodigo is called directly with null instead of through a click, to request a
        // fresh PIN.
        code.solicitaCodigo(null);
        awaitAlert("pin sent").findViewById(R.id.d_btn_ok).performClick();
        // The PIN arrives as the SMS Retriever broadcast with a SUCCESS status and the PIN inside
        // the message text. Nothing is typed on this screen.
        app().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Tu pin para enlazar tu número es " + server.lastCode("5500000005")));
        assertEquals("Tu número 5500000005 quedó enlazado a tu cuenta", message(awaitAlert("link success dialog")));
        // The destroyed first screen's field still reads 0000, so the broadcast did not reach it.
        assertEquals("0000", wrongPin.codigo.getText().toString());
    }

    @Test
    public void legalEntryStaysEnabledForALineWithoutInsurance() throws Exception {
        TelephonyManager tm = app().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimSerialNumber("8952000000000000060");
        shadowOf(tm).setSubscriberId("001010000000006");
        signInNewGoogleUser("111000000006");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the partner check answers before the menu is read
        // The try/finally resets RxJavaPlugins so the trampoline IO scheduler does not leak into
        // later tests.
        try {
            MainActivity main = launch(MainActivity.class, null);
            awaitAlert("link success dialog").findViewById(R.id.d_btn_ok).performClick();
            await("dashboard", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
            // Drawer group 7 must be the legal entry, confirmed by its menu1_13 title before its
            // active flag is checked.
            Menu legal = (Menu) main.getmNavigationDrawerFragment().getMenuAdapter().getGroup(7);
            assertEquals(main.getString(R.string.menu1_13), legal.getTitle());
            assertTrue(legal.isActivo());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void simOfAnotherAccountIsRefusedWithTheWayToChat() {
        TelephonyManager tm = app().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimSerialNumber("8952000000000000029");
        shadowOf(tm).setSubscriberId("001010000000002");
        signInNewGoogleUser("111000000003");
        launch(MainActivity.class, null);
        Dialog refused = awaitAlert("refusal");
        // This SIM's number already belongs to another account. The refusal alert's OK must lead
        // to MessagingActivity.
        assertEquals("Este número ya está enlazado a otra cuenta", message(refused));
        refused.findViewById(R.id.d_btn_ok).performClick();
        awaitStarted(MessagingActivity.class);
    }

    @Test
    public void numberOfAnotherAccountIsMovedWithTheCodeSentToItsEmail() throws Exception {
        signInNewGoogleUser("111000000004");
        // 5500000002 already belongs to another account, so after the SMS PIN the app must ask for
        // a second code.
        LinkNumberCodeActivity code = launch(LinkNumberCodeActivity.class,
                new Intent(app(), LinkNumberCodeActivity.class).putExtra("numero", "5500000002"));
        code.solicitaCodigo(null);
        awaitAlert("pin sent").findViewById(R.id.d_btn_ok).performClick();
        // The PIN comes in by SMS (what the SMS Retriever hands to the app's receiver).
        app().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Tu pin para enlazar tu número es " + server.lastCode("5500000002")));
        // The second code is the one the test server issued to the other account's email. It is
        // read with lastCode under that address and typed into textfield1 of the alert.
        Dialog askOldEmail = awaitAlert("code of the other account");
        ((TextView) askOldEmail.findViewById(R.id.textfield1)).setText(server.lastCode("beto@example.com"));
        askOldEmail.findViewById(R.id.d_btn_ok).performClick();
        Dialog success = awaitAlert("link success dialog");
        assertEquals("Tu número 5500000002 quedó enlazado a tu cuenta", message(success));
        success.findViewById(R.id.d_btn_ok).performClick();
        awaitLineStored("5500000002");
    }

    @Test
    public void portabilityRequestIsRegistered() {
        signInAna();
        PortabilityActivity port = launch(PortabilityActivity.class, null);
        // The intro dialog is a fragment tagged PortabilityDialog that is added after launch. It
        // is awaited before clickPortability is called on it directly.
        await("intro dialog", () -> port.getSupportFragmentManager().findFragmentByTag("PortabilityDialog") != null);
        ((PortabilityDialog) port.getSupportFragmentManager().findFragmentByTag("PortabilityDialog")).clickPortability();
        // Each step change is followed by idling the main looper, so the next step's views exist
        // before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        port.findViewById(R.id.portability_btn_pasate_a_weex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) port.findViewById(R.id.portability_step3_numero_compania_anterior_txt)).setText("5512345678");
        ((TextView) port.findViewById(R.id.portability_step3_NIP_txt)).setText("4821");
        // Continuing with the previous company's number and its NIP must bring up the
        // personal-data page.
        port.findViewById(R.id.btn_portability_btn_continuar2).performClick();
        await("personal data page", () -> port.findViewById(R.id.portability_step2_nombre_txt) != null && port.findViewById(R.id.portability_step2_nombre_txt).isShown());
        ((TextView) port.findViewById(R.id.portability_step2_nombre_txt)).setText("Ana López");
        ((TextView) port.findViewById(R.id.portability_step2_CURP_txt)).setText("LOPA900101MDFXXX01");
        port.findViewById(R.id.portability_btn_continuar).performClick();
        await("confirmation page", () -> port.findViewById(R.id.portability_btn_pasenme_a_weex) != null && port.findViewById(R.id.portability_btn_pasenme_a_weex).isShown());
        port.findViewById(R.id.portability_btn_pasenme_a_weex).performClick();
        Dialog answer = awaitAlert("server answer");
        // Only the prefix is compared, because the folio after PO comes from the server.
        assertTrue(message(answer).startsWith("Recibimos tu solicitud de portabilidad, folio PO"));
        answer.findViewById(R.id.d_btn_ok).performClick();
        assertEquals(View.VISIBLE, port.findViewById(R.id.layout_portability_final).getVisibility());

        // A fresh PortabilityActivity must read the stored request back: the in-process status and
        // the number entered earlier.
        PortabilityActivity again = launch(PortabilityActivity.class, null);
        TextView status = again.findViewById(R.id.textEstatusPortabilidad);
        await("request status", () -> "Tu portabilidad está en proceso".contentEquals(status.getText()));
        assertEquals("5512345678", ((TextView) again.findViewById(R.id.portability_final_step_numero)).getText().toString());
    }

    @Test
    public void portabilityIntroSurvivesARotation() {
        signInAna();
        PortabilityActivity port = launch(PortabilityActivity.class, null);
        await("intro dialog", () -> port.getSupportFragmentManager().findFragmentByTag("PortabilityDialog") != null);
        // recreate() destroys and rebuilds the activity as a configuration change does. The
        // fragment manager must restore the dialog under the same tag.
        PortabilityActivity turned = (PortabilityActivity) controller(port).recreate().get();
        assertTrue(turned.getSupportFragmentManager().findFragmentByTag("PortabilityDialog") instanceof PortabilityDialog);
    }

    /**
     * Sets text on the view with the given id. It throws ClassCastException if that view is not a
     * TextView.
     */
    private static void typeInto(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Fills the SIM order wizard's steps 1 and 2 (quantity, delivery address) and continues. */
    private static void fillSimOrderSteps1And2(RequireSIMActivity sim) {
        // Step 1 is continued without changes.
        sim.findViewById(R.id.btn_close_step_1).performClick();
        await("address step", () -> sim.findViewById(R.id.txt_codigo_postal) != null && sim.findViewById(R.id.txt_codigo_postal).isShown());
        typeInto(sim, R.id.txt_codigo_postal, "06700");
        Spinner colonias = sim.findViewById(R.id.spinnerColonia);
        // The test waits for the spinner to be enabled after the postal code is typed, then picks
        // the first neighbourhood.
        await("neighbourhoods", () -> colonias.isEnabled());
        colonias.setSelection(0);
        typeInto(sim, R.id.txt_calle, "Orizaba");
        typeInto(sim, R.id.txt_numero, "12");
        sim.findViewById(R.id.btn_close_step_2).performClick();
    }

    private static void awaitReceiverStep(RequireSIMActivity sim) {
        // Step 3 counts as shown only when txtNombre is visible on screen, not merely present in
        // the hierarchy.
        await("receiver step", () -> sim.findViewById(R.id.txtNombre) != null && sim.findViewById(R.id.txtNombre).isShown());
    }

    /** From the welcome screen's "Solicita SIM" (no session): signs in with Google at step 2, pays on delivery. */
    @Test
    public void simOrderPaidOnDeliveryGoesThrough() {
        // Both location permissions are granted beforehand, so the wizard runs with location
        // access.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RequireSIMActivity sim = launch(RequireSIMActivity.class, new Intent().putExtra("simSplash", true));
        fillSimOrderSteps1And2(sim);
        // Without a session, continuing past step 2 raises a sign-in alert. After its OK, Google
        // is chosen on the wizard itself and answered as in signInNewGoogleUser.
        awaitAlert("sign-in required").findViewById(R.id.d_btn_ok).performClick();
        sim.onSocialSelected("Option_GOOGLE");
        Intent result = new Intent()
                .putExtra("RESULT_JSON", "{\"name\":\"Eva\",\"lastname\":\"Paz\",\"email\":\"eva@example.com\",\"google_id\":\"111000000009\"}")
                .putExtra("RESULT_SOCIAL_TYPE", "Option_GOOGLE");
        shadowOf(sim).receiveResult(shadowOf(sim).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        awaitReceiverStep(sim);
        typeInto(sim, R.id.txtNombre, "Eva");
        typeInto(sim, R.id.txtApellidos, "Paz");
        typeInto(sim, R.id.txtTelefono, "5512345678");
        sim.findViewById(R.id.btn_close_step_3).performClick();
        // The order going through starts WelcomeVideoActivity. The invitation code must match
        // three or four capitals and four digits, such as ABC1234, before the video's result
        // brings up the final layout.
        Intent welcome = awaitStarted(WelcomeVideoActivity.class);
        TextView code = sim.findViewById(R.id.txt_code_invite);
        await("invitation code", () -> code.getText().toString().matches("[A-Z]{3,4}\\d{4}"));
        shadowOf(sim).receiveResult(welcome, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, sim.findViewById(R.id.layout_sim_final).getVisibility());
    }

    /**
     * Step 4 (saved cards) is dormant: step 3's button orders cash on delivery. The activity's own
     * stepConexion("3") shows step 4; the receiver's data is put where step 3 puts it.
     */
    @Test
    public void simOrderPaidByCardIsDeclined() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signInAna();
        RequireSIMActivity sim = launch(RequireSIMActivity.class, null);
        fillSimOrderSteps1And2(sim);
        awaitReceiverStep(sim);
        // orderSim is a static field of RequireSIMActivity. The receiver's name and phone set here
        // are therefore what step 4 works with.
        WizardSIM.OrderSim order = RequireSIMActivity.orderSim.getOrderSim();
        order.setPersonReceivingName("Ana");
        order.setPersonReceivingLast("López");
        order.setPhone("5512345678");
        sim.stepConexion("3", "0");
        ListView cards = sim.findViewById(R.id.listaTC);
        // The test server lists two saved cards for this account, and the second one, at position
        // 1, is chosen.
        await("saved cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        // Idling lets the ListView lay out its rows, so getChildAt(1) returns a view.
        shadowOf(Looper.getMainLooper()).idle();
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        sim.findViewById(R.id.btn_close_step_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Step4Fragment is found among the activity's fragments. Its child dialog tagged confirm
        // is then accepted.
        Fragment step4 = sim.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Step4Fragment).findFirst().get();
        ((DialogFragment) step4.getChildFragmentManager().findFragmentByTag("confirm")).getDialog().findViewById(R.id.btn_close_step_41).performClick();
        // A declined charge must show the bank's refusal and start no further activity.
        assertEquals("El banco rechazó el cargo a tu tarjeta", message(awaitAlert("declined")));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void invitationCodeIsSharedWithFriends() throws Exception {
        signInAna();
        MainActivity main = launch(MainActivity.class, null);
        // On the page that openPage(104) shows, views are read by position: the code at child 1
        // and the share button at child 4.
        main.openPage(104);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup page = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        TextView code = (TextView) page.getChildAt(1);
        await("invitation code", () -> code.getText().length() > 0);
        String[] shared = new String[1];
        // The tap is retried inside the wait until the chooser's EXTRA_INTENT carries non-empty
        // EXTRA_TEXT.
        await("invitation text shared", () -> {
            page.getChildAt(4).performClick();
            Intent chooser = shadowOf(app()).getNextStartedActivity();
            shared[0] = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            return !shared[0].isEmpty();
        });
        // The shared text must embed the code exactly as the page displays it.
        assertEquals("Usa mi código " + code.getText() + " al pedir tu SIM y recibe saldo de regalo.", shared[0]);
    }
}
