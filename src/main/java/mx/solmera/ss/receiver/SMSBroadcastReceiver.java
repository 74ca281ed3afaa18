/*
 * Receives SmsRetriever results: on success, a message containing "pin" in any letter case goes to
 * processWeexSms, which takes the first four consecutive digits and publishes them as an SMSLinked
 * code on SessionBean.rxBus. A timeout is only logged.
 */
package mx.solmera.ss.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.SMSLinked;
import mx.solmera.ss.utils.AppSessionStore;

import timber.log.Timber;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    private Context context = null;
    /**
     * Compared with the lowercased message, so "PIN" and "Pin" also qualify.
     */
    private static final String kwApp = "pin";
    private AppSessionStore appSessionStore = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        appSessionStore = AppSessionStore.getInstance( context );
        Timber.i("DEBUG_SMS onReceive ... ");
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Statuses other than SUCCESS and TIMEOUT fall through with no action.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    final String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if( message.toLowerCase().contains( kwApp ) ){
                        //EXTRACT CODE AND SET IT!!!
                        try {
                            // Exceptions from processing are swallowed, so a malformed message
                            // just yields no code.
                            processWeexSms(message, true);
                        }catch (Exception e){
                        }
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    Timber.e("CommonStatusCodes.TIMEOUT ");
                    // Waiting for SMS timed out
                    break;
            }
        }
    }

    /**
     * Repeats the keyword check so it holds for any text passed in; isFromWeex is only logged.
     */
    private void processWeexSms(final String body, boolean isFromWeex) throws Exception {
        Timber.i("DEBUG_SMS vamos a procesar el body");

        if (body == null || body.isEmpty()) {
            Timber.e("DEBUG_SMS error body null!!!");
            return;
        }

        Timber.i("DEBUG_SMS isFromWeex--> " + isFromWeex);
        String strPin = "";
        if (!body.toLowerCase().contains(kwApp) ) {
            Timber.e("DEBUG_SMS nada que hacer.... no viene la palabra--> "+kwApp);
            return;
        }
        // The first run of four digits wins, even inside a longer number: "Tu PIN es 482913"
        // yields "4821".
        Matcher matcher = Pattern.compile("(\\d\\d\\d\\d)").matcher(body);
        if (matcher.find()) {
            strPin= matcher.group(1);
            if(! TextUtils.isEmpty(strPin) ){
                SMSLinked smsLinked=new SMSLinked();
                smsLinked.setCode(strPin);
                // Publishes at most one code per message to whoever subscribes to the shared
                // rxBus.
                SessionBean.rxBus.setLinkedCodeReceiver(smsLinked);
            }
        }
    }
}
