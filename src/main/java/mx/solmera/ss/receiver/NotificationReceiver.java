/*
 * Routes an incoming broadcast by its int extra TYPE_NOTIFICATION. Type 0, which is also the
 * result when the extra is missing, records a "generic" push campaign and brings the activity
 * recorded in SessionBean back to the front, or opens HomeActivity when none is recorded. Type 10
 * logs an analytics event and opens the system APN settings. Any other type opens MainActivity for
 * a signed-in user or HomeActivity otherwise, forwarding the screen, micro-plan and notification
 * IDs.
 */
package mx.solmera.ss.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.utils.Analytics;

import timber.log.Timber;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Timber.i("DEBUG extras: "+intent.getExtras());
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Debug dump of every extra; a null value makes toString throw, which the outer
                // catch only prints, and then nothing is opened.
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    Timber.d("DEBUG "+ String.format("%s %s (%s)", key,
                            value.toString(), value.getClass().getName()));
                }
            }
            if( intent.getIntExtra("TYPE_NOTIFICATION", 0) == 0 ) {
                Analytics.markPushCampaign("generic", 2);
                SessionBean.getInstance();
                Activity currentActivity = SessionBean.getCurrentActivity();
                if(currentActivity != null){
                    try {
                        Intent intent1 = new Intent(context,currentActivity.getClass());
                        // SINGLE_TOP reuses the activity if it is already on top instead of
                        // stacking a copy; NEW_TASK is required because a receiver's context is
                        // not an Activity.
                        intent1.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Intent intent1 = new Intent(context, HomeActivity.class);
                    // CLEAR_TOP removes any activities above an existing HomeActivity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }

            }else if(intent.getIntExtra("TYPE_NOTIFICATION", 0) == 10) {
                Timber.i("DEBUG ... type APN.." );
                Analytics.sendEvent(context, "APN_NOTIFICATION_CLICK", "APN_NOTIFICATION_CLICK");
                Intent intentApn = new Intent(Settings.ACTION_APN_SETTINGS);
                intentApn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentApn);
            }else{
                Intent intent1;
                // A user id of 0 is taken to mean nobody is signed in.
                if(SessionBean.getInstance().getIdUser() != 0)
                    intent1 = new Intent(context, MainActivity.class);
                else{
                    intent1 = new Intent(context, HomeActivity.class);
                }
                Log.d(getClass().getName(), "PUSH-------- PANTALLA: " + intent.getIntExtra("ID_PANTALLA", 0));
                Log.d(getClass().getName(), "PUSH-------- MICROPLAN: " + intent.getIntExtra("ID_MP", 0));
                Log.d(getClass().getName(), "PUSH-------- MICROPLAN RENOVAR: " + intent.getStringExtra("ID_MP_RENOVAR"));
                Log.d(getClass().getName(), "PUSH-------- Custom Notification id: " + intent.getIntExtra("ID_NOTIFICATION", 0));

                // The campaign label follows a fixed priority: ID_PANTALLA, then ID_NOTIFICATION,
                // then ID_MP, then ID_MP_RENOVAR. For example ID_PANTALLA 0, ID_NOTIFICATION 0 and
                // ID_MP 7 give "micropaquete"; with none set, null is passed.
                Analytics.markPushCampaign( intent.getIntExtra("ID_PANTALLA", 0) != 0 ? "pantalla" : ( intent.getIntExtra("ID_NOTIFICATION", 0) != 0 ? "generico" : (intent.getIntExtra("ID_MP", 0) != 0?"micropaquete" : (intent.getStringExtra("ID_MP_RENOVAR") != null?"renovar_micropaquete":null)) ), 2);
                intent1.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Missing int extras are forwarded as 0, so the target activity always finds these
                // keys.
                intent1.putExtra("ID_PANTALLA", intent.getIntExtra("ID_PANTALLA", 0));
                intent1.putExtra("ID_MP", intent.getIntExtra("ID_MP", 0));
                intent1.putExtra("ID_NOTIFICATION", intent.getIntExtra("ID_NOTIFICATION", 0));
                // The renewal ID is a String and is only forwarded when present.
                if(intent.getStringExtra("ID_MP_RENOVAR") != null) {
                    intent1.putExtra( "ID_MP_RENOVAR", intent.getStringExtra( "ID_MP_RENOVAR" ) );
                }
                context.startActivity(intent1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
