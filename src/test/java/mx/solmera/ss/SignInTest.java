package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.ui.CustomAlertDialog;

public class SignInTest extends AppTest {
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
    public void wrongPasswordShowsTheErrorAndStoresNoSession() {
        app();
        launch(HomeActivity.class, null).onFilledUserPwd("ana@example.com", "otra");
        String message = app().getString(R.string.error_user_pwd);
        await("error alert", () -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && message.equals(((CustomAlertDialog) ShadowDialog.getLatestDialog()).getMensaje()));
        assertEquals(0, SessionBean.getInstance().getIdUser());
    }
}
