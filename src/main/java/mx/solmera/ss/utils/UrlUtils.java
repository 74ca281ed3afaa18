/*
 * Reports whether the device has a connected active network, and answers false when there is no
 * connectivity service or no active network at all.
 */
package mx.solmera.ss.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check for screens that load remote media.
 */
public class UrlUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }
}
