package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import org.junit.Test;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.networking.EndpointCatalog;

/** J09: HomeActivity re-logs a stored session in (here from the top-up shortcut), and an expired token is renewed silently (-176). */
public class ReLoginTest extends AppTest {
    @Test
    public void storedSessionReLogsInAndAnExpiredTokenIsRenewed() {
        app();
        launch(HomeActivity.class, null).onFilledUserPwd("ana@example.com", "secreta1");
        awaitStarted(MainActivity.class);

        launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("GOTO_TOPUPS", true));
        assertEquals(105, awaitStarted(MainActivity.class).getIntExtra("ID_PANTALLA", 0));

        server.expireSessions();
        Usuario user = SessionBean.getInstance().getUserSession();
        String balance = EndpointCatalog.getBalance(user.getUid(), "", "email", "", "", "", "").blockingFirst().getObj().getBalance();
        assertEquals("150.00", balance);
        assertNotEquals(user.getSessionCode(), SessionBean.getInstance().getUserSession().getSessionCode());
    }
}
