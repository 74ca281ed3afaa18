/*
 * Turns the user's data on or off according to an "action" extra. onCreate looks up the default
 * msisdn in the local database, sends the requested state to the server through
 * baseService.onOffData and shows a progress legend. It then logs an analytics event and starts
 * RegistrationIntentService. The callback built in the constructor saves the state the server
 * returns, reloads shortcuts and replaces the animation with a result message and the close and OK
 * buttons. The callback writes to binding, which onCreate assigns before any call is enqueued.
 */
package mx.solmera.ss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import java.sql.SQLException;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.ActivityToogleDataBinding;
import mx.solmera.ss.networking.ApiConfig;
import mx.solmera.ss.networking.BaseService;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.pojo.OnOffData;
import mx.solmera.ss.services.RegistrationIntentService;
import mx.solmera.ss.utils.AnalyticsUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToogleDataActivity extends AppCompatActivity {
    private ActivityToogleDataBinding binding;
    private final BaseService baseService      = Builder.create().withApiConfig(new ApiConfig()).buildBaseService();
    private final MsisdnDao msisdnDao;
    Callback callbackOnOff;

    /**
     * The DAO takes SessionBean's shared context, because the activity's own context is not usable
     * while it is being constructed.
     */
    public ToogleDataActivity() {
        SessionBean.getInstance();
        Context context = SessionBean.getContext();
        msisdnDao = new MsisdnDao(context);

        // Retrofit on Android delivers this callback on the main thread, so it can update the
        // binding views directly.
        callbackOnOff = new Callback<OnOffData>() {
            @Override
            public void onResponse(Call<OnOffData> call, Response<OnOffData> response) {
                try {
                    OnOffData item = response.body();
                    UsuarioDao usuarioDao = new UsuarioDao(getApplicationContext());
                    // The server's obj is the new state. A null body or a non-numeric obj throws
                    // and is handled below, where the error message and buttons are shown.
                    usuarioDao.actualizaOnOffData(SessionBean.getInstance().getIdUser(), Integer.parseInt(item.getObj()));
                    SessionBean.getInstance().reloadShortcuts();
                    binding.closeButton.setVisibility(View.VISIBLE);
                    binding.btnOk.setVisibility(View.VISIBLE);
                    binding.customAnim.setVisibility(View.GONE);
                    // An obj of "1" is shown as data activated and any other value as paused. Both
                    // messages embed the text from the response's error object.
                    if (item.getObj().equalsIgnoreCase("1")) {
                        binding.textLegend.setText(getString(R.string.actived_data, response.body().getError().getMessage()));
                        binding.imageFinal.setImageResource(R.drawable.ico_play);
                    } else {
                        binding.textLegend.setText(getString(R.string.paused_data, response.body().getError().getMessage()));
                        binding.imageFinal.setImageResource(R.drawable.ico_pause);
                    }

                    binding.imageFinal.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    binding.customAnim.setVisibility(View.GONE);
                    binding.textLegend.setText(getString(R.string.default_error_message));
                    binding.closeButton.setVisibility(View.VISIBLE);
                    binding.btnOk.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<OnOffData> call, Throwable throwable) {
                // A network or conversion failure ends the same way as a bad response: the
                // animation is hidden, the default error text is shown and both buttons appear.
                try {
                    binding.customAnim.setVisibility(View.GONE);
                    binding.textLegend.setText(getString(R.string.default_error_message));
                    binding.closeButton.setVisibility(View.VISIBLE);
                    binding.btnOk.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };//Callback
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_toogle_data);
        binding.setPresenter(this);

        final Bundle extras = getIntent().getExtras();
        final String action = extras.getString("action");

        // A missing or empty action leaves nothing to toggle, so the user is sent to HomeActivity
        // and this screen closes.
        if (TextUtils.isEmpty(action)) {
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            Call callOnOff = null;

            try {
                // The row is looked up by the session's default msisdn id. If there is no row,
                // there is no number to send.
                final Msisdn msisdnItem = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());

                final Long msisdn = msisdnItem != null ? msisdnItem.getIdentified() : null;
                if (msisdn != null) {
                    // The requested state is "0" only when action equals "pause_data", ignoring
                    // case. Any other action, such as "resume_data", requests "1".
                    callOnOff = baseService.onOffData(
                            SessionBean.getInstance().getUid(),
                            SessionBean.getInstance().getSocialSrc(),
                            msisdn + "",
                            !action.equalsIgnoreCase("pause_data") ? "1" : "0",
                            "Android"
                    );
                } else {
                    // Without a number no request is made, so callOnOff stays null and this
                    // message is left on screen.
                    binding.textLegend.setText("Hubo un error por favor intente más tarde");
                }
            } catch (SQLException e) {
                // A database error also leaves callOnOff null, so nothing is sent and the legend
                // is not changed.
                e.printStackTrace();
            }

            if (callOnOff != null) {
                // The request runs asynchronously. The legend set below shows progress until the
                // callback replaces it.
                callOnOff.enqueue(callbackOnOff);

                if (action.equalsIgnoreCase("pause_data")) {
                    binding.textLegend.setText("Pausando datos ...");
                } else {
                    binding.textLegend.setText("Reanudando datos ...");
                }
            }

            //firebase analytics
            try {
                Bundle bundle = new Bundle();
                // The event is logged for every non-empty action, whether or not the request was
                // sent.
                bundle.putString("method", "Shortcuts");
                bundle.putString("event", action);

                AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "sign_up",
                        bundle);
            } catch(Exception exception) { exception.printStackTrace(); }

            try {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                // From API 26 on, the service is started through startForegroundService, because
                // background service starts are restricted there.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void closeActivity() {
        // finishAffinity closes the activities in this task, then System.exit ends the whole
        // process.
        finishAffinity();
        System.exit(0);
    }

    public void openApp() {
        Intent myIntent = new Intent(this, HomeActivity.class);
        // The clear-task flag makes HomeActivity replace the current stack rather than sit on top
        // of it.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        finish();
    }

}
