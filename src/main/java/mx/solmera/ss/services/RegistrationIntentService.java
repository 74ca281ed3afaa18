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
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.networking.ApiConfig;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.Response;

import timber.log.Timber;

/**
 * Registers the FCM push token with the backend: PushNotification ex=PushNotificationToken (with
 * the advertising id) and NotificationAWS ex=registerTokenAWS. Started after sign-in, from the
 * data shortcut and when FCM hands out a new token. Callers use startForegroundService from
 * Android O on, so it goes to the foreground at once with a notification on the "SERVICE" channel
 * that SessionBean creates; the notification goes away when the work is done.
 */
public class RegistrationIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 3801;

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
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

        // The current token is asked from FCM; if that fails the stored one is used. A changed
        // token is saved like WeexFirebaseMessagingService.onNewToken does.
        try {
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 30, TimeUnit.SECONDS);
            if (!TextUtils.isEmpty(token) && !token.equals(sessionBean.getTokenPN())) {
                sessionBean.setTokenPN(token);
                sessionBean.setTokenPNFirstTime(false);
            }
        } catch (Exception e) {
            Timber.e(e, "RegistrationIntentService: no token from FCM");
        }

        String token = sessionBean.getTokenPN();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        String msisdnString = "";
        try {
            if (sessionBean.getIdUser() != 0) {
                Msisdn msisdn = new MsisdnDao(getApplicationContext()).getMsisdnRuntimeExceptionDao().queryForId(sessionBean.getIdMsisdnDefault());
                msisdnString = msisdn.getNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Parameter parameter = Builder.create().withApiConfig(new ApiConfig())
                    .buildBaseService().pushNotificationToken("PushNotificationToken",
                            TextUtils.isEmpty(msisdnString) ? "" : msisdnString,
                            token,
                            sessionBean.getAdvertisingId(),
                            "fcm", "", "", "", "Android",
                            String.valueOf(89))
                    .blockingFirst();
            // Code 0 stops the dashboard from sending the token again.
            if (parameter.getError().getCode() == 0) {
                sessionBean.setTokenPNFirstTime(true);
            }
            Timber.d("Register token response: %s", parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Response response = EndpointCatalog.subscribeToAWS(token).blockingFirst();
            Timber.d("AWS---> %s", response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
