/*
 * Checks what the app does when a user session is already stored. Each test first signs in through
 * the base-class helper. It then drives launcher shortcuts, the splash screen, the home screen or
 * the dashboard switch, and checks the shared SessionBean singleton and the local user table. The
 * fake backend held in server can expire sessions, so two tests can check that a stale session
 * code gets replaced. Activities start in two steps: the test waits for the intent the app fired,
 * then launches that intent itself.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.databinding.DataBindingUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.SplashActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.DashboardBinding;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.networking.EndpointCatalog;

/** A stored session: launcher shortcuts, splash restore, re-login and token renewal, DEV/PROD switch. */
public class SessionJobsTest extends AppTest {
    @Test
    public void startWithAStoredSessionOffersShortcuts() {
        signInAna();
        // Calling onCreate on the singleton after sign-in is what publishes the dynamic shortcuts
        // here. They are keyed by id so the lookups below do not depend on list order.
        SessionBean.getInstance().onCreate();
        Map<String, ShortcutInfo> shortcuts = new HashMap<>();
        for (ShortcutInfo s : app().getSystemService(ShortcutManager.class).getDynamicShortcuts()) shortcuts.put(s.getId(), s);
        assertEquals("Pausar datos", shortcuts.get("id1").getShortLabel().toString());
        // The second shortcut must route through HomeActivity with the top-up flag rather than
        // open MainActivity directly.
        Intent topUp = shortcuts.get("id2").getIntent();
        assertEquals(HomeActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getBooleanExtra("GOTO_TOPUPS", false));
    }

    @Test
    public void splashRestoresTheStoredSessionAndShowsTheDashboard() {
        signInAna();
        launch(SplashActivity.class, null);
        // SplashActivity's request to start MainActivity is captured here. The activity itself is
        // only built when launch replays that intent below.
        Intent main = awaitStarted(MainActivity.class);
        Usuario user = SessionBean.getInstance().getUserSession();
        assertTrue(user.isDnAssociate());
        assertEquals("150.00", user.getBalance());
        MainActivity activity = launch(MainActivity.class, main);
        await("dashboard", () -> activity.getCurrentFragment() instanceof DashboardFragment);
    }

    @Test
    public void splashWithAnExpiredSessionReachesTheMainScreenRenewed() {
        signInAna();
        // The expired code is kept so the renewal can be detected later. That check polls because
        // the renewal completes in the background.
        String expired = SessionBean.getInstance().getUserSession().getSessionCode();
        server.expireSessions();
        launch(SplashActivity.class, null);
        MainActivity main = launch(MainActivity.class, awaitStarted(MainActivity.class));
        await("dashboard", () -> main.getCurrentFragment() instanceof DashboardFragment);
        await("session renewed", () -> !expired.equals(SessionBean.getInstance().getUserSession().getSessionCode()));
    }

    @Test
    public void storedSessionReLogsInAndAnExpiredTokenIsRenewed() {
        signInAna();
        launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("GOTO_TOPUPS", true));
        // HomeActivity turns the top-up flag into the screen id extra on the intent it starts for
        // MainActivity.
        assertEquals(105, awaitStarted(MainActivity.class).getIntExtra("ID_PANTALLA", 0));

        server.expireSessions();
        Usuario user = SessionBean.getInstance().getUserSession();
        // The balance call is made while the stored code is expired. It still yields the balance,
        // and the next line then requires the stored session code to differ from the one read
        // before the call.
        String balance = EndpointCatalog.getBalance(user.getUid(), "", "email", "", "", "", "").blockingFirst().getObj().getBalance();
        assertEquals("150.00", balance);
        assertNotEquals(user.getSessionCode(), SessionBean.getInstance().getUserSession().getSessionCode());
    }

    @Test
    public void environmentSwitchSignsOutAndStoresTheEnvironment() throws Exception {
        MainActivity main = launch(MainActivity.class, signInAna());
        await("dashboard", () -> main.getCurrentFragment() instanceof DashboardFragment);
        DashboardBinding b = DataBindingUtil.getBinding(main.getCurrentFragment().getView());
        // Clicking the DEV/PROD switch must leave production mode, clear the session's user id,
        // delete every stored user row and finish the main screen.
        b.switchIconDevProd.performClick();
        assertFalse(SessionBean.getInstance().getProduction());
        assertEquals(0, SessionBean.getInstance().getIdUser());
        assertEquals(0, new UsuarioDao(app()).getUsuarioRuntimeExceptionDao().countOf());
        await("finish", main::isFinishing);
    }
}
