package mx.solmera.ss.utils;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.Response;

import timber.log.Timber;

/**
 * Reports a push-campaign status to the backend as a metric keyed by the user's msisdn. The msisdn
 * comes from the local MsisdnDao using the session uid. The request runs on the io scheduler and
 * the response is only logged on the main thread. Every failure is caught and printed, so callers
 * get no result or error back.
 */
public class Analytics {

	public static synchronized void sendEvent(Context mContext, String category, String event) {
	}

	public static synchronized void sendEvent(Context mContext, String category, String event, String label) {
	}

	public static void markPushCampaign(String campaign, int status){

		try {
			// Needs SessionBean.context already set; otherwise the exception lands in the outer
			// catch and nothing is sent.
			MsisdnDao msisdnDao = new MsisdnDao(SessionBean.context.getApplicationContext());
			Timber.i("DEBUG msisdnDao: "+msisdnDao);
			String msidn = null;
			try{
				Timber.i("DEBUG msisdnDao: "+msisdnDao);
				// The uid is parsed as a long. A non-numeric uid such as "abc" throws
				// NumberFormatException, leaves msidn null and skips the metric.
				msidn = "" + msisdnDao.getMsisdnByUser(Long.parseLong(SessionBean.getInstance().getUid()));
				Timber.i("DEBUG msidn (ByUser)--> " + msidn);
			} catch (NumberFormatException nfex){
				nfex.printStackTrace();
			}
			if(msidn!=null) {
				// Fire-and-forget: the Disposable is not kept, so the request cannot be cancelled,
				// and errors are only logged.
				EndpointCatalog.sendMetric(msidn, campaign, status)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(new Observer<Response>() {
							@Override
							public void onSubscribe(Disposable d) {
							}

							@Override
							public void onNext(Response response) {
								Timber.i("DEBUG_METRIC response: " + response);
							}

							@Override
							public void onError(Throwable e) {
								Timber.e("DEBUG_METRIC error: " + e.getMessage());
								e.printStackTrace();
							}

							@Override
							public void onComplete() {
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
