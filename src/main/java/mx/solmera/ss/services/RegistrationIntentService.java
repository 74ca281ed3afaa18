/*
 * Handles each start request on IntentService's worker thread, so the blocking wait for the token
 * never runs on the main thread. Requests queue and run one at a time, and the service stops
 * itself once the queue is empty. The notification is posted in onCreate because a service started
 * with startForegroundService must call startForeground soon after it starts.
 */
package mx.solmera.ss.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.TimeUnit;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

import timber.log.Timber;

/**
 * Gets the FCM push token, stores it and hands it on with an ACTION_MAIN broadcast to this
 * package, on which HomeActivity.registerToken registers it with the backend. Started after
 * sign-in, from the data shortcut and when FCM hands out a new token. Callers use
 * startForegroundService from Android O on, so it goes to the foreground at once with a
 * notification on the "SERVICE" channel that SessionBean creates; the notification goes away when
 * the work is done.
 */
public class RegistrationIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 3801;

    public RegistrationIntentService() {
        // The name is given to the worker thread that IntentService creates.
        super("RegistrationIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below O the service can run without a foreground notification, so none is posted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, "SERVICE")
                    .setSmallIcon(R.mipmap.appicon_silhouette_blanco)
                    .setContentTitle(getString(R.string.app_name))
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SessionBean sessionBean = SessionBean.getInstance();

        // The current token is asked from FCM; if that fails the stored one is handed on. A
        // changed token is saved like WeexFirebaseMessagingService.onNewToken does.
        try {
            // Blocks the worker thread for up to 30 seconds. A timeout, a failed task or an
            // interruption throws and is handled by the catch.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 30, TimeUnit.SECONDS);
            // An empty token, or one equal to the stored value, changes nothing, so the first-time
            // flag is cleared only when a different token arrives.
            if (!TextUtils.isEmpty(token) && !token.equals(sessionBean.getTokenPN())) {
                sessionBean.setTokenPN(token);
                sessionBean.setTokenPNFirstTime(false);
            }
        } catch (Exception e) {
            Timber.e(e, "RegistrationIntentService: no token from FCM");
        }

        // HomeActivity's receiver for ACTION_MAIN registers the stored token (registerToken).
        sendBroadcast(new Intent(Intent.ACTION_MAIN).setPackage(getPackageName()));
    }
}
