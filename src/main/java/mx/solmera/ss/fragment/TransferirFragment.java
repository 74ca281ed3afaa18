/*
 * Lets the user pick an amount from a list supplied by the server and transfer it from the default
 * line to a typed phone number. On activity creation it sends two requests at once, one for the
 * amount catalog and one for an info text; these and the transfer request all answer through
 * onConexionCompleted, told apart by the request codes 43, 44 and 45. Tapping a row sets
 * montoSeleccionado by parsing the row's "$" label, and the transfer button sends only when a
 * number is typed and an amount is chosen. The transfer reply is shown in a dialog that goes back
 * to the home screen when dismissed, and code 0 also refreshes the balance label.
 */
package mx.solmera.ss.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.MontosAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Monto;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.pojo.Catalog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.InfoDialog;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.PhoneNumberFilter;
import mx.solmera.ss.utils.PhoneNumberTextWatcher;
import mx.solmera.ss.utils.UIUtils;

public class TransferirFragment extends ListFragment implements AdapterView.OnItemClickListener, OnConexionComplete {

    private static final String ARG_SECTION_NUMBER = "transferir";
    /**
     * Request codes tell onConexionCompleted which of the three requests a response answers; each
     * value must stay distinct.
     */
    private final int CONEXION_TRANS = 44;
    private final int CONEXION_TRANS_INFO = 43;
    private final int CONEXION_TRANSFER = 45;
    private EtiquetaSaldo contentSaldo;
    /**
     * Static, so the last position is shared by every instance and kept across re-creation of the
     * fragment; -1 means no row has been picked yet.
     */
    private static int anterior = -1;
    private View oldSelection;
    /**
     * 0 means no amount chosen; the transfer button refuses to send while it is 0.
     */
    private int montoSeleccionado = 0;
    private MontosAdapter montosAdapter;
    private InfoDialog infoDialog;

    public TransferirFragment() {
    }

    public static TransferirFragment newInstance(int sectionNumber) {
        TransferirFragment fragment = new TransferirFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View currentselection, int i, long l) {
        if (currentselection != null) {
            //se deselecciona el anterior seleccionado
            quitaAnterior(adapterView);
            //seleccionar el elemento
            CheckBox item1 = (CheckBox) (currentselection.findViewById(R.id.check));
            item1.setChecked(!item1.isChecked());
            anterior = i;
            // The label is built in the CONEXION_TRANS case by prefixing "$", so "$100" becomes
            // "100" and parses to 100; a label that is not a whole number makes parseInt throw.
            montoSeleccionado = Integer.parseInt(((TextView) currentselection.findViewById(R.id.row_txtMonto)).getText().toString().replace("$", ""));
            oldSelection = currentselection;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transferir, container, false);
        final EditText txtTelefono = (EditText) rootView.findViewById(R.id.telefono);
        if (txtTelefono != null) {
            txtTelefono.addTextChangedListener(new PhoneNumberTextWatcher(1));
            // The pattern accepts up to ten digits grouped as two, four and four separated by
            // single spaces, for example "12 3456 7890", and the length limit of 12 equals ten
            // digits plus the two spaces.
            txtTelefono.setFilters(new InputFilter[]{new PhoneNumberFilter("(\\d{1,1}(\\d{1,1}(\\ (\\d{1,1}(\\d{1,1}(\\d{1,1}(\\d{1,1}(\\ (\\d{1,1}(\\d{1,1}(\\d{1,1}(\\d{1,1}?)?)?)?)?)?)?)?)?)?)?)?)"), new InputFilter.LengthFilter(12)});
        }

        Button bb2 = (Button) rootView.findViewById(R.id.btn_transferir);
        bb2.setOnClickListener(view -> {

            // The phone number is checked before the amount, so an empty number shows its own
            // message even when no amount is chosen either.
            if (txtTelefono.isEmpty()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.num_trans_vacio), Toast.LENGTH_SHORT).show();
            } else {
                if (montoSeleccionado == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.selecciona_monto), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Spaces are removed before sending, so "12 3456 7890" is sent as
                        // "1234567890".
                        startTransfer(txtTelefono.getText().toString().replace(" ", ""));
                    } catch (Exception e) {
                    }
                }
            }

        });

        contentSaldo = (EtiquetaSaldo) rootView.findViewById(R.id.contentSaldo);
        infoDialog = (InfoDialog) rootView.findViewById(R.id.infoDialog);
        ImageButton btnback = (ImageButton) rootView.findViewById(R.id.btn_back);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // The back button opens the navigation drawer menu; the cast assumes the host
                // activity is a MainActivity.
                mainActivity.getmNavigationDrawerFragment().openMenu();
            }
        });
        return rootView;
    }

    /**
     * The source number is looked up in the local database by the session's default line id; if no
     * row matches, queryForId gives null and getNumber throws, and the exception reaches the
     * caller.
     */
    public void startTransfer(String phonto) throws Exception {
        MsisdnDao msisdnDao = new MsisdnDao(getActivity().getApplicationContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("ex", "TransferFunds");
        params.put("uid", SessionBean.getInstance().getUid());
        params.put("msisdnSource", ((Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault())).getNumber());
        params.put("msisdnDestination", phonto);
        params.put("ammount", String.valueOf(montoSeleccionado));
        params.put("email", "");
        params.put("lat", "");
        params.put("lon", "");
        params.put("src", "Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params);
        // This fragment is the listener, so the reply arrives in onConexionCompleted under
        // CONEXION_TRANSFER.
        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/Transaction", params, getActivity(), this);
        conexionAsincrona.setRequestCode(CONEXION_TRANSFER);
        conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The amount catalog request; its reply fills the list adapter under CONEXION_TRANS.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", SessionBean.getInstance().getUid());
        params.put("ex", "GetMontos");
        params.put("src", "Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params);
        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/Catalog", params, getActivity(), this);
        conexionAsincrona.setRequestCode(CONEXION_TRANS);
        conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Catalog.class);
        // The info text request carries no uid, and its reply may arrive before or after the
        // catalog, since each case updates different views.
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("ex", "GetParameterId");
        params2.put("id", "messageTransfer");
        params2.put("src", "Android");
        UIUtils.addAppVersionCode(params2);
        ConexionAsincrona conexionAsincrona2 = new ConexionAsincrona("ServiceLayer/Parameter", params2, getActivity(), this);
        conexionAsincrona2.setRequestCode(CONEXION_TRANS_INFO);
        conexionAsincrona2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
        // Set here because getListView needs the view, which exists once onActivityCreated runs
        // after onCreateView.
        getListView().setOnItemClickListener(this);
    }

    /**
     * Se desselecciona el monto seleccionado anteriormente
     *
     * @param listaActual lista de montos
     */
    public void quitaAnterior(AdapterView<?> listaActual) {
        // The old row is toggled only when a position has been recorded and its view is still
        // held, which relies on the stored view still showing that row.
        if (anterior != -1) {
            if (oldSelection != null) {
                CheckBox item1 = (CheckBox) (oldSelection.findViewById(R.id.check));
                item1.setChecked(!item1.isChecked());
            }
        }
    }

    @Override
    public void onConexionCompleted(int requestCode, Object response) throws NullPointerException {
        switch (requestCode) {
            case CONEXION_TRANS_INFO: {
                Parameter parameter = (Parameter) response;
                // A null reply leaves the info text unchanged.
                if (parameter != null)
                    infoDialog.setTexto(parameter.getObj().getParameter());
                break;
            }
            case CONEXION_TRANS: {
                // If reading the catalog fails, the list stays empty and the adapter is still set,
                // so an empty list is shown.
                ArrayList<Monto> montoArrayList = new ArrayList<Monto>();
                try {
                    final Catalog catalogo = (Catalog) response;
                    for (String str : catalogo.getObj().getDatos()) {
                        // The "$" prefix added here is the one onItemClick strips before parsing.
                        montoArrayList.add(new Monto("$".concat(str)));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter uses the application context taken from SessionBean.
                montosAdapter = new MontosAdapter(SessionBean.getInstance().getApplicationContext(), montoArrayList);
                setListAdapter(montosAdapter);
                montosAdapter.notifyDataSetChanged();
                break;
            }
            case CONEXION_TRANSFER: {
                try {
                    Parameter catalogo = (Parameter) response;
                    String mensaje;
                    if (catalogo != null) {
                        // Every code shows the server's message, and only code 0 also refreshes
                        // the balance label when it exists.
                        switch (catalogo.getError().getCode()) {
                            case 0:
                                mensaje = catalogo.getError().getMessage();
                                if (contentSaldo != null)
                                contentSaldo.actualizarSaldo(getActivity());
                                break;
                            case -9:
                                mensaje = catalogo.getError().getMessage();
                                break;
                            default:
                                mensaje = catalogo.getError().getMessage();
                                break;
                        }
                        // Whatever the code, confirming the dialog closes it and sends the user to
                        // the home screen through the navigation drawer.
                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
                        customAlertDialog.setMensaje(mensaje);
                        customAlertDialog.setOnClickListener(v -> {
                            customAlertDialog.dismiss();
                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.getmNavigationDrawerFragment().goToHome();
                        });
                        customAlertDialog.show();

                    }
                } catch (Exception e) {
                }
                break;
            }


        }
    }
}
