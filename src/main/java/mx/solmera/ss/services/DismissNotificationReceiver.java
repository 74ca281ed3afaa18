/*
 * Counts how many times a notification is swiped away, keeping the running total under
 * "B_REMNOT_COUNT" in the app session store. Once that total passes two, it stores true under
 * "B_HEL_AV_ST" and sends one analytics event.
 */
package mx.solmera.ss.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mx.solmera.ss.utils.Analytics;
import mx.solmera.ss.utils.AppSessionStore;

import timber.log.Timber;

public class DismissNotificationReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("DEBUG dismiss detected... ");
        AppSessionStore session = AppSessionStore.getInstance(context);

        // The test below uses the value read before the increment, so the flag is set when the
        // stored count is already 3 or more.
        int actualSwipeCount = session.restoreInteger("B_REMNOT_COUNT");
        boolean thisIsDisabled = session.restoreBoolean("B_HEL_AV_ST");
        Timber.d("DEBUG dismiss actualCount " + actualSwipeCount + " , enabled: " + !thisIsDisabled);

        // Disable the notification once it has been swiped away too many times
        if (actualSwipeCount > 2 && !thisIsDisabled) {
            Timber.d( "DEBUG swipe count to max!!! Must to disable");
            Timber.d( "DEBUG disabled: " + !thisIsDisabled);
            if (!thisIsDisabled)
                Analytics.sendEvent(context, "APN", "APN_CHECK_DISABLED", "SWIPE_COUNT_MAX");

            session.save("B_HEL_AV_ST", true);
        }
        Timber.d( "DEBUG actual Swipe Count (before): " + actualSwipeCount);
        actualSwipeCount++;
        Timber.d( "DEBUG actual Swipe Count (after) : " + actualSwipeCount);
        // The count keeps rising after the flag is set; later dismissals skip the block above
        // because the flag now reads true.
        session.save("B_REMNOT_COUNT", actualSwipeCount);
        Timber.d( "DEBUG actual Swipe Count (check) : " + session.restoreInteger("B_REMNOT_COUNT"));
    }
}
