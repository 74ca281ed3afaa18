/*
 * Starts HeartBeatService on each broadcast it receives; TIME_HEARTBEAT is 72 hours in
 * milliseconds, which is 259,200,000.
 */
package mx.solmera.ss.heartBeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

public class HeartBeatReceiver extends BroadcastReceiver {

    public static long TIME_HEARTBEAT =  TimeUnit.HOURS.toMillis(72);

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, HeartBeatService.class));
    }
}
