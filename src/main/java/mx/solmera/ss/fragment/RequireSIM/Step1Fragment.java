/*
 * Runs the first step of the SIM request wizard: a spinner filled from a string array, a label
 * whose text comes from the server, and two buttons. onCreateView logs two entry events and starts
 * an asynchronous parameter request, and onConexionCompleted later matches its request code and
 * writes the returned text into the label. The continue button works on the order held statically
 * by RequireSIMActivity: it fills in any missing parts, fixes the SIM quantities and asks the
 * activity to advance.
 */
package mx.solmera.ss.fragment.RequireSIM;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.adapters.RequiredSIMAdapter;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.WizardSIM;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

/**
 * A fragment containing a simple view.
 */
public class Step1Fragment extends Fragment implements OnConexionComplete {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "step_one";

    /**
     * Kept only for callers through the getter and setter below.
     */
    private RequiredSIMAdapter requiredSIMAdapter;

    private TextView txt_etiqueta_solicita_sim;

    /**
     * Request code that tags the parameter request so onConexionCompleted can tell its reply
     * apart.
     */
    private final int CONEXION_TITULO = 1021;

    public Step1Fragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static Step1Fragment newInstance(int sectionNumber) {
        // The section number is stored in the arguments under ARG_SECTION_NUMBER.
        Step1Fragment fragment = new Step1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public RequiredSIMAdapter getRequiredSIMAdapter() {
        return requiredSIMAdapter;
    }

    public void setRequiredSIMAdapter(RequiredSIMAdapter requiredSIMAdapter) {
        this.requiredSIMAdapter = requiredSIMAdapter;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_request_sim_one, container, false);


        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, getResources().getStringArray(R.array.array_sim));

        Spinner mySpinner = (Spinner) rootView.findViewById(R.id.spinner1);
        mySpinner.setAdapter(myAdapter);

        // Kept in a field because the asynchronous reply writes into it after onCreateView has
        // returned.
        txt_etiqueta_solicita_sim = (TextView) rootView.findViewById(R.id.txt_etiqueta_solicita_sim);

        rootView.findViewById(R.id.btn_close_step_1).setOnClickListener(v -> {
            if(RequireSIMActivity.orderSim != null){
                // An order without its OrderSim gets a new one plus an error whose code, message
                // and retry are all zeroed, so the quantity setters below never act on a null
                // OrderSim.
                if(RequireSIMActivity.orderSim.getOrderSim() == null) {
                    RequireSIMActivity.orderSim.setOrderSim(new WizardSIM.OrderSim());
                    mx.solmera.ss.pojo.Error error = new mx.solmera.ss.pojo.Error();
                    error.setCode(0);
                    error.setMessage("");
                    error.setRetry(0);
                    RequireSIMActivity.orderSim.setServiceLayerError(error);
                }
                // Quantities are fixed here at one micro SIM and zero nano SIM, whatever the
                // spinner shows.
                RequireSIMActivity.orderSim.getOrderSim().setQuantityMicroSim("1");
                RequireSIMActivity.orderSim.getOrderSim().setQuantityNanoSim("0");
                ((RequireSIMActivity) getActivity()).sendEvent("WelcomeOut");
                ((RequireSIMActivity) getActivity()).stepConexion("1", "0");
            }else {
                // When the activity holds no order at all, nothing advances and only this toast
                // appears.
                Toast.makeText(getActivity(), "Por el momento no podemos enviarte más de una SIM con esta cuenta", Toast.LENGTH_SHORT).show();
            }
        });

        // Opens a fixed web address with whatever app handles ACTION_VIEW.
        rootView.findViewById(R.id.btn_close2_step_1).setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/listing"));
            startActivity(browserIntent);
        });


        ((RequireSIMActivity) getActivity()).sendEvent("ChipRequestIn");
        ((RequireSIMActivity) getActivity()).sendEvent("MKT", "ChipRequestIn");

        // Asks the Parameter service for the "messageOrderSimFree" entry, and the reply is parsed
        // into Parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("ex", "GetParameterId");
        params.put("id", "messageOrderSimFree");
        params.put("src",  "Android");
        UIUtils.addAppVersionCode(params);
        ConexionAsincrona conexion = new ConexionAsincrona("ServiceLayer/Parameter", params, getActivity(), this);
        conexion.setRequestCode(CONEXION_TITULO);
        conexion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);

        return rootView;
    }

    @Override
    public void onConexionCompleted(int requestCode, Object object) throws NullPointerException {

        if(requestCode == CONEXION_TITULO) {
            try {

                // A null or unexpected reply throws inside the try and is only printed, so the
                // label keeps its layout text.
                Parameter parameter = (Parameter) object;
                txt_etiqueta_solicita_sim.setText(parameter.getObj().getParameter());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
