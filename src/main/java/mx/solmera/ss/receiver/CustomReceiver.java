/*
 * Handles a broadcast carrying a "referrer" extra: it URL-encodes the value as UTF-8, appends it
 * to the fixed URL_BASE prefix and stores the result as the campaign-install value in the
 * SessionBean singleton.
 */
package mx.solmera.ss.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import mx.solmera.ss.application.SessionBean;

public class CustomReceiver extends BroadcastReceiver {

    private static final String URL_BASE = "https:\\/\\/play.google.com\\/store\\/apps\\/details?id%3Dmx.weex.ss%3Dreferrer%3D";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no extras or no "referrer" key leaves the stored value unchanged.
        if(intent != null)
            if(intent.getExtras() != null) {
                if(intent.getExtras().containsKey("referrer")) {
                    try {
                        StringBuilder builder = new StringBuilder();
                        String referrer = intent.getStringExtra("referrer");
                        // Encoding turns the referrer's own separators into escapes, e.g. "a=b&c"
                        // becomes "a%3Db%26c", so they stay inside the appended value.
                        String referrerEncode = URLEncoder.encode(referrer, "UTF-8");
                        builder.append(URL_BASE);
                        builder.append(referrerEncode);
                        SessionBean.getInstance().setCampaignInstall(builder.toString());

                    } catch (Exception e) {
                        // A null referrer or any other failure is only printed; nothing is stored.
                        e.printStackTrace();
                    }
                }
            }
    }

    private static HashMap<String, String> getHashMapFromQuery(String query) throws UnsupportedEncodingException
    {
        HashMap<String, String> queryHashMap = new LinkedHashMap<>();
        for(String pair : query.split("&"))
        {
            int idx = pair.indexOf("=");
            queryHashMap.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return queryHashMap;
    }

}
