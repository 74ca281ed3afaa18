/*
 * Drives the sign-in paths of HomeActivity and checks what they leave in the SessionBean singleton
 * and the fake backend. Social sign-in is simulated: the test captures the intent HomeActivity
 * starts for SocialSessionActivity and feeds back a JSON profile as its result. E-mail sign-in
 * calls the activity's callback directly. Alerts are found among Robolectric's shown dialogs by
 * title, so the tests press OK in the order the app raises them. Success is confirmed either
 * through the session singleton or by calling EndpointCatalog against the fake backend.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.SocialSessionActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.databinding.FragmentCompleteNewUserBinding;
import mx.solmera.ss.fragment.CompleteNewUserFragment;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.Profile;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.utils.WebUtils;

/** Signing in: social result, e-mail and password, an account whose e-mail is not validated yet. */
public class SignInTest extends AppTest {

    /** Waits for a shown alert of the app with this title and presses its OK button. */
    private static void pressOk(String title) {
        // A one-element array lets the polling lambda hand the matched dialog out, because a
        // lambda can only capture effectively final locals.
        CustomAlertDialog[] found = new CustomAlertDialog[1];
        await("alert " + title, () -> {
            // Dialogs that were shown and later dismissed stay in this list. Both isShowing and
            // the title must match, so an earlier alert with the same title is never pressed.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CustomAlertDialog && d.isShowing() && title.equals(((CustomAlertDialog) d).getTitulo())) {
                    found[0] = (CustomAlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        // The click runs only after await has returned, so found[0] is set by then.
        found[0].findViewById(R.id.d_btn_ok).performClick();
    }

    @Test
    public void googleResultSignsInAndOpensMain() {
        app();
        HomeActivity home = launch(HomeActivity.class, null);
        home.onSocialSelected("Option_GOOGLE");
        // The intent is kept because delivering the result later needs the same request.
        Intent social = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SocialSessionActivity.class.getName(), social.getComponent().getClassName());
        Profile profile = new Profile();
        profile.setName("Beto");
        profile.setLastname("Ruiz");
        profile.setEmail("beto@example.com");
        profile.setGoogle_id("109876543210");
        // The result carries the profile serialized with WebUtils, together with the same option
        // string that was passed to onSocialSelected.
        Intent result = new Intent()
                .putExtra("RESULT_JSON", WebUtils.getJson(profile, Profile.class))
                .putExtra("RESULT_SOCIAL_TYPE", "Option_GOOGLE");
        shadowOf(home).receiveResult(social, Activity.RESULT_OK, result);
        awaitStarted(MainActivity.class);
        // For this option the social id becomes the user's uid and the stored social source is
        // "gp".
        assertEquals("109876543210", SessionBean.getInstance().getUserSession().getUid());
        assertEquals("gp", SessionBean.getInstance().getSocialSrc());
    }

    @Test
    public void emailSignInStoresTheSessionAndOpensMain() {
        app();
        HomeActivity home = launch(HomeActivity.class, null);
        home.onFilledUserPwd("ana@example.com", "secreta1");
        awaitStarted(MainActivity.class);
        assertNotEquals(0, SessionBean.getInstance().getIdUser());
        Usuario user = SessionBean.getInstance().getUserSession();
        assertEquals("_guid_ana0001", user.getUid());
    }

    @Test
    public void emailSignInKeepsTheAccountsName() {
        signInAna();
        // The backend is called again directly with mostly empty fields. The account it returns
        // must still carry the full stored first and last name.
        Usuario account = EndpointCatalog.loginUser("_guid_ana0001", "", "", "ana@example.com", "", "", "Android", "email").blockingFirst().getObj();
        assertEquals("Ana López", account.getName() + " " + account.getLastName());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStoresNoSession() {
        app();
        launch(HomeActivity.class, null).onFilledUserPwd("ana@example.com", "otra");
        String message = app().getString(R.string.error_user_pwd);
        // The check polls because the error arrives asynchronously. The expected text is read from
        // the app's own string resource, so the check follows any wording change.
        await("error alert", () -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && message.equals(((CustomAlertDialog) ShadowDialog.getLatestDialog()).getMensaje()));
        // A user id of zero means no session was stored.
        assertEquals(0, SessionBean.getInstance().getIdUser());
    }

    @Test
    public void unvalidatedAccountIsValidatedWithTheMailedCode() throws Exception {
        app();
        launch(HomeActivity.class, null).onFilledUserPwd("carla@example.com", "secreta3");
        // An account whose e-mail is not yet validated still reaches MainActivity, which then
        // shows the validation fragment instead of the dashboard.
        MainActivity main = launch(MainActivity.class, awaitStarted(MainActivity.class));
        await("validation screen", () -> main.getCurrentFragment() instanceof CompleteNewUserFragment);
        FragmentCompleteNewUserBinding b = DataBindingUtil.getBinding(main.getCurrentFragment().getView());
        // The code must be requested before it is read. lastCode returns the code the fake backend
        // last mailed to that address.
        b.btnSolicitarCodigo.performClick();
        pressOk("Genial");
        b.etName.setText("Carla");
        b.etLastName.setText("Díaz");
        b.etCode.setText(server.lastCode("carla@example.com"));
        b.iHaveCode.performClick();
        // Pressing the second alert completes validation and closes the main screen. After that, a
        // plain password login must come back with error code 0.
        pressOk("Gracias");
        await("finish", main::isFinishing);
        assertEquals(0, EndpointCatalog.loginUserPwd("carla@example.com", "secreta3").blockingFirst().getError().getCode());
    }
}
