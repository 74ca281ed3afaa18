/*
 * Reacts to SIM state broadcasts, but only when HealthUtils.checkAvailability allows it. The state
 * comes from the "ss" extra: LOADED runs HealthUtils.checkWeexConfiguration once READ_PHONE_STATE
 * is granted, while NOT_READY only logs the carrier name and IMSI of each SIM from
 * HealthUtils.getSimData. Other states and actions are ignored.
 */
package mx.solmera.ss.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import java.util.List;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.SimData;
import mx.solmera.ss.utils.HealthUtils;

import timber.log.Timber;

public class SIMStateReceiver extends BroadcastReceiver {

    private final Handler handler = new Handler();
    private Context mContext;
    private static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    /**
     * Overwritten on every broadcast before it is read, so it carries nothing between calls.
     */
    private boolean canPerform = false;

    public SIMStateReceiver() { }

    @Override
    public void onReceive(final Context context, Intent intent) {
        mContext = context;

        Timber.d("DEBUG onReceive intent: "+ intent );
        Timber.d("DEBUG onReceive action: "+ intent.getAction());

        Timber.d("DEBUG onReceive extras: "+(intent.getExtras() != null ? intent.getExtras().describeContents() : null));
        // The empty default keeps the comparisons below working when the intent has no extras;
        // such an intent matches neither LOADED nor NOT_READY.
        String state="";
        if(intent.getExtras() != null) {
            state = intent.getExtras().getString("ss");
            Timber.i("DEBUG state: "+state);
        }

        canPerform = HealthUtils.checkAvailability(context);
        Timber.d("DEBUG canPerform: "+canPerform);

        if( !canPerform ) {
            Timber.e("DEBUG CANT perform !!.... do nothing!!");
            return;
        }

        if (intent.getAction().equals(ACTION_SIM_STATE_CHANGED)) {
            if( state.contentEquals( "LOADED" ) ){
                // The permission is checked with the SessionBean instance as the Context; when it
                // is missing the method returns without running the configuration check.
                if (ActivityCompat.checkSelfPermission(SessionBean.getInstance(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    //TODO: EXPLICAR al usuario que necesitamos el permiso!!!
                    return;
                }
                HealthUtils.checkWeexConfiguration( context );
            }else if( state.contentEquals( "NOT_READY" ) ){
                List<SimData> simsData = HealthUtils.getSimData(context);
                Timber.i("DEBUG HEY!!! simsData: " + simsData);
                try {
                    if (simsData != null && simsData.size() > 0) {
                        for (SimData simData : simsData) {
                            Timber.i("DEBUG --- sim--> carrier: " + simData.displayName + " | imsi: " + simData.imsi);
                        }
                    }
                } catch (Exception e) {
                    // Failures while logging the SIM list are logged and dropped.
                    Timber.e(e);
                }
            }

        }
    }

}
