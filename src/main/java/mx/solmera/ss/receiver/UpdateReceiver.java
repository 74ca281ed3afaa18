/*
 * Classifies an app package change by comparing the version code stored in SessionBean with the
 * fixed value 89, and saves the result as an app status string. No readable stored version gives
 * install, a value equal to 89 gives replace, and a lower value gives update. A stored version
 * above 89 matches no branch and leaves the status unchanged.
 */
package mx.solmera.ss.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

import timber.log.Timber;

public class UpdateReceiver extends BroadcastReceiver {

    /**
     * Sentinel for no stored version; it is below 89 but tested first, so it maps to install
     * rather than update.
     */
    private static final int NONE = -1;
    private static final String APP_Install = "app_install";
    private static final String APP_Update = "app_update";
    private static final String APP_Replace = "app_replace";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("DEBUG PACKAGE_REPLACED App got updated!! ");

        int oldCode = NONE;
        try{
            // If reading the version throws, oldCode stays NONE and the case is treated as an
            // install.
            oldCode = SessionBean.getInstance().getAppVersion();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(oldCode == NONE){
            Timber.d("DEBUG PACKAGE_REPLACED Tenemos un posible caso de <INSTALACION> ");
            SessionBean.getInstance().setAppStatus(APP_Install);
        }else if( 89 == oldCode ){
            Timber.d("DEBUG PACKAGE_REPLACED Tenemos un posible caso de <REEMPLAZO> ");
            SessionBean.getInstance().setAppStatus(APP_Replace);
        }else if( 89 > oldCode ){
            Timber.d("DEBUG PACKAGE_REPLACED Tenemos un posible caso de <ACTUALIZACION> ");
            SessionBean.getInstance().setAppStatus(APP_Update);
        }

        // The logged "version" is the same fixed 89 the branches compare against.
        Timber.i("DEBUG PACKAGE_REPLACED --> version: 89 , oldCode: "+oldCode);
    }

    private void simpleNotification(Context context, String msg ) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int id = new Random().nextInt();
        Uri sound = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( context );
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setContentTitle("Atención!!!");
        mBuilder.setColor(getColor());
        mBuilder.setContentText("App actualizada a "+msg);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("Aplicación weex "+
                "actualizada de forma correcta a la version \""+msg+"\" se recomienda si esta migrando...."));
        mBuilder.setSmallIcon( getNotificationIcon() );
        mBuilder.setSound(sound);
        mBuilder.setAutoCancel(true);
        mBuilder.setVibrate(new long[]{1000});
        notificationManager.notify(id, mBuilder.build());
    }

    private int getColor(){
        return R.color.black;
    }

    private int getNotificationIcon() {
        return R.mipmap.appicon_silhouette_blanco;
    }

}
