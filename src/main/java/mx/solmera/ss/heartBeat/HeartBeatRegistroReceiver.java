/*
 * Starts HeartBeatRegistroService on each broadcast it receives; TIME_HEARTBEAT_REGISTRO is 8
 * hours in milliseconds, which is 28,800,000.
 */
package mx.solmera.ss.heartBeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

public class HeartBeatRegistroReceiver extends BroadcastReceiver {

    public static long TIME_HEARTBEAT_REGISTRO =  TimeUnit.HOURS.toMillis(8);

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, HeartBeatRegistroService.class));
    }
}
