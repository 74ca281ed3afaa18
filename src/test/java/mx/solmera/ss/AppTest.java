package mx.solmera.ss;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import servicelayer.Server;

/** Base of the job tests: the app under Robolectric, talking to the backend replacement on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0);
        System.setProperty("ss.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("ss.server.url");
    }

    protected static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return app;
    }

    /** Runs the main looper (and lets background work go on) until the condition holds; fails after 15 s. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Waits until the app starts an activity of the given class and returns its intent. */
    protected static Intent awaitStarted(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        await(cls.getSimpleName() + " started", () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) { found[0] = i; return true; }
            }
            return false;
        });
        return found[0];
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
