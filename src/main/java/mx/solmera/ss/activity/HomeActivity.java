/*
 * Runs the app's entry screen: it shows a splash image and onboarding guide, asks for phone-state
 * permission to read the SIM, and then either reconnects a stored session or lets the user sign in
 * with a social account or with email and password. Every sign-in path ends in validateLogin,
 * which stores the user and their owned numbers through UsuarioDao and MsisdnDao, then reaches
 * MainActivity by one of two routes: runProcessLogin followed by downloadLabels, or a direct label
 * fetch. State is shared through the SessionBean singleton: user id, ICCID, profile JSON and
 * several flags. A static button_showed flag coordinates the fade-in of the enter button between
 * the splash thread and the lifecycle callbacks. Network calls are RxJava observables whose
 * callbacks move a progress bar and post dialogs back to the UI thread.
 */
package mx.solmera.ss.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.LabelsDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.HomeBinding;
import mx.solmera.ss.dialog.SocialOptionsDialog;
import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.fragment.initial_guide.InitialGuideFragment;
import mx.solmera.ss.networking.ApiConfig;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.ApnShow;
import mx.solmera.ss.pojo.FacebookProfileaux;
import mx.solmera.ss.pojo.LabelsResponse;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.Profile;
import mx.solmera.ss.pojo.RequestNewLogin;
import mx.solmera.ss.pojo.Response;
import mx.solmera.ss.pojo.ResponseLinkNumber;
import mx.solmera.ss.pojo.ResponseLoginPwd;
import mx.solmera.ss.pojo.SimData;
import mx.solmera.ss.pojo.UccidLinkedResponse;
import mx.solmera.ss.pojo.UsuarioDTO;
import mx.solmera.ss.services.RegistrationIntentService;
import mx.solmera.ss.ui.ChangePasswordDialog;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.utils.AdvertisingIdResultListener;
import mx.solmera.ss.utils.AdvertisingIdTask;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.ConnectionUtils;
import mx.solmera.ss.utils.HealthUtils;
import mx.solmera.ss.utils.RxPermissions;
import mx.solmera.ss.utils.UIUtils;
import mx.solmera.ss.utils.WebUtils;

import timber.log.Timber;

/**
 * Acts as presenter for the home layout binding, and as listener for the onboarding guide, the
 * sign-in options dialog and the advertising-id task.
 */
public class HomeActivity extends AppCompatActivity
        implements InitialGuideFragment.InitialGuideCallback, SocialOptionsDialog.SocialOptionListener,
        AdvertisingIdResultListener {

    /**
     * Request code handed to the Play Services error dialog in checkPlayServices; no result for it
     * is handled in onActivityResult, so it only reaches the super call.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Extra key set to true on the intent that opens RequireSIMActivity from openRequireSIM.
     */
    public static final String SPLASH_EVENT = "simSplash";

    /**
     * The splash thread in onStart keeps waiting only while _active is true; together with
     * _splashTime it bounds the wait at 500 ms in 100 ms steps.
     */
    protected boolean _active = true;
    protected int _splashTime = 500;
    private HomeBinding binding;

    /**
     * Static, so it is shared by every instance of this activity; it records whether the enter
     * button has already been faded in, which keeps mostrarBoton from animating twice when both
     * onResume and the splash thread call it.
     */
    private static boolean button_showed = false;
    private BroadcastReceiver mReceiver;

    /**
     * Candidate splash backgrounds; onCreate picks one at random, so each launch shows one of
     * these three drawables.
     */
    private final Integer[] imagesSplash = {
            R.drawable.background_home1,
            R.drawable.background_home2,
            R.drawable.background_home3
    };

    private AppEventsLogger logger;
    /**
     * Created with the activity itself at construction time and used by checkPhonePermission to
     * request READ_PHONE_STATE.
     */
    final RxPermissions rxPermissions = new RxPermissions(this);
    private AdvertisingIdTask advertisingIdTask = null;
    /**
     * Filled asynchronously by the ICCID lookup in checkPhonePermission ("gp" maps to GOOGLE, "fb"
     * to FACEBOOK) and passed to SocialOptionsDialog; null means no login type is forced.
     */
    private SocialOptionsDialog.TypeLogin typeLoginForced = null;
    /**
     * Email hint taken from the ICCID lookup response; it stays empty unless the server returns a
     * non-empty email.
     */
    private String clueEmail = "";
    /**
     * Subscription to SessionBean.rxBus created in subscribeBus; it is disposed in onDestroy
     * through unSubscribeBus.
     */
    private Disposable busDisposable;

    @Override public void onProcessStarted() { }

    /**
     * Builds the screen and starts the background work that later steps depend on: the
     * advertising-id task whose result registerToken sends, the bus subscription, the permission
     * request that looks up the SIM, and the security provider update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setExitTransition(null);
        binding = DataBindingUtil.setContentView(this, R.layout.home);
        binding.setPresenter(this);
        binding.setShowButtonChangeEnviroment(true);
        binding.switchIconDevProd.setIconEnabled(SessionBean.getInstance().getProduction(), true);

        // On a first launch the overlay view starts fully opaque and the intro block fully
        // transparent; onPageScrolled then drives both alphas as the guide pages move.
        boolean primeraVez = SessionBean.getInstance().getPrimeraVez();
        if (primeraVez){
            binding.viewAlpha.setAlpha(1f);
            binding.linearWhatIsWeex.setAlpha(0f);
        }

        // The deferred app link is fetched off the main thread and the result is only logged;
        // nothing else in this class reads it.
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... voids) {
                AppLinkData.fetchDeferredAppLinkData(HomeActivity.this.getApplicationContext(),
                        appLinkData -> Log.d("FBSDK", "appLinkDATA: " + appLinkData));
                return null;
            }
        }.execute();

        // FB
        logger = AppEventsLogger.newLogger(this);
        // The event is flushed right away so the splash event is sent even if the activity closes
        // quickly.
        logger.logEvent(getResources().getString(R.string.splash_event));
        logger.flush();

        // nextInt(3) yields 0, 1 or 2, one index into imagesSplash.
        int randValue = new Random().nextInt(imagesSplash.length);
        binding.imageKenBurns.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.imageKenBurns.setImageResource(imagesSplash[randValue]);

        // Reset on every creation because the flag is static and could still be true from an
        // earlier instance.
        button_showed = false;

        // The guide fragment receives the first-launch flag and reports page scrolls back through
        // onPageScrolled.
        InitialGuideFragment initialGuideFragment = InitialGuideFragment.newInstance(primeraVez);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer,initialGuideFragment).commit();

        try {
            // Register Reciver
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            // Any ACTION_MAIN broadcast this receiver gets triggers registerToken; it is
            // unregistered in onDestroy, and both calls are wrapped in try blocks so a failure
            // does not stop the activity.
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Timber.d( getClass().getName(), "onReceive registerToken");
                    registerToken();
                }
            };
            registerReceiver(mReceiver, filter);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Runs asynchronously; the id arrives later in onProcessFinished and is stored in
        // SessionBean.
        advertisingIdTask = new AdvertisingIdTask(this);
        advertisingIdTask.execute((Void) null);

        subscribeBus();

        // Requesting the permission here starts the SIM lookup; if it is denied the activity
        // finishes.
        checkPhonePermission();

        HealthUtils.checkAPNAvailable(this);

        // Removes any notification this app posted under HealthUtils.APN_NOTIFICATION_ID, since
        // the user has now opened the app.
        try {
            NotificationManager mNotifMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifMgr.cancel(HealthUtils.APN_NOTIFICATION_ID);
        } catch (Exception e){
            e.printStackTrace();
        }

        // An anonymous Intercom user is registered only until some earlier login has marked
        // Intercom configuration complete; validateLogin sets that flag after registering an
        // identified user.
        if (!SessionBean.getInstance().getIntercomConfigureComplete()){
            try {
                Intercom.client().registerUnidentifiedUser();
                Timber.d("register intercom first unidentified user");
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // In-app Intercom messages stay hidden while this screen is showing.
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);

        updateAndroidSecurityProvider(this);
    }

    /**
     * Toggles between the two backend environments: the switch icon state is read first, then
     * flipped, and SessionBean is told which environment to use, so the icon and the stored
     * environment stay in step.
     */
    public void changeEnviroment(){
        Timber.i("DEBUG_AMB onClick..... isIconEnabled: %s", binding.switchIconDevProd.isIconEnabled());
        if (binding.switchIconDevProd.isIconEnabled()){
            Timber.i("DEBUG_AMB ... vamos intentar poner DEV");
            binding.switchIconDevProd.setIconEnabled(false, true);
            SessionBean.getInstance().changeToProdEnvironment(false, this);
        }else {
            Timber.i("DEBUG_AMB ... vamos intentar poner PROD");
            binding.switchIconDevProd.setIconEnabled(true, true);
            SessionBean.getInstance().changeToProdEnvironment(true, this);
        }
    }

    /**
     * Callback from AdvertisingIdTask; the stored id is later sent with the push token in
     * registerToken.
     */
    @Override
    public void onProcessFinished(String id) {
        Timber.d("DEBUG AD_ID onProcessFinished: %s", id);
        SessionBean.getInstance().setAdvertisingId(id);
    }

    /**
     * After READ_PHONE_STATE is granted, reads the SIM's ICCID, stores it in SessionBean and, if
     * no user is logged in, asks the server whether this ICCID is linked to an account so the
     * sign-in dialog can be tailored.
     */
    private void checkPhonePermission() {
        Timber.i("DEBUG checkPhonePermission");
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
            if (granted){
                final SimData simData = UIUtils.getSimData();
                // Without readable SIM data or an ICCID the request-SIM button is shown at once,
                // whether or not a user is logged in.
                if (simData != null && !TextUtils.isEmpty(simData.iccId)) {
                    SessionBean.getInstance().setUccid(simData.iccId);
                    // The lookup runs only for a logged-out user (id 0); a logged-in user goes
                    // through reconectarSession instead.
                    if (SessionBean.getInstance().getIdUser() == 0){
                        EndpointCatalog.getInfoLoginUCCID(simData.iccId)
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UccidLinkedResponse>() {
                            @Override public void onSubscribe(Disposable d) { }

                            @Override public void onNext(UccidLinkedResponse uccidLinkedResponse) {
                                try {
                                    if (uccidLinkedResponse.getError().getCode() == 0){
                                        if (uccidLinkedResponse.getObj() != null){

                                            // A non-empty sign-in source means the SIM is already
                                            // tied to an account, so the dialog is forced to that
                                            // provider; any value other than "gp" or "fb" leaves
                                            // typeLoginForced unchanged.
                                            if (!TextUtils.isEmpty(uccidLinkedResponse.getObj().getSlSrc())){
                                                final String force = uccidLinkedResponse.getObj().getSlSrc();
                                                if (force.equalsIgnoreCase("gp")){
                                                    typeLoginForced = SocialOptionsDialog.TypeLogin.GOOGLE;
                                                } else if (force.equalsIgnoreCase("fb")) {
                                                    typeLoginForced = SocialOptionsDialog.TypeLogin.FACEBOOK;
                                                }
                                            }else {
                                                // An empty source means the SIM is not yet tied to a
                                                // sign-in provider, so the enter button is
                                                // relabelled for registering a new SIM.
                                                binding.btnEntrar.setText("Registra tu nueva SIM");
                                            }
                                            if (!TextUtils.isEmpty(uccidLinkedResponse.getObj().getEmail()))
                                                clueEmail = uccidLinkedResponse.getObj().getEmail();

                                        } else {
                                            // A successful response with no object means the ICCID
                                            // is not linked; the request-SIM button appears only
                                            // if no user has logged in meanwhile.
                                            if (SessionBean.getInstance().getIdUser() == 0){
                                                binding.btnSolicitaSim.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                } catch (Exception e){
                                    e.printStackTrace();
                                    // A malformed response, for example one with no error object,
                                    // is handled the same as an unlinked ICCID.
                                    if (SessionBean.getInstance().getIdUser() == 0){
                                        binding.btnSolicitaSim.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network failure also falls back to offering the request-SIM
                                // option for logged-out users.
                                if (SessionBean.getInstance().getIdUser() == 0){
                                    binding.btnSolicitaSim.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override public void onComplete() {
                            }
                        });
                    }
                } else {
                    // With the permission granted but no ICCID readable, the user is offered a new
                    // SIM.
                    binding.btnSolicitaSim.setVisibility(View.VISIBLE);
                }
            } else {
                // Oups permission denied
                Toast.makeText(this, "Para continuar es necesario que aceptar los permisos", Toast.LENGTH_SHORT).show();
                // The screen cannot continue without the permission, so it closes after the toast.
                finish();
            }
        });
    }

    /**
     * Hides the enter button and clears button_showed so the next onResume or splash thread fades
     * it in again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            runOnUiThread(() -> {
                if (button_showed){
                    binding.btnEntrar.setVisibility(View.GONE);
                    button_showed = false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Decides the entry path on each start: a logged-out user (id 0) waits out the splash and then
     * gets the enter button; a stored user is reconnected when the network is available.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Timber.i("DEBUG IdUser: %s", SessionBean.getInstance().getIdUser());
        if (SessionBean.getInstance().getIdUser() == 0){
            // Cleared before any sign-in so that validateLogin's unlinked branch starts with the
            // flag false.
            SessionBean.getInstance().setUpdateUser(false);
            // Sleeps in 100 ms steps; with _active true and _splashTime 500 the loop runs five
            // times. The finally block shows the button even when the sleep is interrupted.
            Thread splashTread = new Thread() {
                @Override
                public void run() {
                    try {
                        int waited = 0;
                        while(_active && (waited < _splashTime)) {
                            sleep(100);
                            if(_active) {
                                waited += 100;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // mostrarBoton is called from this background thread; it posts its
                            // view changes with runOnUiThread itself.
                            mostrarBoton();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            };
            splashTread.start();
        }else{
            try{
                // Offline, a returning user sees a dialog and the activity finishes when it is
                // dismissed, because reconnecting needs the server.
                if(!ConnectionUtils.NetworkAvaliable()){
                    CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.setTitulo(getString(R.string.sin_conexion));
                    dialog.setMensaje(getString(R.string.internet_requerido));
                    dialog.setOnDismissListener(dialog1 -> {
                        finish();
                    });
                    dialog.show();
                }else{
                    // Online, the stored session is revalidated with the server before
                    // MainActivity opens.
                    reconectarSession();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fades the overlay and intro block as the guide pages scroll; the direction flag decides
     * which edge page drives the fade.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, boolean isReverseOrder) {

        // In forward order page 0 drives the overlay alpha straight from the offset (0.3 gives
        // 0.3); in reverse order page 2 drives it inverted, so an offset of 0.3 gives |0.3 - 1| =
        // 0.7.
        if ((!isReverseOrder && position==0) || (isReverseOrder && position==2) ){
            findViewById(R.id.viewAlpha).setAlpha(isReverseOrder? Math.abs(positionOffset-1) : positionOffset);
        }

        // The intro block fades out as the overlay fades in: a forward offset of 0.3 on page 0
        // gives an alpha of 0.7.
        if (position==0 && !isReverseOrder) {
           findViewById(R.id.linearWhatIsWeex).setAlpha(Math.abs(positionOffset-1));
        }

    }

    /**
     * Clears SessionBean's current activity only if it still points at this instance, so a newer
     * activity that registered itself is left in place.
     */
    private void clearReferences(){
        SessionBean ca = SessionBean.getInstance();
        Activity currActivity = ca.getCurrentActivity();
        if (currActivity != null && currActivity.equals(this))
            ca.setCurrentActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d( "DEBUG_LIFECYCLE onResume...");
        Timber.i("DEBUG SubscriberId: %s", UIUtils.getSubscriberId());
        SessionBean.getInstance().setCurrentActivity(this);
        // A logged-out user gets the enter button right away on resume; button_showed keeps this
        // and the splash thread from animating it twice.
        if (SessionBean.getInstance().getIdUser() == 0L){
            try {
                mostrarBoton();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the push-notification token to the backend and then subscribes it on the AWS endpoint;
     * both calls are fire-and-forget and their results are only logged.
     */
    public void registerToken() {
        try {
            String msisdnString = "";
            // A logged-in user's default number is looked up in the local database so it can go
            // with the token; a logged-out user sends an empty number.
            if (SessionBean.getInstance().getIdUser() != 0){
                MsisdnDao msisdnDao = new MsisdnDao(getApplicationContext());
                Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                msisdnString = msisdn.getNumber();
            }

            // Nothing is sent until a push token has been stored in SessionBean.
            if(!SessionBean.getInstance().getTokenPN().isEmpty()){

                Timber.i("DEBUG_TEST registerToken ...");

                // The request carries the stored advertising id, so it includes the value from
                // onProcessFinished only if that task has already finished.
                Builder.create().withApiConfig(new ApiConfig())
                        .buildBaseService().pushNotificationToken("PushNotificationToken",
                        TextUtils.isEmpty(msisdnString) ? "" : msisdnString,
                        SessionBean.getInstance().getTokenPN(),
                        SessionBean.getInstance().getAdvertisingId(),
                        "fcm","","","","Android",
                        String.valueOf(89))
                        .subscribeOn(Schedulers.newThread()).subscribe(new Observer<Parameter>() {
                    @Override public void onSubscribe(Disposable d) {}

                    @Override public void onNext(Parameter parameterResult) {
                        if (parameterResult.getError().getCode() == 0){
                            Timber.tag(getClass().getName()).d("Register token response exito: %s", parameterResult);
                        }
                    }

                    @Override public void onError(Throwable e) {}

                    @Override public void onComplete() {}
                });

                try {
                    EndpointCatalog.subscribeToAWS(SessionBean.getInstance().getTokenPN())
                            .subscribeOn(Schedulers.io()).subscribe(new Observer<Response>() {
                        @Override public void onSubscribe(Disposable d) {}

                        @Override public void onNext(Response aRawBoolean) {
                            Timber.d("AWS---> %s", aRawBoolean.toString());
                        }

                        @Override public void onError(Throwable e) {}

                        @Override public void onComplete() {}
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Fades in the enter button once: synchronized together with the static button_showed flag, so
     * concurrent calls from the splash thread and onResume animate it a single time.
     */
    public synchronized void mostrarBoton() throws Exception {
        if (!button_showed){
            // Visibility and the animation are posted to the UI thread because this method may run
            // on the splash thread.
            runOnUiThread(() -> binding.btnEntrar.setVisibility(View.VISIBLE));
            final Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animationFadeIn.setDuration(800);
            runOnUiThread(() -> {
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(animationFadeIn);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                binding.btnEntrar.startAnimation(animationSet);
            });
            // Set on the calling thread as soon as the UI work is posted, so a second call that
            // arrives before the animation starts still does nothing.
            button_showed = true;
        }
    }

    /**
     * Re-logs in the stored user: it reads the Usuario whose local id is in SessionBean and calls
     * loginUser with its uid, the subscriber id, the stored ICCID and the stored social source; a
     * valid response continues in validateLogin.
     */
    public void reconectarSession() throws Exception {
        Timber.i("%s Reconnect Session :::::::::: ", "DEBUG_TEST");
        UsuarioDao usuarioDao = new UsuarioDao(this);
        // Requires a stored non-zero user id; onStart calls this only on that path.
        Usuario userAux = usuarioDao.getUsuarioRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdUser());
        EndpointCatalog.loginUser(userAux.getUid(),
                UIUtils.getSubscriberId(),
                SessionBean.getInstance().getUccid(),
                "","","","Android",
                    SessionBean.getInstance().getSocialSrc())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<UsuarioDTO>() {
            @Override
            public void onSubscribe(Disposable d) { updateProgressBar(10); binding.setShowLoadingData(true); }

            @Override
            public void onNext(UsuarioDTO usuarioDTO) {
                Timber.tag("network").d("OnNext reconnect ..> "+usuarioDTO);
                // A null response ends in the generic error dialog, which finishes the activity.
                if (usuarioDTO != null){
                    validateLogin(usuarioDTO);
                } else {
                    showErrorAndFinish(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.tag("network").d("onError reconnect ..> "+e.getMessage());
                showErrorAndFinish(e);
            }

            @Override
            public void onComplete() {
                updateProgressBar(30);
            }
        });
    }

    /**
     * Shows the generic login error and finishes the activity when the dialog is dismissed; the
     * throwable is not read. The dialog is posted to the UI thread because callers include
     * observers that have no observeOn.
     */
    private void showErrorAndFinish(Throwable throwable){
        binding.setShowLoadingData(false);
        runOnUiThread(() -> {
            CustomAlertDialog dialog = new CustomAlertDialog(HomeActivity.this);
            dialog.setTitulo(getString(R.string.default_error_title));
            dialog.setMensaje(getString(R.string.default_error_login));
            dialog.setOnDismissListener(dialog1 -> {
                finish();
            });
            try {
                dialog.show();
            }catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Handles the result of SocialSessionActivity: on RESULT_OK the profile JSON in the extras is
     * parsed, tracked, compared with the stored profile and used to log in. A cancelled result, or
     * any other result code, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("DEBUG_ONRESULT onActivityResult code: "+ resultCode + " , requestCode: " + requestCode +" , data: " + data);
        switch (requestCode){
            case SocialSessionActivity.GET_SOCIAL_SESSION:
                switch (resultCode){
                    case RESULT_OK:
                        Timber.i("DEBUG_ONRESULT al parecer tenemos resultados... veamos se supone que debemos tener el objeto session.. ");
                        Timber.i("DEBUG_ONRESULT %s", data);

                        boolean hasEmail = true;
                        // Assumes a RESULT_OK intent always carries extras with both the profile
                        // JSON and the social type.
                        final String json = data.getExtras().getString("RESULT_JSON",null);
                        final String socialType = data.getExtras().getString("RESULT_SOCIAL_TYPE", null);

                        Timber.d("DEBUG_ONRESULT json: %s", json);

                        // Any social type other than "Option_GOOGLE" is tracked with the Facebook
                        // label.
                        AnalyticsUtils.trackGoogle("Login success","Login Mobile", "LoginExito",
                                socialType.contentEquals("Option_GOOGLE")?
                                        "Google+":"Facebook","");

                        Profile profile = null;
                        try {
                            profile = (Profile) WebUtils.getDataGparsed(json, Profile.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Timber.i("DEBUG_ONRESULT tenemos profile? %s", profile);
                        if (profile != null){
                            try {
                                if (socialType.contentEquals("Option_FACEBOOK")) Timber.i("DEBUG_SL_FB AccessToken received: %s", !TextUtils.isEmpty(profile.getAccessToken()));
                                else if (socialType.contentEquals("Option_GOOGLE")) Timber.i("DEBUG_SL_GP IdToken received: "+!TextUtils.isEmpty(profile.getIdToken())+" , ServerAuthCode received: "+!TextUtils.isEmpty(profile.getServerAuthCode()));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Login continues only if the profile has a non-empty email; without
                            // one the result is dropped and the user stays on this screen.
                            hasEmail = !(profile.getEmail() == null || profile.getEmail().isEmpty());
                            Timber.i("DEBUG_CHECK Email: "+profile.getEmail()+" - ("+hasEmail+") ," +
                                    "birth: "+profile.getBirthDate()+" - ("+true+") " +
                                    ", gender: "+profile.getGender()+" - ("+true+")");

                            try {
                                Bundle fireBundle = new Bundle();
                                fireBundle.putString("method", "SocialLogin");
                                fireBundle.putString("email",profile.getEmail());
                                fireBundle.putString("token",profile.getIdToken());
                                fireBundle.putString("token_acs", profile.getAccessToken());
                                fireBundle.putString("fb_id",profile.getFacebook_id());
                                fireBundle.putString("gp_id", profile.getGoogle_id());
                                AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "sign_up", fireBundle);
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }

                            // checkSocialProfile must run before setLoggedIn so that the update
                            // flag and local profile are set before validateLogin reads them.
                            if (hasEmail){

                                Timber.w("DEBUG_CHECK TODO OK a seguir el registro!!!!");
                                checkSocialProfile(profile);
                                setLoggedIn(profile);

                            }
                        }

                        break;
                    case RESULT_CANCELED:default:break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serializes the new profile and compares it with the JSON stored in SessionBean; the update
     * flag that validateLogin later checks is set true when there was no stored profile or the
     * text differs, and false when the two are identical.
     */
    private void checkSocialProfile(Profile profile){
        String jsonProfileNew = WebUtils.getJson(profile,Profile.class);
        String jsonProfileOld = SessionBean.getInstance().getLocalProfile();
        // With no stored profile, the new one is saved and flagged for upload.
        if (jsonProfileOld == null || jsonProfileOld.isEmpty()){
            SessionBean.getInstance().setLocalProfile(jsonProfileNew);
            SessionBean.getInstance().setUpdateProfileFlag(true);
            return;
        }
        Timber.i("DEBUG_TEST jsonProfileNew["+jsonProfileNew.length()+"] vs ["+jsonProfileOld.length()+"] jsonProfileOld");
        // The comparison is on the whole JSON text, so any change in any field counts as a
        // different profile.
        if(jsonProfileOld.contentEquals(jsonProfileNew)){
            SessionBean.getInstance().setUpdateProfileFlag(false);
        }else{
            SessionBean.getInstance().setLocalProfile(jsonProfileNew);
            SessionBean.getInstance().setUpdateProfileFlag(true);
        }
    }

    /**
     * Opens the sign-in options dialog, pre-filled with the login type and email hint found by the
     * ICCID lookup; these are whatever values that lookup had set by the time the user taps.
     */
    public void openLogin(){
        AnalyticsUtils.trackGoogle("Splash", "Login Mobile","Inicio", "click_entrar", "RegistrarSplash");
        try{
            if(!ConnectionUtils.NetworkAvaliable()){
                CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.setTitulo(getString(R.string.sin_conexion));
                dialog.setMensaje(getString(R.string.internet_requerido));
                // Unlike the dialog in onStart, dismissing this one keeps the activity open so the
                // user can retry.
                dialog.setOnDismissListener(dialog1 -> {
                });
                dialog.show();
            }else{
                SocialOptionsDialog social = SocialOptionsDialog.newInstance(typeLoginForced, clueEmail);
                social.setListener(this);
                if (!social.isVisible()){
                    social.show(getSupportFragmentManager(), "SocialOptionsDialog");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Launches SocialSessionActivity with the chosen provider; its result comes back through
     * onActivityResult under GET_SOCIAL_SESSION.
     */
    @Override public void onSocialSelected(String socialType) {
        Timber.i("DEBUG onSocialSelected , socialTypeSended: %s", socialType);
        final Intent intent = new Intent(this, SocialSessionActivity.class);
        AnalyticsUtils.trackGoogle("Dialog","Login Mobile","LoginOpcion",
                socialType.contentEquals("Option_GOOGLE")?
                        "Google+":"Facebook","");
        Timber.i("DEBUG socialTypeSended: %s", socialType);
        intent.putExtra("BUNDLE_SOCIALTYPE_SIGNIN", socialType);
        startActivityForResult(intent, SocialSessionActivity.GET_SOCIAL_SESSION);
    }

    /**
     * Email and password login: the credentials go to loginUserPwd, and the result code picks the
     * path. Code 0 logs the user in by uid, -139 goes through setLoggedIn with an email-only
     * profile, and any other code shows a bad-credentials dialog.
     */
    @Override public void onFilledUserPwd(final String user, final String pwd) {
        try {
            EndpointCatalog.loginUserPwd(user, pwd).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseLoginPwd>() {

                        @Override public void onSubscribe(Disposable d) {
                            binding.setShowLoadingData(true);
                        }

                        @Override public void onNext(ResponseLoginPwd loginResponse) {

                            // The email, password and validation marker are stored in SessionBean
                            // whatever the result code; validationNew becomes "0" when the
                            // response has no object.
                            RequestNewLogin data = new RequestNewLogin();
                            data.setPassword(pwd);
                            data.setEmail(user);

                            if(loginResponse.getObj() != null){
                                data.setValidationNew(loginResponse.getObj().getValidationNew().toString());
                            } else {
                                data.setValidationNew("0");
                            }

                            SessionBean.getInstance().setProfileEmail(data);

                            binding.setShowLoadingData(false);

                            // On success the uid from the response is stored before loginUser is
                            // called with it, because that call reads it back from SessionBean.
                            if (loginResponse.getError().getCode() == 0) {
                                Profile profile = new Profile();
                                profile.setEmail(user);
                                profile.setIdToken("");
                                profile.setFacebook_id("NA");
                                profile.setGoogle_id("NA");

                                Timber.i("DEBUG_ONRESULT tenemos profile? %s", profile);

                                SessionBean.getInstance().setUid(loginResponse.getObj().getUid());

                                try {
                                    Bundle fireBundle = new Bundle();
                                    fireBundle.putString("method", "SocialLogin");
                                    fireBundle.putString("email", profile.getEmail());
                                    fireBundle.putString("token", profile.getIdToken());
                                    fireBundle.putString("token_acs", profile.getAccessToken());
                                    fireBundle.putString("fb_id", profile.getFacebook_id());
                                    fireBundle.putString("gp_id", profile.getGoogle_id());
                                    AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "sign_up", fireBundle);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                Timber.w("DEBUG_CHECK TODO OK a seguir el registro!!!!");
                                checkSocialProfile(profile);
                                // This profile has no names: the account keeps its stored name.
                                SessionBean.getInstance().setUpdateProfileFlag(false);

                                Timber.i("%s Reconnect Session :::::::::: ", "DEBUG_TEST");

                                // The social source is set to "email" before loginUser so that
                                // later steps see the email source.
                                SessionBean.getInstance().setSocialSrc("email");
                                try {
                                    EndpointCatalog.loginUser(SessionBean.getInstance().getUid(), UIUtils.getSubscriberId(),
                                            SessionBean.getInstance().getUccid(), user,
                                            "", "", "Android",
                                            "email").subscribeOn(Schedulers.io()).subscribe(new Observer<UsuarioDTO>() {
                                        @Override public void onSubscribe(Disposable d) {}

                                        @Override public void onNext(UsuarioDTO usuarioDTO) {
                                            if (usuarioDTO != null){
                                                validateLogin(usuarioDTO);
                                            } else {
                                                showErrorAndFinish(null);
                                            }
                                        }

                                        @Override public void onError(Throwable e) {
                                            showErrorAndFinish(e);
                                        }

                                        @Override public void onComplete() {
                                            updateProgressBar(30);
                                        }
                                    });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                            else if (loginResponse.getError().getCode() == -139) {

                                // For this code the profile's id token is the email itself, and
                                // login goes through setLoggedIn instead of a direct uid login.
                                Profile profile = new Profile();
                                profile.setEmail(user);
                                profile.setIdToken(user);
                                profile.setFacebook_id("NA");
                                profile.setGoogle_id("NA");

                                Timber.i("DEBUG_ONRESULT tenemos profile? %s", profile);

                                try {
                                    Bundle fireBundle = new Bundle();
                                    fireBundle.putString("method", "SocialLogin");
                                    fireBundle.putString("email", profile.getEmail());
                                    fireBundle.putString("token", profile.getIdToken());
                                    fireBundle.putString("token_acs", profile.getAccessToken());
                                    fireBundle.putString("fb_id", profile.getFacebook_id());
                                    fireBundle.putString("gp_id", profile.getGoogle_id());
                                    AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "sign_up", fireBundle);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                Timber.w("DEBUG_CHECK TODO OK a seguir el registro!!!!");
                                checkSocialProfile(profile);

                                setLoggedIn(profile);

                            }
                            else {
                                // Failure codes keep the activity open; only a network error
                                // (onError) closes it through showErrorAndFinish.
                                runOnUiThread(() -> {
                                    CustomAlertDialog dialog = new CustomAlertDialog(HomeActivity.this);
                                    dialog.setTitulo(getString(R.string.default_error_title));
                                    dialog.setMensaje(getString(R.string.error_user_pwd));
                                    try {
                                        dialog.show();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                });
                            }
                        }

                        // A transport failure closes the activity through the generic error
                        // dialog.
                        @Override public void onError(Throwable e) {
                            binding.setShowLoadingData(false);
                            showErrorAndFinish(e);
                        }

                        @Override public void onComplete() {
                            binding.setShowLoadingData(false);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override public void onSelectCreateUserPwd() {
        startActivity(new Intent(this, CreateUserPasswordActivity.class));
    }

    /**
     * Starts password recovery for the given email. Result codes 0 and -139 both lead to a notice
     * that a code was sent, then to the change-password dialog; any other code shows a recovery
     * error.
     */
    @Override public void onSelectForgotPwd(final String user) {
        try {
            EndpointCatalog.resetPassword(user).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response>() {
                        @Override public void onSubscribe(Disposable d) {
                            binding.setShowLoadingData(true);
                        }

                        @Override public void onNext(Response response) {
                            if (response.getError().getCode() == 0 || response.getError().getCode() == -139)  {
                                //recovery
                                runOnUiThread(() -> {
                                    CustomAlertDialog dialog = new CustomAlertDialog(HomeActivity.this);
                                    dialog.setTitulo("Cambio de contraseña");
                                    dialog.setMensaje("Hemos enviado un código a tu correo");
                                    dialog.setOnDismissListener(dialog1 -> {
                                        // The change-password dialog opens only after the notice
                                        // is dismissed, so the user reads the notice first.
                                        ChangePasswordDialog changePasswordDialog = ChangePasswordDialog.Companion.newInstance(user);
                                        try {
                                            changePasswordDialog.show(getSupportFragmentManager(), "changePwd");
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                    try {
                                        dialog.show();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                });
                            }else {
                                runOnUiThread(() -> {
                                    CustomAlertDialog dialog = new CustomAlertDialog(HomeActivity.this);
                                    dialog.setTitulo(getString(R.string.default_error_title));
                                    dialog.setMensaje(getString(R.string.default_error_no_recovery_pwd));
                                    try {
                                        dialog.show();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                });
                            }
                        }

                        @Override public void onError(Throwable e) {
                            binding.setShowLoadingData(false);
                            showErrorAndFinish(e);
                        }

                        @Override public void onComplete() {
                            binding.setShowLoadingData(false);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uploads the locally stored profile JSON, the one saved by checkSocialProfile, together with
     * the ICCID and subscriber id. The response only sets SessionBean's update-profile-response
     * flag, true on code 0 and false otherwise.
     */
    private void sendUpdateProfile(){
        String uccidAux = SessionBean.getInstance().getUccid();
        String jsonProfile = SessionBean.getInstance().getLocalProfile();

        Profile profile = null;
        try {
            profile = (Profile) WebUtils.getDataGparsed(jsonProfile, Profile.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String source = "";
        String idName = "";
        String imagen = "";

        // The source is chosen in order: a non-empty Facebook id gives "fb" with a Graph picture
        // URL, a non-empty Google id gives "gp" with the profile picture, and an email alone gives
        // "email".
        if (profile.getFacebook_id() != null && !profile.getFacebook_id().isEmpty()){
            idName = profile.getFacebook_id();
            source = "fb";
            imagen = "http://graph.facebook.com/" + idName + "/picture?type=large&redirect=true&width=500&height=500";
        }
        else if(profile.getGoogle_id() != null && !profile.getGoogle_id().isEmpty()){
            idName = profile.getGoogle_id();
            source = "gp";
            imagen = profile.getPicture();
        }
        else if (TextUtils.isEmpty(profile.getFacebook_id()) &&
                TextUtils.isEmpty(profile.getGoogle_id()) &&
                !TextUtils.isEmpty(profile.getEmail())){
            // The email-only case also records "email" as the session's social source.
            idName = "email";
            source = "email";
            SessionBean.getInstance().setSocialSrc(source);
        }

        // Built from idName whatever the source, so an email profile sends this URL ending in
        // "email".
        String profileURL = "http://www.facebook.com/" + idName;
        // Null parts become empty before trimming: name "Ana" with a null last name gives "Ana "
        // and then "Ana"; if both are null the trimmed string is empty and null is sent in its
        // place.
        String fullName = ((profile.getName() == null ? "" : profile.getName()) + " "
                + (profile.getLastname() == null ? "" : profile.getLastname())).trim();
        EndpointCatalog.updateDataProfile(uccidAux, idName, source,
                profile.getBirthDate(), profile.getEmail(),
                TextUtils.isEmpty(fullName) ? null : fullName, profileURL,
                profile.getGender(), imagen, null, null, null,
                null, null, null, null, null, UIUtils.getSubscriberId())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseLinkNumber>() {
                    @Override public void onSubscribe(Disposable d) { }

                    @Override public void onNext(ResponseLinkNumber responseLinkNumber) {
                        Timber.d("DEBUG_SERVICE call: %s", responseLinkNumber);
                        if (responseLinkNumber != null){
                            Timber.i("DEBUG_SERVICE Response->Message: %s", responseLinkNumber.getError().getMessage());
                            // Only an error code of 0 counts as success; a null response or any
                            // other code stores false.
                            if (responseLinkNumber.getError().getCode() == 0){
                                // Todo con exito!
                                Timber.i("Tuvimos exito!!!!! hay que parar prensa y volver a iniciar el app");
                                AnalyticsUtils.trackGoogle("UpdateProfileResponse","Update Account","Update_success",
                                        "service_response_Home",
                                        "" + System.currentTimeMillis());
                                SessionBean.getInstance().setUpdateProfileResponse(true);
                            } else {
                                SessionBean.getInstance().setUpdateProfileResponse(false);
                            }
                        } else {
                            SessionBean.getInstance().setUpdateProfileResponse(false);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        Timber.e("DEBUG_SERVICE throwable: %s", e.getMessage());
                        e.printStackTrace();
                    }

                    @Override public void onComplete() { }
                });
    }

    /**
     * Logs a user in from a social or email profile: it derives the user id and source, saves the
     * profile as FacebookProfileaux JSON in SessionBean for later Intercom attributes, and calls
     * loginUser; a non-null response goes to validateLogin.
     */
    private void setLoggedIn(Profile currentUser){
        Timber.i("DEBUG_TEST "+" DEBUG setLoggedIn... Profile: " + currentUser);

        try {
            String socialSource = "";
            String userId = "";
            // Priority matches sendUpdateProfile: a Facebook id, then a Google id, then an email;
            // if all are empty, the id and source stay empty strings.
            if (currentUser.getFacebook_id() != null && !currentUser.getFacebook_id().isEmpty()){
                userId = currentUser.getFacebook_id();
                socialSource = "fb";
            }
            else if(currentUser.getGoogle_id() != null && !currentUser.getGoogle_id().isEmpty()){
                userId = currentUser.getGoogle_id();
                socialSource = "gp";
            }
            else if(TextUtils.isEmpty(currentUser.getFacebook_id()) &&
                    TextUtils.isEmpty(currentUser.getGoogle_id()) && !TextUtils.isEmpty(currentUser.getEmail())){
                userId = currentUser.getEmail();
                socialSource = "email";
            }
            SessionBean.getInstance().setSocialSrc(socialSource);
            Timber.i("DEBUG setLoggedIn ::::::: UserId ::: "+ userId +" , socialSource: "+socialSource);
            Gson gson = new Gson();
            // runProcessLogin and the unlinked branch of validateLogin read this JSON back to
            // build the Intercom user attributes.
            FacebookProfileaux fbdata = UIUtils.convertGeneralToFbAuxProfile(currentUser);
            SessionBean.getInstance().setProfileFacebook(gson.toJson(fbdata));
            Timber.e("DEBUG_TEST SessionBean :: SocialSrc--> " + SessionBean.getInstance().getSocialSrc());
            EndpointCatalog.loginUser(userId, UIUtils.getSubscriberId(), SessionBean.getInstance()
                    .getUccid(), "", "", "", "Android", SessionBean.getInstance().getSocialSrc())
                    .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UsuarioDTO>() {
                @Override public void onSubscribe(Disposable d) {
                    binding.setShowLoadingData(true); updateProgressBar(10);
                }

                @Override public void onNext(UsuarioDTO usuarioDTO) {
                    // A null response is ignored here, leaving the loading indicator up, whereas
                    // reconectarSession shows an error for it.
                    if (usuarioDTO != null){
                        validateLogin(usuarioDTO);
                    }
                }

                @Override public void onError(Throwable e) {
                    showErrorAndFinish(e);
                }

                @Override public void onComplete() { updateProgressBar(30); }
            });

        } catch (Exception ex){
            Timber.tag("Gigya-Android-Demos").w("Something went horribly wrong with the user!");
            ex.printStackTrace();
        }

    }

    /**
     * Last step of the linked-user path: it downloads the labels into LabelsDao, logs the login
     * event, starts RegistrationIntentService and opens MainActivity in a new cleared task,
     * passing on any push or deep-link target.
     */
    private void downloadLabels(){
        EndpointCatalog.getAllLabel().subscribeOn(Schedulers.io()).subscribe(new Observer<LabelsResponse>() {
            // The progress bar moves 75, 95, 100 here, after runProcessLogin's 60.
            @Override public void onSubscribe(Disposable d) { updateProgressBar(75); }

            @Override public void onNext(LabelsResponse labelsResponse) {
                updateProgressBar(95);
                Context context = SessionBean.getContext();
                LabelsDao labelsDao = new LabelsDao(context);
                if (labelsResponse != null) {
                    labelsDao.saveList(labelsResponse.getObj());
                }

                if (logger != null) {
                    Timber.tag(getClass().getName()).d("Evento: %s", getResources().getString(R.string.login_event));
                    logger.logEvent(getResources().getString(R.string.login_event));
                    logger.flush();
                }

                try {
                    Intent intentService = new Intent(HomeActivity.this, RegistrationIntentService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        startForegroundService(intentService);
                    else
                        startService(intentService);
                } catch (Exception e){
                    e.printStackTrace();
                }

                updateProgressBar(100);

                Timber.d( "DEBUG_LIFECYCLE MainActivity -Intent- (finally)...");
                Intent intent = new Intent(getApplication(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Extras take precedence: a push payload is forwarded when SHOW_PN is true,
                // otherwise GOTO_TOPUPS selects screen 105. The deep-link check below runs only
                // when the intent has no extras at all.
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().getBoolean("SHOW_PN",false)){
                        intent.putExtra("SHOW_PN",getIntent().getExtras().getBoolean("SHOW_PN"));
                        intent.putExtra("payload",getIntent().getExtras().getString("payload"));
                    } else if (getIntent().getExtras().getBoolean("GOTO_TOPUPS",false)){
                        // The number is passed on to MainActivity unchanged, as the value it reads
                        // from ID_PANTALLA.
                        intent.putExtra("ID_PANTALLA", 105);
                    }
                }
                else {
                    String action = getIntent().getAction();
                    String data = getIntent().getDataString();
                    Timber.i("DEBUG_DEEPLINK action: "+ action + " , data: " + data);
                    if (Intent.ACTION_VIEW.equals(action) && data != null) {
                        // Keeps the text after the last slash and drops any query: for a path
                        // ending "/status_pay.html?state=success" the tail is
                        // "status_pay.html?state=success", the '?' sits at index 15, and the
                        // result is "status_pay.html".
                        String recipeId = data.substring(data.lastIndexOf("/") + 1);
                        if (recipeId.indexOf("?")>0)
                            recipeId = recipeId.substring(0, recipeId.indexOf("?"));

                        Timber.w("DEBUG_DEEPLINK ----> recipeId: %s", recipeId);
                        // The payment-status link is acted on only for a logged-in user; it
                        // selects screen 1050 when the full link contains "state=success" and 1051
                        // otherwise.
                        if (recipeId.equalsIgnoreCase("status_pay.html") && SessionBean.getInstance().getIdUser() != 0){
                            Timber.i("DEBUG_DEEPLINK Intent >> MainActivity IdUser: %s", SessionBean.getInstance().getIdUser());
                            if (data.contains("state=success")){
                                intent.putExtra("ID_PANTALLA", 1050);

                            } else {
                                intent.putExtra("ID_PANTALLA", 1051);
                            }
                        }
                    }
                }
                // The activity finishes right after launching, so the back button does not return
                // to this screen.
                startActivity(intent);
                finish();
            }

            @Override public void onError(Throwable e) { showErrorAndFinish(e); }

            @Override public void onComplete() { }
        });
    }

    /**
     * For a user with a linked number: fetches the price plans for the stored uid, saves them and
     * continues to downloadLabels. An empty plan list or a network error ends in the error dialog.
     */
    private void runProcessLogin(final Usuario user) {
        EndpointCatalog.getPricesPlan(SessionBean.getInstance().getUid(), "1", "Android")
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SliderFragment.GetPricePlan>() {
                    @Override public void onSubscribe(Disposable d) {
                        // Runs at subscription time, before any response: it forces the dashboard
                        // to reload and logs the successful-login Intercom event.
                        SessionBean.getInstance().setForceLoadDasboard(true);
                            try {
                                String stringGigya = SessionBean.getInstance().getProfileFacebook();
                                UserAttributes userAttributes = null;
                                Timber.i("DEBUG_TEST stringGigya--> " + stringGigya);
                                // The stored profile JSON is used when present; otherwise the
                                // attributes come from the local Usuario. An empty stored profile
                                // string means no social profile was saved.
                                if (!stringGigya.equals("")) {
                                    Gson gson = new Gson();
                                    FacebookProfileaux fbdata = gson.fromJson(stringGigya, FacebookProfileaux.class);
                                    userAttributes = AnalyticsUtils.updateUnidentifiedUser(fbdata.getUid(),
                                            fbdata.getProfileURL(),
                                            fbdata.getEmail(),
                                            fbdata.getGender(),
                                            fbdata.getFirstName(),
                                            fbdata.getLastName(), user.isDnAssociate());
                                    Timber.i("DEBUG_TEST //-- Intercom ---> " + fbdata.toString());
                                } else {
                                    userAttributes = AnalyticsUtils.updateUnidentifiedUser(user.getUid(),
                                            user.getProfileURLFacebook(),
                                            user.getEmail(),
                                            user.getGender(),
                                            user.getName(),
                                            user.getLastName(),
                                            user.isDnAssociate());
                                    Timber.i("DEBUG_TEST //-- Not Gigya User ---> " + user.toString());
                                }
                                try {
                                    Intercom.client().logEvent("LOGIN_OK_Home", userAttributes.toMap());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                    }

                    @Override public void onNext(SliderFragment.GetPricePlan priceResponse) {
                        updateProgressBar(60);
                        // Assumes the response object list is non-null; an empty list is treated
                        // as a failed login.
                        if (!priceResponse.getObj().isEmpty()){
                            SessionBean.getInstance().savePrices(priceResponse);
                            // Obtener los labels
                            downloadLabels();
                        } else {
                            showErrorAndFinish(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorAndFinish(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Common end of every login path. It accepts the server's user, saves it and its owned numbers
     * locally, updates the session ids, uploads a changed profile if flagged, and then branches on
     * whether the user owns a number. Synchronized so that two overlapping login responses do not
     * interleave their database writes.
     */
    public synchronized void validateLogin(final UsuarioDTO usuarioDto){
        Timber.d( "DEBUG_LIFECYCLE REQUEST_LOGIN...");
        try {
            Timber.i("%s onConexionCompleted --> REQUEST_LOGIN", "DEBUG_TEST");
            String uccidAux = SessionBean.getInstance().getUccid();
            Timber.e("DEBUG REQUEST_LOGIN Code: %s", usuarioDto.getError().getCode());

            // An error with no stored ICCID is turned into a success with a placeholder profile,
            // so a device without a readable SIM can still continue; an error with an ICCID falls
            // through to the toast below.
            if (usuarioDto.getError().getCode() != 0){
                Timber.e("DEBUG Al parecer tenemos un caso " + usuarioDto.getError().getCode() + " y tenemos iccid( "+uccidAux+" )");
                if (uccidAux == null || uccidAux.isEmpty()){
                    Timber.e("DEBUG no tenemos ICCID!!!!! Hay que mandarlo al flujo manual....");
                    UIUtils.addDummyProfile(usuarioDto);
                    Timber.i("DEBUG userDto: %s", usuarioDto.toString());
                    // Forcing the code to 0 is what lets the success branch below run for this
                    // case.
                    usuarioDto.getError().setCode(0);
                }
            }

            Timber.e("DEBUG tenemos iccid( "+uccidAux+" )");

            if (usuarioDto.getError().getCode() == 0){
                Timber.i("DEBUG pasamos?? parece que si...");

                Usuario user = usuarioDto.getObj();
                UsuarioDao usuarioDao = new UsuarioDao(getApplicationContext());
                MsisdnDao msisdnDao = new MsisdnDao(getApplicationContext());

                // Starts false and becomes true only if the loop finds a number that the user
                // owns.
                user.setIsDnAssociate(false);

                // An empty server image is replaced by the picture in the stored local profile, if
                // there is one.
                if (TextUtils.isEmpty(user.getImage())) {
                    final String jsonProfileOld = SessionBean.getInstance().getLocalProfile();
                    try {
                        Profile profile = (Profile) WebUtils.getDataGparsed(jsonProfileOld, Profile.class);
                        if (profile != null && !TextUtils.isEmpty(profile.getPicture())) {
                            user.setImage(profile.getPicture());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                List<Msisdn> listaNumeros = new ArrayList<>();

                // ++ Captura de Usuario!!!!
                Timber.i("DEBUG_TEST onConexionCompleted --> MsisdnUid: "+user.getMsisdnUid());
                // Each entry is read by position: index 0 and 1 are copied into the Msisdn, and
                // index 2 must be "1" (ignoring case) for it to be kept. An entry with fewer than
                // three elements throws and is skipped, without affecting the others.
                for (Collection<String> msisdnDatos : user.getMsisdnUid()){
                    try {
                        Object arr[] = msisdnDatos.toArray();
                        String isOwner = String.valueOf(arr[2]);
                        if (isOwner.equalsIgnoreCase("1")){
                            Msisdn msisdnObj = new Msisdn();
                            msisdnObj.setterValues(String.valueOf(arr[0]),String.valueOf(arr[1]),isOwner);
                            listaNumeros.add(msisdnObj);
                            user.setIsDnAssociate(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                Timber.i("DEBUG_TEST onConexionCompleted --> listaNumeros: "+listaNumeros);

                Timber.i("user -> %s", user.toString());

                // A missing server uid falls back to the uid already stored in the session, which
                // the email login path sets.
                if(user.getUid() == null){
                    user.setUid(SessionBean.getInstance().getUid());
                }

                try {
                    // Removes thousands separators so the stored balance is plain: "1,250.00"
                    // becomes "1250.00".
                    user.setBalance(user.getBalance().replaceAll(",", ""));//delete coma
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The returned local id is used both as the owner for the numbers and as
                // SessionBean's user id.
                long idNuevo = usuarioDao.insertOrUpdate(user);

                Timber.i("DEBUG_TEST onConexionCompleted --> idNuevo: "+ idNuevo);

                //eliminar msisdn's
                try {
                    // Old numbers for this user are deleted first so the list below replaces them
                    // rather than adding duplicates.
                    msisdnDao.deleteFromUser(idNuevo);
                }catch (Exception e){
                    e.printStackTrace();
                }

                //guardar msisdn's
                for (Msisdn msisdnDatos : listaNumeros){
                    try {
                        long idNuevoData = msisdnDao.insertOrUpdate(msisdnDatos,idNuevo);
                        Timber.d( "DEBUG_TEST Subscriber ID --> "+idNuevoData+ " : "+msisdnDatos);
                        // Overwritten on each pass, so with several owned numbers the default is
                        // the last one inserted.
                        SessionBean.getInstance().setIdMsisdnDefault(idNuevoData);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                Timber.i("DEBUG_TEST onConexionCompleted --> IdMsisdnDefault: "+SessionBean.getInstance().getIdMsisdnDefault());

                SessionBean.getInstance().setIdUser(idNuevo);
                SessionBean.getInstance().setUid(user.getUid());

                Timber.i("DEBUG_TEST vamos a actualizar?? --> "+SessionBean.getInstance().getUpdateProfileFlag());

                // The flag is cleared before uploading so a later validateLogin in this session
                // does not send the same profile again.
                if (SessionBean.getInstance().getUpdateProfileFlag()){
                    SessionBean.getInstance().setUpdateProfileFlag(false);
                    sendUpdateProfile();
                }

                Timber.i("DEBUG_TEST idNuevo: " + idNuevo + " , Uid: " + user.getUid());
                Timber.i("DEBUG_TEST isDnAssociate: " + user.isDnAssociate());

                // Users who own a number are registered in Intercom under their default number and
                // continue through runProcessLogin. Users who do not own one skip the price plans
                // and go straight to MainActivity after a label fetch.
                if (user.isDnAssociate()){

                    SessionBean.getInstance().setEnlazarNumeroCorrecto(true);

                    Timber.i("%s **++ está asociado!!", "DEBUG_TEST");

                    // Relies on at least one owned number having been inserted above, so that the
                    // default id points at a stored row.
                    String msisdnDefaultAux = String.valueOf(msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()).getIdentified());
                    Timber.i("INTERCOM :::"+" REGISTRER USER "+user.isDnAssociate()+" ::: "+msisdnDefaultAux+ " "
                            + SessionBean.getInstance().getIntercomConfigureComplete()+" "
                            + SessionBean.getInstance().isUpdateUser() );
                    Timber.i("%s Intercom registrer complete", "DEBUG_TEST");
                    Registration registration = Registration.create().withUserId(msisdnDefaultAux);
                    Intercom.client().registerIdentifiedUser(registration);
                    SessionBean.getInstance().setIntercomConfigureComplete(true);
                    SessionBean.getInstance().setUpdateUser(false);

                    runProcessLogin(user);

                } else {

                    // Marks the session as having no correctly linked number before MainActivity
                    // opens.
                    SessionBean.getInstance().setEnlazarNumeroCorrecto(false);

                    Timber.i("%s **-- NO está asociado... :( ", "DEBUG_TEST");
                    String stringGigya = null;
                    try {

                        // While Intercom is not fully configured, or an update is already pending,
                        // the session is kept marked as needing a later Intercom user update.
                        if (!SessionBean.getInstance().getIntercomConfigureComplete() || SessionBean.getInstance().isUpdateUser()){
                            Timber.i("%s Intercom registrer incomplete", "DEBUG_TEST");
                            SessionBean.getInstance().setIntercomConfigureComplete(false);
                            SessionBean.getInstance().setUpdateUser(true);
                        }

                        stringGigya = SessionBean.getInstance().getProfileFacebook();
                        UserAttributes userAttributes = null;
                        Timber.i("DEBUG_TEST stringGigya: "+ stringGigya);
                        // Same attribute source choice as in runProcessLogin, but the failure
                        // event name is logged instead.
                        if (!stringGigya.equals("")) {
                            Gson gson = new Gson();
                            FacebookProfileaux fbdata = gson.fromJson(stringGigya, FacebookProfileaux.class);
                            userAttributes = AnalyticsUtils.updateUnidentifiedUser(fbdata.getUid(),
                                    fbdata.getProfileURL(),
                                    fbdata.getEmail(),
                                    fbdata.getGender(),
                                    fbdata.getFirstName(),
                                    fbdata.getLastName(), user.isDnAssociate());
                            Timber.i("DEBUG_TEST Intercom ---> " + fbdata.toString());

                        } else {
                            userAttributes = AnalyticsUtils.updateUnidentifiedUser(user.getUid(),
                                    user.getProfileURLFacebook(),
                                    user.getEmail(),
                                    user.getGender(),
                                    user.getName(),
                                    user.getLastName(),
                                    user.isDnAssociate());
                            Timber.i("DEBUG_TEST Not exist user Gigya, get profile user--> stringGigya: "+user.toString());
                        }
                        try {
                            Intercom.client().logEvent("LOGIN_FAIL_Home", userAttributes.toMap());
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if (logger != null) {
                        Timber.tag(getClass().getName()).d("Evento: %s", getResources().getString(R.string.login_event));
                        logger.logEvent(getResources().getString(R.string.login_event));
                        logger.flush();
                    }

                    try {
                        Intent intentService = new Intent(this, RegistrationIntentService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            startForegroundService(intentService);
                        else
                            startService(intentService);
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // Marks the navigation drawer as already learned in the default shared
                    // preferences.
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean("navigation_drawer_learned", true)
                            .apply();

                    // Unlike downloadLabels, the progress bar is not moved here, and a failed
                    // label fetch still opens MainActivity, so an unlinked user is never kept on
                    // this screen by it.
                    Builder.create().withApiConfig(new ApiConfig()).buildBaseService()
                            .getAllLabelFromServer().subscribeOn(Schedulers.io())
                            .subscribe(new Observer<LabelsResponse>() {
                                @Override public void onSubscribe(Disposable d) { }

                                @Override public void onNext(LabelsResponse labelsResponse) {
                                    Context context = SessionBean.getContext();
                                    LabelsDao labelsDao = new LabelsDao(context);

                                    if (labelsResponse != null) {
                                        labelsDao.saveList(labelsResponse.getObj());
                                    }

                                    Timber.i("%s --//-- Vamos por el intent.... MainActivity", "DEBUG_TEST");
                                    Timber.d( "DEBUG_LIFECYCLE MainActivity... --Intent-- ");
                                    Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    // Only a push payload is forwarded on this path; top-up and
                                    // deep-link targets are not handled here.
                                    if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("SHOW_PN",false)){
                                        intent.putExtra("SHOW_PN",getIntent().getExtras().getBoolean("SHOW_PN"));
                                        intent.putExtra("payload",getIntent().getExtras().getString("payload"));
                                    }

                                    startActivity(intent);
                                    finish();
                                }

                                @Override public void onError(Throwable e) {
                                    SessionBean.getInstance().setEnlazarNumeroCorrecto(false);
                                    Timber.i("%s --//-- Vamos por el intent.... MainActivity", "DEBUG_TEST");
                                    Timber.d( "DEBUG_LIFECYCLE MainActivity... --Intent-- ");
                                    Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("SHOW_PN",false)){
                                        intent.putExtra("SHOW_PN",getIntent().getExtras().getBoolean("SHOW_PN"));
                                        intent.putExtra("payload",getIntent().getExtras().getString("payload"));
                                    }
                                    startActivity(intent);
                                    finish();
                                }

                                @Override public void onComplete() {}
                            });
                }
            } else {
                // Any other server error is shown as a toast with the server's message and the
                // user stays on this screen.
                runOnUiThread(() -> Toast.makeText(this, usuarioDto.getError().getMessage(), Toast.LENGTH_SHORT).show());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens RequireSIMActivity after logging the request-SIM event; this activity stays in the
     * back stack.
     */
    public void openRequireSIM(){
        Timber.tag(getClass().getName()).d("Evento: %s",
                getResources().getString(R.string.pide_sim_splash_event));
        if (logger != null) {
            logger.logEvent(getResources().getString(R.string.pide_sim_splash_event));
            logger.flush();
        }
        Timber.d( "DEBUG_LIFECYCLE RequireSIMActivity openRequireSIM");
        Intent intent = new Intent(this, RequireSIMActivity.class);
        intent.putExtra(SPLASH_EVENT,true);
        startActivity(intent);
    }

    /**
     * Releases what onCreate set up: the current-activity reference, the ACTION_MAIN receiver and
     * the bus subscription, each guarded so one failure does not skip the rest.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d( "DEBUG_LIFECYCLE onDestroy...");
        clearReferences();
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            unSubscribeBus();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Bus consumer that reacts only to ApnShow events by opening the APN dialog; events of any
     * other type are ignored.
     */
    private final Consumer onshowApnDialogAction = new Consumer() {
        @Override public void accept(Object o) throws Exception {
            if (o instanceof ApnShow){
                Timber.i("DEBUG apnShow->isShow: "+((ApnShow)o).isShow());
                if (getBaseContext() != null)
                    HealthUtils.showApnDialog(getBaseContext());
                else if (SessionBean.getCurrentActivity() != null)
                    HealthUtils.showApnDialog(getBaseContext());
            }
        }
    };

    private void subscribeBus(){
        Timber.i("DEBUG subscribeBus ...");
        // Stays active until onDestroy disposes it.
        busDisposable = SessionBean.rxBus.getEvents().subscribe(onshowApnDialogAction);
    }
    private void unSubscribeBus(){
        Timber.i("DEBUG unSubscribeBus ...");
        try{
            if (busDisposable != null) busDisposable.dispose();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Installs or updates the security provider through Play Services, but only when
     * checkPlayServices reports that they are available; both Play Services exceptions are caught
     * and logged so startup continues.
     */
    private void updateAndroidSecurityProvider(Activity callingActivity) {
        try {
            if (checkPlayServices()){
                ProviderInstaller.installIfNeeded(this);
            }
        } catch (GooglePlayServicesRepairableException e) {
            // Thrown when Google Play Services is not installed,
            // up-to-date, or enabled
            Timber.e("DEBUG ");
        } catch (GooglePlayServicesNotAvailableException e) {
            Timber.e("SecurityException , Google Play Services not available.");
        }
    }

    /**
     * Returns true only when Play Services report SUCCESS. For an error the user can resolve, it
     * also shows the system dialog before returning false.
     */
    private boolean checkPlayServices() {
        Timber.e("DEBUG checkPlayServices... ");
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            Timber.e("DEBUG lo sentimos... no se cuenta con...");
            return false;
        }
        Timber.e("DEBUG lo sentimos... si se cuenta con...");
        return true;
    }

    /**
     * Progress values are set in the order 10, 30, 60, 75, 95, 100 along the login path; the UI
     * thread is not enforced here, so callers on background observers depend on the progress bar
     * tolerating that.
     */
    private void updateProgressBar(int currentProgress){
        binding.progressBarLogin.setProgress(currentProgress);
    }

}
