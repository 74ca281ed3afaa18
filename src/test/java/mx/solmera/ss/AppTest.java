/*
 * Sets up a Robolectric test base in which each test acts like a fresh app process talking to a
 * local backend server that is started once per test class. The server's address goes into a
 * system property before any test runs and is removed after the last one. newProcess resets the
 * app's static state before each test. finishActivities ends every screen the test opened through
 * launch, which records each controller in a shared static list. The await helpers run the main
 * looper while network work goes on in the background, so Retrofit callbacks, which the shadow
 * routes to the main thread, are delivered. deliver applies Android's launch-mode rule on top of
 * the recorded controllers.
 */
package mx.solmera.ss;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.utils.RxBus;
import servicelayer.Server;

/** Base of the job tests: the app under Robolectric, talking to the backend replacement on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", shadows = AppTest.ShadowRetrofitPlatform.class)
public abstract class AppTest {
    /**
     * Shared by all tests of a class, so anything it counts carries over from earlier tests in
     * that class.
     */
    protected static Server server;
    /**
     * Holds every controller that launch creates, in launch order, so finishActivities can end
     * them all; it is static because launch and deliver are static.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * On a device Retrofit hands Call.enqueue results to the main thread; on the JVM it would run
     * them on OkHttp's threads, where the app's callbacks can't touch views.
     */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class ShadowRetrofitPlatform {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            Handler main = new Handler(Looper.getMainLooper());
            // Each callback is posted to the main looper, so it runs only when a test runs that
            // looper, as await does on every pass.
            return main::post;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 leaves the choice of port to the server start, so the address to use is read back
        // from baseUrl().
        server = Server.start(0);
        System.setProperty("ss.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so the address of a stopped server doesn't stay visible to later test classes in
        // the same JVM.
        System.clearProperty("ss.server.url");
    }

    /**
     * What a new process on a device without Google Play services has: Android creates the manifest's content providers
     * at start (Robolectric creates none; the app needs Picasso's), the advertising-id service can't be bound (else the
     * libraries asking for it would wait forever), and the DAOs' static ORMLite handles start empty (they would outlive
     * a test's database), and neither does the static event bus (its subscribers would be a past test's screens).
     */
    @Before
    public void newProcess() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        for (String dao : new String[]{"AplicacionesMicropaquetesDao", "BundlesDao", "HeartBeatDao", "HistoricoFacturaDao",
                "LabelsDao", "MicroPlanDao", "MsisdnDao", "NotificationsDao", "UsuarioDao"}) {
            // If one of these DAO classes is missing from this package, Class.forName throws and
            // every test's setup fails.
            for (Field f : Class.forName("mx.solmera.ss.dao.impl." + dao).getDeclaredFields()) {
                // Only static non-final fields are reset, because reflection can't set a static
                // final field even after setAccessible; it would throw IllegalAccessException.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        // The field is cleared before instanceOf is called, and SessionBean's reference is
        // replaced with its result, so both refer to the same bus.
        bus.set(null, null);
        SessionBean.rxBus = RxBus.instanceOf();
    }

    /** Ends the test's activities, so their bus subscriptions don't answer the next test's events. */
    @After
    public void finishActivities() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // The list is static, so it must be emptied here, or the next test would try to end these
        // screens again.
        started.clear();
    }

    protected static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted again on each call, so a test that begins with app() has
        // phone-state access before it launches anything.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return app;
    }

    /** Runs the main looper (and lets background work go on) until the condition holds; fails after 15 s. */
    protected static void await(String what, BooleanSupplier condition) {
        // The condition is checked after each idle and before the deadline test, so it gets one
        // last check after the final idle. The 20 ms sleep gives OkHttp's threads time to answer
        // between passes.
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
        // Matches by explicit component only: an intent that names just an action never matches,
        // and it is consumed while waiting.
        return awaitStarted(cls.getSimpleName(), i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()));
    }

    /** Waits until the app starts an activity whose intent matches, and returns that intent. */
    protected static Intent awaitStarted(String what, Predicate<Intent> match) {
        // A one-element array is used because the lambda can't assign a local. It is always filled
        // when await returns, since await throws on timeout instead of returning.
        Intent[] found = new Intent[1];
        await(what + " started", () -> {
            Intent i;
            // Drains the whole queue on each pass; intents that don't match are dropped, so a
            // later awaitStarted can't see them.
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (match.test(i)) { found[0] = i; return true; }
            }
            return false;
        });
        return found[0];
    }

    /** Signs ana (owner of line 5500000001, data.json) in through the app; returns the main screen's intent it starts. */
    protected static Intent signInAna() {
        // Called first for its permission grant.
        app();
        launch(HomeActivity.class, null).onFilledUserPwd("ana@example.com", "secreta1");
        return awaitStarted(MainActivity.class);
    }

    /** The controller of a screen the test launched, to hand it what Android hands it (a new intent, its end). */
    protected static ActivityController<?> controller(Activity activity) {
        // Compares by identity, so only screens opened through launch or deliver are found.
        for (ActivityController<?> c : started) if (c.get() == activity) return c;
        throw new AssertionError("not launched by the test: " + activity);
    }

    /**
     * Hands an intent to the open screen of its class by Android's rule (Robolectric applies no launch mode): a
     * single-top screen, by the manifest's launch mode or the intent's FLAG_ACTIVITY_SINGLE_TOP, gets it in onNewIntent;
     * otherwise the open screen ends and a new one starts with it. Returns the screen that then shows.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T deliver(T open, Intent intent) {
        int launchMode;
        try {
            // A class that is not in the manifest throws NameNotFoundException, which is reported
            // as a test failure.
            launchMode = app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        // For example, a standard-mode screen given an intent with FLAG_ACTIVITY_SINGLE_TOP gets
        // onNewIntent on the same instance, and that instance is returned. Without the flag, a new
        // instance is built and returned.
        if (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            controller(open).newIntent(intent);
            return open;
        }
        // The ended controller stays in the list; if ending it again in finishActivities throws,
        // that exception is ignored there.
        controller(open).pause().stop().destroy();
        // The cast is unchecked because getClass() returns a wildcard class, yet it is the class
        // of open and so fits T.
        return (T) launch(open.getClass(), intent);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume to visible before returning
        // it, and recording the controller lets finishActivities end it later.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }
}
