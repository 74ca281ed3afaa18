/*
 * Runs a periodic health check by restarting itself through an alarm. Each start checks
 * availability through HealthUtils, runs the APN health check when the result is positive, and
 * then stops itself. onDestroy schedules the next start only when that check succeeded, so a
 * single unavailable result ends the loop.
 */
package mx.solmera.ss.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import mx.solmera.ss.utils.AppSessionStore;
import mx.solmera.ss.utils.HealthUtils;

import timber.log.Timber;

public class WeexHealthService extends Service {

    /**
     * Result of the latest availability check, read by onDestroy to decide whether to schedule
     * another run.
     */
    private boolean canPerform = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.i("DEBUG WeexHealthService onStartCommand...");

        canPerform = HealthUtils.checkAvailability(this);
        Timber.w("DEBUG canPerform: " + canPerform);

        if (canPerform) {
            HealthUtils.checkApnHealth(getApplicationContext());
        }

        // Stopping right away leads to onDestroy, which arms the next run; START_NOT_STICKY keeps
        // the system from restarting the service by itself.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        AppSessionStore store    = AppSessionStore.getInstance(this);
        Timber.w("DEBUG canPerform: " + canPerform);

        if(canPerform) {
            // Delay in minutes read from the session store, 2 when unset; for example, 5 schedules
            // the next start 300000 ms from now.
            int timeloop = store.restoreInteger("B_HEL_TIME_LOOP", 2);
            Timber.i("DEBUG timeloop--> " + timeloop);

            PendingIntent pendIntent;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                pendIntent = PendingIntent.getService(this, 0, new Intent(this, WeexHealthService.class), PendingIntent.FLAG_MUTABLE);
            } else {
                pendIntent = PendingIntent.getService(this, 0, new Intent(this, WeexHealthService.class), PendingIntent.FLAG_ONE_SHOT);
            }

            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeloop), pendIntent);
            Timber.d("DEBUG onDestroy --> alarm: " + alarmManager);
        }
    }
}
