package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.SplashActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.fragment.DashboardFragment;

/** J02: the launcher splash restores a stored session; a user who owns a line lands on the dashboard. */
public class SplashTest extends AppTest {
    @Test
    public void splashRestoresTheStoredSessionAndShowsTheDashboard() {
        app();
        launch(HomeActivity.class, null).onFilledUserPwd("ana@example.com", "secreta1");
        awaitStarted(MainActivity.class);
        launch(SplashActivity.class, null);
        Intent main = awaitStarted(MainActivity.class);
        Usuario user = SessionBean.getInstance().getUserSession();
        assertTrue(user.isDnAssociate());
        assertEquals("150.00", user.getBalance());
        MainActivity activity = launch(MainActivity.class, main);
        await("dashboard", () -> activity.getCurrentFragment() instanceof DashboardFragment);
    }
}
