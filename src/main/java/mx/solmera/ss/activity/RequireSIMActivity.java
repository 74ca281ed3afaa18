/*
 * Runs a four-step SIM order wizard: a ViewPager shows step pages from RequiredSIMAdapter, four
 * check boxes above it mirror how far the user has got, and stepConexion decides for each step
 * whether to post to the server or only move the adapter on. Server replies come back through
 * onConexionCompleted, keyed by request code. A final-step reply requests the invite code, which
 * chains into the invite-message request and then the welcome video, whose OK result reveals the
 * final layout. Login can run inline, either by email and password through EndpointCatalog or
 * through SocialSessionActivity; both persist the user and numbers locally and resume the wizard
 * at step 2. Shared state lives in public static fields (orderSim, listaTC, the prices) and in the
 * SessionBean singleton, and the last known location is attached to wizard requests.
 */
package mx.solmera.ss.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.RequiredSIMAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Tarjeta;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.LabelsDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.FragmentRequestSimBinding;
import mx.solmera.ss.dialog.SocialOptionsDialog;
import mx.solmera.ss.fragment.InviteFriendFragment;
import mx.solmera.ss.networking.ApiConfig;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.FacebookProfileaux;
import mx.solmera.ss.pojo.GoChat;
import mx.solmera.ss.pojo.LabelsResponse;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.Profile;
import mx.solmera.ss.pojo.RequestNewLogin;
import mx.solmera.ss.pojo.ResponseLinkNumber;
import mx.solmera.ss.pojo.ResponseLoginPwd;
import mx.solmera.ss.pojo.UsuarioDTO;
import mx.solmera.ss.pojo.WizardSIM;
import mx.solmera.ss.services.RegistrationIntentService;
import mx.solmera.ss.ui.AlertGraphicDialog;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.RxPermissions;
import mx.solmera.ss.utils.UIUtils;
import mx.solmera.ss.utils.WebUtils;

import timber.log.Timber;

/**
 * Acts as the reply sink for every ConexionAsincrona it starts (OnConexionComplete), as a Play
 * services location listener, and as the SocialOptionsDialog listener that receives the login
 * choice the user makes.
 */
public class RequireSIMActivity extends FragmentActivity implements OnConexionComplete, LocationListener, SocialOptionsDialog.SocialOptionListener {

    /**
     * Order under construction for the whole wizard. It is static so it can be reached without an
     * activity reference, and onCreate replaces it every time, so nothing from an earlier visit
     * carries over.
     */
    public static WizardSIM orderSim;
    private RequiredSIMAdapter requiredSIMAdapter;
    private ViewPager viewPager;
    protected Location mCurrentLocation;
    FragmentRequestSimBinding binding;
    /**
     * Saved cards taken from a wizard reply. It is overwritten only when a reply carries a
     * non-null list, so a list from an earlier reply survives a later reply that has none.
     */
    public static List<Tarjeta> listaTC;
    /**
     * The three price strings stay empty until a successful wizard reply. They are then filled by
     * price type: "microSim" goes to costoSim, "nanoSim" goes to costo, and "send" goes to
     * costoEnvio.
     */
    public static String costoSim = "";
    public static String costo = "";
    public static String costoEnvio = "";
    public static int numeroSim;
    /**
     * Last step passed to stepConexion. It is static and is read again in onConexionCompleted to
     * decide whether to advance the adapter or to finish the wizard.
     */
    private static int stepActual;
    /**
     * Request codes that route asynchronous replies in onConexionCompleted. They must stay
     * distinct from each other, and the WELCOME_REQUEST value must stay distinct from
     * SocialSessionActivity.GET_SOCIAL_SESSION, because both arrive in onActivityResult.
     */
    private final int CONEXION_WIZARD_SIM = 100;
    private final int REQUEST_LOGIN = 102;
    private final int CONEXION_CODE_INV = 103;
    private final int CONEXION_EMAIL_INV = 104;
    private final int CONEXION_MSG_INV = 105;
    private static final int WELCOME_REQUEST = 234;
    private final String STEP_STRING = " STEP ";
    private AppEventsLogger logger;
    private RelativeLayout layout_sim, layout_sim_final;
    private Button dondeEstaSIM;
    private CheckBox checkBox1, checkBox2, checkBox3, checkBox4;
    private TextView lbl_step1, lbl_step2, lbl_step3, lbl_step4;
    private boolean splash;
    private TextView txt_code_invite;
    private EtiquetaSaldo contentSaldo;
    private static final int WELCOME_SCREEN = 4;
    /**
     * codigo is set by the invite-code reply and mensaje is built from it by the invite-message
     * reply. The share actions send mensaje as it stands, so it stays empty until both replies
     * have arrived.
     */
    private String codigo = "", mensaje = "";
    LocationRequest mLocationRequest;
    /**
     * Taken from the application-wide SessionBean context when the activity object is constructed,
     * not from this activity.
     */
    LocationManager locationManager = (LocationManager) SessionBean.getInstance().getSystemService(Context.LOCATION_SERVICE);
    private final String TAG = "TAG";
    private RxPermissions rxPermissions = null;
    /**
     * Gate that lets the profile-error dialog show only once. It drops to false when the dialog is
     * shown and goes back to true only when the dialog's button is pressed.
     */
    private boolean showDialog = true;

    /**
     * Platform location callback that only stores each new fix in mCurrentLocation. The provider
     * state callbacks are left empty.
     */
    android.location.LocationListener locationListener = new android.location.LocationListener() {
        public void onLocationChanged(Location location) {
            // Called when a new location is found by the network location provider.
            mCurrentLocation = location;
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };


    /**
     * Setup order matters: the data binding content view must exist before any findViewById, and
     * orderSim must be created before the closing stepConexion call and before any page reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.fragment_request_sim);
        // The layout's click bindings call public methods on this activity through the presenter
        // variable, for example closeActivity, goWebReferral and the share methods.
        binding.setPresenter(this);
        /**
         * Create order sim..
         */
        orderSim = new WizardSIM();

        //PETICION DE PERMISOS LOCATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // These are one-element arrays because the lambda below can only capture effectively
            // final locals, yet the counts must change across emissions.
            final boolean[] anyGranted = {false};
            final int[] deniedCount = {0};
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setTitulo("Usar tu localización");
            dialog.setMensaje("Para hacer uso de esta sección debes de dar permisos para poder leer tu ubicación");
            // The permission request starts only when the user taps the explanation dialog.
            // requestEach emits one result per permission, so two results arrive. The first grant
            // dismisses the dialog and reads the location once, and the activity finishes only
            // when both are denied. Example: fine is denied and coarse is granted, so deniedCount
            // becomes 1 and anyGranted becomes true; the location is read and the screen stays
            // open.
            dialog.setOnClickListener(v -> {
                rxPermissions = new RxPermissions(this);
                rxPermissions
                        .requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(permission -> { // will emit 2 Permission objects
                            if (permission.granted) {
                                dialog.dismiss();
                                if (!anyGranted[0]) {
                                    anyGranted[0] = true;
                                    readLastLocation();
                                }
                            } else if (++deniedCount[0] == 2) {
                                finish();
                            }
                        });


            });
            dialog.show();
        } else {

            // Reached on devices below M or when at least one location permission is already held,
            // since the check above requires both to be missing.
            readLastLocation();

        }
        logger = AppEventsLogger.newLogger(this);
        contentSaldo = (EtiquetaSaldo) this.findViewById(R.id.contentSaldo);
        dondeEstaSIM = (Button) findViewById(R.id.donde);
        // The "simSplash" extra defaults to false, and the catch keeps that default if reading the
        // intent throws.
        try {
            splash = getIntent().getBooleanExtra("simSplash", false);
        } catch (Exception e) {
            splash = false;
            e.printStackTrace();
        }

        viewPager = (ViewPager) findViewById(R.id.frame_main);


        layout_sim = (RelativeLayout) findViewById(R.id.layout_sim);
        layout_sim_final = (RelativeLayout) findViewById(R.id.layout_sim_final);

        checkBox1 = (CheckBox) findViewById(R.id.checkbox_st1);
        checkBox2 = (CheckBox) findViewById(R.id.checkbox_st2);
        checkBox3 = (CheckBox) findViewById(R.id.checkbox_st3);
        checkBox4 = (CheckBox) findViewById(R.id.checkbox_st4);

        lbl_step1 = (TextView) findViewById(R.id.lbl_step1);
        lbl_step2 = (TextView) findViewById(R.id.lbl_step2);
        lbl_step3 = (TextView) findViewById(R.id.lbl_step3);
        lbl_step4 = (TextView) findViewById(R.id.lbl_step4);

        txt_code_invite = (TextView) findViewById(R.id.txt_code_invite);

        findViewById(R.id.btn_close).setOnClickListener(v -> {
            sendEvent("PS1 Event 7");
            finish();
        });

        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and closes whatever
        // sits above it. ID_PANTALLA tells MainActivity which screen to open.
        dondeEstaSIM.setOnClickListener(v -> {
            Intent loadMainActivity = new Intent(getApplicationContext(), MainActivity.class);

            loadMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loadMainActivity.putExtra("ID_PANTALLA", 402);
            startActivity(loadMainActivity);

        });

        // Each box asks for its page index, and muestraPagina refuses pages beyond the count the
        // adapter has unlocked.
        checkBox1.setOnClickListener(v -> muestraPagina(0));

        checkBox2.setOnClickListener(v -> muestraPagina(1));

        checkBox3.setOnClickListener(v -> muestraPagina(2));

        checkBox4.setOnClickListener(v -> muestraPagina(3));


        //SE LE ASIGNAN LOS FRAGMENT AL VIEWPAGER
        requiredSIMAdapter = new RequiredSIMAdapter(this.getSupportFragmentManager());

        viewPager.setAdapter(requiredSIMAdapter);

        // Lets the pages inside the adapter move the pager themselves, for example to go to the
        // next step.
        requiredSIMAdapter.setListenerChangePage(position -> viewPager.setCurrentItem(position));
        Log.d(this.getClass().getName(), SessionBean.getInstance().getCampaignInstall());

        //listener cuando se cambia de página, así al dar click en ir a la página siguiente, se modifica el Adapter para establecer un flag diferente
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // For selected page n, the adapter is set to n+1 pages. Boxes before n are enabled and
            // checked with their labels hidden, box n is enabled but unchecked, and later boxes
            // are disabled with their step labels shown. Example: at position 2, boxes 1 and 2 are
            // checked, box 3 is enabled and unchecked, and box 4 is disabled with lbl_step4
            // visible.
            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        //primer paso
                        requiredSIMAdapter.setPaginas(1);
                        checkBox1.setEnabled(true);
                        lbl_step1.setVisibility(View.GONE);
                        checkBox1.setChecked(false);
                        checkBox2.setEnabled(false);
                        lbl_step2.setVisibility(View.VISIBLE);
                        checkBox2.setChecked(false);
                        checkBox3.setEnabled(false);
                        lbl_step3.setVisibility(View.VISIBLE);
                        checkBox3.setChecked(false);
                        checkBox4.setEnabled(false);
                        lbl_step4.setVisibility(View.VISIBLE);
                        checkBox4.setChecked(false);
                        break;

                    case 1:
                        //segundo paso
                        requiredSIMAdapter.setPaginas(2);
                        checkBox1.setEnabled(true);
                        lbl_step1.setVisibility(View.GONE);
                        checkBox1.setChecked(true);
                        checkBox2.setEnabled(true);
                        lbl_step2.setVisibility(View.GONE);
                        checkBox2.setChecked(false);
                        checkBox3.setEnabled(false);
                        lbl_step3.setVisibility(View.VISIBLE);
                        checkBox3.setChecked(false);
                        checkBox4.setEnabled(false);
                        lbl_step4.setVisibility(View.VISIBLE);
                        checkBox4.setChecked(false);
                        break;

                    case 2:
                        //tercer paso
                        requiredSIMAdapter.setPaginas(3);
                        checkBox1.setEnabled(true);
                        lbl_step1.setVisibility(View.GONE);
                        checkBox1.setChecked(true);
                        checkBox2.setEnabled(true);
                        lbl_step2.setVisibility(View.GONE);
                        checkBox2.setChecked(true);
                        checkBox3.setEnabled(true);
                        lbl_step3.setVisibility(View.GONE);
                        checkBox3.setChecked(false);
                        checkBox4.setEnabled(false);
                        lbl_step4.setVisibility(View.VISIBLE);
                        checkBox4.setChecked(false);
                        break;

                    case 3:
                        //cuarto paso
                        requiredSIMAdapter.setPaginas(4);
                        checkBox1.setEnabled(true);
                        lbl_step1.setVisibility(View.GONE);
                        checkBox1.setChecked(true);
                        checkBox2.setEnabled(true);
                        lbl_step2.setVisibility(View.GONE);
                        checkBox2.setChecked(true);
                        checkBox3.setEnabled(true);
                        lbl_step3.setVisibility(View.GONE);
                        checkBox3.setChecked(true);
                        checkBox4.setEnabled(true);
                        lbl_step4.setVisibility(View.GONE);
                        checkBox4.setChecked(false);
                        break;
                }

                // After the page count changes, the adapter is notified and asked to reload so the
                // pages reflect the new state.
                requiredSIMAdapter.notifyDataSetChanged();
                requiredSIMAdapter.reloadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Step "0" sets stepActual to 0 and builds a cart map, but posts nothing, because only
        // step 4 is sent to the server.
        stepConexion("0", "0");

    }

    /**
     * Registers this screen as the current activity in SessionBean, and clearReferences undoes
     * that in onStop. The order matters when two screens overlap: the incoming screen's onResume
     * runs before the outgoing screen's onStop, and clearReferences only clears the entry if it
     * still points here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SessionBean.getInstance().setCurrentActivity(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {

            clearReferences();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the invite email subject parameter. Its CONEXION_EMAIL_INV reply opens the email
     * chooser with mensaje as the body, so the body is empty until the invite-message reply has
     * arrived.
     */
    public void getSubject() {
        HashMap<String, String> map;
        ConexionAsincrona conexionAsincrona;

        map = new HashMap<String, String>();
        map.put("ex", "GetParameterId");
        map.put("id", "subjectInviteFriend");
        map.put("src", "Android");
        UIUtils.addAppVersionCode(map);
        conexionAsincrona = new ConexionAsincrona("ServiceLayer/Parameter", map, this, this);
        conexionAsincrona.setRequestCode(CONEXION_EMAIL_INV);
        conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);
    }


    /**
     * The step must be a decimal string, because Integer.parseInt throws on anything else and the
     * exception is not caught here. Steps 0, 1 and 4 go through the cart logic. Every other value
     * only unlocks the next page, for example "2" gives setPaginas(3) and setView(2). Only step 4
     * reaches the server.
     */
    public void stepConexion(final String step, String completo) {
        HashMap<String, String> map;
        ConexionAsincrona conexionAsincrona;

        stepActual = Integer.parseInt(step);
        /**
         * LOGICA PARA QUE PASEN AL PASO SIGUIENTE SIN DEJAR DE INICIALIZAR EL PASO ACTUAL EN EL APP
         */
        if (stepActual == 0 ||
                stepActual == 1 ||
                stepActual == 4) {

            // Common parameters for the wizard endpoint. save is always "0" here, and lat and lon
            // are added further down only when a usable fix exists.
            map = new HashMap<String, String>();
            map.put("ex", "GetShoppingCart");
            map.put("uid", SessionBean.getInstance().getUid());
            map.put("step", step);
            map.put("save", "0");
            map.put("src", "Android");
            map.put("email", "");
            map.put("slsrc", SessionBean.getInstance().getSocialSrc());

            /**
             * PAGE 1
             */
            if (stepActual == 1) {
                // Step 1 advances the adapter locally with the same setPaginas and setView pair as
                // the non-cart branch.
                requiredSIMAdapter.setPaginas(stepActual + 1);
                requiredSIMAdapter.setView(stepActual);

                /**
                 * PAGE 4
                 */
            } else if (stepActual == 4) {

                // Step 4 fills the order header from the locally stored profile JSON. If that JSON
                // can't be parsed into a Profile, the profile error dialog is shown and an
                // Intercom event is logged. The step-4 request below is sent either way.
                Profile usuario = null;
                try {
                    usuario = (Profile) WebUtils.getDataGparsed(SessionBean.getInstance().getLocalProfile(), Profile.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (usuario == null) {
                    showFatalProfileMsg();
                    Intercom.client().logEvent("OrderSim_Error_Profile");
                } else {

                    // Name and last name are joined with no separator, so "Ana" and "Lopez" give
                    // "AnaLopez". A null part is skipped.
                    String name = "";
                    if (usuario.getName() != null) {
                        name = usuario.getName();
                    }
                    if (usuario.getLastname() != null) {
                        name += usuario.getLastname();
                    }
                    orderSim.setStep("4");
                    // The price list is reset to an empty list and the web campaign to an empty
                    // string before the order is serialized.
                    orderSim.setPrice(new ArrayList<>());
                    orderSim.setEmail(usuario.getEmail());
                    orderSim.setName(name);
                    orderSim.setWebCampaign("");


                }
            }

            Timber.i("DEBUG uid: " + SessionBean.getInstance().getUid() + " , step: " + step);

            try {

                // Coordinates are added only when a fix exists with a non-zero latitude. Otherwise
                // the lat and lon keys are absent from the map, and any exception while reading
                // them is swallowed.
                if (mCurrentLocation != null &&
                        mCurrentLocation.getLatitude() != 0.0 &&
                        mCurrentLocation.getLatitude() != 0.0) {

                    map.put("lat", String.valueOf(mCurrentLocation.getLatitude()));
                    map.put("lon", String.valueOf(mCurrentLocation.getLongitude()));

                }
            } catch (Exception e) {


            }

            Timber.i("DEBUG orderSim: " + orderSim);
            // Skipped for step "0". The order JSON is percent-encoded as UTF-8 and then braces and
            // brackets are put back as literal characters. Example: {"step":"4"} becomes
            // {%22step%22%3A%224%22}. If serialization or encoding fails, the object parameter is
            // left out and the request goes on without it.
            if (orderSim != null && !step.equals("0")) {
                try {
                    String jsonInString = orderSim.toJSON();
                    Timber.d("escape " + jsonInString);
                    jsonInString = URLEncoder.encode(jsonInString, "UTF-8");
                    jsonInString = jsonInString.replaceAll("%7B", "{").replaceAll("%7D", "}");
                    jsonInString = jsonInString.replaceAll("%5B", "[").replaceAll("%5D", "]");
                    map.put("object", jsonInString);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            // The only server call in this method. The reply is parsed as WizardSIM and comes back
            // under CONEXION_WIZARD_SIM.
            if (stepActual == 4) {
                Timber.i("DEBUG orderSim: " + orderSim);
                UIUtils.addAppVersionCode(map);
                conexionAsincrona = new ConexionAsincrona("ServiceLayer/WizardSim", map, this, this);
                conexionAsincrona.setRequestCode(CONEXION_WIZARD_SIM);
                conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, WizardSIM.class);

            }
        } else {
            // Steps outside 0, 1 and 4 advance the adapter straight away. This is the path
            // validateLogin and the login reply take with "2".
            requiredSIMAdapter.setPaginas(stepActual + 1);
            requiredSIMAdapter.setView(stepActual);
        }

    }

    /**
     * Cancelling the dialog, by touching outside it or pressing back, runs cancelListener and
     * closes the activity. The button posts a GoChat to the shared rx bus and clears the cancel
     * listener before dismissing, so that path leaves the activity open and allows the dialog to
     * show again later.
     */
    public void showFatalProfileMsg() {

        final AlertGraphicDialog alertAux = new AlertGraphicDialog(this);
        alertAux.setTitulo("");
        alertAux.setMensaje(getResources().getString(R.string.ordersim_profile_error));
        alertAux.setCanceledOnTouchOutside(true);
        alertAux.setOnCancelListener(cancelListener);
        alertAux.setDialogIcon(420);

        alertAux.setOnClickListener(v -> {
            showDialog = true;
            GoChat goChat = new GoChat();
            goChat.setMsj("VAMOS Por el chat!!!!");

            SessionBean.rxBus.setGoForChat(goChat);
            alertAux.setOnCancelListener(null);
            alertAux.dismiss();
        }, "" + getResources().getString(R.string.link_number_already_linked_btnlabel_error));

        if (showDialog) {
            showDialog = false;
            alertAux.show();
        }

    }

    /**
     * Shared cancel handler for the profile-error dialog. Cancelling it closes the wizard.
     */
    private final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            Timber.e("DEBUG onCancel");
            finish();
        }
    };

    /**
     * Jumps only to pages the adapter has unlocked: the index must not exceed getPaginas().
     * Example: after page 1 is selected, getPaginas() is 2, so indexes 0 to 2 move the pager and
     * index 3 is ignored.
     */
    public void muestraPagina(int indexPagina) {


        if (viewPager.getAdapter() != null) {
            RequiredSIMAdapter adapter = (RequiredSIMAdapter) viewPager.getAdapter();

            if (adapter.getPaginas() >= indexPagina) {
                viewPager.setCurrentItem(indexPagina);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The choice made in SocialOptionsDialog comes back through onSocialSelected, onFilledUserPwd,
     * onSelectForgotPwd or onSelectCreateUserPwd.
     */
    public void openLogin() {
        Timber.i("DEBUG openLogin... ");
        SocialOptionsDialog socialOptionsDialog = new SocialOptionsDialog();
        socialOptionsDialog.setListener(this);
        if (!socialOptionsDialog.isVisible()) {
            socialOptionsDialog.show(getSupportFragmentManager(), "SocialOptionsDialog");
        }
    }


    /**
     * The social type is passed through to SocialSessionActivity. Its result is handled under
     * GET_SOCIAL_SESSION in onActivityResult.
     */
    @Override
    public void onSocialSelected(String socialType) {

        Timber.i("DEBUG onSocialSelected , socialTypeSended: " + socialType);
        Intent intent = new Intent(this, SocialSessionActivity.class);

        Timber.i("DEBUG socialTypeSended: " + socialType);
        intent.putExtra("BUNDLE_SOCIALTYPE_SIGNIN", socialType);

        startActivityForResult(intent, SocialSessionActivity.GET_SOCIAL_SESSION);
    }

    /**
     * Email login. The spinner starts in onSubscribe. onNext first stores the credentials and the
     * validation flag in the session ("0" when the reply has no obj), then branches on the error
     * code. Code 0 continues into a full session login. -136 shows the credential error. -139
     * stores a profile and shows the account-validation notice without logging in. Any other code
     * shows the credential error.
     */
    @Override
    public void onFilledUserPwd(String email, String password) {

        try {

            EndpointCatalog.loginUserPwd(email, password)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseLoginPwd>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            binding.setShowLoadingData(true);

                        }

                        @Override
                        public void onNext(ResponseLoginPwd getResponse) {

                            RequestNewLogin usuarioProfile = new RequestNewLogin();
                            usuarioProfile.setPassword(password);
                            usuarioProfile.setEmail(email);

                            if (getResponse.getObj() != null) {
                                usuarioProfile.setValidationNew(getResponse.getObj().getValidationNew().toString());
                            } else {
                                usuarioProfile.setValidationNew("0");
                            }
                            SessionBean.getInstance().setProfileEmail(usuarioProfile);

                            binding.setShowLoadingData(false);

                            if (getResponse.getError().getCode() == 0) {
                                // Minimal email-only profile. Facebook_id and Google_id are "NA"
                                // placeholders, and the id token is empty on this path.
                                Profile profile = new Profile();
                                profile.setEmail(email);
                                profile.setIdToken("");
                                profile.setFacebook_id("NA");
                                profile.setGoogle_id("NA");
                                Timber.i("DEBUG_ONRESULT"
                                        + " tenemos profile? %s", profile);
                                // The uid must be stored before loginUser below, because loginUser
                                // reads it back from SessionBean.
                                SessionBean.getInstance().setUid(getResponse.getObj().getUid());
                                try {
                                    //Record a complete registration
                                    Bundle params = new Bundle();
                                    params.putString("method", "SocialLogin");
                                    params.putString("email", profile.getEmail());
                                    params.putString("token", profile.getIdToken());
                                    params.putString("token_acs", profile.getAccessToken());
                                    params.putString("fb_id", profile.getFacebook_id());
                                    params.putString("gp_id", profile.getGoogle_id());
                                    AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "sign_up", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Timber.w("DEBUG_CHECK TODO OK a seguir el registro!!!!");

                                // Stores the profile and raises the update flag, so validateLogin
                                // will later push the profile through sendUpdateProfile.
                                checkSocialProfile(profile);

                                // Vamos a reconectar la Session
                                Timber.i("%s Reconnect Session :::::::::: ", "DEBUG_TEST");
                                SessionBean.getInstance();
                                SessionBean.setSocialSrc("email");

                                try {
                                    // The second login call passes the stored uid, subscriber and
                                    // ICCID with source "email". A non-null reply goes to
                                    // validateLogin, which persists the user and advances the
                                    // wizard.
                                    EndpointCatalog.loginUser(SessionBean.getInstance().getUid(), UIUtils.getSubscriberId(), SessionBean.getInstance().getUccid(), email, "", "", "Android", "email")
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<UsuarioDTO>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(UsuarioDTO usuarioDTO) {
                                                    if (usuarioDTO != null) {
                                                        validateLogin(usuarioDTO);

                                                    } else {
                                                        showErrorAndFinish();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else if (getResponse.getError().getCode() == -136) {

                                binding.setShowLoadingData(false);
                                showErrorAndFinish();
                            } else if (getResponse.getError().getCode() == -139) {

                                // For -139, the id token is the email itself. The profile is still
                                // stored so it is ready once the account is validated, but no
                                // login call follows.
                                Profile profile = new Profile();
                                profile.setEmail(email);
                                profile.setIdToken(email);
                                profile.setFacebook_id("NA");
                                profile.setGoogle_id("NA");
                                Timber.i("DEBUG_ONRESULT"
                                        + " tenemos profile? %s", profile);
                                try {
                                    //Record a complete registration
                                    Bundle params = new Bundle();
                                    params.putString("method", "SocialLogin");
                                    params.putString("email", profile.getEmail());
                                    params.putString("token", profile.getIdToken());
                                    params.putString("token_acs", profile.getAccessToken());
                                    params.putString("fb_id", profile.getFacebook_id());
                                    params.putString("gp_id", profile.getGoogle_id());
                                    AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "sign_up", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Timber.w("DEBUG_CHECK TODO OK a seguir el registro!!!!");


                                checkSocialProfile(profile);

                                runOnUiThread(() -> {
                                    CustomAlertDialog alertDialog = new CustomAlertDialog(RequireSIMActivity.this);
                                    alertDialog.setTitulo(getString(R.string.default_error_title));
                                    alertDialog.setMensaje("Tu cuenta necesita ser validada antes de continuar");
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                showErrorAndFinish();
                            }
                        }

                        // A failed login stream hides the spinner and shows the generic credential
                        // error.
                        @Override
                        public void onError(Throwable e) {
                            binding.setShowLoadingData(false);
                            showErrorAndFinish();
                        }

                        @Override
                        public void onComplete() {
                            binding.setShowLoadingData(false);
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this only shows the credential error dialog on the UI thread; the activity
     * stays open. It posts to the UI thread so it can be called from stream callbacks.
     */
    private void showErrorAndFinish() {
        runOnUiThread(() -> {
            CustomAlertDialog alertDialog = new CustomAlertDialog(RequireSIMActivity.this);
            alertDialog.setTitulo(getString(R.string.default_error_title));
            alertDialog.setMensaje(getString(R.string.error_user_pwd));
            try {
                alertDialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
    }


    /**
     * The email argument is not used; choosing "forgot password" only closes the wizard.
     */
    @Override
    public void onSelectForgotPwd(String email) {
        finish();

    }

    /**
     * The wizard is closed after the registration screen is opened, so returning from that screen
     * does not come back here.
     */
    @Override
    public void onSelectCreateUserPwd() {
        startActivity(new Intent(this, CreateUserPasswordActivity.class));
        finish();
    }

    /**
     * WELCOME_REQUEST with RESULT_OK reveals the final layout. GET_SOCIAL_SESSION with RESULT_OK
     * parses the returned profile JSON. Continuing needs only a non-empty email; birth date and
     * gender are only logged. The profile is then stored and setLogIn starts the GetProfile
     * request. Any other result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.i("DEBUG onActivityResult ... " + "requestCode: " + requestCode + " , resultCode: " + resultCode);


        if (requestCode == WELCOME_REQUEST) {
            if (resultCode == RESULT_OK) {
                Timber.i("DEBUG ok... we hace result.. must to go ..");
                mostrarPasoFinal();
            }
        } else if (requestCode == SocialSessionActivity.GET_SOCIAL_SESSION) {
            if (resultCode == RESULT_OK) {
                Profile profile = null;
                Timber.i("DEBUG_ONRESULT al parecer tenemos resultados... veamos se supone que debemos tener el objeto session.. ");
                Timber.i("DEBUG_ONRESULT " + data);

                String resultJson = data.getExtras().getString("RESULT_JSON", null);
                String socialType = data.getExtras().getString("RESULT_SOCIAL_TYPE", null);

                Timber.d("DEBUG_ONRESULT json: " + resultJson);

                socialType.contentEquals("Option_GOOGLE");

                try {
                    profile = (Profile) WebUtils.getDataGparsed(resultJson, Profile.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Timber.i("DEBUG_ONRESULT"
                        + " tenemos profile? " + profile);
                if (profile != null) {

                    try {

                        // Only the presence of the tokens is logged, not their values. Any
                        // exception here is caught so the login still continues.
                        if (socialType.contentEquals("Option_FACEBOOK")) {
                            Timber.i("DEBUG_SL_FB AccessToken present: " + (profile.getAccessToken() != null));
                        } else if (socialType.contentEquals("Option_GOOGLE")) {
                            Timber.i("DEBUG_SL_GP IdToken present: " + (profile.getIdToken() != null) + " , ServerAuthCode present: " + (profile.getServerAuthCode() != null));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    boolean hasEmail = profile.getEmail() != null && !profile.getEmail().isEmpty();
                    boolean hasBirthDate = profile.getBirthDate() != null && !profile.getBirthDate().isEmpty();
                    boolean hasGender = profile.getGender() != null && !profile.getGender().isEmpty();

                    Timber.i("DEBUG_CHECK Email: " + profile.getEmail() + " - (" + hasEmail + ") " + ",birth: " + profile.getBirthDate() + " - (" + hasBirthDate + ") , gender: " + profile.getGender() + " - (" + hasGender + ")");

                    if (hasEmail) {
                        Timber.w("DEBUG_CHECK TODO OK a seguir el registro!!!!");
                        checkSocialProfile(profile);
                        setLogIn(profile);
                    }
                }

            }

        }

    }

    /**
     * Click target bound from the layout through the presenter variable.
     */
    public void closeActivity(View view) {
        finish();
    }

    /**
     * Swaps the wizard layout for the final-step layout. It runs after the welcome video returns
     * RESULT_OK.
     */
    public void mostrarPasoFinal() {
        layout_sim.setVisibility(View.GONE);
        layout_sim_final.setVisibility(View.VISIBLE);
        sendEvent("PS1 Event 6");
    }

    public void goWebReferral(View view) {
        Timber.i("DEBUG goWebReferral....");
        // FLAG_ACTIVITY_NEW_TASK opens the web view in a new task. The page address is passed in
        // the "m_url" extra.
        Intent myIntent = new Intent(this, CustomWebviewActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("m_url", "http://www.company.example/referidos-mobile.html");
        startActivity(myIntent);
    }

    /**
     * The subscriber id comes from the stored default number; it is sent as an empty string when
     * no row matches the default id. The reply arrives under CONEXION_CODE_INV. Any failure before
     * the request starts, such as a DAO error, ends in a short error toast.
     */
    public void obtenerCodigoPromocional() {

        HashMap<String, String> map;
        ConexionAsincrona conexionAsincrona;

        try {
            Msisdn currentSubscriber = (Msisdn) new MsisdnDao(this).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());

            map = new HashMap<String, String>();
            map.put("ex", "GetCodeInviteFriend");
            map.put("uid", SessionBean.getInstance().getUid());
            map.put("subscriberId", currentSubscriber == null ? "" : String.valueOf(currentSubscriber.getIdentified()));
            map.put("email", "");
            map.put("lat", "");
            map.put("lon", "");
            map.put("src", "Android");
            map.put("slsrc", SessionBean.getInstance().getSocialSrc());
            UIUtils.addAppVersionCode(map);
            conexionAsincrona = new ConexionAsincrona("ServiceLayer/User", map, this, this);
            conexionAsincrona.setRequestCode(CONEXION_CODE_INV);
            conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, InviteFriendFragment.INVITEFRIENDPOJO.class);
        } catch (Exception e) {

            Toast.makeText(this, "Hubo un error", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Single dispatch point for every ConexionAsincrona reply, chosen by the request code set
     * before the call was executed.
     */
    @Override

    public void onConexionCompleted(int requestCode, Object responseObject) throws NullPointerException {

        WizardSIM wizardSIM;

        switch (requestCode) {
            /**
             * RESPONSE FROM WIZARD SIM ..
             */
            case CONEXION_WIZARD_SIM:
                // A null reply or a reply of the wrong type lands in the catch. There, wizardSIM
                // becomes null, the endpoint error toast is shown, and nothing else happens for
                // this reply.
                try {
                    Timber.d("The response .> " + responseObject.toString());
                    wizardSIM = (WizardSIM) responseObject;
                } catch (Exception e) {
                    e.printStackTrace();
                    wizardSIM = null;
                    Toast.makeText(this, "" + getResources().getString(R.string.link_number_endpointerror), Toast.LENGTH_SHORT).show();
                }

                Timber.d("DEBUG CONEXION_WIZARD_SIM.... wizardSIM: " + wizardSIM);
                if (wizardSIM != null) {
                    Timber.d("DEBUG CONEXION_WIZARD_SIM.... LayerError: " + wizardSIM.getServiceLayerError());
                    if (wizardSIM.getServiceLayerError() != null) {
                        Timber.i("DEBUG CONEXION_WIZARD_SIM wizardSIM--Code: " + wizardSIM.getServiceLayerError().getCode());
                    }
                    // A non-zero service-layer code shows the server's message with a link that
                    // opens MainActivity at screen 402. The isFinishing check avoids showing a
                    // dialog on a closing screen. If building or showing the dialog throws, the
                    // message falls back to a toast.
                    if (wizardSIM.getServiceLayerError() != null && wizardSIM.getServiceLayerError().getCode() != 0) {
                        final WizardSIM errorSIM = wizardSIM;
                        try {
                            if (!isFinishing()) {
                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
                                customAlertDialog.setIsConfirm(false);
                                customAlertDialog.setLink(getResources().getString(R.string.requre_sime_where_is_my_sim));

                                customAlertDialog.setOnClickListenerLink(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent loadMainActivity = new Intent(getApplicationContext(), MainActivity.class);
                                        customAlertDialog.dismiss();
                                        loadMainActivity.putExtra("ID_PANTALLA", 402);
                                        startActivity(loadMainActivity);
                                    }
                                });

                                customAlertDialog.setMensaje(errorSIM.getServiceLayerError().getMessage());
                                customAlertDialog.show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                Timber.i("DEBUG ...Exception ");
                                Toast.makeText(this, errorSIM.getServiceLayerError().getMessage(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e1) {
                            }
                        }
                    } else {
                        Timber.i("DEBUG CONEXION_WIZARD_SIM entramos!!! ");
                        // A reply for step "0" refreshes the balance label. Failures there are
                        // logged and do not stop the rest of the handling.
                        if (wizardSIM.getStep().equalsIgnoreCase("0")) {//UPDATE BALANCE

                            try {
                                contentSaldo.actualizarSaldo(this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        /**
                         * EN CADA UNA DE LAS RESPUESTAS AL SERVICIO, SE PRECARGAN LOS COSTOS DE LA SIM Y DEL ENVIO PARA USARLOS EN DIFERENTES FORMULARIOS Y VALIDACIONES..
                         * SE TIENE EL ARREGLO DE TARJETAS POR SI ES LA SEGUNDA VEZ QUE ENTRA A ESTE FLUJO, NO LE SOLICITA INGRESAR LOS DATOS NUEVAMENTE DE TARJETA
                         */
                        if (wizardSIM.getCardsIdLast4() != null) {
                            listaTC = wizardSIM.getCardsIdLast4();
                        }

                        // Each price entry fills one of the static price fields by its type, and
                        // types not listed are ignored. Example: [{microSim,"99"},{send,"50"}]
                        // sets costoSim to "99" and costoEnvio to "50" and leaves costo as it was.
                        // A later entry of the same type overwrites an earlier one.
                        for (WizardSIM.Prices costoS : wizardSIM.getPrice()) {

                            if (costoS.getType().equalsIgnoreCase("microSim")) {

                                costoSim = costoS.getPrice();

                            } else if (costoS.getType().equalsIgnoreCase("nanoSim")) {

                                costo = costoS.getPrice();

                            } else if (costoS.getType().equalsIgnoreCase("send")) {

                                costoEnvio = costoS.getPrice();

                            }

                        }


                        /**
                         * IF THE STEP COMPLETED IS DIFERENT THAN 4, PROCEED TO NEXT STEP
                         */
                        if (!wizardSIM.getStep().equalsIgnoreCase("4")
                                && stepActual != 4) {

                            // The wizard advances only when neither the server's step nor the
                            // local step is 4. Otherwise the invite code is fetched, which leads
                            // to the welcome video and the final screen. Example: with stepActual
                            // 4, the code is fetched whatever step the server reports.
                            requiredSIMAdapter.setPaginas(stepActual + 1);
                            requiredSIMAdapter.setView(stepActual);

                        } else {

                            obtenerCodigoPromocional();
                        }
                    }
                }


                break;

            // Reply to setLogIn's GetProfile request. A pending profile update is pushed first. On
            // code 0, the user is persisted, their numbers are replaced, the session ids are set,
            // and the wizard moves on to step 2.
            case REQUEST_LOGIN:
                Timber.d("DEBUG_LIFECYCLE REQUEST_LOGIN...");
                Timber.i("DEBUG_TEST vamos a actualizar?? --> " + SessionBean.getInstance().getUpdateProfileFlag());
                if (SessionBean.getInstance().getUpdateProfileFlag()) {
                    SessionBean.getInstance().setUpdateProfileFlag(false);
                    sendUpdateProfile();
                }


                try {

                    UsuarioDTO userDto;
                    userDto = (UsuarioDTO) responseObject;

                    if (userDto.getError().getCode() == 0) {

                        Usuario user = userDto.getObj();

                        UsuarioDao userDao = new UsuarioDao(getApplicationContext());
                        MsisdnDao msisdnDao = new MsisdnDao(getApplicationContext());
                        Msisdn numeroAttach;

                        List<Msisdn> listaNumeros = new ArrayList<>();


                        user.setIsDnAssociate(false);
                        // Each entry is read by position: element 2 is the type, and only type "1"
                        // is kept. Elements 0, 1 and 2 are passed to Msisdn.setterValues. An entry
                        // with fewer than three elements throws and is skipped silently.
                        for (Collection<String> collection : user.getMsisdnUid()) {

                            try {

                                Object[] array = collection.toArray();

                                //si es de tipo "1", lo agregamos a la lista
                                String tipo = String.valueOf(array[2]);
                                if (tipo.equalsIgnoreCase("1")) {
                                    numeroAttach = new Msisdn();
                                    numeroAttach.setterValues(String.valueOf(array[0]), String.valueOf(array[1]),
                                            String.valueOf(array[2]));
                                    listaNumeros.add(numeroAttach);
                                    user.setIsDnAssociate(true);
                                }
                            } catch (Exception e) {
                            }
                        }

                        try {
                            // Thousands separators are removed before saving, so "1,250.00" is
                            // stored as "1250.00". A null balance is left as it is.
                            user.setBalance(user.getBalance().replaceAll(",", ""));
                        } catch (Exception e) {
                        }
                        long idNuevo = userDao.insertOrUpdate(user);

                        try {
                            // Old numbers for this user are deleted before the fresh list is
                            // inserted, so the stored set matches the reply.
                            msisdnDao.deleteFromUser(idNuevo);
                        } catch (Exception e) {
                        }


                        for (Msisdn msisdn : listaNumeros) {

                            try {
                                long id = msisdnDao.insertOrUpdate(msisdn, idNuevo);
                                long l_id = id;
                                // Each insert overwrites the default number id, so the last
                                // type-"1" entry in the reply becomes the default.
                                SessionBean.getInstance().setIdMsisdnDefault(l_id);
                            } catch (Exception e) {

                            }

                        }

                        SessionBean.getInstance().setIdUser(idNuevo);
                        SessionBean.getInstance().setUid(user.getUid());


                        stepConexion("2", "0");
                    } else {
                        Timber.i("DEBUG ...userError.. ");
                        Toast.makeText(this, userDto.getError().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // On code 0, the invite code is shown. In finally, a Facebook purchase event is logged
            // and the invite-message parameter is requested, so that request goes out even if
            // setting the text fails. The welcome video starts whatever the error code, and its OK
            // result reveals the final layout.
            case CONEXION_CODE_INV:
                InviteFriendFragment.INVITEFRIENDPOJO inviteFriend = (InviteFriendFragment.INVITEFRIENDPOJO) responseObject;

                if (inviteFriend.getError().getCode() == 0) {

                    try {


                        if (inviteFriend.getObj() != null) {
                            codigo = inviteFriend.getObj();
                            txt_code_invite.setText(codigo);
                        } else {
                            codigo = "";
                            txt_code_invite.setText("");
                        }
                    } catch (Exception e) {
                    } finally {

                        /**
                         * FACEBOOK LOG EVENT
                         */
                        if (logger != null) {
                            try {
                                // Send notification of the purchase.
                                Bundle params = new Bundle();
                                params.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS,
                                        "1");
                                params.putString(
                                        AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                                        "SIM");
                                params.putString(
                                        AppEventsConstants.EVENT_PARAM_CONTENT_ID,
                                        "SIM");
                                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY,
                                        "MXV");
                                logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED,
                                        params);
                            } catch (Exception e) {
                            }
                        }


                        HashMap<String, String> map;
                        ConexionAsincrona conexionAsincrona;

                        map = new HashMap<String, String>();
                        map.put("ex", "GetParameterId");
                        map.put("id", "messageInviteFriend");
                        map.put("src", "Android");
                        UIUtils.addAppVersionCode(map);
                        conexionAsincrona = new ConexionAsincrona("ServiceLayer/Parameter", map, this, this);
                        conexionAsincrona.setRequestCode(CONEXION_MSG_INV);
                        conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);

                    }
                }
                startActivityForResult(new Intent(this, WelcomeVideoActivity.class), WELCOME_REQUEST);

                break;

            // ACTION_SENDTO with a bare "mailto:" address limits the chooser to email apps. The
            // subject comes from the parameter and the body is the current mensaje.
            case CONEXION_EMAIL_INV:

                Parameter getParameter = (Parameter) responseObject;

                if (getParameter != null) {
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    email.setType("text/plain");
                    email.setData(Uri.parse("mailto:"));
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{});

                    email.putExtra(Intent.EXTRA_SUBJECT, getParameter.getObj().getParameter());
                    email.putExtra(Intent.EXTRA_TEXT, mensaje);
                    //need this to prompts email client only
                    startActivity(Intent.createChooser(email, "Send Email"));
                }

                break;

            // The message comes from the server parameter, or from the string resource when the
            // parameter is null. Every "5x" in it is replaced by the invite code. Example: "Usa
            // 5x" with codigo "AB12" becomes "Usa AB12". Because this reply is requested only
            // after codigo is set, the code is current.
            case CONEXION_MSG_INV:
                Parameter getParameterSMS = (Parameter) responseObject;

                if (getParameterSMS != null) {

                    String params = getParameterSMS.getObj().getParameter();

                    if (params == null)
                        params = getResources().getString(R.string.texto_comparte_code_ms);

                    params = params.replaceAll("5x", codigo);
                    mensaje = params;

                }

                break;
        }

    }

    /**
     * Saves the profile as JSON in the session and raises the update flag. Whichever login path
     * runs next will then call sendUpdateProfile once and clear the flag.
     */
    private void checkSocialProfile(Profile profile) {

        String stringJson = WebUtils.getJson(profile, Profile.class);
        SessionBean.getInstance().setLocalProfile(stringJson);
        SessionBean.getInstance().setUpdateProfileFlag(true);
    }

    /**
     * Reads the profile saved by checkSocialProfile. A non-empty Facebook id takes priority and
     * also yields a Graph picture address with source "fb". A Google id gives source "gp" and no
     * picture. If neither is set, both id and source stay empty. The name is joined with a space.
     * The request runs on the io scheduler, and only an error code of 0 stores a true
     * update-profile response in the session.
     */
    private void sendUpdateProfile() {

        String iccid = SessionBean.getInstance().getUccid();
        String profileString = SessionBean.getInstance().getLocalProfile();
        String socialSrc = "";
        String name = "";
        String pictureURL = "";
        String socialId = "";
        Profile profile = null;
        try {
            profile = (Profile) WebUtils.getDataGparsed(profileString, Profile.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (profile == null) {
            Toast.makeText(this, "Lo sentimos, estamos presentando problemas para obtener tu información.", Toast.LENGTH_LONG).show();
            return;
        }
        if (profile.getFacebook_id() != null && !profile.getFacebook_id().isEmpty()) {
            socialId = profile.getFacebook_id();
            pictureURL = "http://graph.facebook.com/" + socialId + "/picture?type=large&redirect=true&width=500&height=500";
            socialSrc = "fb";
        } else if (profile.getGoogle_id() != null && !profile.getGoogle_id().isEmpty()) {
            socialId = profile.getGoogle_id();
            socialSrc = "gp";
        }
        String profileURL = "http://www.facebook.com/" + socialId;

        if (profile.getName() != null) {
            name = profile.getName();
        }
        if (profile.getLastname() != null) {
            name += " " + profile.getLastname();
        }

        // The trailing nulls leave the remaining optional profile fields unset; only the
        // subscriber id is filled after them.
        io.reactivex.Observable<ResponseLinkNumber> response =
                EndpointCatalog.updateDataProfile(
                        iccid,
                        socialId,
                        socialSrc,
                        profile.getBirthDate(),
                        profile.getEmail(),
                        name, profileURL,
                        profile.getGender(),
                        pictureURL,
                        null, null,
                        null, null,
                        null, null,
                        null, null,
                        UIUtils.getSubscriberId()
                );

        response.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseLinkNumber>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseLinkNumber linkNumResponse) {

                        Timber.d("DEBUG_SERVICE call: " + linkNumResponse);
                        if (linkNumResponse != null) {
                            Timber.i("DEBUG_SERVICE Response->Message: " + linkNumResponse.getError().getMessage());
                            if (linkNumResponse.getError().getCode() == 0) {
                                Timber.i("Tuvimos exito!!!!! hay que parar prensa y volver a iniciar el app");
                                AnalyticsUtils.trackGoogle("UpdateProfileResponse",
                                        "Update Account",
                                        "Update_success",
                                        "service_response_SIM",
                                        System.currentTimeMillis() + "");
                                SessionBean.getInstance().setUpdateProfileResponse(true);
                            } else {
                                SessionBean.getInstance().setUpdateProfileResponse(false);
                            }
                        } else {
                            SessionBean.getInstance().setUpdateProfileResponse(false);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Synchronized so that concurrent login replies can't persist users and numbers at the same
     * time. A non-zero code without an ICCID is replaced by a dummy profile with code 0 so the
     * wizard can go on. A non-zero code with an ICCID only toasts the server message. On success,
     * the user and numbers are persisted as in the REQUEST_LOGIN branch. The flow then splits on
     * whether a number is linked, and both paths end in stepConexion("2").
     */
    public synchronized void validateLogin(UsuarioDTO obj) {
        Timber.d("DEBUG_LIFECYCLE REQUEST_LOGIN...");

        try {

            UsuarioDTO userDto;

            Timber.i("%s onConexionCompleted --> REQUEST_LOGIN", "DEBUG_TEST");

            String iccid = SessionBean.getInstance().getUccid();

            userDto = obj;

            Timber.e("DEBUG REQUEST_LOGIN Code: %s", userDto.getError().getCode());
            if (userDto.getError().getCode() != 0) {
                Timber.e("DEBUG Al parecer tenemos un caso " + userDto.getError().getCode() + " y tenemos iccid( " + iccid + " )");

                if (iccid == null || iccid.isEmpty()) {
                    Timber.e("DEBUG no tenemos ICCID!!!!! Hay que mandarlo al flujo manual....");
                    UIUtils.addDummyProfile(obj);
                    userDto = obj;
                    Timber.i("DEBUG userDto: %s", userDto.toString());
                    userDto.getError().setCode(0);
                }
            }
            Timber.e("DEBUG tenemos iccid( " + iccid + " )");
            if (userDto.getError().getCode() == 0) {
                Timber.i("DEBUG pasamos?? parece que si...");
                Usuario user = userDto.getObj();

                UsuarioDao userDao = new UsuarioDao(getApplicationContext());
                MsisdnDao msisdnDao = new MsisdnDao(getApplicationContext());

                Msisdn numeroAttach;

                List<Msisdn> listaNumeros = new ArrayList<>();

                user.setIsDnAssociate(false);

                // When the server user has no image, the picture from the locally stored social
                // profile is used, if there is one.
                if (TextUtils.isEmpty(user.getImage())) {

                    String profileString = SessionBean.getInstance().getLocalProfile();
                    try {
                        Profile profile = (Profile) WebUtils.getDataGparsed(profileString, Profile.class);
                        if (profile != null) {
                            if (!TextUtils.isEmpty(profile.getPicture()))
                                user.setImage(profile.getPicture());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                Timber.i("DEBUG_TEST onConexionCompleted --> MsisdnUid: " + user.getMsisdnUid());

                for (Collection<String> collection : user.getMsisdnUid()) {

                    try {

                        Object[] array = collection.toArray();

                        //si es de tipo "1", lo agregamos a la lista
                        String tipo = String.valueOf(array[2]);
                        if (tipo.equalsIgnoreCase("1")) {
                            numeroAttach = new Msisdn();
                            numeroAttach.setterValues(String.valueOf(array[0]), String.valueOf(array[1]),
                                    String.valueOf(array[2]));
                            listaNumeros.add(numeroAttach);
                            user.setIsDnAssociate(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Timber.i("DEBUG_TEST onConexionCompleted --> listaNumeros: " + listaNumeros);

                Timber.i("user -> %s", user.toString());

                // A null uid in the reply falls back to the uid already held in SessionBean, so
                // setUid below never clears it with null.
                if (user.getUid() == null) {
                    user.setUid(SessionBean.getInstance().getUid());
                }

                try {
                    user.setBalance(user.getBalance().replaceAll(",", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long idNuevo = userDao.insertOrUpdate(user);
                Timber.i("DEBUG_TEST onConexionCompleted --> idNuevo: " + idNuevo);

                try {
                    msisdnDao.deleteFromUser(idNuevo);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                for (Msisdn msisdn : listaNumeros) {

                    try {
                        long id = msisdnDao.insertOrUpdate(msisdn, idNuevo);

                        long l_id = id;
                        Timber.d("DEBUG_TEST Subscriber ID --> " + id + " : " + msisdn);

                        SessionBean.getInstance().setIdMsisdnDefault(l_id);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                Timber.i("DEBUG_TEST onConexionCompleted --> IdMsisdnDefault: " + SessionBean.getInstance().getIdMsisdnDefault());

                SessionBean.getInstance().setIdUser(idNuevo);
                SessionBean.getInstance().setUid(user.getUid());


                Timber.i("DEBUG_TEST vamos a actualizar?? --> " + SessionBean.getInstance().getUpdateProfileFlag());
                if (SessionBean.getInstance().getUpdateProfileFlag()) {
                    SessionBean.getInstance().setUpdateProfileFlag(false);
                    sendUpdateProfile();
                }

                Timber.i("DEBUG_TEST idNuevo: " + idNuevo + " , Uid: " + user.getUid());
                Timber.i("DEBUG_TEST isDnAssociate: " + user.isDnAssociate());
                /**
                 * INTERCOM USER
                 *
                 */
                if (user.isDnAssociate()) {

                    SessionBean.getInstance().setEnlazarNumeroCorrecto(true);

                    Timber.i("%s **++ está asociado!!", "DEBUG_TEST");

                    Msisdn msisdn = (Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                    String subscriberId = String.valueOf(msisdn.getIdentified());

                    Timber.i("INTERCOM ::: REGISTRER USER " +
                            user.isDnAssociate() +
                            " ::: " +
                            subscriberId + " " +
                            SessionBean.getInstance().getIntercomConfigureComplete() +
                            " " +
                            SessionBean.getInstance().isUpdateUser());
                    Timber.i("%s Intercom registrer complete", "DEBUG_TEST");
                    final Registration registration = Registration.create()
                            .withUserId(subscriberId);
                    Intercom.client().registerIdentifiedUser(registration);
                    SessionBean.getInstance().setIntercomConfigureComplete(true);
                    SessionBean.getInstance().setUpdateUser(false);
                    runOnUiThread(() -> stepConexion("2", "0"));


                } else {
                    // No linked number: the user is sent to Intercom as unidentified, using the
                    // stored Facebook-style profile JSON when present and the server user
                    // otherwise. A login event is logged, the registration service is started, the
                    // labels are fetched and saved, and the wizard advances whether the label
                    // fetch succeeds or fails.
                    SessionBean.getInstance().setEnlazarNumeroCorrecto(false);

                    Timber.i("%s **-- NO está asociado... :( ", "DEBUG_TEST");

                    try {

                        /**
                         * INTERCOM USER
                         */
                        if (!SessionBean.getInstance().getIntercomConfigureComplete() || SessionBean.getInstance().isUpdateUser()) {
                            Timber.i("%s Intercom registrer incomplete", "DEBUG_TEST");
                            SessionBean.getInstance().setIntercomConfigureComplete(false);
                            SessionBean.getInstance().setUpdateUser(true);

                        }

                        String stringGigya = SessionBean.getInstance().getProfileFacebook();
                        Timber.i("DEBUG_TEST stringGigya: " + stringGigya);
                        UserAttributes userAttributes = null;
                        if (!stringGigya.equals("")) {

                            Gson gson = new Gson();
                            FacebookProfileaux myObject = gson.fromJson(stringGigya, FacebookProfileaux.class);
                            userAttributes = AnalyticsUtils.updateUnidentifiedUser(
                                    myObject.getUid(),
                                    myObject.getProfileURL(),
                                    myObject.getEmail(),
                                    myObject.getGender(),
                                    myObject.getFirstName(),
                                    myObject.getLastName(),
                                    user.isDnAssociate());
                            Timber.i("DEBUG_TEST Intercom ---> " + myObject.toString());
                        } else {
                            userAttributes = AnalyticsUtils.updateUnidentifiedUser(
                                    user.getUid(),
                                    user.getProfileURLFacebook(),
                                    user.getEmail(),
                                    user.getGender(),
                                    user.getName(),
                                    user.getLastName(),
                                    user.isDnAssociate());
                            Timber.i("DEBUG_TEST Not exist user Gigya, get profile user--> stringGigya: " + user.toString());
                        }

                        try {
                            Intercom.client().logEvent("LOGIN_FAIL_Home", userAttributes.toMap());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    /**
                     * FACEBOOK LOGS
                     */
                    if (logger != null) {

                        Timber.tag(this.getClass().getName()).d("Evento: %s", getResources().getString(R.string.login_event));
                        logger.logEvent(getResources().getString(R.string.login_event));
                        logger.flush();
                    }

                    try {
                        // Start the registration service
                        Intent intent = new Intent(this, RegistrationIntentService.class);

                        // From Android O onward, a service started from the background must be
                        // started as a foreground service.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // Marks the navigation drawer as already learned in default shared
                    // preferences.
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean("navigation_drawer_learned", true)
                            .apply();

                    Builder.
                            create().
                            withApiConfig(new ApiConfig()).
                            buildBaseService()
                            .getAllLabelFromServer()
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<LabelsResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(LabelsResponse labelsResponse) {
                                    SessionBean.getInstance();
                                    Context context = SessionBean.getContext();
                                    LabelsDao labelsDao = new LabelsDao(context);
                                    if (labelsResponse != null) {
                                        labelsDao.saveList(labelsResponse.getObj());
                                    }
                                    Timber.i("%s --//-- Vamos por el intent....", "DEBUG_TEST");
                                    Timber.d("DEBUG_LIFECYCLE... --Intent-- ");
                                    runOnUiThread(() -> {
                                        sendEvent("AddressOut");
                                        stepConexion("2", "0");

                                    });
                                }

                                @Override
                                public void onError(Throwable e) {

                                    SessionBean.getInstance().setEnlazarNumeroCorrecto(false);
                                    Timber.i("%s --//-- Vamos por el intent.... MainActivity", "DEBUG_TEST");
                                    Timber.d("DEBUG_LIFECYCLE MainActivity... --Intent-- ");
                                    runOnUiThread(() -> {
                                        sendEvent("AddressOut");
                                        stepConexion("2", "0");


                                    });
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }

            } else {
                // obj is the same object as userDto here, so the toast shows the server's error
                // message. It posts to the UI thread because this method can run from a stream
                // callback.
                runOnUiThread(() -> Toast.makeText(this, obj.getError().getMessage(), Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the social source from the profile ids, with Facebook first. It stores the
     * Facebook-style profile JSON used later by validateLogin, then sends GetProfile keyed by the
     * social user id. The reply returns to onConexionCompleted under REQUEST_LOGIN.
     */
    private void setLogIn(Profile profile) {

        Timber.i("DEBUG_TEST  DEBUG setLoggedIn... Profile: " + profile);
        //Vamos a reconectar la Session
        try {

            String socialUserId = "";
            String socialSource = "";

            if (profile.getFacebook_id() != null && !profile.getFacebook_id().isEmpty()) {
                socialUserId = profile.getFacebook_id();
                socialSource = "fb";
            } else if (profile.getGoogle_id() != null && !profile.getGoogle_id().isEmpty()) {
                socialUserId = profile.getGoogle_id();
                socialSource = "gp";

            }
            Timber.i("DEBUG UserId: " + socialUserId);
            SessionBean.getInstance().setSocialSrc(socialSource);

            Timber.i("DEBUG setLoggedIn ::::::: UserId ::: " + socialUserId + " , socialSource: " + socialSource);
            Timber.i("DEBUG -- ");
            sendEvent("Register_FB");
            sendEvent("MKT", "Register_FB");



            //Set Profile Facebook
            try {
                Gson gson = new Gson();
                FacebookProfileaux facebookProfileaux = UIUtils.convertGeneralToFbAuxProfile(profile);
                SessionBean.getInstance().setProfileFacebook(gson.toJson(facebookProfileaux));
            } catch (Exception e) {
                e.printStackTrace();

            }


            HashMap<String, String> map4 = new HashMap<String, String>();
            map4.put("ex", "GetProfile");
            map4.put("uid", socialUserId);
            // The UIUtils helpers add the subscriber and ICCID entries to the request map.
            // ignoreHeader is sent as "true".
            UIUtils.addSubscriber(map4);

            UIUtils.addIccid(map4);

            map4.put("email", "");
            map4.put("lat", "");
            map4.put("lon", "");
            map4.put("src", "Android");
            map4.put("slsrc", SessionBean.getInstance().getSocialSrc());
            map4.put("ignoreHeader", "true");
            UIUtils.addAppVersionCode(map4);
            ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/User", map4, this, this);
            conexionAsincrona.setRequestCode(REQUEST_LOGIN);
            conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, UsuarioDTO.class);

            //Facebook Register
            if (logger != null) {
                try {
                    Bundle params = new Bundle();
                    params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "Facebook");
                    logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            Log.w("Gigya-Android-Demos",
                    "Something went horribly wrong with the user!");
            e.printStackTrace();
        }
    }

    /**
     * Sharing by email starts with the subject request; the email itself opens when the
     * CONEXION_EMAIL_INV reply arrives.
     */
    public void shareEmail(View view) {

        sendEvent("ShareEmail");
        getSubject();

    }

    /**
     * Prefills mensaje in the device messaging app through the legacy SMS MIME type. If no app
     * handles it, the exception is caught and nothing is shown.
     */
    public void shareSMS(View view) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", mensaje);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendEvent("ShareSms");
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic text share of mensaje through the system chooser.
     */
    public void shareSocial(View view) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mensaje);
            sendEvent("ShareSocial");
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppEventsLogger getLogger() {
        return logger;
    }

    /**
     * Clears the SessionBean reference only if it still points at this activity, so a screen that
     * resumed in the meantime keeps its own registration.
     */
    private void clearReferences() throws Exception {
        Activity currentActivity = SessionBean.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity.equals(this))
            SessionBean.getInstance().setCurrentActivity(null);
    }

    public synchronized void sendEvent(final String transaction, final String name) {


    }

    public synchronized void sendEvent(final String name) {


    }


    /**
     * Asks the fused provider for its cached last location. A null result leaves any earlier fix
     * in place. The listener is tied to this activity, so it is dropped when the activity stops.
     */
    private void readLastLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            if (location != null)
                mCurrentLocation = location;
        });
    }

    /**
     * Play services location callback. Like the platform listener, it only stores the newest fix
     * for use in later wizard requests.
     */
    @Override
    public void onLocationChanged(Location location) {

        try {
            mCurrentLocation = location;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
