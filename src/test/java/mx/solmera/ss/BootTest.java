package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.SplashActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.UsuarioDao;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Test
    public void bootsApplicationFromManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SessionBean);
        assertEquals(app, SessionBean.context);
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** J01: a process start with a stored session offers the data and top-up launcher shortcuts. */
    @Test
    public void startWithAStoredSessionOffersShortcuts() throws Exception {
        SessionBean app = (SessionBean) RuntimeEnvironment.getApplication();
        Usuario user = SessionBean.getGson().fromJson("{\"uid\":\"_guid_ana0001\",\"onOffData\":1}", Usuario.class);
        SessionBean.setIdUser(new UsuarioDao(app).insertOrUpdate(user));
        app.onCreate();
        Map<String, ShortcutInfo> shortcuts = new HashMap<>();
        for (ShortcutInfo s : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) shortcuts.put(s.getId(), s);
        assertEquals("Pausar datos", shortcuts.get("id1").getShortLabel().toString());
        Intent topUp = shortcuts.get("id2").getIntent();
        assertEquals(HomeActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getBooleanExtra("GOTO_TOPUPS", false));
    }
}
