/*
 * Handles a view intent carrying a link, taking the text after its last slash as a campaign key.
 * Three fixed onboard keys skip the network and route at once. Any other key is sent, with the
 * user's uid, Wi-Fi IP and profile email, in a voice note campaign request whose result or failure
 * feeds procesIntent. procesIntent picks the next screen from the session state, passes the note
 * URL, key and image as extras, and finishes this activity.
 */
package mx.solmera.ss.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.FacebookProfileaux;
import mx.solmera.ss.pojo.ResponseVoiceNote;
import mx.solmera.ss.utils.Analytics;

import timber.log.Timber;

/**
 * Esta es a la que llega el deeplim, pero se inicia el proyecto si no se esta
 * logeado manda al login.
 */
public class DeepkLinkVoicenoteActivity extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicenote_pre);

        Timber.d("DEBUG_DEEPLINK onCreate " + getIntent());
        // The launch intent goes through the same handler as intents delivered later, so both
        // entry points behave alike.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        String action = intent.getAction();
        final String data = intent.getDataString();
        Timber.i("DEBUG_DEEPLINK action: " + action + " , data: " + data);
        // Intents without ACTION_VIEW or without a data string are ignored, leaving this activity
        // open on its layout.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String uid = SessionBean.getInstance().getUid();
            // The query string is kept here, so for data ending in /abc?x=1 the key is abc?x=1.
            String recipeId = data.substring(data.lastIndexOf("/") + 1);

            String promo = data.substring(data.lastIndexOf("/") + 1);
            Timber.w("DEBUG_DEEPLINK ----> recipeId: " + recipeId);

            // The key is trimmed and lower-cased only for this comparison, so " Onboard_2 "
            // matches, while the untrimmed key is what gets passed on.
            if(recipeId.trim().toLowerCase().contentEquals("onboard_2") ||
                    recipeId.trim().toLowerCase().contentEquals("onboard_3") ||
                    recipeId.trim().toLowerCase().contentEquals("onboard_4") ){
                Timber.d("DEBUG recipeId.trim... es un estatico/local");
                Analytics.sendEvent(getBaseContext(), "Intercom",
                        "VoiceNote-unknown",""+recipeId.trim());
                // These keys get a null URL and image, and the return skips the IP, profile and
                // network steps.
                procesIntent(data, recipeId, null, null);
                return;
            }
            else
                Timber.d("DEBUG recipeId.trim... sesupone que no fue onboard_2, onboard_3 o onboard_4");

            // Stays an empty string if the Wi-Fi lookup throws, so the request still goes out.
            String ipAddress = "";

            try {
                // getIpAddress gives the address as an int, which formatIpAddress turns into
                // dotted text.
                ipAddress = Formatter.formatIpAddress(
                        ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE))
                                .getConnectionInfo().getIpAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }

            FacebookProfileaux profileaux = null;

            try {
                 // A malformed stored profile is caught and leaves profileaux null, which sends an
                 // empty email below.
                 profileaux = new Gson().fromJson(SessionBean.getInstance().getProfileFacebook(), FacebookProfileaux.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            EndpointCatalog.askForVoiceNoteCampaign(
                    recipeId, uid, ipAddress,"","",
                    profileaux != null ? profileaux.getEmail() : "")
                    .subscribe(new Observer<ResponseVoiceNote>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseVoiceNote responseVoiceNote) {
                            Timber.i("DEBUG responseVoiceNote : " + responseVoiceNote);
                            // The URL and campaign image are read from the response's obj and
                            // handed to procesIntent with the original key.
                            if(responseVoiceNote !=null){
                                    Timber.d("DEBUG obj: " + responseVoiceNote.getObj());
                                    Timber.d("DEBUG url: " + responseVoiceNote.getObj().voiceNote);
                                    Timber.d("DEBUG imgCampaign: " + responseVoiceNote.getObj().imgCampaign);

                                    procesIntent(data, recipeId, responseVoiceNote.getObj().voiceNote, responseVoiceNote.getObj().imgCampaign);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Timber.i("DEBUG onError : " + t);
                            t.printStackTrace();
                            Timber.d("DEBUG sucedió un error lo mandamos generico..");
                            // On failure the user is still routed, with a null URL and image, the
                            // same extras the onboard keys get.
                            procesIntent(data, recipeId, null, null);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Sends the user to MainActivity when SessionBean holds a non-zero user id and to HomeActivity
     * otherwise. NEW_TASK and CLEAR_TOP are set, so if the target is already in the task, the
     * activities above it are closed.
     */
    private void procesIntent(String data, String recipeId, String voiceNoteUrl, String voiceNoteImg) {
        Timber.i("DEBUG procesIntent, recipeId: "+recipeId);
        Intent intentNew;
        //Si ya inicio sesion entra a Main de lo contrario entra a Home
        if (SessionBean.getInstance().getIdUser() != 0) {
            Timber.i("DEBUG_DEEPLINK Intent >> MainActivity IdUser: " + SessionBean.getInstance().getIdUser());
            intentNew = new Intent(this, MainActivity.class);
        } else {
            Timber.i("DEBUG_DEEPLINK Intent >> HomeActivity ");
            intentNew = new Intent(this, HomeActivity.class);
        }
        intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fixed screen id 510 is sent for every voice note link, and the URL and image extras
        // are put even when null.
        intentNew.putExtra("ID_PANTALLA", 510);
        intentNew.putExtra("VOICE_NOTE_URL", voiceNoteUrl);
        intentNew.putExtra("VOICE_NOTE_CAMPAIGN", recipeId);
        intentNew.putExtra("VOICE_NOTE_IMG", voiceNoteImg);
        startActivity(intentNew);
        // Finishing removes this pass-through screen, so Back does not return to it.
        finish();

    }

    @Override
    public void onClick(View v) {

    }
}
