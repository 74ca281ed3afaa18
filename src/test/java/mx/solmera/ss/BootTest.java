/*
 * Checks under Robolectric that the manifest's application is SessionBean and records itself in
 * the static SessionBean.context, and that SplashActivity goes through create, start and resume
 * without throwing.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mx.solmera.ss.activity.SplashActivity;
import mx.solmera.ss.application.SessionBean;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Test
    public void bootsApplicationFromManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SessionBean);
        assertEquals(app, SessionBean.context);
        Robolectric.buildActivity(SplashActivity.class).setup();
    }
}
