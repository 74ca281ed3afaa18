/*
 * Shows the amounts a user can request as an SOS loan and sends that request. onCreateView starts
 * three background requests, each tagged with a request code: one for the amounts, one for the
 * terms text and one for the info text. onConexionCompleted sends each reply, by its code, to the
 * list, the justified terms view or the info dialog. Row clicks store the chosen amount in
 * montoSeleccionado, and the SOS button checks that value before calling solicitarSOS. Its reply,
 * code 4, may show a dialog, refresh the balance label, or open the declined screen, whose return
 * sends the user to home.
 */
package mx.solmera.ss.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.SOSDeclinedActivity;
import mx.solmera.ss.adapters.MontosAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Monto;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.pojo.Catalog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.InfoDialog;
import mx.solmera.ss.ui.JustifiedTextView;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.ResolutionUtils;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

public class SOSFragment extends Fragment implements AdapterView.OnItemClickListener, OnConexionComplete {
    /**
     * Request codes that tell replies apart in onConexionCompleted; each request sets one with
     * setRequestCode.
     */
    private final int CONEXION_SOS_L= 1;
    private final int CONEXION_SOS_TER= 2;
    private final int CONEXION_SOS_INF = 3;
    private final int CONEXION_SOS = 4;

    /**
     * Bundle key under which newInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "sos";
    private MontosAdapter montosAdapter;
    /**
     * Static, so every instance of this fragment shares it and it keeps its value when the
     * fragment is recreated; -1 means no row has been chosen yet.
     */
    private static int anterior = -1;
    ListView listaMontos;
    JustifiedTextView mJTv;
    private EtiquetaSaldo contentSaldo;
    private InfoDialog infoDialog;
    /**
     * Row view chosen last; quitaAnterior flips its checkbox when another row is tapped.
     */
    private View oldSelection;
    /**
     * Amount in whole units parsed from the row text; 0 means nothing is chosen, and the SOS
     * button then only shows a toast.
     */
    private int montoSeleccionado = 0;

    /**
     * Request code for SOSDeclinedActivity, matched again in onActivityResult.
     */
    private final int codigoRegresa = 10;
    /**
     * Set to true when the catalog returns exactly one amount; onItemClick then acts as a plain
     * toggle on that row.
     */
    private boolean defaulte = false;

    /**
     * The section number goes into the arguments bundle so the framework keeps it when it
     * recreates the fragment.
     */
    public static SOSFragment newInstance(int sectionNumber) {
        SOSFragment fragment = new SOSFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public SOSFragment() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int posicion, long id) {
        // When there are several amounts, each click first flips the previous row through
        // quitaAnterior, then flips the tapped row and records its amount. For example, row text
        // "$100" has "$" removed and parseInt gives 100. Text other than digits after "$" throws
        // NumberFormatException.
        if(view != null) {
            if (!defaulte) {
                quitaAnterior(parent);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
                checkBox.setChecked(!checkBox.isChecked());
                montoSeleccionado = Integer.parseInt(((TextView) view.findViewById(R.id.row_txtMonto)).getText().toString().replace("$", ""));
                anterior = posicion;
                oldSelection = view;
            } else {
                // When only one amount exists, a click toggles the row: checked stores the amount,
                // and unchecked sets it back to 0, so the button asks the user to pick an amount.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    anterior = posicion;
                    montoSeleccionado = Integer.parseInt(((TextView) view.findViewById(R.id.row_txtMonto)).getText().toString().replace("$", ""));
                    oldSelection = view;
                } else
                    montoSeleccionado = 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_sos, container, false);

        listaMontos = (ListView) rootView.findViewById(R.id.listaMontos);
        listaMontos.setScrollContainer(false);

        //Obtiene los montos
        HashMap<String,String> params = new HashMap<String,String>();
        // Catalog request for the amounts. uid and slsrc come from the session singleton, and the
        // reply arrives as a Catalog under CONEXION_SOS_L.
        params.put("uid", SessionBean.getInstance().getUid());
        params.put("ex", "GetSos");
        params.put("src","Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params);

        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/Catalog",params,getActivity(),this);
        conexionAsincrona.setRequestCode(CONEXION_SOS_L);
        conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Catalog.class);

        //Obtiene el texto de los terminos y condiciones
        HashMap<String, String> paramsTerms = new HashMap<String, String>();
        // Terms text, fetched by the parameter id messageTermsSOS and returned as a Parameter.
        paramsTerms.put("ex", "GetParameterId");
        paramsTerms.put("id", "messageTermsSOS");
        paramsTerms.put("src", "Android");
        UIUtils.addAppVersionCode(paramsTerms);

        ConexionAsincrona terms = new ConexionAsincrona("ServiceLayer/Parameter", paramsTerms, getActivity(), this);
        terms.setRequestCode(CONEXION_SOS_TER);
        terms.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);

        //Obtiene el texto informativo
        HashMap<String, String> paramsSos = new HashMap<String, String>();
        // Info text, fetched by the parameter id messageSOS and shown later as HTML in the info
        // dialog.
        paramsSos.put("ex", "GetParameterId");
        paramsSos.put("id", "messageSOS");
        paramsSos.put("src", "Android");
        UIUtils.addAppVersionCode(paramsSos);

        ConexionAsincrona sos = new ConexionAsincrona("ServiceLayer/Parameter", paramsSos, getActivity(), this);
        sos.setRequestCode(CONEXION_SOS_INF);
        sos.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);

        listaMontos.setOnItemClickListener(this);
        // The height is set here while the list is still empty and set again once the amounts
        // arrive, because the list sits inside a scrolling layout with scrolling turned off.
        ResolutionUtils.setListViewHeightBasedOnChildren(listaMontos);

        mJTv = (JustifiedTextView) rootView.findViewById(R.id.activity_main_jtv_text);
        // Style of the terms text: 16dp, left aligned, gray, in the session's normal font.
        mJTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mJTv.setAlignment(Paint.Align.LEFT);
        mJTv.setTextColor(getResources().getColor(R.color.grayText));
        mJTv.setTypeFace(SessionBean.getInstance().getNormalFont());

        infoDialog = (InfoDialog) rootView.findViewById(R.id.infoDialog);
        contentSaldo = (EtiquetaSaldo) rootView.findViewById(R.id.contentSaldo);

        mx.solmera.ss.ui.Button btnSOS = (mx.solmera.ss.ui.Button) rootView.findViewById(R.id.btn_sos);
        btnSOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means no row is chosen, or the single row was unchecked.
                if (montoSeleccionado == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.selecciona_monto), Toast.LENGTH_SHORT).show();
                } else {
                    // Outside production mode, an Intercom event with a placeholder attribute is
                    // logged first. Errors from logging are swallowed so they never stop the
                    // request.
                    if (!SessionBean.getInstance().getProduction()) {
                        try {
                            Map<String, String> attributes = new HashMap<String, String>();
                            attributes.put("test", "test");
                            Intercom.client().logEvent("Request_Loan_Ok", attributes);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    // Exceptions from solicitarSOS, for example when the default number lookup
                    // gives nothing to call getIdentified on, are printed instead of ending the
                    // click.
                    try {
                        solicitarSOS();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // Opens the side menu. The cast expects MainActivity to host this fragment.
        final ImageButton backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despliega el menú lateral.
                ((MainActivity)getActivity()).getmNavigationDrawerFragment().openMenu();
            }
        });

        return rootView;
    }

    /**
     * Sends the SOS transaction for the session's default number. email, lat and lon are sent as
     * empty strings, and the reply comes back under CONEXION_SOS.
     */
    public void solicitarSOS() throws Exception{
        MsisdnDao msisdnDao =new MsisdnDao(getActivity().getApplicationContext());

        HashMap<String,String> params = new HashMap<String,String>();
        params.put("ex", "SOS");
        params.put("uid", SessionBean.getInstance().getUid());
        // The subscriber id comes from the Msisdn record whose id is the session's default;
        // concatenating with "" turns it into a string.
        params.put("subscriberId", "" + ((Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault())).getIdentified());
        params.put("email", "");
        params.put("lat", "");
        params.put("lon", "");
        params.put("src","Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params);

        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/Transaction",params,getActivity(),this);
        conexionAsincrona.setRequestCode(CONEXION_SOS);
        conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
    }

    /**
     * Flips the checkbox of the row stored in oldSelection, but only after a row has been chosen
     * at least once (anterior is not -1). It works from the stored view, not from parent.
     */
    public void quitaAnterior(AdapterView<?> parent) {
        if(anterior!=-1) {
            if(oldSelection != null) {
                CheckBox checkBox = (CheckBox) oldSelection.findViewById(R.id.check);
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs after the declined screen closes with any result code: it forces a dashboard reload
        // and sends the user home.
        if ( requestCode == codigoRegresa ){
            SessionBean.getInstance().setForceLoadDasboard(true);
            ((MainActivity)getActivity()).getmNavigationDrawerFragment().goToHome();
        }
    }

    @Override
    public void onConexionCompleted(int requestCodeService, Object response) throws NullPointerException {
        // An empty message means no dialog is shown at the end.
        String message = "";
        Parameter parameter;

        switch (requestCodeService) {
            case CONEXION_SOS_L:
                Catalog catalog = (Catalog)response;
                ArrayList<Monto> montos = new ArrayList<Monto>();
                try {
                    // Each catalog string becomes a Monto with a "$" prefix, so "200" becomes
                    // "$200". If the catalog or its data is null, the exception is caught and the
                    // list keeps whatever was added before it.
                    for(String monto: catalog.getObj().getDatos()) {
                        montos.add(new Monto("$".concat(monto)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With exactly one amount, that amount is chosen in advance and toggle mode is
                // turned on, so the button works without a tap.
                if (montos.size() == 1) {
                    try {
                        defaulte = true;
                        montoSeleccionado = Integer.parseInt(montos.get(0).getMonto().replace("$", ""));
                    } catch (Exception e) {}
                }

                // A new adapter is built on every catalog reply, and the list height is then
                // measured again for the new rows.
                montosAdapter = new MontosAdapter(SessionBean.getInstance().getApplicationContext(),montos);
                listaMontos.setAdapter(montosAdapter);
                montosAdapter.notifyDataSetChanged();
                ResolutionUtils.setListViewHeightBasedOnChildren(listaMontos);
                break;

            case CONEXION_SOS_TER:
                try {
                    parameter = (Parameter) response;
                    // A null reply or missing obj is caught, and the terms view keeps its current
                    // text.
                    mJTv.setText(parameter.getObj().getParameter());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case CONEXION_SOS_INF:
                try {
                    parameter = (Parameter) response;
                    // Only the phrase "¿fácil, no?" is wrapped in bold tags before the text is
                    // handed over as HTML.
                    String texto = parameter.getObj().getParameter().replace("¿fácil, no?", "<b>¿fácil, no?</b>");
                    infoDialog.setTextoHtml(texto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CONEXION_SOS:
                parameter = (Parameter) response;

                Timber.e("DEBUG parameter: " + parameter);
                // The dashboard reload is forced for every SOS reply, whatever its result.
                SessionBean.getInstance().setForceLoadDasboard(true);

                if (parameter != null) {
                    Timber.w("DEBUG parameter.getError: " + parameter.getError());
                    Timber.w("DEBUG parameter.getObj: " + parameter.getObj());

                    // Code 0 takes the server message and refreshes the balance label. Code -8 and
                    // any other code just take the message. Code -43 opens the declined screen for
                    // a result and leaves the message empty, so no dialog appears.
                    switch (parameter.getError().getCode()) {
                        case 0:
                            message = parameter.getError().getMessage();
                            if (contentSaldo != null)
                                contentSaldo.actualizarSaldo(getActivity());
                            break;

                        case -8:
                            message = parameter.getError().getMessage();

                            break;

                        case -43:
                            startActivityForResult(new Intent(getActivity(), SOSDeclinedActivity.class), codigoRegresa);
                            break;

                        default:
                            message = parameter.getError().getMessage();
                    }

                } else {

                    if (parameter != null) {
                        message = parameter.getError().getMessage();
                    } else {
                        // No reply object: a generic endpoint error string is shown instead.
                        message = getResources().getString(R.string.link_number_endpointerror);
                    }
                }

                // The dialog appears only when a case above set a message; otherwise message keeps
                // its starting "".
                if (message != "") {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
                    customAlertDialog.setMensaje(message);
                    customAlertDialog.show();
                }
                break;

        }
    }

}
