/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications, analytics
 * events or a token registration. onMessageReceived hands Intercom pushes to the Intercom client
 * and sends data-only messages to processPush. processPush picks one of three paths from the data
 * map: a 'payload' JSON shown by showNewPushNotification, a silent 'd' JSON sent out as analytics
 * events, or a 'message' JSON shown by sendNotification according to its aps type. Both display
 * paths post on the channel id "global" and create it when needed. Each notification uses a random
 * int as its id and as a PendingIntent request code. onNewToken stores a changed token in
 * SessionBean and starts registration again.
 */
package mx.solmera.ss.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.CustomWebviewActivity;
import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.EventRequest;
import mx.solmera.ss.pojo.PushNotification;
import mx.solmera.ss.pojo.PushNotificationAWS;
import mx.solmera.ss.pojo.SlientPnEventObj;
import mx.solmera.ss.receiver.NotificationReceiver;
import mx.solmera.ss.utils.Analytics;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.WebUtils;

import timber.log.Timber;

/**
 * Firebase calls this service's callbacks for each message and each token; between messages it
 * keeps no state beyond the Intercom client and the channel fields.
 */
public class WeexFirebaseMessagingService extends FirebaseMessagingService{

    /**
     * Group key set on every notification built by sendNotification, so those notifications are
     * grouped together.
     */
    public static final String GROUP_KEY_EMAILS = "group_key_emails";
    public static final String GROUP_KEY_IMAGES = "group_key_images";

    /**
     * Channel id and name used by checkNotificationChannel; the id equals the literal "global"
     * passed to every builder, so both display paths post into the same channel.
     */
    String channelId = "global";
    String channelDescription = "Default Channel";

    /**
     * One client for the service's lifetime, used to recognise Intercom pushes and hand them off.
     */
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("DEBUG onMessageReceived PUSH!!!!");
        // Any exception from either branch is caught here, including a NumberFormatException from
        // a non-numeric "type" in processPush, and the message is then dropped without a
        // notification.
        try {
            Map<String, String> data = remoteMessage.getData();
            if (intercomPushClient.isIntercomPush(data)) {
                intercomPushClient.handlePush(getApplication(), data);
            } else {
                Timber.i("DEBUG Data:" + remoteMessage.getData());
                Timber.i("DEBUG Notification:" + remoteMessage.getNotification());

                if (remoteMessage.getNotification() != null) {
                    Timber.i("DEBUG Notification<Body>:" + remoteMessage.getNotification().getBody());
                    Timber.i("DEBUG Notification<Title>:" + remoteMessage.getNotification().getTitle());
                }

                Timber.i("DEBUG condition --> " + ((remoteMessage.getNotification() == null && remoteMessage.getData() != null)));

                // Only data-only messages are processed; a message that carries a notification
                // block is only logged here.
                if (remoteMessage.getNotification() == null && remoteMessage.getData() != null) {
                    Timber.i("DEBUG processPush");
                    processPush(remoteMessage);
                }
            }
        } catch (Exception e) {
            // no-op
        }
    }

    private void processPush(RemoteMessage remoteMessage) {
        if (remoteMessage.getData() == null) {
            Timber.e("DEBUG processPush remoteMessage.getData() == null");
            return;
        }

        Timber.d("DEBUG processPush data: " + remoteMessage.getData().toString());

        // "type" defaults to 0 when absent; the text "120" gives 120, and a non-numeric value
        // throws out to onMessageReceived.
        String tempTipoPush = remoteMessage.getData().get("type");
        int tipoPush = tempTipoPush != null ? Integer.parseInt(tempTipoPush) : 0;
        String jsonPush = remoteMessage.getData().get("message");
        Timber.i("DEBUG jsonPush: " + jsonPush);

        String payload = remoteMessage.getData().get("payload");
        Timber.i("DEBUG payload: " + payload);

        // A non-empty "payload" takes precedence, and the "silent", "d" and "message" entries are
        // then ignored.
        if(!TextUtils.isEmpty(payload)) {
            try {
                showNewPushNotification(payload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Boolean.parseBoolean gives true only for the text "true" in any case; a missing or
            // different value counts as false, so the push is shown through sendNotification.
            Boolean isSilent = remoteMessage.getData().get("silent") != null ? Boolean.parseBoolean(remoteMessage.getData().get("silent")) : false;
            String silentData = remoteMessage.getData().get("d");
            Timber.i("DEBUG silentData: " + silentData);

            try{
                if(isSilent){
                    filterSilent(silentData, tipoPush);
                }else{
                    sendNotification(jsonPush);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Silent data is acted on only for push type 120 with a non-null "d"; any other silent push
     * has no effect.
     */
    private void filterSilent(String dataSlient, int tipoPush){
        if(dataSlient != null && tipoPush == 120){
            sendSilentEvent(dataSlient);
        }
    }

    /**
     * Parses the payload JSON, records a receipt event, marks in SessionBean that a notification
     * awaits reading, and posts a notification whose tap opens an activity carrying the raw JSON.
     * A parse failure propagates to processPush, which logs it.
     */
    private void showNewPushNotification(String jsonGParsed) throws Exception{

        Gson gson = (new GsonBuilder()).create();

        PushNotificationAWS pushNotification = gson.fromJson(jsonGParsed, PushNotificationAWS.class);

        // Random value used both as the notification id and as the PendingIntent request code; it
        // may be negative, and if two pushes draw the same value, the later notification replaces
        // the earlier one.
        int contador = new Random().nextInt();

        // A failure in the analytics call must not stop the notification, so it is swallowed.
        try {
            Bundle params = new Bundle();
            params.putString("name_push", pushNotification.getTitle());
            params.putString("id_push", String.valueOf(pushNotification.getId()));
            AnalyticsUtils.trackEventFirebase(getApplicationContext(), "received_aws_push", params);
        } catch (Exception e) {
            // do nothing
        }

        Timber.d("DEBUG test notification: " + pushNotification);

        String expandedText = pushNotification.getBody();
        String notificationTile = pushNotification.getTitle();

        NotificationManager notificationManager;
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        SessionBean.getInstance().setPendingNotificationToRead(true);

        // The full JSON is stored only for important_read pushes; otherwise the stored value is
        // set to null, so an earlier important push does not remain.
        if(pushNotification.isImportant_read())
            SessionBean.getInstance().setPendingNotificationToReadImportant(jsonGParsed);
        else
            SessionBean.getInstance().setPendingNotificationToReadImportant(null);

        // The sound is a raw resource of this app's package, addressed by the android.resource URI
        // that getUriForSoundName builds.
        Uri sound = getUriForSoundName(SessionBean.getContext(),"patito");

        // From Android O the sound, lights and importance belong to the channel, not the builder.
        // The platform keeps a channel's sound and importance once the channel exists, so
        // whichever path creates "global" first fixes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Timber.i("DEBUG_SOUND FUE Android O!!!!");
            NotificationChannel channel = new NotificationChannel("global", "GLOBAL_SESSION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.rgb(228, 0, 43));
            channel.setDescription("GLOBAL_SESSION_CHANNEL");
            channel.setSound(sound,  new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            if (notificationManager != null) {
                Timber.i("DEBUG_SOUND notificationManager no es null!!!! ");
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder;

        // Without an image, the body is shown in the expanded big-text style; with an image, a
        // picture style is used and the body text is not expanded.
        if(TextUtils.isEmpty(pushNotification.getImage())){
            builder = new NotificationCompat.Builder(this, "global")
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(notificationTile)
                    .setContentText(expandedText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(expandedText).setBigContentTitle(notificationTile))
                    .setAutoCancel(true)
                    .setLights(Color.rgb(228, 0, 43), 300, 1000)
                    .setWhen(System.currentTimeMillis())
                    .setVibrate(new long[] {500, 1000})
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(sound);

        }else{
            Bitmap bitmap = null;
            Bitmap large_bitmap = null;
            // The image is downloaded synchronously from its URL; on an IOException the bitmap
            // stays null and the notification is still posted.
            try {
                bitmap = BitmapFactory.decodeStream(new URL(pushNotification.getImage()).openStream());

            } catch (IOException e) {
                e.printStackTrace();
            }

            builder = new NotificationCompat.Builder(this, "global")
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(notificationTile)
                    .setContentText(expandedText)
                    .setAutoCancel(true)
                    .setLights(Color.rgb(228, 0, 43), 300, 1000)
                    .setWhen(System.currentTimeMillis())
                    .setVibrate(new long[] {500, 1000})
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(sound);

            // When small_image is given, it becomes the large icon, both on the notification and
            // inside the expanded picture; otherwise the main picture also serves as the large
            // icon.
            if(!TextUtils.isEmpty(pushNotification.getSmall_image())){

                try {
                    large_bitmap = BitmapFactory.decodeStream(new URL(pushNotification.getSmall_image()).openStream());

                } catch (IOException e) {
                    e.printStackTrace();
                }

                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(large_bitmap));
                builder.setLargeIcon(large_bitmap);
            }else{
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
                builder.setLargeIcon(bitmap);
            }

        }

        PendingIntent pendingIntent;
        // A missing menu becomes an empty string, so the TAG_MENU extra is always present.
        String mMenuedirect = TextUtils.isEmpty(pushNotification.getMenu()) ? "" : pushNotification.getMenu();
        // The request code is the notification's id, so each notification keeps its own extras.
        pendingIntent = PendingIntent.getActivity(this, contador, getIntentForType(jsonGParsed, mMenuedirect), PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        // Posted with a fixed tag; because the platform identifies a notification by tag and id
        // together, these never replace the untagged notifications from sendNotification.
        notificationManager.notify("systemNotificationManager", contador, builder.build());
    }

    private Uri getUriForSoundName(Context context, String soundName) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName);
    }

    public Uri getRawUri(String fileName) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator +
                File.separator + this.getPackageName() + "/raw/" + fileName);
    }

    private Intent getIntentForType(String json, int type) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TAG_JSON", json);
        intent.putExtra("TAG_TYPE", type);

        return intent;
    }

    /**
     * Chooses MainActivity when isAppRunning reports this app's task on top, and HomeActivity
     * otherwise. The flags clear any existing task so that the chosen activity starts fresh, and
     * the intent carries SHOW_PN, the payload JSON and the menu as extras.
     */
    private Intent getIntentForType(String jsonPush, String menuDirect){

        Intent intent;
        if(isAppRunning(SessionBean.getContext())) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("SHOW_PN", true);
        intent.putExtra("payload", jsonPush);
        intent.putExtra("TAG_MENU", menuDirect);
        return intent;
    }

    /**
     * Reads the first entry of getRunningTasks, which is the most recent task, and compares the
     * package of its top activity with this app's package, ignoring case. An empty list gives
     * false. From API 21 the platform limits this list mostly to the caller's own tasks.
     */
    public static boolean isAppRunning(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> procInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        if(procInfos.isEmpty()) return false;
        ComponentName topActivity = procInfos.get(0).topActivity;
        return topActivity.getPackageName().equalsIgnoreCase(context.getPackageName());
    }

    /**
     * Called with each new registration token.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Only a changed token is saved, and saving it also marks the token as no longer
        // first-time; registration is started whether or not the token changed.
        if(!s.equals(SessionBean.getInstance().getTokenPN())) {
            SessionBean.getInstance().setTokenPN(s);
            SessionBean.getInstance().setTokenPNFirstTime(false);
            Timber.d("SaveTokenInSession:" + SessionBean.getInstance().getTokenPN());
        }

        //Enviar directamente el registro
        try {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            // From Android O a service started from the background must be started as a foreground
            // service, so startForegroundService is used there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(SessionBean.getInstance(), intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the "message" JSON into a PushNotification and shows it according to its aps type:
     * type 2 adds two action buttons, types 1 and other show plain text, and type 3 opens
     * custom_url in CustomWebviewActivity. A missing aps or params object throws a
     * NullPointerException to processPush, which logs it.
     */
    private void sendNotification(String jsonGParsed) throws Exception{

        Gson gson = (new GsonBuilder()).create();

        PushNotification pushNotification = gson.fromJson(jsonGParsed, PushNotification.class);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Tap target for type 1, type 2 and the default branch: a broadcast to
        // NotificationReceiver carrying the plan id (0 when absent), the screen and the type.
        Intent intentBroadCast = new Intent(this, NotificationReceiver.class);
        intentBroadCast.putExtra("ID_MP", pushNotification.getParams().getIdPlan() == null ? 0 : pushNotification.getParams().getIdPlan());
        intentBroadCast.putExtra("ID_PANTALLA", pushNotification.getScreen());
        intentBroadCast.putExtra("TYPE_NOTIFICATION", pushNotification.getAps().getType());

        // A random request code per push, so each notification keeps its own extras: an equal
        // intent with the same code would reuse one PendingIntent and get the latest push's extras.
        PendingIntent broadCastPendingIntent = PendingIntent.getBroadcast(this, new Random().nextInt(), intentBroadCast, PendingIntent.FLAG_UPDATE_CURRENT);

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int contador = new Random().nextInt();

        // Campaign statistics are sent before anything is displayed, whatever the type.
        sendStatistics(pushNotification);

        // Each branch checks the type for null first, so a null type falls through to the default
        // branch.
        if(pushNotification.getAps().getType() != null && pushNotification.getAps().getType().intValue() == 2){
            NotificationCompat.Builder builderGenerica = new NotificationCompat.Builder(this, "global");
            builderGenerica.setSmallIcon(getNotificationIcon())
                    .setAutoCancel(true)
                    .setContentIntent(broadCastPendingIntent)
                    .setColor(getColor())
                    .setContentText(pushNotification.getAps().getAlert())
                    .setContentTitle(pushNotification.getAps().getTitle())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getAps().getAlert()))
                    .setGroup(GROUP_KEY_EMAILS)
                    .setVibrate(new long[] {1000});

            Intent intentBroadCastMP = new Intent(this, NotificationReceiver.class);
            intentBroadCastMP.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intentBroadCastMP.putExtra("ID_MP", pushNotification.getParams().getIdPlan() == null ? 0 : pushNotification.getParams().getIdPlan());
            intentBroadCastMP.putExtra("ID_PANTALLA", pushNotification.getScreen());
            intentBroadCastMP.putExtra("ID_NOTIFICATION", contador);
            intentBroadCastMP.putExtra("TYPE_NOTIFICATION", pushNotification.getAps().getType());
            // Request codes contador*2 and contador*2+1 always differ in parity, even when the
            // multiplication overflows, so the two action PendingIntents stay separate; for
            // example, contador 7 gives 14 and 15.
            PendingIntent broadCastPendingIntentMP = PendingIntent.getBroadcast(this, contador * 2, intentBroadCastMP, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intentBroadCastRen = new Intent(this, NotificationReceiver.class);
            intentBroadCastRen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intentBroadCastRen.putExtra("ID_MP", pushNotification.getParams().getIdPlan() != null ? pushNotification.getParams().getIdPlan() : 0);
            intentBroadCastRen.putExtra("ID_PANTALLA", pushNotification.getScreen());
            // Unlike the other action, this intent also carries the renew plan id.
            intentBroadCastRen.putExtra("ID_MP_RENOVAR", pushNotification.getParams().getIdPlanRenew());
            intentBroadCastRen.putExtra("TYPE_NOTIFICATION", pushNotification.getAps().getType());
            intentBroadCastRen.putExtra("ID_NOTIFICATION", contador);
            PendingIntent broadCastPendingIntentRen = PendingIntent.getBroadcast(this, contador * 2 + 1, intentBroadCastRen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Each button label falls back to a string resource when the push gives none.
            String btnLabelLeft = pushNotification.getParams().getBtnLabelLeft() != null ? pushNotification.getParams().getBtnLabelLeft() : getString(R.string.notification_renovar);
            String btnLabelRight = pushNotification.getParams().getBtnLabelRight() != null ? pushNotification.getParams().getBtnLabelRight() : getString(R.string.notification_configurar);


            // Replaces the earlier style with one that has a big title, then adds the left action
            // backed by the renew intent and the right action backed by the other intent; setters
            // in this chain override the same values set before.
            builderGenerica.setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getAps().getAlert()).setBigContentTitle(pushNotification.getAps().getTitle()))
                    .addAction(R.drawable.ico_money, btnLabelLeft, broadCastPendingIntentRen)
                    .addAction(R.drawable.ico_return, btnLabelRight, broadCastPendingIntentMP)
                    .setContentTitle(pushNotification.getAps().getTitle())
                    .setContentText(pushNotification.getAps().getAlert())
                    .setAutoCancel(true)
                    .setGroup(GROUP_KEY_EMAILS)
                    .setPriority(Notification.PRIORITY_MAX);

            Notification notificationBuilderGenerica = builderGenerica.build();

            // On Android O and above, the channel must exist before notify is called, or the
            // platform does not show the notification.
            checkNotificationChannel(notificationManager);

            notificationManager.notify(contador, notificationBuilderGenerica);

        }else if(pushNotification.getAps().getType() != null && pushNotification.getAps().getType().intValue() == 1){
            Notification notification = new NotificationCompat.Builder(this, "global")
                    .setContentIntent(broadCastPendingIntent)
                    .setContentTitle(pushNotification.getAps().getTitle())
                    .setColor(getColor())
                    .setContentText(pushNotification.getAps().getAlert())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getAps().getAlert()))
                    .setSmallIcon(getNotificationIcon())
                    .setAutoCancel(true)
                    .setVibrate(new long[] {1000})
                    .setGroup(GROUP_KEY_EMAILS)
                    .build();

            checkNotificationChannel(notificationManager);

            notificationManager.notify(contador, notification);
        }else if(pushNotification.getAps().getType() != null && pushNotification.getAps().getType().intValue() == 3){

            // A failure in this branch is logged here, and nothing is posted for the push.
            try{
                Intent resultIntent = new Intent(this, CustomWebviewActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.putExtra("m_url",pushNotification.getCustom_url());
                PendingIntent resultPendingIntent;
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(resultIntent)
                        .getPendingIntent(contador, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "global");

                notificationBuilder.setTicker(pushNotification.getCustom_url());

                notificationBuilder.setContentIntent(resultPendingIntent)
                        .setContentTitle(pushNotification.getAps().getTitle())
                        .setColor(getColor())
                        .setContentText(pushNotification.getAps().getAlert())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getAps().getAlert()))
                        .setSmallIcon(getNotificationIcon())
                        .setAutoCancel(true)
                        .setGroup(GROUP_KEY_EMAILS)
                        .setVibrate(new long[] {1000});

                checkNotificationChannel(notificationManager);

                notificationManager.notify(contador, notificationBuilder.build());

            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            Timber.d("DEBUG default type: " + pushNotification.getAps().getType());
            Notification notification = new NotificationCompat.Builder(this, "global")
                    .setContentIntent(broadCastPendingIntent)
                    .setContentTitle(pushNotification.getAps().getTitle())
                    .setContentText(pushNotification.getAps().getAlert())
                    .setSmallIcon(getNotificationIcon())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getAps().getAlert()))
                    .setAutoCancel(true)
                    .setVibrate(new long[] {1000})
                    .setColor(getColor())
                    .setGroup(GROUP_KEY_EMAILS)
                    .build();

            checkNotificationChannel(notificationManager);

            notificationManager.notify(contador, notification);
        }
    }

    /**
     * Accent color for the notifications built by sendNotification.
     */
    private int getColor(){
        return ContextCompat.getColor(this, R.color.black);
    }

    private int getNotificationIcon() {
        return R.mipmap.appicon_silhouette_blanco;
    }

    /**
     * Creates the channel only when it does not exist yet, so settings from an earlier creation
     * are kept, including the sound set by showNewPushNotification.
     */
    private void checkNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            Timber.d("DEBUG default notificationChannel: " + notificationChannel);
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelId, channelDescription, importance);
                channel.setLightColor(Color.GREEN);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Chooses one campaign name in order of precedence: plan id above 0, then screen above 0, then
     * any renew id, otherwise "generic". For example, idPlan 0 with screen 3 gives open_screen,
     * and idPlan 0, screen 0 with idPlanRenew "12" gives renew_micropaquete. Errors such as
     * missing params are logged so that the notification is still shown.
     */
    private void sendStatistics(PushNotification pushNotification) {
        Timber.i("DEBUG sendStatistics ... pushNotification: " + pushNotification);

        try{

            int idPlan = pushNotification.getParams().getIdPlan() != null ? pushNotification.getParams().getIdPlan() : 0;
            int screen = pushNotification.getScreen();
            String idPlanRenew = pushNotification.getParams().getIdPlanRenew();
            String campaignName = "generic";

            if(idPlan > 0){
                campaignName = "show_micropaquete";
            }else if(screen>0){
                campaignName = "open_screen";
            }else if(idPlanRenew != null){
                campaignName = "renew_micropaquete";
            }

            Analytics.markPushCampaign(campaignName, 1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses the "d" JSON into a list of events and sends each one by its target: FB through
     * sendFbEvent, FR through AnalyticsUtils.sendFireBaseParamsEvent, and IN or any unknown target
     * does nothing. A null target or a null list throws out to processPush.
     */
    private void sendSilentEvent(String silentData){

        // If parsing throws an IOException, the object stays null and no event is sent.
        SlientPnEventObj slientPnEventObj = null;
        try {
            slientPnEventObj = (SlientPnEventObj) WebUtils.getDataGparsed(silentData, SlientPnEventObj.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(slientPnEventObj !=null){

            List<EventRequest> listEvents = slientPnEventObj.getD();

            for(EventRequest eventRequest : listEvents){
                switch (eventRequest.getTarget()){
                    case "FB":
                        sendFbEvent(eventRequest);
                        break;
                    case "FR":
                        AnalyticsUtils.sendFireBaseParamsEvent(eventRequest);
                        break;
                    case "IN":

                        break;
                }
            }
        }
    }

    /**
     * The wishlist and purchase ids go to sendPurchaseEvent; any other id goes to sendManualEvent.
     */
    private void sendFbEvent(EventRequest eventRequest){
        switch (eventRequest.getIdEvent()){
            case "EVENT_NAME_ADDED_TO_WISHLIST":
            case "EVENT_NAME_PURCHASE":
                AnalyticsUtils.sendPurchaseEvent(eventRequest);
                break;
            default:
                AnalyticsUtils.sendManualEvent(eventRequest);
        }
    }
}
