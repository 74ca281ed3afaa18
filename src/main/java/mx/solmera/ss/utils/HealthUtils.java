/*
 * Decides whether a carrier SIM is present but cannot get online, then reacts with a notification
 * or an in-app dialog. getSimData lists the SIMs, validateWeexByImsi tells which belong to the
 * carrier, and isApnHealthy combines that with readings of network, airplane mode, SIM state and
 * mobile data. checkWeexConfiguration and checkApnHealth post the notification, while
 * checkAPNAvailable posts ApnShow on SessionBean's bus and showApnDialog draws the dialog. Only
 * checkAvailability and checkAPNAvailable read the two AppSessionStore flags; the other entry
 * points run whatever the flags say, so their callers gate them.
 */
package mx.solmera.ss.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dialog.WeexAlertDialog;
import mx.solmera.ss.pojo.ApnShow;
import mx.solmera.ss.pojo.SimData;
import mx.solmera.ss.receiver.NotificationReceiver;
import mx.solmera.ss.services.DismissNotificationReceiver;

import timber.log.Timber;

/**
 * Checks that a carrier SIM in the device can use mobile data (its APN is set up) and tells the
 * user how to fix it. The checks run only while checkAvailability allows them.
 */
public class HealthUtils {

    /**
     * Id of the APN notification; HomeActivity cancels it on start.
     */
    public static final int APN_NOTIFICATION_ID = 2212;
    /**
     * TYPE_NOTIFICATION value that NotificationReceiver turns into the APN settings screen.
     */
    private static final int TYPE_NOTIFICATION_APN = 10;
    /**
     * Network code (MCC + MNC) that starts the IMSI of the carrier's SIMs. Placeholder: the ITU
     * test network, 001/01.
     */
    private static final String CARRIER_HNI = "00101";
    /**
     * Compared with the lower-cased carrier name, so it must stay lower case.
     */
    private static final String CARRIER_NAME = "weex";

    /**
     * The SIMs in the device, one per active subscription. Needs READ_PHONE_STATE; without it, or
     * before API 22, only the default SIM that TelephonyManager can read is returned (if any).
     */
    public static ArrayList<SimData> getSimData(Context context) {
        ArrayList<SimData> simsData = new ArrayList<>();
        // SubscriptionManager needs API 22; older devices go straight to the fallback below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                if (subscriptions != null) {
                    for (SubscriptionInfo info : subscriptions) {
                        SimData data = new SimData();
                        data.carrierName = info.getCarrierName() != null ? info.getCarrierName().toString() : null;
                        data.displayName = info.getDisplayName() != null ? info.getDisplayName().toString() : null;
                        data.mobileNo = info.getNumber();
                        data.countyIso = info.getCountryIso();
                        data.dataRoaming = info.getDataRoaming();
                        data.mcc = info.getMcc();
                        data.mnc = info.getMnc();
                        data.describeContents = info.describeContents();
                        data.subscriptionId = info.getSubscriptionId();
                        data.iccId = info.getIccId();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // This has its own try, so a refused IMSI read leaves that SIM in the
                            // list with imsi null. The IMSI is read per subscription, so each SIM
                            // gets its own value and not the default SIM's.
                            try {
                                data.imsi = telephonyManager.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
                            } catch (SecurityException e) {
                                Timber.w(e);
                            }
                        }
                        simsData.add(data);
                    }
                }
            } catch (SecurityException e) {
                // getActiveSubscriptionInfoList or a field read can throw without the phone
                // permission. The loop then stops and keeps the SIMs already added.
                Timber.w(e);
            }
        }
        // The fallback runs only when no SIM was read. UIUtils.getSimData returns an entry
        // whenever telephony exists, even with no SIM inserted, so the list can hold one SimData
        // whose fields are null or 0.
        if (simsData.isEmpty()) {
            SimData data = UIUtils.getSimData();
            if (data != null) {
                simsData.add(data);
            }
        }
        return simsData;
    }

    /**
     * True for a SIM of the carrier: its IMSI starts with the carrier's network code, or its
     * carrier name contains "weex" (any case).
     */
    public static boolean validateWeexByImsi(String imsi, String carrierName) {
        // Either test is enough, so a SIM whose IMSI cannot be read can still match by name. For
        // example, carrier name "WeeX Mobile" lower-cases to "weex mobile", which contains "weex".
        if (imsi != null && imsi.startsWith(CARRIER_HNI)) {
            return true;
        }
        return carrierName != null && carrierName.toLowerCase().contains(CARRIER_NAME);
    }

    /**
     * The checks run once the phone permission was granted (B_HEL_AV_PERM, saved by MainActivity)
     * and until the APN notification was dismissed too often (B_HEL_AV_ST, saved by
     * DismissNotificationReceiver).
     */
    public static boolean checkAvailability(Context context) {
        AppSessionStore store = AppSessionStore.getInstance(context);
        // restoreBoolean defaults to false, so on a fresh install the permission flag is missing
        // and the checks stay off.
        return store.restoreBoolean("B_HEL_AV_PERM") && !store.restoreBoolean("B_HEL_AV_ST");
    }

    /**
     * Posts the APN notification when a carrier SIM has mobile data switched on but no network
     * connects. Tapping it opens the APN settings; swiping it away is counted.
     */
    public static void checkApnHealth(Context context) {
        // isApnHealthy reads the SIM list again, so this method needs no earlier check by its
        // caller.
        if (isApnHealthy(context)) {
            return;
        }
        Timber.i("DEBUG APN not working, notifying");
        // FLAG_IMMUTABLE exists from API 23. Apps targeting Android 12 or later must state
        // mutability on every PendingIntent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent open = new Intent(context, NotificationReceiver.class);
        open.putExtra("TYPE_NOTIFICATION", TYPE_NOTIFICATION_APN);
        Intent dismiss = new Intent(context, DismissNotificationReceiver.class);
        // Both PendingIntents use request code APN_NOTIFICATION_ID but target different receivers,
        // so they stay distinct, and FLAG_UPDATE_CURRENT refreshes the extras of one already made.
        // On API 26 and later the notification shows only if a channel with id "SERVICE" exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "SERVICE")
                .setSmallIcon(R.mipmap.appicon_silhouette_blanco)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Configura el APN para usar tus datos móviles")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, APN_NOTIFICATION_ID, open, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(context, APN_NOTIFICATION_ID, dismiss, flags));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Reusing the fixed id replaces an APN notification still on screen instead of adding
            // a second one.
            notificationManager.notify(APN_NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Called when a SIM is loaded: a carrier SIM gets the APN check.
     */
    public static void checkWeexConfiguration(Context context) {
        // Returns after the first carrier SIM, so a device with two of them is checked and
        // notified only once.
        for (SimData data : getSimData(context)) {
            if (validateWeexByImsi(data.imsi, data.carrierName)) {
                checkApnHealth(context);
                return;
            }
        }
    }

    /**
     * On opening the app: when the checks are on and the APN is not working, posts ApnShow on the
     * bus so the screen listening shows the APN dialog.
     */
    public static void checkAPNAvailable(Context context) {
        if (checkAvailability(context) && !isApnHealthy(context)) {
            ApnShow apnShow = new ApnShow();
            apnShow.setShow(true);
            // The bus drops events that nobody subscribes to, so this reaches only a screen that
            // is already listening.
            SessionBean.rxBus.setApnShow(apnShow);
        }
    }

    /**
     * Shows the APN instructions dialog on the given activity, or on the current one when the
     * context is not an activity. The current one is looked up after the main thread's running
     * work, so a screen that asks while it is being created (HomeActivity) is current by then.
     * Does nothing when there is no activity on screen.
     */
    public static void showApnDialog(Context context) {
        // Dialogs must be created on the main thread, so posting here lets callers on background
        // threads use this method too.
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = context instanceof Activity ? (Activity) context : SessionBean.getCurrentActivity();
            // A finishing activity is skipped, because its window is going away.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new WeexAlertDialog(activity).show();
        });
    }

    /**
     * False only when a carrier SIM is ready, mobile data is switched on, the device is not in
     * airplane mode, and yet no network is connected.
     */
    private static boolean isApnHealthy(Context context) {
        // Each check below returns true, meaning healthy, as soon as something other than the APN
        // explains the missing connection. False is reached only when nothing else does.
        boolean hasCarrierSim = false;
        for (SimData data : getSimData(context)) {
            if (validateWeexByImsi(data.imsi, data.carrierName)) {
                hasCarrierSim = true;
                break;
            }
        }
        if (!hasCarrierSim) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // Any connected network counts as healthy, Wi-Fi included, so the APN cannot be judged
        // while Wi-Fi is up.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        // isDataEnabled exists from API 26. Below that level, or when it throws, the method falls
        // through to false. For example, on API 25 a ready carrier SIM with no network and
        // airplane mode off is reported unhealthy even if the user switched mobile data off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return !telephonyManager.isDataEnabled();
            } catch (SecurityException e) {
                Timber.w(e);
            }
        }
        return false;
    }
}
