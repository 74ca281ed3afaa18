/*
 * Robolectric tests that drive the app's background pieces through their broadcast and service
 * entry points and then check what those pieces leave behind. carrierSimWithoutData sets up the
 * telephony, subscription and connectivity shadows so the app sees a ready SIM with mobile data on
 * but no active network. runStartedService then reads the app's queued service starts until it
 * reaches the wanted class and runs that service through one lifecycle. The tests cover the APN
 * notification and its retry alarm, the heartbeat store-then-send path against the test server,
 * referrer and package-replaced state in SessionBean, an upgrade from an older database schema,
 * and the boot receiver's registration.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.DatabaseHelper;
import mx.solmera.ss.dao.impl.HeartBeatDao;
import mx.solmera.ss.dialog.WeexAlertDialog;
import mx.solmera.ss.heartBeat.HeartBeatReceiver;
import mx.solmera.ss.heartBeat.HeartBeatRegistroReceiver;
import mx.solmera.ss.heartBeat.HeartBeatRegistroService;
import mx.solmera.ss.heartBeat.HeartBeatService;
import mx.solmera.ss.receiver.WeexAutoStartReceiver;
import mx.solmera.ss.services.WeexHealthService;
import mx.solmera.ss.utils.AppSessionStore;

/** APN health check, device heartbeat, install referrer, install/update status, boot receiver. */
public class BackgroundJobsTest extends AppTest {

    /** A SIM of the carrier, mobile data on, but no network connects: the APN is not set up. */
    private static void carrierSimWithoutData(Application app) {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setDataEnabled(true);
        // Subscription id 1 is mapped to this same TelephonyManager, matching the subscription
        // info added next, so a lookup by subscription finds the ready SIM with data enabled.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setCarrierName("Weex").setDisplayName("Weex").buildSubscriptionInfo());
        // A null active network is what turns "SIM ready, data enabled" into "data on but not
        // connected".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the service the app asked to start, as the system would; fails when the app asked for none. */
    private static void runStartedService(Class<? extends android.app.Service> cls) {
        Intent started;
        // Starts whose intent has no component, or names another class, are discarded. Once the
        // queue is empty, assertNotNull fails, so a service that was never requested fails the
        // test instead of looping forever.
        do {
            started = shadowOf(app()).getNextStartedService();
            assertNotNull(cls.getSimpleName() + " started", started);
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(cls.getName()));
        // One create, one start command with startId 1, then destroy: a single pass of the service
        // the way the system would run it.
        Robolectric.buildService(cls, started).create().startCommand(0, 1).destroy();
    }

    @Test
    public void apnCheckNotifiesAndOpensApnSettings() throws Exception {
        Application app = app();
        carrierSimWithoutData(app);
        // saved by MainActivity once the phone permission is granted
        AppSessionStore.getInstance(app).save("B_HEL_AV_PERM", true);
        // the app's start asked for the health service
        runStartedService(WeexHealthService.class);

        // Notification id 2212 is the one the test reads as the APN warning.
        Notification apn = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2212);
        assertNotNull(apn);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The retry alarm must fall 120000 ms after now, within 10000 ms either way. For example,
        // with now at 1000000 the trigger must lie strictly between 1110000 and 1130000.
        assertTrue(Math.abs(next.getTriggerAtMs() - System.currentTimeMillis() - 120000) < 10000);
        // Sending the content intent and idling the main looper lets whatever handles it start the
        // APN settings screen.
        apn.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APN_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void apnCheckStopsAfterTheFourthDismissal() throws Exception {
        Application app = app();
        carrierSimWithoutData(app);
        AppSessionStore.getInstance(app).save("B_HEL_AV_PERM", true);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        runStartedService(WeexHealthService.class);
        // Each round plays one user dismissal. It checks that the notification is still there,
        // fires its delete intent, fires the next scheduled retry alarm and runs the health
        // service that alarm is expected to request. Rounds 1 to 4 must all find the notification.
        for (int swipe = 1; swipe <= 4; swipe++) {
            Notification apn = shadowOf(notifications).getNotification(2212);
            assertNotNull("check still on before swipe " + swipe, apn);
            // Clearing the shadow first mimics the swipe removing the notification, so a stale one
            // can't satisfy the next round's check.
            notifications.cancelAll();
            apn.deleteIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
            runStartedService(WeexHealthService.class);
        }
        // After the fourth dismissal and its rerun, the service has posted no notification and
        // left no alarm pending.
        assertNull(shadowOf(notifications).getNotification(2212));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void openingTheAppShowsTheApnDialog() {
        Application app = app();
        carrierSimWithoutData(app);
        AppSessionStore.getInstance(app).save("B_HEL_AV_PERM", true);
        // The dialog only appears with the permission flag and SIM state set above, so both must
        // be in place before launch.
        launch(HomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WeexAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void heartbeatIsStoredThenSentToTheBackend() {
        Application app = app();
        // An explicit broadcast to the recording receiver, which must queue the recording service;
        // runStartedService fails if it didn't.
        app.sendBroadcast(new Intent(app, HeartBeatRegistroReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService(HeartBeatRegistroService.class);
        // await keeps polling until the DAO returns exactly one stored heartbeat.
        await("heartbeat stored", () -> new HeartBeatDao(app).getHeartBeatList().size() == 1);

        // without network the sending service keeps the row and stops, so a later start sends it
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the offline run is done.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // This service is built directly rather than through the started-service queue, so it runs
        // while the network is null.
        HeartBeatService offline = Robolectric.buildService(HeartBeatService.class).create().startCommand(0, 1).get();
        await("stopped without network", () -> shadowOf(offline).isStoppedBySelf());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The offline run left the row in place for the next send.
        assertEquals(1, new HeartBeatDao(app).getHeartBeatList().size());

        // The test server's heartbeat count is read first, so the final check counts only this
        // test's send.
        int before = server.heartBeats();
        app.sendBroadcast(new Intent(app, HeartBeatReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService(HeartBeatService.class);
        // An empty table means the send completed and the row was removed.
        await("heartbeat sent", () -> new HeartBeatDao(app).getHeartBeatList().isEmpty());
        assertEquals(before + 1, server.heartBeats());
    }

    @Test
    public void installReferrerIsKeptForTheSimOrder() {
        Application app = app();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=tienda&utm_campaign=verano"));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored campaign ends with the URL-encoded form of
        // "referrer=utm_source=tienda&utm_campaign=verano", where "=" becomes %3D and "&" becomes
        // %26.
        assertTrue(SessionBean.getInstance().getCampaignInstall().endsWith("referrer%3Dutm_source%3Dtienda%26utm_campaign%3Dverano"));
    }

    @Test
    public void packageReplacedMarksTheInstall() {
        Application app = app();
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        // The package-replaced broadcast leaves "app_install" as the pending status.
        assertEquals("app_install", SessionBean.getInstance().checkAppStatus());
        // the next dashboard logs it once
        launch(HomeActivity.class, null).onFilledUserPwd("ana@example.com", "secreta1");
        // The MainActivity intent that the sign-in started is reused, so the dashboard opens the
        // way the app opens it.
        launch(MainActivity.class, awaitStarted(MainActivity.class));
        // An empty status shows it was logged and cleared.
        await("status logged", () -> SessionBean.getInstance().checkAppStatus().isEmpty());
    }

    @Test
    public void updateFromDatabaseVersion7KeepsSignInWorking() {
        Application app = app();
        new HeartBeatDao(app).getWritableDatabase().close(); // the database as this version makes it
        // The file is opened directly, bypassing the helper, to turn it back into an older schema.
        // Three usuarios columns and one microplanes column are dropped and user_version is set to
        // 7, so the next open through the helper must run its upgrade from 7.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            for (String column : new String[]{"profileURLFacebook", "simActivationDate", "sessionCode"}) {
                db.execSQL("ALTER TABLE usuarios DROP COLUMN " + column);
            }
            db.execSQL("ALTER TABLE microplanes DROP COLUMN additionalService");
            db.setVersion(7);
        }
        signInAna();
        // Sign-in works after the upgrade only if the user row can be written and read back with
        // its uid.
        assertEquals("_guid_ana0001", SessionBean.getInstance().getUserSession().getUid());
    }

    @Test
    public void bootReceiverIsDeclaredAndHarmless() {
        Application app = app();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The manifest must register WeexAutoStartReceiver for BOOT_COMPLETED.
        assertTrue(shadowOf(app).getReceiversForIntent(boot).stream().anyMatch(r -> r instanceof WeexAutoStartReceiver));
        // The broadcast only has to be delivered without throwing; the test makes no further
        // checks.
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
