/*
 * Links a phone number to the user's account, trying an automatic link first and falling back to a
 * manual PIN flow. Once the view exists, checkPhonePermission requests READ_PHONE_STATE. If that
 * is granted and no automatic request is running (the static lockEndpoint), checkInitialStatus
 * reads the device SIMs; when exactly one has the isWeex flag, it sends that SIM's ICCID through
 * EndpointCatalog.automaticLink, and onLinkedNumber turns the response into dialogs or the manual
 * layout. The manual path sends the typed number to ServiceLayer/User under CONEXION_LINK_NUMBER
 * and opens LinkNumberCodeActivity for the PIN. After an automatic success, actualizarPerfil
 * fetches the profile, and the REQUEST_LOGIN branch of onConexionCompleted stores the user and
 * numbers before goHome posts a refresh event on SessionBean.rxBus.
 */
package mx.solmera.ss.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.LinkNumberCodeActivity;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.LabelsDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.FragmentLinkNumberBinding;
import mx.solmera.ss.dialog.WeexAlertDialog;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.BasicInfo;
import mx.solmera.ss.pojo.FacebookProfileaux;
import mx.solmera.ss.pojo.GoChat;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.RefreshMenu;
import mx.solmera.ss.pojo.ResponseLinkNumber;
import mx.solmera.ss.pojo.SimData;
import mx.solmera.ss.pojo.UsuarioDTO;
import mx.solmera.ss.ui.AlertGraphicDialog;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.SpinnerDialog;
import mx.solmera.ss.utils.Analytics;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.AppSessionStore;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.HealthUtils;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.PhoneNumberFilter;
import mx.solmera.ss.utils.PhoneNumberTextWatcher;
import mx.solmera.ss.utils.RxPermissions;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

/**
 * Receives ConexionAsincrona results through onConexionCompleted, which dispatches on the request
 * code each task was given with setRequestCode: CONEXION_LINK_NUMBER for the PIN request and
 * REQUEST_LOGIN for the profile refresh.
 */
public class LinkNumberFragment extends Fragment implements OnConexionComplete {
    /**
     * The fragment argument representing the section number for the
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "linkNumber";
    /**
     * Request code attached to the PIN-sending task in solicitaCodigo and matched in
     * onConexionCompleted; it only has to differ from REQUEST_LOGIN for the dispatch to work.
     */
    private final int CONEXION_LINK_NUMBER = 2;
    /**
     * Request code for the profile fetch started by actualizarPerfil; its branch in
     * onConexionCompleted ends in goHome through a finally block, even after an early return.
     */
    private final int REQUEST_LOGIN = 103;
    /**
     * Set in onCreateView; the click handlers, network callbacks and dialog builders below all
     * dereference it, so they assume the view has already been created.
     */
    private FragmentLinkNumberBinding binding;
    /**
     * The session uid and push token are copied from SessionBean when the view is built; they are
     * sent with the automatic link request and added to Intercom event data, so later session
     * changes only show up after the view is rebuilt.
     */
    private String uid = "";
    private String key = "";
    /**
     * Built in onCreate from the host activity and used by checkPhonePermission to request
     * READ_PHONE_STATE.
     */
    private RxPermissions rxPermissions = null;
    /**
     * Holds the automatic-link error counter and the disable flag that canApplyCancelListener
     * reads and updates.
     */
    private AppSessionStore appSessionStore = null;
    /**
     * Captured in onCreateView and used for DAOs, dialogs and toasts inside asynchronous
     * callbacks.
     */
    private Context context;
    private final boolean automaticLinkEnabled = true;

    /**
     * ICCID of the flagged SIM chosen in checkInitialStatus, kept so onLinkedNumber can attach it
     * to error events; it stays empty when no automatic request was sent.
     */
    private String iccid = "";

    /**
     * Facebook app events logger created in onCreateView to record the link-number screen event.
     */
    private AppEventsLogger logger;

    /**
     * Static lock to avoid concurrent automatic link requests
     */

    private static boolean lockEndpoint = false;
    private static SpinnerDialog progressDialog;

    /**
     * Lets onLinkedNumber show only one result dialog at a time: it is cleared when a dialog is
     * shown and set back when that dialog's button is pressed or an unknown code arrives.
     */
    private boolean showDialog = true;
    /**
     * Last automatic-link error code, stored before the cancel listener is attached, so the
     * analytics label it sends reads, for example, fail--85 for code -85.
     */
    private int errorCode = -100;

    /**
     * Attached to the error dialog by onLinkedNumber only while canApplyCancelListener allows it;
     * cancelling the dialog logs the failure with errorCode and then sends the user home through
     * goHome.
     */
    private final DialogInterface.OnCancelListener cancelListener = di -> {
        Timber.e("DEBUG onCancel");
        /**
         * Google Analytics tracking
         */
        Analytics.sendEvent(getActivity(), "LinkNumber", "automatic", "fail-" + errorCode);
        /**
         * End Google Analytics
         */
        goHome();
    };

    /**
     * Ayuda a tener una nueva instancia del fragment
     *
     * @param ma section number
     * @return instance object
     */
    public static LinkNumberFragment newInstance(int ma) {
        // Stores the section number under ARG_SECTION_NUMBER in the arguments bundle, which the
        // framework keeps when it recreates the fragment.
        LinkNumberFragment fragment = new LinkNumberFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, ma);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs to re-instantiate the fragment;
     * arguments travel through newInstance instead.
     */
    public LinkNumberFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.i("DEBUG_LIFE onCreate:: ");
        // RxPermissions is built from getActivity(), so the fragment must already be attached when
        // onCreate runs; checkPhonePermission later uses this instance.
        rxPermissions = new RxPermissions(getActivity());
        appSessionStore = AppSessionStore.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("DEBUG_LIFE onCreateView...");

        // Inflates through data binding and passes this fragment to the layout as its presenter,
        // which exposes public methods such as onRequestCode to it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_link_number, container, false);
        binding.setPresenter(this);
        context = getContext();
        uid = SessionBean.getInstance().getUid();
        key = SessionBean.getInstance().getTokenPN();

        // Two watchers run on the phone field: first PhoneNumberTextWatcher with argument 1, then
        // this one, which shows the request-code button once the text reaches 10 characters and
        // hides it below that.
        binding.telefono.addTextChangedListener(new PhoneNumberTextWatcher(1));
        binding.telefono.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts any spaces in the text, so in the 'NN NNNN NNNN' form the
                // filter describes, 10 characters means 8 digits, for example '55 1234 56'.
                if (s.toString().length() >= 10) {
                    binding.btnSolicitarCodigo.setVisibility(View.VISIBLE);
                } else {
                    binding.btnSolicitarCodigo.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        // Pressing Enter on the phone field triggers the same handler as the request-code button;
        // returning true consumes the key event.
        binding.telefono.setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.btnSolicitarCodigo.performClick();
                return true;
            }
            return false;
        });

        // The pattern describes the form two digits, space, four digits, space, four digits, with
        // each later part optional so partial input fits; its full length is 12 characters, the
        // same limit the LengthFilter applies.
        binding.telefono.setFilters(new InputFilter[]{
                new PhoneNumberFilter("(\\d{1,1}(\\d{1,1}(\\ (\\d{1,1}(\\d{1,1}(\\d{1,1}(\\d{1,1}(\\ (\\d{1,1}(\\d{1,1}(\\d{1,1}(\\d{1,1}?)?)?)?)?)?)?)?)?)?)?)?)"),
                new InputFilter.LengthFilter(12)
        });


        // Records the screen event and flushes the logger at once, so queued events are sent
        // without waiting for the library's batching.
        logger = AppEventsLogger.newLogger(getActivity());
        Log.d(getClass().getName(), "Evento: " + getResources().getString(R.string.enlazar_numero_event));
        logger.logEvent(getResources().getString(R.string.enlazar_numero_event));
        logger.flush();

        // The whole label is colored green and underlined to look like a link; tapping it opens
        // MainActivity with ID_PANTALLA 402.
        Spannable spans = new SpannableString(getString(R.string.link_number_donde_esta_sim));
        spans.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green)), 0, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(new UnderlineSpan(), 0, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.btnDondeEstaSim.setText(spans);

        binding.btnDondeEstaSim.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("ID_PANTALLA", 402);
            startActivity(intent);
        });

        // Only the text from offset 31 to the end is styled, so the string resource must keep its
        // link part starting there; a string shorter than 31 characters would make setSpan throw.
        Spannable spans2 = new SpannableString(getString(R.string.link_number_pide_sim));
        spans2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green)), 31, spans2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans2.setSpan(new UnderlineSpan(), 31, spans2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.btnSolicitarSIM.setText(spans2);
        binding.btnSolicitarSIM.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RequireSIMActivity.class);
            startActivity(intent);
        });

        //By default set menu back button
        binding.btnBack.setOnClickListener(v -> {
            if (!SessionBean.getInstance().getUserSession().isDnAssociate()) {
                ((MainActivity) getActivity()).getmNavigationDrawerFragment().openMenu();
            } else {
                ((MainActivity) getActivity()).getmNavigationDrawerFragment().openMenu();
            }
        });

        // Without an associated number the back button shows the menu icon; in both cases a tap
        // opens the navigation drawer, which casts the host to MainActivity.
        if (!SessionBean.getInstance().getUserSession().isDnAssociate()) {
            binding.btnBack.setImageResource(R.drawable.ic_menu);
        }

        // Uses the label cached in LabelsDao when one is present; otherwise it fetches the label
        // from EndpointCatalog and sets it on the main thread when it arrives, and errors are
        // ignored, so the text stays as the layout left it.
        String messageLinkNumber = new LabelsDao(getContext()).getValue("messageLinkNumber");
        if (TextUtils.isEmpty(messageLinkNumber)) {
            EndpointCatalog.getLabel("messageLinkNumber").observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Parameter>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Parameter parameter) {
                    binding.dialogInformacion.setTexto(parameter.getObj().getParameter());
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            binding.dialogInformacion.setTexto(messageLinkNumber);
        }

        return binding.getRoot();
    }

    /**
     * Handler for the request-code button: refuses once SessionBean records a successful link,
     * otherwise needs at least 10 characters and sends the digits with spaces removed, e.g. '55
     * 1234 5678' becomes '5512345678'.
     */
    public void onRequestCode() {
        if (!SessionBean.getInstance().getEnlazarNumeroCorrecto()) {
            if (!TextUtils.isEmpty(binding.telefono.getText()) && binding.telefono.getText().length() >= 10) {
                solicitaCodigo(binding.telefono.getText().toString().replace(" ", ""));
            } else {
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.no_numero), Toast.LENGTH_SHORT).show();
            }
        } else {
            CustomAlertDialog alert = new CustomAlertDialog(getActivity());
            alert.setMensaje(getResources().getString(R.string.link_number_error));
            alert.show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.i("DEBUG onViewCreated... ");
        Timber.i("DEBUG <--> UID: " + uid);

        // The permission check, and with it the automatic link attempt, runs on every view
        // creation; lockEndpoint stops a second attempt from starting while one is still in
        // flight.
        checkPhonePermission();
    }


    /**
     * Asks ServiceLayer/User (ex=PinDNUser) to send a PIN to the given number, with empty email
     * and location fields, after starting the SessionBean SMS listener; the reply is parsed as
     * Parameter and arrives in onConexionCompleted under CONEXION_LINK_NUMBER.
     */
    public void solicitaCodigo(String numero) {
        SessionBean.startListenerSMS();
        HashMap<String, String> params = new HashMap<>();
        params.put("ex", "PinDNUser");
        params.put("uid", SessionBean.getInstance().getUid());
        params.put("msisdn", numero);
        params.put("email", "");
        params.put("lat", "");
        params.put("lon", "");
        params.put("src", "Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        params.put("ignoreHeader", "true");
        UIUtils.addAppVersionCode(params);
        // Intercom logging sits in its own try, so a failure there cannot stop the PIN request
        // below.
        try {
            Map<String, String> eventData = new HashMap<>();
            eventData.put("uid", SessionBean.getInstance().getUid());
            eventData.put("msisdn", numero);
            eventData.put("slsrc", SessionBean.getInstance().getSocialSrc());
            Intercom.client().logEvent("LINK_MANUAL_PIN_SEND", eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // executeOnExecutor with THREAD_POOL_EXECUTOR keeps this task from queuing behind other
        // AsyncTasks on the default serial executor.
        ConexionAsincrona solicitaCodigoTask = new ConexionAsincrona("ServiceLayer/User", params, getActivity(), this);
        solicitaCodigoTask.setRequestCode(CONEXION_LINK_NUMBER);
        solicitaCodigoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Class[]{Parameter.class});
    }

    /**
     * Each branch casts response to the class its task was started with, so a null or mismatched
     * response throws inside the branch and is caught there.
     */
    @Override
    public void onConexionCompleted(int request, Object response) throws NullPointerException {
        /*POJO*/
        Parameter messageLinkNumber;

        switch (request) {
            case CONEXION_LINK_NUMBER:
                try {
                    messageLinkNumber = (Parameter) response;

                    Map<String, String> eventData = new HashMap<>();

                    // The event data is filled in its own try, so a failure while reading the
                    // field still lets the response be handled.
                    try {
                        eventData.put("uid", SessionBean.getInstance().getUid());
                        eventData.put("msisdn", binding.telefono.getText().toString().replace(" ", ""));
                        eventData.put("slsrc", SessionBean.getInstance().getSocialSrc());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Code 0 means the PIN was sent: the user moves to LinkNumberCodeActivity with
                    // the space-free number, under request code 11212.
                    if (messageLinkNumber.getError().getCode() == 0) {
                        Intercom.client().logEvent("LINK_MANUAL_PIN_SUCCESS", eventData);

                        Intent intent = new Intent(getActivity(), LinkNumberCodeActivity.class);
                        intent.putExtra("numero", binding.telefono.getText().toString().replace(" ", ""));
                        startActivityForResult(intent, 11212);
                    } else {
                        // On any other code the number is captured now, and the iHaveCode view
                        // opens the PIN screen with that captured value even if the field changes
                        // later; the alert's second button posts a GoChat on the bus.
                        String phone = binding.telefono.getText().toString().replace(" ", "");
                        binding.iHaveCode.setVisibility(View.VISIBLE);
                        binding.iHaveCode.setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), LinkNumberCodeActivity.class);
                            intent.putExtra("numero", phone);
                            startActivityForResult(intent, 11212);
                        });
                        Intercom.client().logEvent("LINK_MANUAL_PIN_ERROR_" + messageLinkNumber.getError().getCode(), eventData);
                        final CustomAlertDialog alerta = new CustomAlertDialog(getActivity());

                        alerta.setMensaje(messageLinkNumber.getError().getMessage());
                        alerta.setIsConfirm(true);
                        alerta.setTextButtonOk(getString(R.string.accept));
                        alerta.setTextButtonCancel(getString(R.string.go_to_chat));
                        alerta.setOnClickListenerCancel(v -> {
                            GoChat goForChat = new GoChat();
                            goForChat.setMsj("Problemas con recibir el nip de ligado");
                            SessionBean.rxBus.setGoForChat(goForChat);
                            alerta.dismiss();
                        });
                        alerta.setOnClickListener(v -> alerta.dismiss());
                        alerta.show();
                    }
                } catch (Exception e) {

                }
                break;
            // Result of actualizarPerfil. A non-zero code shows the server message and the manual
            // layout; the return still runs the finally, so goHome is posted in this case too.
            case REQUEST_LOGIN:
                try {
                    Timber.d("DEBUG REQUEST_LOGIN::OnOffData--> " + SessionBean.getInstance().getUserSession().getOnOffData());

                    UsuarioDTO usuarioDTO = (UsuarioDTO) response;
                    if (usuarioDTO.getError().getCode() != 0) {
                        Toast.makeText(context, usuarioDTO.getError().getMessage(), Toast.LENGTH_SHORT).show();
                        /**
                         * We simply go back to the default mode
                         */

                        showManualLinkProcess();
                        return;
                    }
                    Usuario user = usuarioDTO.getObj();
                    Timber.d("DEBUG REQUEST_LOGIN::OnOffData (1) --> " + user.getOnOffData());

                    UsuarioDao usuarioDAO = new UsuarioDao(context);
                    MsisdnDao msisdnDAO = new MsisdnDao(context);
                    List<Msisdn> msisdns = new ArrayList<>();
                    Timber.d("DEBUG getMsisdnUid: " + user.getMsisdnUid());
                    // isDnAssociate is reset and then set only when some entry has '1'
                    // (case-insensitive) at index 2. Entries are read by position, so [a, b, "1"]
                    // is stored with a and b while [a, b, "0"] is skipped, and a short entry is
                    // dropped by its own catch.
                    user.setIsDnAssociate(false);
                    for (Collection element : user.getMsisdnUid()) {
                        try {
                            Object[] data = element.toArray();
                            Timber.d("DEBUG item: " + element);
                            String hasNumber = String.valueOf(data[2]);
                            if (hasNumber.equalsIgnoreCase("1")) {
                                Msisdn msisdn = new Msisdn();
                                msisdn.setterValues(String.valueOf(data[0]), String.valueOf(data[1]), hasNumber);
                                msisdns.add(msisdn);
                                user.setIsDnAssociate(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    Timber.d("DEBUG user::balance --> " + user.getBalance());

                    try {
                        // Strips thousands separators, e.g. '1,234.50' becomes '1234.50'; a null
                        // balance throws here, the exception is caught, and the balance stays
                        // unchanged.
                        user.setBalance(user.getBalance().replaceAll(",", ""));
                    } catch (Exception e) {
                    }

                    // The user row is written first so its id is known; the numbers tied to that
                    // id are deleted before the fresh list is inserted.
                    long id_user = usuarioDAO.insertOrUpdate(user);
                    try {
                        msisdnDAO.deleteFromUser(id_user);
                    } catch (Exception e) {
                    }

                    for (Msisdn msn : msisdns) {
                        try {
                            // Each successful insert overwrites the session's default msisdn id,
                            // so the last number in the list becomes the default used for Intercom
                            // registration below.
                            long id = msisdnDAO.insertOrUpdate(msn, SessionBean.getInstance().getIdUser());
                            Timber.d("DEBUG Subscriber ID --> " + id + " : " + msn);
                            SessionBean.setIdMsisdnDefault(id);
                        } catch (Exception e) {
                        }
                    }

                    if (user.isDnAssociate()) {
                        UserAttributes userAttributes;
                        try {
                            // Intercom is registered once per session with the identifier of the
                            // default number; the profile JSON kept in the session then supplies
                            // the user attributes. Any failure here shows the manual layout and
                            // returns, skipping the login-ok event.
                            if (!SessionBean.getInstance().getIntercomConfigureComplete()) {
                                Msisdn sesMsnBD = (Msisdn) ((MsisdnDao) msisdnDAO).getMsisdnRuntimeExceptionDao().queryForId(Long.valueOf(SessionBean.getInstance().getIdMsisdnDefault()));
                                String intercomUserId = String.valueOf(sesMsnBD.getIdentified());
                                System.out.println("Intercom registrer complete");
                                Registration registration = Registration.create().withUserId(intercomUserId);
                                Intercom.client().registerIdentifiedUser(registration);
                                SessionBean.getInstance().setIntercomConfigureComplete(true);
                            }
                            Gson gson = new Gson();
                            FacebookProfileaux user1 = gson.fromJson(SessionBean.getInstance().getProfileFacebook(), FacebookProfileaux.class);
                            userAttributes = AnalyticsUtils.updateUnidentifiedUser(user1.getUid(), user1.getProfileURL(), user1.getEmail(),
                                    user1.getGender(), user1.getFirstName(), user1.getLastName(), user.isDnAssociate());
                        } catch (Exception e) {
                            e.printStackTrace();
                            showManualLinkProcess();
                            return;
                        }
                        try {
                            Intercom.client().logEvent("LOGIN_OK_LinkNumber", userAttributes.toMap());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When no number is flagged as linked, only the failure event is logged;
                        // the finally still posts goHome.
                        Intercom.client().logEvent("LOGIN_FAIL_LinkNumber");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Hubo un error", Toast.LENGTH_SHORT).show();
                    showManualLinkProcess();
                } finally {
                    goHome();
                }
                break;
        }
    }

    /**
     * Ayuda a ir a la pestaña de inicio
     */
    private void goHome() {
        // Only signals navigation: a RefreshMenu event goes out on SessionBean.rxBus, and whatever
        // subscribes to it reacts; the message text is fixed.
        RefreshMenu refreshMenu = new RefreshMenu();
        refreshMenu.setMsj("VAMOS AL INICIO!!!!");
        SessionBean.rxBus.setRefreshHustle(refreshMenu);
    }

    private void checkPermission() {
    }

    /**
     * We validate first if we have the permission to read the phone state
     */
    private void checkPhonePermission() {
        Timber.i("DEBUG_PERMISSION checkPhonePermission");
        // RxPermissions logging is turned on only outside production.
        rxPermissions.setLogging(!SessionBean.getInstance().getProduction());
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    // lockEndpoint is static, so every instance of this fragment shares it. It is
                    // set before checkInitialStatus and cleared when the automatic request returns
                    // or fails, or right away when the SIM count is not exactly one. Denial shows
                    // the manual layout directly.
                    if (granted) {
                        Timber.d("DEBUG lockEndpoint: " + lockEndpoint);
                        if (!lockEndpoint) {
                            Timber.d("DEBUG lockEndpoint go For permission");
                            lockEndpoint = true;
                            checkInitialStatus();
                        }
                    } else {
                        showManualLinkProcess();
                    }
                });
    }

    /**
     * Get all device sim data and mark the weex ones.
     *
     * @return list of values with iccid
     */
    private ArrayList<SimData> getDeviceValues() {
        ArrayList<SimData> simsData = new ArrayList<>();
        // Without READ_PHONE_STATE an empty list comes back, which checkForWeexSim counts as 0,
        // leading to the manual layout.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            simsData = HealthUtils.getSimData(context);
            Timber.i("DEBUG simsData size: " + simsData.size());
            for (SimData data : simsData) {
                // Each SIM is tagged in place from its IMSI and carrier name; the later steps look
                // only at this isWeex flag.
                data.isWeex = HealthUtils.validateWeexByImsi(data.imsi, data.carrierName);
                Timber.i("DEBUG tenemos imsi: " + data.imsi + " , " + data.mnc);
            }
        }
        return simsData;
    }

    /**
     * Check if we have a weex sim, basically the application should have one weex sim
     *
     * @return 0 with no weex sim, 1 with one, 2 with more than one
     */
    private int checkForWeexSim(ArrayList<SimData> simsData) {
        Timber.d("DEBUG checkForWeexSim simsData: " + simsData);
        int weexSimCount = 0;
        for (SimData data : simsData) {
            if (data.isWeex) {
                weexSimCount++;
            }
        }
        Timber.d("DEBUG weexSimCount: " + weexSimCount);
        // Collapses the count to 0, 1 or 2, where 2 covers any count above one; three flagged SIMs
        // also return 2.
        if (weexSimCount == 0) {
            return 0;
        }
        if (weexSimCount == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * this should be our main flow, should control all cases and perform intercom registry requirements
     */
    private synchronized void checkInitialStatus() {
        Timber.w("DEBUG_CHECK checkInitialStatus");
        ArrayList<SimData> simsData = new ArrayList<>();
        simsData = getDeviceValues();
        // The dual-SIM result is only logged; the branch below depends on weexSimCase alone.
        boolean isDualLinkEnabled = UIUtils.isDualSim(simsData);

        /**
         * We should start the distribution using only the weex sim
         */
        int weexSimCase = checkForWeexSim(simsData);

        Timber.i("DEBUG_CHECK isDualSim: " + isDualLinkEnabled + " , weexSimCase: " + weexSimCase);
        Timber.i("DEBUG_CHECK weexSimCase: " + weexSimCase);
        // The automatic path needs exactly one flagged SIM; with none or several, the manual
        // layout is shown instead.
        if (weexSimCase == 1) {
            /**
             * En este caso tenemos un weex sim en el dispositivo, podemos continuar con el proceso de ligado habitual
             * podemos obtener facilmente el iccid desde el objeto SimData.
             */
            Timber.i("DEBUG_CHECK tenemos al menos un weex sim!!!");
            // UIUtils.getWeexSim picks that SIM, and its ICCID goes both into the request and into
            // the iccid field for later error events.
            SimData data = UIUtils.getWeexSim(simsData);

            /**
             * Profile basic info sent along with the link request
             */
            BasicInfo basicInfo = UIUtils.getProfileBasicInfo();


            Timber.i("DEBUG_LINK basicInfo: " + basicInfo.toString());
            iccid = data.iccId;
            /**
             * This information is used as an event params
             */
            Map<String, String> eventData = new HashMap<>();
            try {
                eventData.put("iccId", iccid);
                eventData.put("uid", uid);
                eventData.put("key", key);
                eventData.put("slsrc", SessionBean.getInstance().getSocialSrc());
                eventData.put("basicInfo", basicInfo.toString());
                Intercom.client().logEvent("LINK_AUTOMATIC_SEND", eventData);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // subscribeOn(io) runs the network call on the io scheduler, while
            // observeOn(mainThread) delivers onNext and onError on the main thread, where they can
            // touch the views.
            EndpointCatalog.automaticLink(data.iccId, uid, key, false, SessionBean.getInstance().getSocialSrc(), basicInfo).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseLinkNumber>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseLinkNumber responseLinkNumber) {
                            Timber.d("DEBUG_SERVICE call: " + responseLinkNumber);
                            // The automatic layout is shown before the response is evaluated, and
                            // onLinkedNumber may switch back to the manual one; the lock is
                            // released only after that handling.
                            showAutomaticLinkProcess();
                            onLinkedNumber(responseLinkNumber);

                            lockEndpoint = false;
                            Timber.d("DEBUG lockEndpoint: " + lockEndpoint);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e("DEBUG_SERVICE throwable: " + e.getMessage());
                            e.printStackTrace();

                            // Network or parse errors log the failure with the same event data,
                            // show the manual layout and release the lock, so a later view
                            // creation can try again.
                            Intercom.client().logEvent("LINK_AUTOMATIC_FAIL", eventData);
                            showManualLinkProcess();

                            lockEndpoint = false;
                            Timber.d("DEBUG lockEndpoint: " + lockEndpoint);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            /**
             * En caso de que se tenga que procesar algun otro caso, podriamos tener solo un sim y no es weex, 
             */
            Timber.d("DEBUG_CHECK entro a otro caso (no uno)");
            // Logs which SIM count blocked the automatic path, then shows the manual layout and
            // frees the lock at once, since no request was sent.
            if (weexSimCase == 0) {
                Timber.e("DEBUG NO tenemos algun WEEX sim...");
                Intercom.client().logEvent("LINK_WEEXSIMCASE_NONE");
            } else if (weexSimCase == 2) {
                Timber.e("DEBUG Tenemos mas de un sim weex :O");
                Intercom.client().logEvent("LINK_WEEXSIMCASE_BOTH");
            } else {
                Intercom.client().logEvent("LINK_WEEXSIMCASE_ONE");
            }

            Timber.e("DEBUG showManualLinkProcess...");
            showManualLinkProcess();

            lockEndpoint = false;
            Timber.d("DEBUG lockEndpoint: " + lockEndpoint);
        }
    }

    /**
     * Show the automatic link process behavior, should disable all UI components related with the normal link process
     */
    private void showAutomaticLinkProcess() {
        Timber.i("DEBUG showAutomaticLinkProcess");
        Intercom.client().logEvent("LINK_SHOW_AUTOMATIC");

        // Both the loading container and the manual entry container are hidden in the automatic
        // state.
        binding.rlLoadingContainer.setVisibility(View.GONE);
        binding.llOldWayContainer.setVisibility(View.GONE);
    }

    /**
     * Ends the loading state and reveals manual number entry; it is the fallback for permission
     * denial, automatic-link errors, unknown codes and profile-refresh failures.
     */
    private void showManualLinkProcess() {
        Timber.i("DEBUG showManualLinkProcess");
        Intercom.client().logEvent("LINK_SHOW_MANUAL");

        binding.rlLoadingContainer.setVisibility(View.GONE);
        binding.llOldWayContainer.setVisibility(View.VISIBLE);
    }

    /**
     * We should show a success dialog in the automatic linking process
     *
     * @param activityContext context used to show the dialog
     */
    public static void showSuccessDialog(Context activityContext) {
        // The method is static, so analytics and the vibrator use SessionBean.context; the 1000 ms
        // vibration sits in a try, so a missing service only prints the error.
        WeexAlertDialog successDialog = new WeexAlertDialog(activityContext);
        successDialog.show();

        Analytics.sendEvent(SessionBean.context, "AutomaticLink", "success");

        try {
            Vibrator vibrate = (Vibrator) SessionBean.context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrate.vibrate(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-----------------------------------------------------------
    * METHOD FOR OBTAINING RESPONSE FROM LINK_NUMBER ENDPOINT
    -----------------------------------------------------------*/
    private void onLinkedNumber(ResponseLinkNumber responseLinkNumber) {
        // The first nested try only logs, so a null error object cannot abort before the null
        // check below.
        try {
            Timber.d("DEBUG onLinkedNumber ... ");
            try {
                Timber.d("DEBUG Error  : " + responseLinkNumber.getError());
                Timber.d("DEBUG Code   : " + responseLinkNumber.getError().getCode());
                Timber.d("DEBUG Message: " + responseLinkNumber.getError().getMessage());
            }catch (Exception e){
                e.printStackTrace();
            }

            // A null error object goes to the else branch, which shows the manual layout without a
            // dialog.
            if (responseLinkNumber.getError() != null) {
                Timber.d("DEBUG getError--> Code: " + responseLinkNumber.getError().getCode());

                final AlertGraphicDialog alerta = new AlertGraphicDialog(context);
                String error_code = "" + responseLinkNumber.getError().getCode(); //Código del error
                /**
                 * Event data for Intercom
                 */

                Map<String, Object> eventData = new HashMap<>();
                // iccid, uid and key are added only when non-null; code, message and slsrc are put
                // unconditionally.
                try {
                    eventData.put("code", responseLinkNumber.getError().getCode());
                    eventData.put("message", responseLinkNumber.getError().getMessage());
                    if (iccid != null) {
                        eventData.put("iccid", iccid);
                    }
                    if (uid != null) {
                        eventData.put("uid", uid);
                    }
                    if (key != null) {
                        eventData.put("key", key);
                    }
                    eventData.put("slsrc", SessionBean.getInstance().getSocialSrc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseLinkNumber.getError().getCode() == 0) {
                    Intercom.client().logEvent("LINK_AUTOMATIC_SUCCESS");
                } else {
                    Intercom.client().logEvent("LINK_AUTOMATIC_ERROR_" + responseLinkNumber.getError().getCode(), eventData);
                }

                // Codes -83 and -84 restart the app only when SessionBean's update-profile flag is
                // set, and clear that flag; otherwise they fall through into the -85 handling.
                // Code 0 is success, and any other code shows the manual layout.
                switch (responseLinkNumber.getError().getCode()) {
                    case -83:
                    case -84:
                        Timber.i("DEBUG revisando error especial... " + SessionBean.getInstance().getUpdateProfileResponse());
                        if(SessionBean.getInstance().getUpdateProfileResponse()){
                            /**
                             * reboot all the activity stack and inflate the main .. so we should expect a new login session
                             */
                            Timber.e("DEBUG tenemos error especial.... ");
                            rebootApp();
                            SessionBean.getInstance().setUpdateProfileResponse(false);
                            AnalyticsUtils.trackGoogle("LinkResponse", "Link Account", "Error_ligado", "service_response", error_code + "");
                            return;
                        }

                    case -85:
                        AnalyticsUtils.trackGoogle("LinkResponse", "Link Account", "Error_ligado", "service_response", error_code + "");

                        int codeError = responseLinkNumber.getError().getCode();
                        Timber.d("DEBUG msj: " + responseLinkNumber.getError().getMessage());
                        // The message falls back to the already-linked string when the server
                        // sends none; errorCode is stored first, so the cancel listener reports
                        // this code.
                        String msjError = responseLinkNumber.getError().getMessage() == null ?
                                "" + getResources().getString(R.string.link_number_already_linked_error) :
                                "" + responseLinkNumber.getError().getMessage();

                        errorCode = codeError;
                        alerta.setMensaje(msjError);
                        // canApplyCancelListener also counts this error; once it refuses,
                        // cancelling no longer sends the user home, and the manual layout is shown
                        // instead.
                        if(canApplyCancelListener()){
                            Timber.d("DEBUG Cancel Listener can apply!!!");
                            alerta.setOnCancelListener(cancelListener);
                        }else{
                            Timber.e("DEBUG disable Cancel Listener...");
                            /**
                             * Ayuda a hacer el llamado al proceso manual
                             */
                            showManualLinkProcess();
                        }

                        alerta.setCanceledOnTouchOutside(true);
                        alerta.setDialogIcon(420);
                        // The button sets showDialog back, posts a GoChat on the bus and detaches
                        // the cancel listener before dismissing.
                        alerta.setOnClickListener(v -> {
                            showDialog = true;
                            /**
                             * Ir por el chat
                             */
                            GoChat goForChat = new GoChat();
                            goForChat.setMsj("VAMOS Por el chat!!!!");
                            SessionBean.rxBus.setGoForChat(goForChat);
                            alerta.setOnCancelListener(null);
                            alerta.dismiss();
                        }, "" + getResources().getString(R.string.link_number_already_linked_btnlabel_error));

                        // When an earlier dialog has left showDialog false, this dialog is built
                        // but not shown.
                        if (showDialog) {
                            showDialog = false;
                            alerta.show();


                        }

                        break;
                    case 0: //En caso de que todo fuera bien
                        try {
                            System.out.println("Intercom reset");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Recording the success here makes onRequestCode refuse manual PIN
                        // requests from now on.
                        SessionBean.getInstance().setEnlazarNumeroCorrecto(true);
                        // The server message replaces the default success text whenever the server
                        // sends one.
                        String msjError0 = "" + context.getResources().getString(R.string.link_number_success_msj);
                        if (responseLinkNumber.getError().getMessage() != null) {
                            msjError0 = responseLinkNumber.getError().getMessage();
                        }
                        alerta.setMensaje(msjError0);
                        alerta.setTitulo("" + context.getResources().getString(R.string.link_number_success_title));
                        alerta.setDialogIcon(450);
                        // Continuing dismisses the dialog and calls actualizarPerfil, whose
                        // REQUEST_LOGIN result stores the refreshed user and then posts goHome.
                        alerta.setOnClickListener(v -> {
                            /**
                             * Google Analytics tracking
                             */
                            Analytics.sendEvent(getActivity(), "LinkNumber", "automatic", "success");
                            /**
                             * End Google Analytics
                             */
                            showDialog = true;
                            alerta.dismiss();
                            actualizarPerfil();
                        }, "" + getResources().getString(R.string.continuar));

                        if (showDialog) {
                            showDialog = false;
                            alerta.show();
                        }
                        break;
                    default:
                        // Unknown codes set showDialog back and show the manual layout without a
                        // dialog.
                        showDialog = true;
                        Timber.e("DEBUG ... CODIGO desconocido CODE>> " + responseLinkNumber.getError().getCode());
                        /**
                         * Tenemos que mostrar el proceso habitual
                         */
                        showManualLinkProcess();
                        break;
                }
            } else {
                /**
                 * Sin objeto de error, simplemente mostramos el proceso habitual
                 */
                Timber.e("DEBUG error, se supone que tuvimos un error al tratar de ligar automaticamente... simplemente se mostrara el normal");
                showManualLinkProcess();
            }            
        } catch (Exception e) {
            // Any exception while handling the response, such as getResources throwing after the
            // fragment is detached, ends in a generic toast only.
            e.printStackTrace();
            Toast.makeText(context, "Hubo un error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restarts at HomeActivity with CLEAR_TOP and NEW_TASK, which removes the activities above an
     * existing HomeActivity in its task, and passes ID_PANTALLA 402 as the SIM help link does.
     */
    private void rebootApp(){
        Timber.e("DEBUG rebootApp...");
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID_PANTALLA", 402);
        startActivity(intent);
    }


    /**
     * Nos permite validar si tenemos que aplicar el comportamiento del link cancelation, basicamente se valida si existe
     * un contador, si el contador es inferior a una cantidad limite, puede continuar
     */
    private boolean canApplyCancelListener() {
        boolean autoLinkDisabled = appSessionStore.restoreBoolean("LINK_AUTO_DISABLED");
        int counter = appSessionStore.restoreInteger("LINK_ERROR_COUNTER", 0);


        Timber.d("DEBUG canApplyCancelListener counter: " + counter + " , autoLinkDisabled: " + autoLinkDisabled);

        // Once the stored flag is true this always returns false; this class never clears the
        // flag.
        if (autoLinkDisabled) {
            Timber.w("DEBUG canApplyCancelListener autoLink disabled.. do nothing!!");
            return false;
        }

        // Trace from a stored counter of 0: the first three calls return true and store 1, 2 and
        // 3, and the third also sets the disable flag because it read 2, so the fourth call
        // returns false.
        if (counter >= 2) {
            Timber.w("DEBUG canApplyCancelListener counter above limit!! disabling AutoLink");
            appSessionStore.save("LINK_AUTO_DISABLED", true);
        }

        counter += 1;
        appSessionStore.save("LINK_ERROR_COUNTER", counter);
        return true;
    }


    /**
     * Requests the profile (ex=GetProfile) from ServiceLayer/User, with the ICCID added by
     * UIUtils, and parses the reply as UsuarioDTO, which arrives in onConexionCompleted under
     * REQUEST_LOGIN; getActivity() must be non-null here.
     */
    public void actualizarPerfil() {
        Timber.d("DEBUG actualizarPerfil::OnOffData--> " + SessionBean.getInstance().getUserSession().getOnOffData());

        String uid;
        MsisdnDao msisdnDao = new MsisdnDao(getActivity().getApplicationContext());
        Timber.i("DEBUG msisdnDao: " + msisdnDao);
        try {
            Timber.i("DEBUG msisdnDao: " + msisdnDao);
            uid = "" + msisdnDao.getMsisdnByUser(Long.parseLong(SessionBean.getInstance().getUid()));
            Timber.i("DEBUG msidn (ByUser)--> " + uid);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        String msisdn = "";
        try {
            Timber.i("DEBUG IdMsisdnDefault: " + SessionBean.getInstance().getIdMsisdnDefault());
            Timber.d("DEBUG " + ((MsisdnDao) msisdnDao).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()));
            msisdn = "" + ((Msisdn) ((MsisdnDao) msisdnDao).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault())).getIdentified();
            msisdn = "" + ((Msisdn) ((MsisdnDao) msisdnDao).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault())).getIdentified();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Timber.i("DEBUG msisdn: " + msisdn);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ex", "GetProfile");
        UIUtils.addIccid(params);
        params.put("uid", SessionBean.getInstance().getUid());
        params.put("email", "");
        params.put("lat", "");
        params.put("lon", "");
        params.put("src", "Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params);

        // Unlike solicitaCodigo, this task uses execute, so it runs on AsyncTask's default serial
        // executor.
        ConexionAsincrona sendPresenceTask = new ConexionAsincrona("ServiceLayer/User", params, getActivity(), this);
        sendPresenceTask.setRequestCode(REQUEST_LOGIN, "actualizarPerfil");
        sendPresenceTask.execute(new Class[]{UsuarioDTO.class});
    }

}
