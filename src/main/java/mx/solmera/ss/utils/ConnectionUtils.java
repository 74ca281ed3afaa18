/*
 * Answers two device questions. One is whether any network is connected, read from
 * ConnectivityManager; the other is whether a phone number belongs to a saved contact, read from
 * the contacts provider. Both methods are static and keep no state.
 */
package mx.solmera.ss.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;

import mx.solmera.ss.application.SessionBean;

import timber.log.Timber;

/**
 * Network and contacts checks.
 */
public class ConnectionUtils {

    /**
     * True when the device has a connected network. Reads the application context, so it needs
     * SessionBean.onCreate to have run.
     */
    public static boolean NetworkAvaliable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) SessionBean.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetworkInfo gives null when there is no default network, and that counts as
        // offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when a contact has this phone number. Without the contacts permission nothing can be
     * read, and the answer is false.
     */
    public static boolean contactExists(Context context, String number) {
        // Uri.encode keeps characters such as + or spaces inside the one appended path segment.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {ContactsContract.PhoneLookup._ID};
        try (Cursor cursor = context.getContentResolver().query(lookupUri, projection, null, null, null)) {
            // The query may return null. A cursor with at least one row means a match, and
            // try-with-resources closes it on every path.
            return cursor != null && cursor.moveToFirst();
        } catch (SecurityException e) {
            Timber.e(e);
            return false;
        }
    }
}
