/*
 * Links the phone number passed in the "numero" extra to the signed-in account by sending a PIN to
 * the server, then refreshes the stored user and closes the screen with RESULT_OK. The PIN reaches
 * requestLinkAccount in one of three ways: from an SMSLinked event on SessionBean.rxBus, from the
 * validate button, or from the input dialog shown for error code -88. solicitaCodigo asks the
 * server to send a new PIN. A success reply leads through showAlertResponse to updateProfile,
 * validateLoginResponse and validateLogin, whose finally block calls previewInitPrices, where the
 * screen finishes. numeroAsociar, retry, the spinner and the bus subscription are fields shared
 * across these calls.
 */
package mx.solmera.ss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.LabelsDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.LinkNumberCodeBinding;
import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.BasicInfo;
import mx.solmera.ss.pojo.FacebookProfileaux;
import mx.solmera.ss.pojo.GoChat;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.Profile;
import mx.solmera.ss.pojo.ResponseLinkNumber;
import mx.solmera.ss.pojo.SMSLinked;
import mx.solmera.ss.pojo.UsuarioDTO;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.CustomAlertInputDialog;
import mx.solmera.ss.ui.SpinnerDialog;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;
import mx.solmera.ss.utils.WebUtils;

import timber.log.Timber;

/**
 * Implements OnConexionComplete so that the ConexionAsincrona started by solicitaCodigo can
 * deliver its reply back to onConexionCompleted.
 */
public class LinkNumberCodeActivity extends AppCompatActivity implements OnConexionComplete {

    /**
     * Each instance of this screen builds its own spinner in onCreate.
     */
    private SpinnerDialog progressDialog;
    /**
     * Layout binding; its presenter is this activity, so the layout's buttons call
     * onClickValidateCode and mBack, and codigo holds the PIN field that requestLinkAccount reads.
     */
    private LinkNumberCodeBinding binding;
    /**
     * Number being linked, read once in onCreate; it stays "" when the intent has no extras, and
     * it is sent as msisdn by both the link request and the PIN resend.
     */
    private String numeroAsociar = "";
    /**
     * Request code given to the resend connection; onConexionCompleted acts only on replies tagged
     * with it.
     */
    private final int CONEXION_LINK_NUMBER = 0x02;
    /**
     * Last PIN taken from an SMSLinked bus event.
     */
    private String code = "";
    /**
     * Count of accepted -88 dialogs; requestLinkAccount sends "0" while it is 0 and "1" once it
     * reaches 1 or more.
     */
    private Integer retry = 0;
    private Disposable rxBusDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.link_number_code);
        binding.setPresenter(this);
        // getExtras can be null when the screen is started without extras; numeroAsociar then
        // keeps its "" default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            numeroAsociar = bundle.getString("numero");
        }
        // No scheduler is given, so events reach linkcodeReceiver on whichever thread posts them;
        // the subscription handle arrives in its onSubscribe.
        SessionBean.rxBus.getEvents().subscribe(linkcodeReceiver);
        // The info text is read from the cached labels first; only when that value is empty is it
        // fetched from the server and set once the reply arrives on the main thread.
        String messageLinkNumberPin = new LabelsDao(this).getValue("messageLinkNumberPin");
        if (TextUtils.isEmpty(messageLinkNumberPin)) {
            EndpointCatalog.getLabel("messageLinkNumberPin").observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Parameter>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Parameter parameter) {
                    binding.dialogInformacion.setTexto(parameter.getObj().getParameter());
                }

                // A failed label fetch is ignored, so the info text simply stays unset.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            binding.dialogInformacion.setTexto(messageLinkNumberPin);
        }
        // The spinner is created after the subscription and label requests above, so every later
        // show or hide call can reach it.
        progressDialog = new SpinnerDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request is running; only the
        // request callbacks hide it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

    }

    private final Observer linkcodeReceiver = new Observer() {
        @Override
        public void onSubscribe(Disposable d) {
            // Kept so that onDestroy ends the subscription: a closed screen takes no later PIN.
            rxBusDisposable = d;

        }

        // Events of any other type on the shared bus are ignored; only an SMSLinked event with a
        // non-empty code fills the field and submits it.
        @Override
        public void onNext(Object smsReceived) {
            Timber.i("DEBUG SMSReceived");
            if (smsReceived instanceof SMSLinked) {
                try {
                    code = ((SMSLinked) smsReceived).getCode();
                    if (!TextUtils.isEmpty(code)) {
                        // The field is filled before the request because requestLinkAccount reads
                        // codigo for the PIN it sends, so the field text and the pin argument both
                        // equal the SMS code.
                        binding.codigo.setText(code);
                        requestLinkAccount(code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    public void onClickValidateCode(){
        // An empty field only shows a toast; no request is made.
        if (binding.codigo.isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.pin_incompleto), Toast.LENGTH_SHORT).show();
        }else {
            // null marks a typed PIN; the value sent is read from the field inside
            // requestLinkAccount.
            requestLinkAccount(null);
        }
    }

    /**
     * Confirmation before leaving. finish is attached as the dismiss listener and the dialog is
     * then dismissed, so the activity closes only after the dialog has gone.
     */
    public void mBack() {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitulo(getResources().getString(R.string.confirmacion));
        alertDialog.setMensaje(getResources().getString(R.string.msg_cancela_cod));
        alertDialog.setIsConfirm(true);
        alertDialog.setOnClickListener(view -> {
            alertDialog.setOnDismissListener(dialog -> finish());
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Sends the link request. pin is the code from the SMS or from the -88 dialog, or null when
     * the user tapped validate. The field text is always sent separately as pinTrim. Success, the
     * -88 prompt and other errors each lead to a different dialog, described below.
     */
    public void requestLinkAccount(String pin) {
        BasicInfo basicInfo = UIUtils.getProfileBasicInfo();
        Timber.i("DEBUG_LINK basicInfo: " + basicInfo.toString());
        Timber.i("DEBUG SocialSrc: " + SessionBean.getInstance().getSocialSrc());
        String email = basicInfo.getEmail();
        String uid_session = SessionBean.getInstance().getUid();
        String socialSrc = SessionBean.getInstance().getSocialSrc();
        // When an email profile is in the session, its email replaces the basic-info email and the
        // social source sent to the server becomes "email".
        if(SessionBean.getInstance().getProfileEmail() != null) {
            email = SessionBean.getInstance().getProfileEmail().getEmail();
            socialSrc = "email";
        }
        // Analytics payload shared by every event logged below. Its slsrc is always the session
        // value, even when socialSrc was switched to "email" above.
        Map<String, String> subscriptionInfo = new HashMap<>();
        try {
            subscriptionInfo.put("uid", SessionBean.getInstance().getUid());
            subscriptionInfo.put("msisdn", numeroAsociar);
            subscriptionInfo.put("pin", binding.codigo.getText().toString());
            subscriptionInfo.put("email", email);
            subscriptionInfo.put("slsrc", SessionBean.getInstance().getSocialSrc());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intercom.client().logEvent("LINK_MANUAL_SEND", subscriptionInfo);
        // Falls back to an empty PIN when the binding has no codigo view.
        final String pinTrim = binding.codigo == null ? "" : binding.codigo.getText().toString();
        // The request runs on the io scheduler and the callbacks run on the main thread. The two
        // "" arguments are passed empty; the retry flag is "1" after any retry. Example: first
        // attempt sends "0"; after one accepted -88 dialog, retry is 1 and "1" is sent.
        EndpointCatalog.manualLink(uid_session, numeroAsociar, pinTrim,email,"","", SessionBean.getInstance().getTokenPN(),socialSrc,basicInfo, retry >= 1 ? "1" : "0", pin).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseLinkNumber>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The spinner is shown only while the activity is not finishing.
                if (!isFinishing()) {
                    try {
                        runOnUiThread(() -> progressDialog.show());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(ResponseLinkNumber responseLinkNumber) {
                if (responseLinkNumber != null) {
                    // A reply without an error object counts as a failure. It is only logged, no
                    // dialog is shown, and onComplete still hides the spinner.
                    if (responseLinkNumber.getError() == null) {
                        Intercom.client().logEvent("LINK_MANUAL_FAIL_RESP", subscriptionInfo);
                        return;
                    }
                    // Code 0 means the number was linked.
                    if (responseLinkNumber.getError().getCode() == 0) {
                        try {
                            System.out.println("Intercom reset");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intercom.client().logEvent("LINK_MANUAL_SUCCESS", subscriptionInfo);
                        SessionBean.getInstance().setEnlazarNumeroCorrecto(true);
                        String message = responseLinkNumber.getError().getMessage();
                        // An empty server message is replaced by a default success text.
                        if(TextUtils.isEmpty(message))
                            message = "Se ha vinculado tu cuenta correctamente";

                        // false gives the single-button dialog whose click continues to
                        // updateProfile.
                        showAlertResponse(message,false);
                    } else {
                        // The event name carries the code. For example, code -88 logs
                        // "LINK_MANUAL_ERROR_-88".
                        Intercom.client().logEvent("LINK_MANUAL_ERROR_" + responseLinkNumber.getError().getCode(), subscriptionInfo);
                        // -88 asks the user to type the code in an input dialog; cancelling it
                        // closes the screen.
                        if (responseLinkNumber.getError().getCode() == -88) {
                            final CustomAlertInputDialog alert = new CustomAlertInputDialog(LinkNumberCodeActivity.this);
                            alert.setMensaje(responseLinkNumber.getError().getMessage());
                            alert.setIsConfirm(true);
                            alert.setTextButtonOk(getString(R.string.accept));
                            alert.setTextButtonCancel(getString(R.string.cancel));
                            alert.setOnClickListenerCancel(view -> {
                                alert.dismiss();
                                finish();
                            });
                            alert.setOnClickListener(view -> {
                                // retry is incremented before the field is checked, so even an
                                // empty entry makes the next request send "1".
                                retry++;
                                alert.dismiss();
                                // An empty entry ends in the error dialog, whose buttons both
                                // close the screen.
                                if(TextUtils.isEmpty(alert.getFieldText()))
                                    showAlertResponse("Por favor ingresa el código que se envío",true);
                                else{
                                    requestLinkAccount(alert.getFieldText());
                                }
                            });
                            runOnUiThread(() -> {
                                if (!isFinishing()) {
                                    alert.show();
                                    // Clearing these two window flags lets the dialog's text field
                                    // take focus and receive keyboard input;
                                    // SOFT_INPUT_STATE_VISIBLE then opens the keyboard at once.
                                    alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                    alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                }
                            });

                        }else{
                            // Any other code shows the server message with the accept and chat
                            // choices, both of which close the screen.
                            showAlertResponse(responseLinkNumber.getError().getMessage(),true);

                        }
                    }
                }
            }

            // Runs on the main thread because of observeOn, so the spinner is hidden directly
            // here.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                progressDialog.hide();
                Toast.makeText(LinkNumberCodeActivity.this, "Hubo un error", Toast.LENGTH_SHORT).show();
                Intercom.client().logEvent("LINK_MANUAL_FAIL", subscriptionInfo);
            }

            @Override
            public void onComplete() {
                try {
                    runOnUiThread(() -> progressDialog.hide());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the confirmation dialog and reported as unhandled. The screen closes
        // only when the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the server to send a new PIN for numeroAsociar. The reply comes back through
     * onConexionCompleted with request code CONEXION_LINK_NUMBER.
     */
    public void solicitaCodigo(View view) {
        String jsonProfile = SessionBean.getInstance().getLocalProfile();
        HashMap<String, String> parameters = new HashMap<>();
        // The request type and empty location are sent as form parameters on the ServiceLayer/User
        // call.
        parameters.put("ex", "PinDNUser");
        parameters.put("uid", SessionBean.getInstance().getUid());
        parameters.put("msisdn", numeroAsociar);
        parameters.put("lat", "");
        parameters.put("lon", "");
        parameters.put("src", "Android");
        parameters.put("slsrc", SessionBean.getInstance().getSocialSrc());
        parameters.put("ignoreHeader", "true");
        UIUtils.addAppVersionCode(parameters);
        Timber.i("DEBUG validate jsonProfile: " + jsonProfile);
        // Name and email are added only when the saved profile JSON is present and parses. The ""
        // + concatenation turns a null field into the text "null"; for example, a profile with no
        // last name sends lastName=null.
        if (jsonProfile != null && !jsonProfile.isEmpty()) {
            Profile profile = null;
            try {
                profile = (Profile) WebUtils.getDataGparsed(jsonProfile, Profile.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timber.i("DEBUG validate profile: " + profile);
            if (profile != null) {
                parameters.put("email", "" + profile.getEmail());
                parameters.put("name", "" + profile.getName());
                parameters.put("lastName", "" + profile.getLastname());
            }
        }
        try {
            Map<String, String> subscriptionInfo = new HashMap<>();
            subscriptionInfo.put("uid", SessionBean.getInstance().getUid());
            subscriptionInfo.put("msisdn", numeroAsociar);
            subscriptionInfo.put("slsrc", SessionBean.getInstance().getSocialSrc());
            Intercom.client().logEvent("LINK_MANUAL_PIN_RETRY", subscriptionInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same activity is both the context and the completion listener.
        ConexionAsincrona conexionAsincronaCodigoRecibido = new ConexionAsincrona("ServiceLayer/User", parameters, this, this);
        conexionAsincronaCodigoRecibido.setRequestCode(CONEXION_LINK_NUMBER);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in parallel instead of
        // waiting behind other AsyncTasks on the default serial executor.
        conexionAsincronaCodigoRecibido.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);

    }

    /**
     * There is no observeOn here, so these callbacks run on the io thread; that is why the spinner
     * calls go through runOnUiThread. A failed request shows nothing and still ends in
     * previewInitPrices().
     */
    public void updateProfile() {
        // Reloads the user after a successful link. The empty strings are passed as given, and
        // "Android" is the source.
        EndpointCatalog.loginUser(SessionBean.getInstance().getUid(),
                UIUtils.getSubscriberId(),
                SessionBean.getInstance().getUccid(),
                "","","",
                "Android",
                SessionBean.getInstance().getSocialSrc()).subscribeOn(Schedulers.io()).subscribe(new Observer<UsuarioDTO>() {
            @Override
            public void onSubscribe(Disposable d) {
                try {
                    runOnUiThread(() -> progressDialog.show());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(UsuarioDTO usuarioDTO) {
                // validateLoginResponse runs on the io thread, which is why its toasts go through
                // runOnUiThread.
                validateLoginResponse(usuarioDTO);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                try {
                    runOnUiThread(() -> progressDialog.hide());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                previewInitPrices();
            }

            @Override
            public void onComplete() {
                try {
                    runOnUiThread(() -> progressDialog.hide());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only an error object with code 0 continues to validateLogin. A non-zero code shows the
     * server message. A missing error object does nothing, so previewInitPrices is not reached and
     * the screen stays open.
     */
    private void validateLoginResponse(UsuarioDTO usuario) {
        try {
            if (usuario.getError() != null) {
                if (usuario.getError().getCode() == 0) {
                    validateLogin(usuario);
                } else {
                    runOnUiThread(() -> Toast.makeText(LinkNumberCodeActivity.this, usuario.getError().getMessage(), Toast.LENGTH_SHORT).show());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(LinkNumberCodeActivity.this, getString(R.string.default_error_message), Toast.LENGTH_SHORT).show());
        }
    }



    /**
     * With isError, accept closes the screen, and the cancel button, labelled as chat, first posts
     * a GoChat request on the bus and then closes. Without it, the single button continues to
     * updateProfile. The dialog is not shown once the activity is finishing.
     */
    private void showAlertResponse(String message, boolean isError){
        final CustomAlertDialog alert = new CustomAlertDialog(LinkNumberCodeActivity.this);
        alert.setMensaje(message);
        if(isError) {
            alert.setIsConfirm(true);
            alert.setTextButtonOk(getString(R.string.accept));
            alert.setTextButtonCancel(getString(R.string.go_to_chat));
            alert.setOnClickListenerCancel(view -> {
                GoChat goChat = new GoChat();
                goChat.setMsj("Problemas con el ligado");
                // The chat request travels on the shared bus, so another listener handles it after
                // this screen closes.
                SessionBean.rxBus.setGoForChat(goChat);
                alert.dismiss();
                finish();
            });
            alert.setOnClickListener(view -> {
                alert.dismiss();
                finish();
            });
        }else{
            alert.setOnClickListener(view -> {
                alert.dismiss();
                updateProfile();
            });
        }
        if (!isFinishing())
            alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the session's current activity; clearReferences undoes this on
        // destroy.
        SessionBean.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription made in onCreate.
        rxBusDisposable.dispose();
        clearReferences();
    }

    /**
     * Stores the refreshed user and their active numbers, and sets up Intercom. Every path,
     * including the early return and any exception, reaches the finally block and
     * previewInitPrices.
     */
    private void validateLogin(UsuarioDTO object) {
        try {
            if (object.getError().getCode() == 0) {
                Usuario usuario = object.getObj();
                UsuarioDao usuarioDao = new UsuarioDao(getApplicationContext());
                MsisdnDao subscriberDao = new MsisdnDao(getApplicationContext());
                List<Msisdn> subscriberList = new ArrayList<>();
                // Starts false and becomes true only if at least one number below has state "1".
                usuario.setIsDnAssociate(false);
                // Each entry is read by position: [0] and [1] are stored values and [2] is the
                // state. An entry with fewer than three items throws and is skipped by the inner
                // catch. For example, entries ending in "1" and "0" store only the first.
                for (Collection msisdnUid : usuario.getMsisdnUid()) {
                    try {
                        Object[] msisdnArray = msisdnUid.toArray();
                        String state = String.valueOf(msisdnArray[2]);
                        if (state.equalsIgnoreCase("1")) {
                            Msisdn msisdn = new Msisdn();
                            msisdn.setterValues(String.valueOf(msisdnArray[0]), String.valueOf(msisdnArray[1]), state);
                            subscriberList.add(msisdn);
                            usuario.setIsDnAssociate(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Drops thousands separators, so "1,250.00" becomes "1250.00". A null balance
                    // throws and is ignored.
                    usuario.setBalance(usuario.getBalance().replaceAll(",", ""));
                } catch (Exception ignored) {
                }

                Long idUser = usuarioDao.insertOrUpdate(usuario);
                try {
                    // Old numbers for this user are removed first, so numbers the server no longer
                    // lists as active do not remain stored.
                    subscriberDao.deleteFromUser(idUser);
                } catch (Exception ignored) {
                }
                for (Msisdn msisdn : subscriberList) {
                    try {
                        // Rows are saved under the session's idUser, not the id returned above.
                        Long idMsisdn = subscriberDao.insertOrUpdate(msisdn, SessionBean.getInstance().getIdUser());
                        Timber.d("DEBUG Subscriber ID --> " + idMsisdn + " : " + msisdn);
                        // Set on each pass, so the last number inserted becomes the default.
                        SessionBean.getInstance().setIdMsisdnDefault(idMsisdn);
                    } catch (Exception ignored) {
                    }
                }

                // No active number: the failure is logged and the method returns, but the finally
                // block still loads prices and closes the screen.
                if (!usuario.isDnAssociate()) {
                    Intercom.client().logEvent("LOGIN_FAIL_LinkNumberCode");
                    return;
                }
                try {
                    // Registration happens once per session, guarded by the flag, using the
                    // identified value of the default number.
                    if (!SessionBean.getInstance().getIntercomConfigureComplete()) {
                        Msisdn msisdn = subscriberDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                        String identifiedSubscriberId = String.valueOf(msisdn.getIdentified());
                        System.out.println("Intercom registrer complete");
                        Registration register = Registration.create().withUserId(identifiedSubscriberId);
                        Intercom.client().registerIdentifiedUser(register);
                        SessionBean.getInstance().setIntercomConfigureComplete(true);
                    }
                    Gson gson = new Gson();
                    String response = SessionBean.getInstance().getProfileFacebook();
                    // A missing or malformed Facebook profile throws here; the outer catch skips
                    // the login event, and nothing else changes.
                    FacebookProfileaux profile = gson.fromJson(response, FacebookProfileaux.class);
                    UserAttributes userAttributes = AnalyticsUtils.updateUnidentifiedUser(profile.getUid(), profile.getProfileURL(), profile.getEmail(),
                            profile.getGender(), profile.getFirstName(), profile.getLastName(), usuario.isDnAssociate());
                    try {
                        Intercom.client().logEvent("LOGIN_OK_LinkNumberCode", userAttributes.toMap());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, object.getError().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Hubo un error", Toast.LENGTH_SHORT).show();
        } finally {
            // Runs after success, a server error or an exception, so the screen always moves on to
            // the price load.
            previewInitPrices();
        }

    }


    /**
     * Loads the price plans and then closes this screen. Prices are saved only when the list is
     * not empty. Success and error both set the dashboard reload flag and return RESULT_OK with
     * extra "ok", so the caller always sees success.
     */
    public void previewInitPrices() {
        EndpointCatalog.getPricesPlan(SessionBean.getInstance().getUid(),
                "1",
                "Android").subscribeOn(Schedulers.io()).subscribe(new Observer<SliderFragment.GetPricePlan>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SliderFragment.GetPricePlan plan) {
                if (!plan.getObj().isEmpty()) {
                    SessionBean.getInstance().savePrices(plan);
                }
                SessionBean.getInstance().setForceLoadDasboard(true);
                setResult(Activity.RESULT_OK, new Intent().putExtra("ok", "ok"));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                SessionBean.getInstance().setForceLoadDasboard(true);
                setResult(Activity.RESULT_OK, new Intent().putExtra("ok", "ok"));
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onConexionCompleted(int requestCode, Object response) throws NullPointerException {
        if (requestCode == CONEXION_LINK_NUMBER) {
            try {
                Parameter parameter = (Parameter) response;
                if(parameter != null){
                    final CustomAlertDialog alert = new CustomAlertDialog(LinkNumberCodeActivity.this);
                    alert.setMensaje(parameter.getError().getMessage());
                    alert.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LinkNumberCodeActivity.this, "Hubo un error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The session entry is cleared only when it still points to this activity, so a screen
     * registered later in its onResume is not removed.
     */
    private void clearReferences(){
        Activity currentActivity = SessionBean.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity.equals(this))
            SessionBean.getInstance().setCurrentActivity(null);
    }
}
