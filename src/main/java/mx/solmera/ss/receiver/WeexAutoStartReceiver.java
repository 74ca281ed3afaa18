/*
 * Accepts broadcasts and ignores them; the constructor and onReceive both have empty bodies.
 */
package mx.solmera.ss.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WeexAutoStartReceiver extends BroadcastReceiver {
    public WeexAutoStartReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
