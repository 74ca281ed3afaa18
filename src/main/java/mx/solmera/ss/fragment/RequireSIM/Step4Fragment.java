/*
 * Payment step of the SIM order. It fetches the user's saved cards through ConexionAsincrona, and
 * the response reaches onConexionCompleted and then llenaLista. llenaLista puts a pay-on-delivery
 * entry in front of the cards and resets the selection. Tapping a row checks it and records its id
 * and last four digits. The confirm button refuses to go on while the "-100" sentinel is selected;
 * otherwise it opens a confirm dialog whose onConfirm writes the payment fields and the total into
 * RequireSIMActivity.orderSim and calls stepConexion. onResume recomputes the displayed total from
 * the activity's static cost fields.
 */
package mx.solmera.ss.fragment.RequireSIM;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.adapters.RequiredSIMAdapter;
import mx.solmera.ss.adapters.TarjetasAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Tarjeta;
import mx.solmera.ss.dialog.NuevaTarjetaDialog;
import mx.solmera.ss.dialog.RequiredSIMConfirmDialog;
import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.pojo.WizardSIM;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.NonScrollListView;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

/**
 * Implements OnConexionComplete so the card-list request can hand its parsed response back to this
 * fragment.
 */
public class Step4Fragment extends Fragment implements AdapterView.OnItemClickListener, OnConexionComplete {
    /**
     * The fragment argument representing the section number for the
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "step_one";
    private NonScrollListView nonScrollListView;
    private RequiredSIMAdapter requiredSIMAdapter;
    /**
     * Backs the card list adapter, so the row index i from onItemClick maps directly to an entry
     * here. After llenaLista, index 0 is the pay-on-delivery entry.
     */
    private List<Tarjeta> formaPago;
    private TextView envio, totalM, sim_un;
    /**
     * Set in onResume and written into the order as the shipping rate on confirm.
     */
    private float total;
    private EditText txtx_cupon;

    /**
     * Request code attached to the card query and checked in onConexionCompleted to recognise its
     * response.
     */
    private final int CONEXION_LISTA_TC = 12;
    /**
     * "-100" means nothing is selected, "" means pay on delivery, and any other value is the
     * chosen card's id.
     */
    private String tarjetaSeleccionada;
    private String tarjetaSeleccionadatxt;

    /**
     * Returns a new instance of this fragment for the given section
     */
    public static Step4Fragment newInstance(int sectionNumber) {
        Step4Fragment fragment = new Step4Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts with the "-100" sentinel so confirming before any tap is rejected.
     */
    public Step4Fragment() {
        tarjetaSeleccionada = "-100";
        tarjetaSeleccionadatxt = "Ninguna";
    }

    /**
     * Index of the last tapped row; -1 makes quitaAnterior do nothing.
     */
    private static int anterior = -1;
    /**
     * Row view of the previous pick, used to flip its check box when another row is tapped.
     */
    private View oldSelection;

    public RequiredSIMAdapter getRequiredSIMAdapter() {
        return requiredSIMAdapter;
    }

    public void setRequiredSIMAdapter(RequiredSIMAdapter requiredSIMAdapter) {
        this.requiredSIMAdapter = requiredSIMAdapter;
    }


    /**
     * Builds the card query: ex=consult, subscriber fields added by UIUtils, uid, src, slsrc and
     * the app version code. It runs on the thread pool and is parsed as
     * SliderFragment.AdminCardServlet. It is called when the view is created and again after a new
     * card is added.
     */
    public void buscarTarejetas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ex", "consult");
        UIUtils.addSubscriber(map);
        map.put("uid", SessionBean.getInstance().getUid());
        map.put("src", "Android");
        map.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(map);
        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/AdminCardServlet", map, getActivity(), this);
        conexionAsincrona.setRequestCode(CONEXION_LISTA_TC);
        conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Class[]{SliderFragment.AdminCardServlet.class});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request_sim_four, container, false);

        nonScrollListView = rootView.findViewById(R.id.listaTC);
        nonScrollListView.setOnItemClickListener(this);
        rootView.findViewById(R.id.btn_agrega_tc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NuevaTarjetaDialog nuevaTarjetaDialog = new NuevaTarjetaDialog();
                nuevaTarjetaDialog.show(getChildFragmentManager(), "s");
                // A close value of true refreshes the list, and through llenaLista this also
                // clears the current selection.
                nuevaTarjetaDialog.setListenerDialog(new NuevaTarjetaDialog.ListenerDialog() {
                    @Override
                    public void closedialog(boolean close) {
                        if (close)
                            buscarTarejetas();
                    }

                    @Override
                    public void openchat(boolean close) {
                    }
                });
            }
        });

        rootView.findViewById(R.id.btn_close_step_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tarjetaSeleccionada.equalsIgnoreCase("-100")) {
                    Toast.makeText(getActivity(), "Debes seleccionar una forma de pago", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    RequiredSIMConfirmDialog dialog = new RequiredSIMConfirmDialog();
                    dialog.setTarjetaTxt(tarjetaSeleccionadatxt);
                    dialog.show(getChildFragmentManager(), "confirm");

                    // On confirm, an empty id gives payment type "3" with no card, and any other
                    // id gives type "2" with that card. For example, card id "57" is saved as
                    // paymentType "2" and idCard "57".
                    dialog.setOnConfirmRequired(new RequiredSIMConfirmDialog.ONConfirmRequired() {
                        @Override
                        public void onConfirm() {
                            try {
                                if (RequireSIMActivity.orderSim != null) {

                                    RequireSIMActivity.orderSim.getOrderSim().setCod("0");

                                    if (tarjetaSeleccionada.equalsIgnoreCase("")) {
                                        RequireSIMActivity.orderSim.getOrderSim().setPaymentType("3");
                                        RequireSIMActivity.orderSim.getOrderSim().setIdCard("");
                                    } else {
                                        RequireSIMActivity.orderSim.getOrderSim().setPaymentType("2");
                                        RequireSIMActivity.orderSim.getOrderSim().setIdCard(tarjetaSeleccionada);
                                    }
                                    // String.valueOf on the float total gives text such as
                                    // "248.0".
                                    RequireSIMActivity.orderSim.getOrderSim().setShippingRate(String.valueOf(total));
                                    RequireSIMActivity.orderSim.getOrderSim().setInvitationCode(txtx_cupon.getText().toString());

                                    ((RequireSIMActivity) getActivity()).stepConexion("4", "0");
                                } else {
                                    Toast.makeText(getActivity(), "Hubo un error", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });

        formaPago = new ArrayList<>();
        sim_un = rootView.findViewById(R.id.txt_sim_universal);
        envio = rootView.findViewById(R.id.txt_envio);
        totalM = rootView.findViewById(R.id.txt_total);
        txtx_cupon = (EditText) rootView.findViewById(R.id.txtx_cupon);


        buscarTarejetas();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The prices are shown as the raw strings from the activity, prefixed with "$", each time
        // the fragment resumes.
        sim_un.setText("$" + RequireSIMActivity.costo);
        envio.setText("$" + RequireSIMActivity.costoEnvio);

        try {
            // Example: costo "99", costoEnvio "50" and numeroSim 2 give 99 * 2 + 50 = 248.0, shown
            // as "$248.0". If parsing throws, the exception is swallowed, total keeps its previous
            // value (0 at first) and totalM is not updated.
            float costo = Float.parseFloat(RequireSIMActivity.costo);
            float costoEnvio = Float.parseFloat(RequireSIMActivity.costoEnvio);
            total = (costo * RequireSIMActivity.numeroSim) + costoEnvio;
            totalM.setText("$" + total);
        } catch (Exception e) {
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A null row view is ignored, so the selection stays unchanged.
        if (view != null) {
            // The old box is flipped before the tapped one. Tapping the same row twice flips it
            // off and then on again, so it stays checked and stays selected.
            quitaAnterior(adapterView);
            CheckBox ch = (CheckBox) view.findViewById(R.id.check);
            ch.setChecked(!ch.isChecked());
            tarjetaSeleccionada = formaPago.get(i).getId();
            tarjetaSeleccionadatxt = formaPago.get(i).getLast4();
            anterior = i;
            oldSelection = view;
        }
    }

    /**
     * Flips rather than clears the old box, so it relies on that box still being checked from the
     * previous tap.
     */
    public void quitaAnterior(AdapterView<?> adapterView) {

        if (anterior != -1) {
            if (oldSelection != null) {
                CheckBox old_ch = (CheckBox) oldSelection.findViewById(R.id.check);
                old_ch.setChecked(!old_ch.isChecked());
            }
        }
    }

    /**
     * Reuses or creates the list, puts a pay-on-delivery entry with id "" and active "1" first,
     * and then appends the server cards if there are any. A null card list still leaves that
     * single entry.
     */
    public void llenaLista(List<Tarjeta> tarjetas) {
        if (formaPago == null)
            formaPago = new ArrayList<>();
        else
            formaPago.clear();


        Tarjeta tc_cero = new Tarjeta();
        tc_cero.setTarjeta(getResources().getString(R.string.pago_vs_entrega));
        tc_cero.setLast4(getResources().getString(R.string.pago_vs_entrega));
        tc_cero.setActive("1");
        tc_cero.setId("");
        formaPago.add(tc_cero);
        if (tarjetas != null)
            formaPago.addAll(tarjetas);
        TarjetasAdapter tcadapter = new TarjetasAdapter(getActivity(), formaPago);
        nonScrollListView.setAdapter(tcadapter);
        tcadapter.notifyDataSetChanged();

        // Resetting to the sentinel means an id picked from the previous list cannot be confirmed
        // after the list is rebuilt.
        tarjetaSeleccionada = "-100";
        tarjetaSeleccionadatxt = "Ninguna";
    }

    /**
     * Implementacion de recepcion de datos desde el servicio
     */
    @Override
    public void onConexionCompleted(int requestCode, Object responseObject) throws
            NullPointerException {
        // Only the card-list code is handled. A null response leaves the list untouched, and a
        // failed cast is swallowed.
        if (requestCode == CONEXION_LISTA_TC) {
            try {
                SliderFragment.AdminCardServlet adminCard = (SliderFragment.AdminCardServlet) responseObject;
                if (adminCard != null) {
                    llenaLista(adminCard.getObj());

                }
            } catch (Exception e) {
            }
        }
    }


}
