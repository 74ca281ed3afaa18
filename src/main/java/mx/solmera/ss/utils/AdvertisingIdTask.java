/*
 * Fetches the device advertising ID from Google Play services on a background thread and hands the
 * result to an AdvertisingIdResultListener on the main thread. doInBackground never throws: every
 * lookup failure is printed and turns into a null result. The listener receives only
 * onProcessFinished from this task, and only if one was given.
 */
package mx.solmera.ss.utils;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import mx.solmera.ss.application.SessionBean;

import timber.log.Timber;

/**
 * <p>
 * An {@code AsyncTask} to retrieve the {@code Advertising ID} from {@link com.google.android.gms.ads.identifier.AdvertisingIdClient}.
 * <p/>
 */
public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    private final AdvertisingIdResultListener listener;

    public AdvertisingIdTask(AdvertisingIdResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // Any Play services failure leaves adInfo null, so the next step has nothing to read.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SessionBean.getContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        String advertisingId=null;
        try{
            // With a null adInfo, the call's exception is caught here and advertisingId stays
            // null, which then reaches the listener.
            advertisingId = adInfo.getId();
        } catch (Exception e){
            e.printStackTrace();
        }

        return advertisingId;
    }

    /**
     * Runs on the main thread after doInBackground, so the listener may update UI directly. A null
     * listener is allowed and simply skips delivery.
     */
    @Override protected void onPostExecute(String advertId) {
        Timber.d("DEBUG AD_ID advertId: "+advertId);
        if (listener != null) {
            listener.onProcessFinished(advertId);
        }
    }
}
