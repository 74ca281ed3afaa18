/*
 * Drives the top-up screen nested inside a RechargeFragment. It lists the parent's saved cards,
 * lets the user pick one and type an amount, and sends a card charge whose result is passed back
 * to the parent. The allowed amounts start at 100 and 300, and two server parameters fetched when
 * the view is created replace them; both values are also saved to AppSessionStore. A second
 * button, shown only when a label lists amounts, asks EndpointCatalog for a Mercado Pago payment
 * URL and opens it in a Custom Tab. The selected card is a static index that onItemClick sets and
 * onResume clears, and btnEnabled keeps applyTopUP from sending a second charge before the first
 * one answers.
 */
package mx.solmera.ss.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Objects;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.TarjetasAdapter;
import mx.solmera.ss.adapters.TarjetasMPAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.LabelsDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.databinding.FragmentRecargasBinding;
import mx.solmera.ss.dialog.NuevaTarjetaDialog;
import mx.solmera.ss.networking.BaseService;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.ResponseMPTopUP;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.AppSessionStore;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

public class SeccionRecargasFragment extends Fragment implements AdapterView.OnItemClickListener, OnConexionComplete {

    /**
     * Key under which newInstance stores the section number in the fragment arguments.
     */
    private static final String ARG_SECTION_NUMBER = "sr1";

    /**
     * Position in RechargeFragment.tarjetaList of the selected card, or -1 when none is picked.
     * Because it is static, every instance of this fragment shares it. onResume resets it to -1,
     * and applyTopUP reads it as the index of the card to charge.
     */
    private static int anterior = -1;
    /**
     * Row view whose checkbox was last toggled; quitaAnterior flips it back when another row is
     * clicked. onResume does not clear it, but quitaAnterior ignores it while anterior is -1.
     */
    private View oldSelection;
    private FragmentRecargasBinding binding;
    /**
     * Adapter built in onResume; onItemClick enables the recharge button only once it exists.
     */
    private TarjetasAdapter tca;
    /**
     * Request codes attached to the automatic-recharge query and to the deactivation, so their
     * responses can be told apart in onConexionCompleted.
     */
    private final int CONEXION_RECARGA_AUTO = 3, CONEXION_DESACTIVA_AUTO = 4;
    private RecargaAutomaticaPojo recargaAutomaticaPojo;
    /**
     * Cleared while a charge is being validated or sent, so repeated taps on the recharge button
     * are ignored until the flow ends or the response arrives.
     */
    private boolean btnEnabled = true;
    /**
     * Inclusive lower bound for a card top-up; it is 100 until the server parameter replaces it.
     */
    private int min_recharge_monto = 100;
    /**
     * Inclusive upper bound; it is 300 until the server parameter replaces it.
     */
    private int max_recharge_monto = 300;
    /**
     * Built in onCreateView before requestMaxMinRechargeAmounts, which needs it.
     */
    private BaseService baseService = null;
    /**
     * Set by requestMaxMinRechargeAmounts before it subscribes, so it exists when either observer
     * saves a bound.
     */
    private AppSessionStore appSessionStore = null;

    /**
     * Creates the fragment with the section number placed in its arguments bundle.
     */
    public static SeccionRecargasFragment newInstance(int sectionNumber) {
        SeccionRecargasFragment fragment = new SeccionRecargasFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the minimum-amount parameter on the main thread and parses its text as an int. If
     * the text is not a number, the NumberFormatException is caught and min_recharge_monto keeps
     * its prior value, so for "abc" the default 100 stays and 100 is saved. A null parameter saves
     * nothing, and stream errors are only logged.
     */
    private final Observer<Parameter> minRechargeObserver = new Observer<Parameter>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(final Parameter parameter) {
            Timber.d("DEBUG parameter: " + parameter);
            if (parameter != null) {
                try {
                    Timber.d("DEBUG param[Obj]-> " + parameter.getObj());
                    if (parameter.getObj() != null) {
                        Timber.d("DEBUG parameter: " + parameter.getObj().getParameter());
                        min_recharge_monto = Integer.parseInt(parameter.getObj().getParameter());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                Timber.i("DEBUG min_recharge_monto in the end we have: " + min_recharge_monto);
                appSessionStore.save("B_rechargeMIN_PAYCARD_", min_recharge_monto);
            }
        }

        @Override
        public void onError(Throwable e) {
            Timber.e("DEBUG e: " + e);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Handles the upper bound the same way minRechargeObserver handles the lower one. The text
     * "500" makes max_recharge_monto 500 and saves it. Text that fails to parse leaves the prior
     * value, 300 by default, and that value is saved instead.
     */
    private final Observer<Parameter> maxRechargeObserver = new Observer<Parameter>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(final Parameter parameter) {
            Timber.d("DEBUG parameter: " + parameter);
            if (parameter != null) {
                try {
                    Timber.d("DEBUG param[Obj]-> " + parameter.getObj());
                    if (parameter.getObj() != null) {
                        Timber.d("DEBUG parameter: " + parameter.getObj().getParameter());
                        max_recharge_monto = Integer.parseInt(parameter.getObj().getParameter());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                Timber.i("DEBUG max_recharge_monto in the end we have: " + max_recharge_monto);
                appSessionStore.save("B_rechargeMAX_PAYCARD_", max_recharge_monto);
            }
        }

        @Override
        public void onError(Throwable e) {
            Timber.e("DEBUG e: " + e);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    };

    public SeccionRecargasFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recargas, container, false);
        binding.setPresenter(this);
        // Must run before requestMaxMinRechargeAmounts, which issues both parameter requests
        // through this service.
        baseService = Builder.create().buildBaseService();
        requestMaxMinRechargeAmounts();
        binding.listaTC.setOnItemClickListener(this);
        // When there are no cards the empty view is shown in place of the list, and tapping it
        // opens the dialog to add a card.
        binding.listaTC.setEmptyView(binding.empty);
        binding.empty.setOnClickListener(view -> {
            synchronized (view){
                NuevaTarjetaDialog dialog = new NuevaTarjetaDialog();
                dialog.show(getChildFragmentManager(), "s");
                // On closedialog with true, this calls the parent fragment's onResume directly. On
                // openchat, it casts the parent to RechargeFragment and asks it to open chat with
                // a fixed message. Both callbacks expect this fragment to be nested in a parent,
                // and openchat needs that parent to be a RechargeFragment.
                dialog.setListenerDialog(new NuevaTarjetaDialog.ListenerDialog() {
                    @Override
                    public void closedialog(boolean response) {
                        if (response) {
                            getParentFragment().onResume();
                        }
                    }

                    @Override
                    public void openchat(boolean response) {
                        RechargeFragment rf = (RechargeFragment) getParentFragment();
                        rf.openChat("No puede agregar tarjeta");
                    }
                });
            }
        });
        // Button to get a Mercado Pago payment reference, shown only when amounts are configured
        try {
            // Any exception thrown while reading the label or setting up the button lands in the
            // catch below, which hides the button.
            String value = (new LabelsDao(requireActivity())).getValue("mercado.pago.amount.list");
            if (value != null) {
                binding.btnRecargarmp.setVisibility(View.VISIBLE);
            } else {
                binding.btnRecargarmp.setVisibility(View.GONE);
            }
            binding.btnRecargarmp.setOnClickListener(v -> {
                // The label holds a comma-separated list; each piece is shown as a choice and
                // passed unchanged as the amount. For "50,100" the dialog offers two rows, and
                // choosing the second sends "100".
                final String[] monts = value.split(",");
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.MyDialogPercent75Black));
                TextView tv = new TextView(getContext());
                tv.setText("SELECCIONA UN MONTO");
                tv.setBackground(SessionBean.getInstance().getResources().getDrawable(R.drawable.round_title));
                tv.setTextSize(15f);
                tv.setTextColor(SessionBean.getInstance().getResources().getColor(R.color.black));
                tv.setGravity(Gravity.CENTER);
                tv.setHeight(80);
                builder.setCustomTitle(tv);
                // which is the position of the clicked row in the adapter, used as the index into
                // monts.
                builder.setAdapter(new TarjetasMPAdapter(getContext(), monts), (dialog, which) -> {
                    String monto = monts[which];
                    MsisdnDao msisdnDao = new MsisdnDao(getActivity());
                    Msisdn msisdn = null;
                    try {
                        // Looks up the default line's record to get the phone number to top up. A
                        // database failure is rethrown as an unchecked exception instead of being
                        // shown to the user.
                        msisdn = (Msisdn) msisdnDao.getMsisdnDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                        applyMPTopUp(monto, msisdn.getNumber());
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                });
                builder.show();
            });
        } catch (Exception ex) {
            binding.btnRecargarmp.setVisibility(View.GONE);
            ex.printStackTrace();
        }

        // Starts the automatic-recharge query; its response comes back through onConexionCompleted
        // with request code 3.
        buscarRecarga();
        // Runs last, after the view and listeners are set up, because it may fire the recharge
        // button's click.
        recargaAutomaticaPush();
        return binding.getRoot();
    }

    /**
     * Validates the selected card and the typed amount, then sends the charge. The checks run in
     * this order: the card list exists, a card is selected, the amount is not empty, it parses as
     * an int, and it lies within the bounds. With bounds 100 and 300, "50" and "301" show the
     * range dialog, "300" is sent, and "12a" fails to parse and shows the generic error toast.
     */
    public void applyTopUP() {
        Timber.i("DEBUG btnEnabled =" + btnEnabled);
        // Taps that arrive while a charge is pending fall through and do nothing.
        if (btnEnabled) {
            btnEnabled = false;
            // Without a card list nothing is shown to the user, and the flag is simply restored at
            // the end of the method.
            if (RechargeFragment.tarjetaList != null) {
                if (anterior == -1) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.tarjeta_no_selec), Toast.LENGTH_SHORT).show();
                } else {
                    if (binding.monto.isEmpty()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.debes_agregar_monto), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String amount = binding.monto.getText().toString();
                            int data = Integer.parseInt(amount);
                            // Both bounds are inclusive, so a value equal to the minimum or the
                            // maximum passes.
                            if (data < min_recharge_monto || data > max_recharge_monto) {
                                CustomAlertDialog d = new CustomAlertDialog(getContext());
                                // The message is filled with the current bounds, so it shows the
                                // server values once they have arrived.
                                String message = getResources().getString(R.string.monto_no_valido, "" + min_recharge_monto, "" + max_recharge_monto);
                                d.setMensaje(message);
                                d.show();
                            } else {
                                try {
                                    final MsisdnDao dao = new MsisdnDao(getActivity());
                                    final Msisdn msisdn = dao.getMsisdnDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                                    // The charge request carries the command, the user id,
                                    // subscriber data added by UIUtils, the amount as typed, the
                                    // chosen card's id, the trimmed destination number, the source
                                    // tags and the app version code.
                                    final HashMap<String, String> params = new HashMap<>();
                                    params.put("ex", "charge");
                                    params.put("uid", SessionBean.getInstance().getUid());
                                    UIUtils.addSubscriber(params);
                                    params.put("amount", amount);
                                    // The index stored by onItemClick picks the card. An index
                                    // past the end of the list throws, and the catch below handles
                                    // it.
                                    params.put("card", RechargeFragment.tarjetaList.get(anterior).getId());
                                    params.put("msisdnDestination", msisdn.getNumber().trim());
                                    params.put("src", "Android");
                                    params.put("slsrc", SessionBean.getInstance().getSocialSrc());
                                    UIUtils.addAppVersionCode(params);
                                    // Taken before sending so the callback can forward the result.
                                    // If the parent is not a RechargeFragment, the cast throws
                                    // here and the catch shows the error toast.
                                    final RechargeFragment parent = (RechargeFragment) getParentFragment();
                                    // When the request completes, the button becomes usable again
                                    // and the parent handles the charge result under
                                    // CONEXION_RECARGA.
                                    ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/AdminCardServlet", params, getActivity(), (requestCode, response) -> {
                                        btnEnabled = true;
                                        parent.onConexionCompleted(requestCode, response);
                                    });
                                    conexionAsincrona.setRequestCode(RechargeFragment.CONEXION_RECARGA);
                                    conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);
                                    // Returns early so the reset at the end of the method does not
                                    // re-enable the button while the request is pending.
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Hubo un error", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "Hubo un error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // Runs on every path that sends no request, including after a validation message or an
            // error toast. A sent request re-enables the button when its result arrives.
            btnEnabled = true;
        }
    }

    /**
     * Requests a Mercado Pago payment reference for the given amount and number, then opens the
     * returned URL in a Custom Tab. The work is subscribed on the io scheduler, and the result is
     * delivered on the main thread.
     */
    private void applyMPTopUp(String monto, String msisdn) {
        try {
            EndpointCatalog.requestMPTopUp(msisdn, monto)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseMPTopUP>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(ResponseMPTopUP responseMPTopUP) {
                            try {
                                // A code of 0 means success. Any other code shows the server's
                                // message, or the generic text when that message is empty. A
                                // missing error or obj object throws NullPointerException, which
                                // the catch below turns into the connection message.
                                if (responseMPTopUP.getError().getCode() == 0) {
                                    String mpUrl = Objects.requireNonNull(responseMPTopUP.getObj()).getRequestUrl();
                                    if (!TextUtils.isEmpty(mpUrl)) {
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        CustomTabsIntent customTabsIntent = builder.build();
                                        customTabsIntent.launchUrl(requireActivity(), Uri.parse(mpUrl));
                                    } else {
                                        Toast.makeText(getActivity(), "Hubo un error", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    String error = responseMPTopUP.getError().getMessage();
                                    error = !TextUtils.isEmpty(error) ? error : "Hubo un error";
                                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                                }
                            } catch (NullPointerException ex) {
                                Toast.makeText(getActivity(), "Hubo un error generando tu referencia de Pago ... Revisa tu conexión a internet y vuelve a intentarlo", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(getActivity(), "Hubo un error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the activity was opened with the extra ID_PANTALLA equal to 108, this fires the
     * recharge button's click as if the user had tapped it. With the default of 0, nothing
     * happens.
     */
    private void recargaAutomaticaPush() {
        Intent intent = getActivity().getIntent();
        if (intent.getIntExtra("ID_PANTALLA", 0) == 108) {
            binding.btnRecargar.callOnClick();
        }
    }

    /**
     * Asks ServiceLayer/User for the user's automatic-recharge settings. The response is parsed as
     * RecargaAutomaticaPojo and delivered to this fragment's onConexionCompleted with code
     * CONEXION_RECARGA_AUTO.
     */
    public void buscarRecarga() {
        final HashMap<String, String> params2 = new HashMap<>();
        params2.put("ex", "ConsultRechargeAutomatic");
        params2.put("uid", SessionBean.getInstance().getUid());
        params2.put("src", "Android");
        params2.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params2);
        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/User", params2, getActivity(), this);
        conexionAsincrona.setRequestCode(CONEXION_RECARGA_AUTO);
        conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, RecargaAutomaticaPojo.class);
    }

    /**
     * Sends the given automatic-recharge settings back with status "0", keeping the stored card,
     * amounts and number. The object passed in must have a non-null obj, and a database failure in
     * the line lookup propagates to the caller. The response is parsed as Parameter and arrives
     * with code CONEXION_DESACTIVA_AUTO.
     */
    public void desactivarRecargaAutomatica(RecargaAutomaticaPojo recargaAutomaticaPojo) throws Exception {

        final MsisdnDao dao = new MsisdnDao(getActivity());
        final Msisdn msisdn = dao.getMsisdnDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
        final HashMap<String, String> params2 = new HashMap<>();
        params2.put("ex", "RechargeAutomatic");
        params2.put("uid", SessionBean.getInstance().getUid());
        params2.put("minAmmount", recargaAutomaticaPojo.getObj().getMinAmmount());
        params2.put("status", "0");
        params2.put("chargeAmmount", recargaAutomaticaPojo.getObj().getChargeAmmount());
        params2.put("idCard", recargaAutomaticaPojo.getObj().getCardId());
        params2.put("msisdn", recargaAutomaticaPojo.getObj().getMsisdn());
        params2.put("src", "Android");
        params2.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params2);
        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/User", params2, getActivity(), this);
        conexionAsincrona.setRequestCode(CONEXION_DESACTIVA_AUTO);
        conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);
    }

    @Override
    public void onConexionCompleted(int requestCode, Object response) throws NullPointerException {
    }

    /**
     * Makes the clicked row the selection by first toggling the previous row's checkbox, then
     * toggling the clicked one and recording it. Clicking the same row twice toggles it off and
     * back on, so it stays checked. Clicking a new row unchecks the old one and checks the new
     * one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (view != null) {
            quitaAnterior(parent);
            CheckBox checkBox = view.findViewById(R.id.check);
            checkBox.setChecked(!checkBox.isChecked());
            anterior = position;
            oldSelection = view;
            // The button is enabled only once onResume has built the adapter.
            if (tca != null) {
                binding.btnRecargar.setEnabled(true);
            } else {
                binding.btnRecargar.setEnabled(false);
            }
        }
    }

    /**
     * Rebuilds the adapter from the parent's current tarjetaList each time the fragment resumes,
     * so the list matches the parent's cards. It also clears the selection, because an old
     * position may no longer match that list.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.listaTC.setAdapter(null);
        tca = null;
        tca = new TarjetasAdapter(getActivity(), RechargeFragment.tarjetaList);
        binding.listaTC.setAdapter(tca);
        anterior = -1;
    }


    /**
     * Undoes the previous selection's check mark. It flips the box rather than clearing it,
     * relying on the previous row being checked. While anterior is -1, as it is after onResume, it
     * does nothing.
     */
    public void quitaAnterior(AdapterView<?> parent) {
        if (anterior != -1) {
            if (oldSelection != null) {
                CheckBox checkBox = oldSelection.findViewById(R.id.check);
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }

    /**
     * Fires both parameter requests without waiting for either. Each observer updates its own
     * bound whenever its answer arrives, so applyTopUP uses the defaults until then. Only delivery
     * on the main thread is set here.
     */
    private void requestMaxMinRechargeAmounts() {

        Timber.i("DEBUG request max and min recharge amounts");
        appSessionStore = AppSessionStore.getInstance(getContext());
        baseService.getServerLabel("GetParameterId", "recharge_amount_tc_td_min", "Android")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(minRechargeObserver);


        baseService.getServerLabel("GetParameterId", "recharge_amount_tc_td_max", "Android")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(maxRechargeObserver);

    }

    /**
     * Shape of the automatic-recharge response, where obj holds the settings and error holds the
     * status. Because it is a non-static inner class, each instance is tied to an instance of this
     * fragment.
     */
    public class RecargaAutomaticaPojo {

        private PojoObj obj;

        private mx.solmera.ss.pojo.Error error;

        public PojoObj getObj() {
            return obj;
        }

        public void setObj(PojoObj obj) {
            this.obj = obj;
        }

        @Override
        public String toString() {
            return "RecargaAutomaticaPojo{" +
                    "obj=" + obj +
                    ", error=" + error +
                    '}';
        }

        public mx.solmera.ss.pojo.Error getError() {
            return error;
        }

        public void setError(mx.solmera.ss.pojo.Error error) {
            this.error = error;
        }

        /**
         * Automatic-recharge settings, all kept as strings: card id, charge amount, minimum
         * amount, status and phone number. desactivarRecargaAutomatica sends every field except
         * status back to the server.
         */
        public class PojoObj {
            private String cardId, chargeAmmount, minAmmount, status, msisdn;

            public String getCardId() {
                return cardId;
            }

            public void setCardId(String cardId) {
                this.cardId = cardId;
            }

            public String getChargeAmmount() {
                return chargeAmmount;
            }

            public void setChargeAmmount(String chargeAmmount) {
                this.chargeAmmount = chargeAmmount;
            }

            public String getMinAmmount() {
                return minAmmount;
            }

            public void setMinAmmount(String minAmmount) {
                this.minAmmount = minAmmount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getMsisdn() {
                return msisdn;
            }

            public void setMsisdn(String msisdn) {
                this.msisdn = msisdn;
            }

            @Override
            public String toString() {
                return "PojoObj{" +
                        "cardId='" + cardId + '\'' +
                        ", chargeAmmount='" + chargeAmmount + '\'' +
                        ", minAmmount='" + minAmmount + '\'' +
                        ", status='" + status + '\'' +
                        ", msisdn='" + msisdn + '\'' +
                        '}';
            }
        }
    }
}
