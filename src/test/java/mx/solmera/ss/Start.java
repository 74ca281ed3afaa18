/*
 * Runs the app end to end as a single test. It optionally signs in through HomeActivity, starts
 * SplashActivity, then keeps building whichever activity the app asks to start until no new
 * request appears for six seconds. The last screen's visible texts are printed, and its view tree
 * is drawn at 480 by 800 into target/start.png. settle and nextStarted both pump the main looper
 * in short steps with real sleeps, so replies posted back to the main thread are processed between
 * checks.
 */
package mx.solmera.ss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.SplashActivity;

/**
 * The start (see README): the host's part only. Boots the app from its manifest against the backend replacement,
 * launches the launcher activity, then launches whatever the app starts next until it settles, and shows the screen.
 * With -Dstart.user/-Dstart.password the user first signs in through the app, which leaves a stored session.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        app();
        String user = System.getProperty("start.user");
        // Without the property, the flow starts with no stored session.
        if (user != null) {
            launch(HomeActivity.class, null).onFilledUserPwd(user, System.getProperty("start.password", ""));
            awaitStarted(MainActivity.class);
        }
        // setup drives the activity through create, start and resume, so it can fire its first
        // start request.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each start request is replaced by the activity it names, so screen always holds the most
        // recently built one. The loop ends once six seconds pass without a request.
        for (Intent next; (next = nextStarted(6000)) != null; ) {
            // Every started component is cast to an Activity; asSubclass throws ClassCastException
            // for any other class.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
        settle(3000);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        print(root);
        // The tree is measured and laid out at exactly 480 by 800 so that drawing has bounds
        // matching the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    private static Intent nextStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            settle(50);
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Intents without a component are dropped, and polling continues until time runs out.
            if (next != null && next.getComponent() != null) return next;
        }
        return null;
    }

    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while guarantees at least one idle pass even when millis is zero.
        do {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    private static void print(View v) {
        // A view that is not visible ends the walk for its whole subtree, so none of its children
        // print either.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Button extends TextView, so buttons reach this branch and are tagged in the output.
            System.out.println((v instanceof Button ? "  [button] " : "  ") + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
