/*
 * Tests the welcome screen without a stored session. The SIM serial set on the shadowed
 * TelephonyManager before HomeActivity launches decides what the screen offers. Account creation
 * and password reset are then driven through their forms, and the codes the fake backend in server
 * mailed are typed back in. Helpers poll with await because replies arrive in the background.
 * pressOk clicks alerts by title, so each flow must acknowledge them in the order the app raises
 * them.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mx.solmera.ss.activity.CreateUserPasswordActivity;
import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.databinding.DialogSocialoptionBinding;
import mx.solmera.ss.databinding.FragmentChangePwdBinding;
import mx.solmera.ss.databinding.HomeBinding;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.ui.CustomAlertDialog;

/** Welcome screen and SIM hint, new e-mail account, forgotten password: no stored session. */
public class WelcomeTest extends AppTest {

    private static HomeActivity home(String simSerial) {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // The serial is set before the launch so HomeActivity sees it from the start. Null is
        // passed by the flows that do not depend on a SIM.
        shadowOf(tm).setSimSerialNumber(simSerial);
        return launch(HomeActivity.class, null);
    }

    private static HomeBinding binding(HomeActivity home) {
        // The binding is looked up from the frame container on every call rather than kept, so
        // each call sees the current one.
        return DataBindingUtil.findBinding(home.findViewById(R.id.frameContainer));
    }

    private static Fragment awaitFragment(HomeActivity home, String tag) {
        // Fragment transactions complete later, so the tag lookup is polled until the fragment
        // appears.
        await(tag, () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for a shown alert of the app with this title and presses its OK button. */
    private static void pressOk(String title) {
        CustomAlertDialog[] found = new CustomAlertDialog[1];
        await("alert " + title, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CustomAlertDialog && d.isShowing() && title.equals(((CustomAlertDialog) d).getTitulo())) {
                    found[0] = (CustomAlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        found[0].findViewById(R.id.d_btn_ok).performClick();
    }

    @Test
    public void simWithoutAccountOffersToRegisterIt() {
        HomeActivity home = home("8952000000000000037");
        // contentEquals compares with the button's CharSequence directly. The check polls until
        // the text from the background lookup appears.
        await("button text", () -> "Registra tu nueva SIM".contentEquals(binding(home).btnEntrar.getText()));
    }

    @Test
    public void simOfAGoogleAccountLeavesOnlyGoogleWithTheEmailFilledIn() {
        HomeActivity home = home("8952000000000000029");
        // the hint arrives in the background: open the options until they show it
        await("options with the hint", () -> {
            // Each pass either opens the options dialog, or inspects it. If the e-mail field is
            // not filled yet, it dismisses the dialog so the next pass reopens it after the hint
            // may have arrived.
            Fragment open = home.getSupportFragmentManager().findFragmentByTag("SocialOptionsDialog");
            if (open == null) {
                binding(home).btnEntrar.performClick();
                return false;
            }
            DialogSocialoptionBinding b = DataBindingUtil.getBinding(open.getView());
            if ("beto@example.com".equals(b.etEmail.getText().toString())) return true;
            ((androidx.fragment.app.DialogFragment) open).dismiss();
            return false;
        });
        DialogSocialoptionBinding b = DataBindingUtil.getBinding(awaitFragment(home, "SocialOptionsDialog").getView());
        // Visibility is checked on the parent rows of the provider buttons, since those rows are
        // what the dialog hides or shows.
        assertEquals(View.GONE, ((View) b.btnFacebook.getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) b.tvGoogle.getParent()).getVisibility());
    }

    @Test
    public void createAccountSendsTheValidationMailAndCloses() {
        HomeActivity home = home(null);
        home.onSelectCreateUserPwd();
        CreateUserPasswordActivity create = launch(CreateUserPasswordActivity.class, awaitStarted(CreateUserPasswordActivity.class));
        create.getBinding().etEmail.setText("dora@example.com");
        create.getBinding().etPhone.setText("secreta4");
        create.getBinding().btnSolicitaSim.performClick();
        // Once this alert is acknowledged the activity must finish, and the fake backend must hold
        // a six-digit code for the new address.
        pressOk("Necesitamos validar tu correo");
        await("finish", create::isFinishing);
        assertTrue(server.lastCode("dora@example.com").matches("\\d{6}"));
    }

    @Test
    public void forgottenPasswordIsChangedWithTheMailedCode() throws Exception {
        HomeActivity home = home(null);
        home.onSelectForgotPwd("ana@example.com");
        pressOk("Cambio de contraseña");
        FragmentChangePwdBinding b = DataBindingUtil.getBinding(awaitFragment(home, "changePwd").getView());
        // The code is read only after the first alert has been pressed. Reading it earlier could
        // miss the code for this request.
        b.etPin.setText(server.lastCode("ana@example.com"));
        b.etPhone.setText("nueva123");
        b.etPhone2.setText("nueva123");
        // The new password is typed into both fields before submitting. Afterwards a login with it
        // must return error code 0.
        b.btnSolicitaSim.performClick();
        pressOk("Contraseña cambiada correctamente");
        assertEquals(0, EndpointCatalog.loginUserPwd("ana@example.com", "nueva123").blockingFirst().getError().getCode());
    }
}
