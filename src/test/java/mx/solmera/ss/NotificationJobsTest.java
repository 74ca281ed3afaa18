/*
 * Exercises the push paths. Messages are fed straight to the app's messaging service through
 * onMessageReceived, and the posted notifications are read back from the NotificationManager
 * shadow along with the intents their taps and actions carry. Payload pushes open
 * PushNotificationActivity through MainActivity's SHOW_PN extra, legacy message pushes carry an
 * aps type with a screen or URL, and a new token is registered through RegistrationIntentService.
 * Backend state is checked with blocking EndpointCatalog calls, and the test server's clock is
 * moved forward so a package renews.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import mx.solmera.ss.activity.CustomWebviewActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.PushNotificationActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Menu;
import mx.solmera.ss.fragment.ListNotificationsFragment;
import mx.solmera.ss.fragment.LockSIMFragment;
import mx.solmera.ss.fragment.NavigationDrawerFragment;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.NotificationsListPojo;
import mx.solmera.ss.services.RegistrationIntentService;
import mx.solmera.ss.services.WeexFirebaseMessagingService;

/** Pushes and notifications. */
public class NotificationJobsTest extends AppTest {

    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000. The L suffix makes the product a long.
     */
    private static final long DAY = 24 * 3600_000L;
    /** The line's notifications as the backend lists them for the app. */
    private static List<NotificationsListPojo> backendNotices() throws Exception {
        // blockingFirst waits for the first response. Tests read index 0, the first notice listed.
        return EndpointCatalog.getPushNotifications().blockingFirst().getObj();
    }

    private static void push(String key, String json) {
        // The data map has a single key: payload for rich pushes, message for the legacy JSON
        // format.
        Bundle data = new Bundle();
        data.putString(key, json);
        // A fresh, created service instance handles each push.
        Robolectric.setupService(WeexFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private static List<Notification> posted() {
        // Every notification currently posted, as the NotificationManager shadow records them.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the string. It
     * matches substrings, so longer text also counts.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void inboxListsTheLinesNotifications() {
        server.advanceClock(8 * DAY); // the line's weekly package renews, which leaves a notification
        MainActivity main = launch(MainActivity.class, signInAna());
        NavigationDrawerFragment drawer = main.getmNavigationDrawerFragment();
        drawer.selectItem(8, (Menu) drawer.getMenuAdapter().getGroup(8));
        // Both conditions sit in one await, so the test waits for the renewal text as well as the
        // fragment.
        await("inbox shows the renewal", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListNotificationsFragment
                && shows(main.getSupportFragmentManager().findFragmentById(R.id.container).getView(), "Paquete renovado"));
    }

    @Test
    public void richPushIsReadAndRated() throws Exception {
        server.advanceClock(8 * DAY);
        Intent mainIntent = signInAna();
        // The payload is built from the first backend notice, so the detail screen works on that
        // notice's id.
        NotificationsListPojo notice = backendNotices().get(0);
        mainIntent.putExtra("SHOW_PN", true);
        mainIntent.putExtra("payload", "{\"id\":" + notice.getId() + ",\"title\":\"" + notice.getTitle() + "\",\"body\":\"" + notice.getBody() + "\"}");
        launch(MainActivity.class, mainIntent);
        PushNotificationActivity detail = launch(PushNotificationActivity.class, awaitStarted(PushNotificationActivity.class));
        // sendRate(5) must close the screen with RESULT_OK and mark the notice read on the
        // backend, where getReaded becomes 1.
        detail.sendRate(5);
        await("detail closed", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(1, backendNotices().get(0).getReaded());
    }

    @Test
    public void payloadPushShowsANotificationThatOpensTheMessage() {
        app();
        push("payload", "{\"id\":77,\"title\":\"Promo\",\"body\":\"Doble de megas hoy\"}");
        // Only one push was sent, so index 0 is its notification.
        Notification n = posted().get(0);
        assertEquals("Promo", n.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent a tap would start. It must carry SHOW_PN and the payload
        // with id 77.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("SHOW_PN", false));
        assertTrue(tap.getStringExtra("payload").contains("\"id\":77"));
        // The session must also record that a notification awaits reading.
        assertTrue(SessionBean.getInstance().getPendingNotificationToRead());
    }

    @Test
    public void olderRichPushOpensItsOwnMessage() {
        app();
        push("payload", "{\"id\":77,\"title\":\"Promo\",\"body\":\"Doble de megas hoy\"}");
        push("payload", "{\"id\":78,\"title\":\"Aviso\",\"body\":\"Mantenimiento el domingo\"}");
        // Each notification is told apart by title and must keep its own payload, so the second
        // push must not replace the first's tap intent.
        for (Notification n : posted()) {
            String id = "Promo".equals(n.extras.getString(Notification.EXTRA_TITLE)) ? "\"id\":77" : "\"id\":78";
            assertTrue(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("payload").contains(id));
        }
    }

    @Test
    public void newTokenIsRegisteredForTheLine() {
        signInAna();
        Robolectric.setupService(WeexFirebaseMessagingService.class).onNewToken("fcm-token-j38");
        Intent start;
        // Started services are drained until RegistrationIntentService's intent appears.
        // Component-less intents and other services are skipped.
        do {
            start = shadowOf(app()).getNextStartedService();
        } while (start.getComponent() == null || !start.getComponent().getClassName().equals(RegistrationIntentService.class.getName()));
        // The intent service is run by hand with the captured intent, because Robolectric records
        // started services without running them.
        Robolectric.buildIntentService(RegistrationIntentService.class, start).create().startCommand(0, 1);
        await("token registered", () -> "fcm-token-j38".equals(server.pushToken("5500000001")));
    }

    @Test
    public void legacyPushTapOpensItsScreen() throws Exception {
        signInAna();
        // A legacy push of aps type 1 with screen 501, whose tap must end on LockSIMFragment.
        push("message", "{\"aps\":{\"type\":1,\"alert\":\"Bloquea tu SIM si la perdiste\",\"title\":\"Seguridad\"},\"params\":{},\"screen\":501}");
        // Sending the content intent starts MainActivity as a tap would.
        posted().get(0).contentIntent.send();
        MainActivity main = launch(MainActivity.class, awaitStarted(MainActivity.class));
        await("SIM block screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LockSIMFragment);
    }

    @Test
    public void renewButtonBuysThePackage() throws Exception {
        MainActivity open = launch(MainActivity.class, signInAna()); // the dashboard stores the line's packages the push's dialog reads
        await("packages stored", () -> !SessionBean.getInstance().getForceLoadDasboard());
        // A type 2 push with idPlan and idPlanRenew must post a notification with a renew action.
        // Firing that action reaches the open MainActivity, which must buy the package.
        push("message", "{\"aps\":{\"type\":2,\"alert\":\"Renueva tus minutos\",\"title\":\"Combo llamadas\"},"
                + "\"params\":{\"idPlan\":3,\"idPlanRenew\":\"MP-MIN-100\"},\"screen\":101}");
        Notification n = posted().get(0);
        // The first action's title must be the notification_renovar string.
        assertEquals(app().getString(R.string.notification_renovar), n.actions[0].title.toString());
        n.actions[0].actionIntent.send();
        deliver(open, awaitStarted(MainActivity.class));
        await("package bought", () -> {
            // backendNotices declares Exception, which the lambda cannot throw, so it is rethrown
            // as AssertionError. Success is a first notice whose body mentions 100 minutos.
            try {
                List<NotificationsListPojo> notices = backendNotices();
                return !notices.isEmpty() && notices.get(0).getBody().contains("100 minutos");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void webPushOpensItsPageInTheApp() {
        app();
        push("message", "{\"aps\":{\"type\":3,\"alert\":\"Conoce la nueva cobertura\",\"title\":\"Cobertura\"},\"params\":{},"
                + "\"custom_url\":\"https://operator.example/cobertura.html\"}");
        // The content intent may hold several intents, and the last one is the page activity to
        // launch.
        Intent[] tap = shadowOf(posted().get(0).contentIntent).getSavedIntents();
        CustomWebviewActivity page = launch(CustomWebviewActivity.class, tap[tap.length - 1]);
        // The WebView is taken as the first child of android.R.id.content, and its last loaded URL
        // must be the push's custom_url.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://operator.example/cobertura.html", shadowOf(web).getLastLoadedUrl());
    }
}
