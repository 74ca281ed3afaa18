/*
 * Builds one JSON snapshot of the device and session for the heartbeat queue. Session identifiers
 * come from the SessionBean singleton and its context. Hardware and OS fields come from Build.
 * Operator and connection type are read from the telephony and connectivity system services. The
 * method always returns a JSON string, even if some keys were never added.
 */
package mx.solmera.ss;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

/**
 * Device report queued for the heartbeat service.
 */
public class InfoDevice {

    /**
     * The report as JSON text: date ("dd/MM/yyyy HH:mm:ss"), uid, uccid, manufacturer, model,
     * osVersion, sdk, appVersion, network operator and connection type. Values that cannot be
     * read are left out.
     */
    public static String DataStringFormatWeex() {
        // Uses the context held by SessionBean, so it must be set before this is called.
        Context context = SessionBean.getContext();
        JSONObject data = new JSONObject();
        try {
            // A fixed locale keeps the date digits and layout the same whatever the device
            // language is.
            data.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
            data.put("uid", SessionBean.getInstance().getUid());
            data.put("uccid", SessionBean.getInstance().getUccid());
            data.put("manufacturer", Build.MANUFACTURER);
            data.put("model", Build.MODEL);
            data.put("osVersion", Build.VERSION.RELEASE);
            // Stored as a JSON number, not text.
            data.put("sdk", Build.VERSION.SDK_INT);
            data.put("appVersion", UIUtils.APP_VERSION_CODE);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // When the service is unavailable, the networkOperator key is omitted rather than set
            // to null.
            if (telephonyManager != null) {
                data.put("networkOperator", telephonyManager.getNetworkOperatorName());
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            // "NONE" covers a missing service, no active network and a network that is not
            // connected; otherwise it gives the type name, e.g. "WIFI".
            data.put("connection", networkInfo != null && networkInfo.isConnected() ? networkInfo.getTypeName() : "NONE");
        } catch (JSONException e) {
            Timber.w(e);
        }
        return data.toString();
    }
}
