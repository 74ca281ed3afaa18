package mx.solmera.ss.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mx.solmera.ss.utils.HealthUtils;

import timber.log.Timber;

/**
 * On each broadcast the APN health check runs only when HealthUtils.checkAvailability allows it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Timber.i("DEBUG onReceive... ");
        if(HealthUtils.checkAvailability(context)) {
            HealthUtils.checkApnHealth(context);
        }else{
            Timber.d("DEBUG NetworkChangeReceiver disabled");
        }
    }

}
