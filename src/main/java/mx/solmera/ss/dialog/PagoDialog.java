/*
 * Shows a plan purchase and charges it either to the account balance or to a stored card. The
 * caller builds it with a constructor that supplies the context, then calls setValues,
 * setListaTarjetas, setTieneSaldo and optionally setPlan and setCallActionsPagoDialog before
 * showing it, because onCreateView reads those fields only once. onCreateView wires the buttons
 * and asks the server for the minimum card amount. A tap leads to pagarConSaldo, whose reply goes
 * to showResponseMessage, which on success swaps the container for the dashboard. Every
 * subscription goes into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package mx.solmera.ss.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Tarjeta;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.databinding.ComprasDialogBinding;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.networking.BaseService;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.CircularProgressButton;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.AppSessionStore;

import timber.log.Timber;

public class PagoDialog extends DialogFragment {

    private ComprasDialogBinding binding;
    private String megas = "";
    private String minutos = "";
    private String costo = "";
    /**
     * Self reference, so the anonymous listeners and the card-choice dialog can reach this
     * fragment rather than an inner object's this.
     */
    private final PagoDialog pagoDialog = this;
    private boolean tieneSaldo;
    /**
     * Stays null with the no-argument constructor, yet refreshCardButton, the card tap and
     * pagarConSaldo all read it, so those paths need one of the constructors that take a Context.
     */
    private final Context context;
    private List<Tarjeta> listaTarjetas;

    private String plan;
    private Activity activity;
    /**
     * False while a card charge is pending. It is set back to true by onError, by both branches of
     * showResponseMessage, and by nothing else.
     */
    private boolean enableBtc = true;
    private AppSessionStore appSessionStore = null;
    private String tipoPaquete;
    /**
     * Card payment stays enabled only when the cost is strictly above this value. 50 applies until
     * a stored or fetched value replaces it.
     */
    private int costMinCardPayment = 50;
    private CallActionsPagoDialog callActionsPagoDialog;
    private String planDialog;
    private AppEventsLogger logger;
    private FragmentManager fragmentManager;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PagoDialog() {
        this.context = null;
    }

    public PagoDialog(Context context, int cvv) {
        this.context = context;
    }

    public PagoDialog(Context context, Activity activity, FragmentManager fragmentManager) {
        this.context = context;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public PagoDialog(Context context, Activity activity, FragmentManager fragmentManager, String tipoPaquete, String planDialog) {
        this.context = context;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.tipoPaquete = tipoPaquete;
        this.planDialog = planDialog;
    }

    public void setValues(String megas, String minutos, String costo) {
        this.megas = megas;
        this.minutos = minutos;
        this.costo = costo;
    }

    /**
     * Tells the listener first, then dismisses with the state-loss variant, which can still run
     * from onDestroyView after the state has been saved.
     */
    public void closeDialog() {
        if (this.callActionsPagoDialog != null) {
            this.callActionsPagoDialog.closeDialog();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Hands control to the listener's top-up action, then closes with a normal dismiss.
     */
    public void gotoTopup() {
        if (this.callActionsPagoDialog != null) {
            this.callActionsPagoDialog.clickTopUps();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One that the system restores has none of its caller's values, and its teardown closed it.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_animation);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches are both blocked, so the dialog closes only through its
        // own dismiss paths.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing first stops pending server replies from touching the binding once the view is
        // gone. closeDialog then notifies the listener on every teardown.
        disposables.clear();
        closeDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.compras_dialog, container, false);
        // With this fragment set as presenter, layout expressions can call its public methods.
        binding.setPresenter(this);

        // The labels are filled only here, so setValues must run before the view is created to
        // have any effect.
        binding.lblMegas.setText(megas);
        binding.lblMinutos.setText(minutos);
        binding.lblCosto.setText(costo);

        Builder builder = Builder.create();
        BaseService baseService = builder.buildBaseService();
        appSessionStore = AppSessionStore.getInstance(getContext());
        // Starts from the minimum last saved under B_COSTMIN_PAYCARD_, so the button already
        // reflects it before the server answers.
        costMinCardPayment = appSessionStore.restoreInteger("B_COSTMIN_PAYCARD_", 50);
        int consumo_acomprar = 0;

        try {
            Timber.i("DEBUG cleanCost -> " + costo.replace("$", ""));
            // Only the dollar sign is removed: "$100" gives 100, but "$99.50" or "1,000" throws,
            // and the cost stays 0. Zero is at or below any non-negative minimum, so the card
            // button ends up disabled.
            consumo_acomprar = Integer.parseInt(costo.replace("$", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        refreshCardButton(binding.btnPagoTC, consumo_acomprar, costMinCardPayment);

        final int finalConsumo_acomprar = consumo_acomprar;
        // The server minimum is stored for next time and the button is checked again. Errors are
        // ignored, which leaves the cached value in force.
        baseService.getServerLabel("GetParameterId", "minimum_payment_with_card", "Android")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Parameter>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Parameter parameter) {
                        Timber.d("DEBUG parameter: " + parameter);
                        if (parameter != null) {
                            Timber.d("DEBUG parameter: " + (parameter.getObj() != null ? parameter.getObj().getParameter() : null));
                            // Becomes 50 when the reply has no object or its text is not an
                            // integer, and that fallback is saved as well.
                            int newMinCostCard = 50;
                            try {
                                if (parameter.getObj() != null) {
                                    newMinCostCard = Integer.parseInt(parameter.getObj().getParameter());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            Timber.i("DEBUG newMinCostCard in the end we have: " + newMinCostCard);
                            appSessionStore.save("B_COSTMIN_PAYCARD_", newMinCostCard);
                            // refreshCardButton can only disable, so a server minimum lower than
                            // the cached one never re-enables a button the cached value already
                            // disabled.
                            refreshCardButton(binding.btnPagoTC, finalConsumo_acomprar, newMinCostCard);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onComplete() {

                    }
                });

        // The card button appears only when cards were supplied. Its label uses getLast4 of the
        // first card, whichever card is charged later.
        if (listaTarjetas != null && !listaTarjetas.isEmpty()) {
            binding.btnPagoTC.setText("Pagar con tarjeta " + listaTarjetas.get(0).getLast4());
            binding.btnPagoTC.setOnClickListener((v) -> {

                // enableBtc blocks repeated taps. It is reset once the charge answers
                // (showResponseMessage) or fails.
                if (enableBtc) {
                    try {
                        enableBtc = false;
                        binding.btnPagoTC.setEnabled(enableBtc);
                        binding.btnPagoTC.setBackgroundColor(context.getResources().getColor(R.color.gray));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With one card the charge goes out at once with channel "0". With several,
                    // TarjetasDialog receives this dialog, the plan and the recurrence flag so the
                    // user can pick a card, and enableBtc stays false meanwhile.
                    if (listaTarjetas.size() == 1) {
                        try {
                            pagarConSaldo(false, listaTarjetas.get(0).getId(), "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        TarjetasDialog tarjetaDialog = new TarjetasDialog(getContext(), new ArrayList<>(listaTarjetas), activity);
                        tarjetaDialog.setPlan(plan);
                        tarjetaDialog.setPagoDialog(pagoDialog);
                        String recurrent = "0";

                        if (binding.chkRecurrente.radioLeft.isChecked()) {
                            recurrent = "1";
                        }
                        tarjetaDialog.setRecurrent(recurrent);
                        tarjetaDialog.show();
                    }
                }
            });
        } else {
            binding.btnPagoTC.setVisibility(View.GONE);
        }

        if (tieneSaldo) {
            binding.noBalanceEnough.setVisibility(View.GONE);
            binding.btnPagoSa.setOnClickListener((v) -> {
                try {
                    pagarConSaldo(true, "", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            binding.btnPagoSa.setVisibility(View.GONE);

            // Without balance, the notice appears when card payment is unavailable too, either
            // because there are no cards or because the minimum check disabled the button. Only
            // the cached minimum has been applied at this point.
            if (listaTarjetas == null || listaTarjetas.isEmpty() || !binding.btnPagoTC.isEnabled()) {
                binding.noBalanceEnough.setVisibility(View.VISIBLE);
            }
        }

        // Each package type hides the section it does not use. Any other value, null included,
        // shows both sections.
        if ("MB".equals(tipoPaquete)) {
            binding.containerMinutos.setVisibility(View.GONE);
        } else if ("MIN_SMS".equals(tipoPaquete)) {
            binding.containerMB.setVisibility(View.GONE);
        }


        return binding.getRoot();
    }

    /**
     * Disables and greys the button when the cost does not exceed the minimum. For example, cost
     * 50 against minimum 50 disables it, while cost 51 leaves it as it was. It never enables.
     */
    private void refreshCardButton(CircularProgressButton button, int cost, int minCost) {
        Timber.d("DEBUG cost: " + cost + " vs " + minCost);
        if (cost <= minCost) {
            Timber.e("DEBUG es menor o igual!!!! Debemos deshabilitarlo...");
            button.setEnabled(false);
            button.setBackgroundColor(context.getResources().getColor(R.color.gray));
        }
    }

    /**
     * Charges planDialog for the default line. isSaldo true pays from the balance with method "2"
     * and no card, and false pays with idCard using method "1". Every exception raised while
     * setting up the request is caught and printed, so none leaves this method.
     */
    public void pagarConSaldo(boolean isSaldo, String idCard, String channelContracted) throws Exception {
        try {

            if (isSaldo) {
                binding.btnPagoSa.setEnabled(false);
            } else {
                binding.btnPagoTC.setEnabled(false);
            }

            // Fragment-level cancel flag, on top of the Dialog settings from onCreateDialog, for
            // the duration of the charge.
            setCancelable(false);
            MsisdnDao msisdnDao = new MsisdnDao(context);
            Msisdn msisdn = (Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
            // If the default line has no row, msisdn is null, this line throws, and the outer
            // catch ends the method before any request is sent.
            String subcriber = "" + msisdn.getIdentified();

            String method = "1";

            // Balance payments send no card id
            if (isSaldo) {
                idCard = null;
                method = "2";
            }
            final String finalMethodPayment = method;

            String recurrent = "0";

            // The recurrence flag is read at charge time, so it reflects the radio as it stands
            // when the request is built.
            if (binding.chkRecurrente.radioLeft.isChecked()) {
                recurrent = "1";
            }

            EndpointCatalog.chargePlanSlider(SessionBean.getInstance().getUid(), subcriber, finalMethodPayment, idCard, "0", planDialog, "", "", "", "Android", recurrent, channelContracted, SessionBean.getInstance().getSocialSrc())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Parameter>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // onSubscribe starts the spinner, and onComplete or onError reverts it.
                    disposables.add(d);
                    if (isSaldo) {
                        binding.btnPagoSa.startAnimation();
                    } else {
                        binding.btnPagoTC.startAnimation();
                    }
                }

                @Override
                public void onNext(Parameter parameter) {
                    try {

                        Bundle paramsPur = new Bundle();
                        // The transaction id joins subscriber and channel, so subscriber "abc" on
                        // channel "0" gives "abc_0". Tracking errors are swallowed and never stop
                        // showResponseMessage.
                        paramsPur.putString(FirebaseAnalytics.Param.TRANSACTION_ID, subcriber + "_" + channelContracted);
                        paramsPur.putString(FirebaseAnalytics.Param.VALUE, planDialog);
                        paramsPur.putString(FirebaseAnalytics.Param.CURRENCY, finalMethodPayment);
                        paramsPur.putString(FirebaseAnalytics.Param.TAX, "0");
                        paramsPur.putString(FirebaseAnalytics.Param.SHIPPING, "");
                        paramsPur.putString(FirebaseAnalytics.Param.ITEMS, planDialog);
                        paramsPur.putString(FirebaseAnalytics.Param.COUPON, "");
                        AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), FirebaseAnalytics.Event.PURCHASE, paramsPur);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showResponseMessage(parameter);
                }

                @Override
                public void onError(Throwable e) {
                    // Only the card path restores enableBtc. The balance path just re-enables its
                    // own button.
                    Toast.makeText(getActivity(), getString(R.string.error_gral_trans), Toast.LENGTH_SHORT).show();
                    if (isSaldo) {
                        binding.btnPagoSa.setEnabled(true);
                        binding.btnPagoSa.revertAnimation();
                    } else {
                        enableBtc = true;
                        binding.btnPagoTC.setEnabled(enableBtc);
                        binding.btnPagoTC.revertAnimation();
                    }
                }

                @Override
                public void onComplete() {
                    // onComplete follows onNext, so the spinner stops only after the result alert
                    // has been shown.
                    if (isSaldo) {
                        binding.btnPagoSa.revertAnimation();
                    } else {
                        binding.btnPagoTC.revertAnimation();
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallActionsPagoDialog(CallActionsPagoDialog callActionsPagoDialog) {
        this.callActionsPagoDialog = callActionsPagoDialog;
    }

    /**
     * Forces the dashboard to reload in both outcomes. A non-zero error code lets the card button
     * work again and shows the server message. Code 0 shows the message with a handler that closes
     * this dialog, logs the purchase events and opens the dashboard. Any exception, such as a
     * reply without an error object, is swallowed and nothing is shown.
     */
    public void showResponseMessage(Parameter parameter) {
        SessionBean.getInstance().setForceLoadDasboard(true);
        try {
            if (parameter.getError().getCode() != 0) {
                try {
                    enableBtc = true;
                    binding.btnPagoTC.setEnabled(enableBtc);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                CustomAlertDialog alertDialog = new CustomAlertDialog(context);
                alertDialog.setMensaje(parameter.getError().getMessage());
                alertDialog.show();
            } else {
                CustomAlertDialog ad = new CustomAlertDialog(context);
                ad.setMensaje(parameter.getError().getMessage());
                ad.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ad.dismiss();

                        try {
                            pagoDialog.dismiss();
                        } catch (Exception e) {
                        }

                        logger = AppEventsLogger.newLogger(getContext());
                        Log.d(getClass().getName(), "Evento: " + getContext().getResources().getString(R.string.pagar_con_saldo_event));
                        Log.d(getClass().getName(), "Evento: " + getContext().getResources().getString(R.string.confirma_plan_7_dias_event));

                        logger.logEvent(getContext().getResources().getString(R.string.pagar_con_saldo_event));
                        logger.logEvent(getContext().getResources().getString(R.string.confirma_plan_7_dias_event));

                        logger.flush();

                        try {
                            Bundle pData = new Bundle();
                            pData.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, "1");
                            pData.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "bundle");
                            pData.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, planDialog);
                            pData.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "MXV");

                            // The amount comes from costo without its dollar sign, so "$100" logs
                            // 100. A cost that is not numeric throws, and only the purchase log is
                            // skipped.
                            logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(costo.replace("$", ""))), Currency.getInstance("MXV"), pData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Uses the manager passed at construction and replaces whatever occupies
                        // R.id.container with the dashboard.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.container, DashboardFragment.newInstance(1)).commit();

                    }
                });
                ad.show();

                try {
                    enableBtc = true;
                    binding.btnPagoTC.setEnabled(enableBtc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    public void setListaTarjetas(List<Tarjeta> listaTarjetas) {
        this.listaTarjetas = listaTarjetas;
    }

    public void setTieneSaldo(boolean tieneSaldo) {
        this.tieneSaldo = tieneSaldo;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * closeDialog fires on every closeDialog() call, including the one from onDestroyView.
     * clickTopUps fires from gotoTopup.
     */
    public interface CallActionsPagoDialog {
        void closeDialog();

        void clickTopUps();

    }


}
