/*
 * Collects the delivery address for the SIM order in the second wizard step. Typing the fifth
 * character of a postal code starts a lookup. Its reply fills state, town and city and starts a
 * second request for colonia names, which either loads the spinner or swaps it for a free-text
 * field. The continue button checks the fields in a fixed order, copies them into the order held
 * statically by RequireSIMActivity, and then either offers login to a user with id 0 or tells the
 * activity to advance. The colonia spinner uses an adapter that hides its last entry so that entry
 * can act as a placeholder.
 */
package mx.solmera.ss.fragment.RequireSIM;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.adapters.RequiredSIMAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.ColoniasPojo;
import mx.solmera.ss.pojo.WizardSIM;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

/**
 * A fragment containing a simple view.
 */
public class Step2Fragment extends Fragment implements OnConexionComplete {

    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "step_two";

    /**
     * Kept only for callers through the getter and setter below.
     */
    private RequiredSIMAdapter requiredSIMAdapter;
    /**
     * Request codes that onConexionCompleted uses to route the postal code reply and the colonia
     * reply.
     */
    private final int CONEXION_CP = 1;
    private final int CONEXION_COLONIAS = 32;

    private EditText txt_codigo_postal;
    private EditText txt_ciudad;
    private EditText txt_calle;
    private EditText txt_numero;
    private EditText txt_numero_int;
    private AppCompatSpinner spinnerColonia;
    private EditText txt_estado;
    private EditText txt_delegacion;
    private EditText txt_referencia;
    private EditText etColonia;

    /**
     * Reassigned from RequireSIMActivity.orderSim on every click, so it always reflects the
     * activity's current order.
     */
    WizardSIM wizardSIM;

    public Step2Fragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static Step2Fragment newInstance(int sectionNumber) {
        Step2Fragment fragment = new Step2Fragment();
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
        View rootView = inflater.inflate(R.layout.fragment_request_sim_two, container, false);

        // The field views read here are assigned further down in onCreateView, before any click
        // can arrive.
        rootView.findViewById(R.id.btn_close_step_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wizardSIM = RequireSIMActivity.orderSim;

                // Checks run in this order: postal code, street, street format, number, colonia,
                // state. The first failure shows a toast and stops, and every check except colonia
                // also moves focus to the field.
                if(txt_codigo_postal.isEmpty()){
                    Toast.makeText(getActivity(), "El código postal es requerido", Toast.LENGTH_SHORT).show();
                    txt_codigo_postal.requestFocus();
                }else{
                    if(txt_calle.isEmpty()){
                        Toast.makeText(getActivity(), "La calle es requerida", Toast.LENGTH_SHORT).show();
                        txt_calle.requestFocus();
                    }else {
                        if(!UIUtils.isStringReferenceValid(txt_calle.getText().toString())) {
                            Toast.makeText(getActivity(), "La calle en el formato correcto es requerida", Toast.LENGTH_SHORT).show();
                            txt_calle.requestFocus();
                        }else{
                            if(txt_numero.isEmpty()){
                                Toast.makeText(getActivity(), "El número es requerido", Toast.LENGTH_SHORT).show();
                                txt_numero.requestFocus();
                            }else{
                                // While the spinner is visible, a selected position equal to the
                                // adapter's count means the hidden hint is still chosen. For
                                // example, the reset adapter stores two entries and reports a
                                // count of 1, so position 1 is the hint. When the text field is
                                // shown instead, it must not be empty.
                                if ((spinnerColonia.getVisibility() == View.VISIBLE && (spinnerColonia.getSelectedItemPosition() == spinnerColonia.getAdapter().getCount() || spinnerColonia.getSelectedItem() == null)) ||
                                        (etColonia.getVisibility() == View.VISIBLE && etColonia.getText().toString().length() == 0)) {
                                    Toast.makeText(getActivity(), "La colonia es requerida", Toast.LENGTH_SHORT).show();
                                }else {
                                    if (txt_estado.isEmpty()) {
                                        Toast.makeText(getActivity(), "El estado es requerido", Toast.LENGTH_SHORT).show();
                                        txt_estado.requestFocus();
                                    } else {

                                        // The setters assume getOrderSim() is non-null; Step1's
                                        // continue button creates it when it is absent.
                                        if (wizardSIM != null) {

                                            wizardSIM.getOrderSim().setCity(txt_ciudad.getText().toString());
                                            wizardSIM.getOrderSim().setStreet(txt_calle.getText().toString());
                                            // The colonia comes from the spinner when it is
                                            // visible, otherwise from the free-text field.
                                            wizardSIM.getOrderSim().setAddress(spinnerColonia.getVisibility() == View.VISIBLE ? spinnerColonia.getSelectedItem().toString() : etColonia.getText().toString());
                                            wizardSIM.getOrderSim().setExtNumber(txt_numero.getText().toString());
                                            wizardSIM.getOrderSim().setIntNumber(txt_numero_int.getText().toString());
                                            wizardSIM.getOrderSim().setTown(txt_delegacion.getText().toString());
                                            wizardSIM.getOrderSim().setState(txt_estado.getText().toString());

                                            // The reference is written only when one was typed, so
                                            // any earlier value on the order is otherwise kept.
                                            if (!txt_referencia.isEmpty())
                                                wizardSIM.getOrderSim().setReference(txt_referencia.getText().toString());

                                            wizardSIM.getOrderSim().setZip(txt_codigo_postal.getText().toString());

                                            Log.d("wizarSImStep2", wizardSIM.toString());

                                            // An id of 0 is treated as not logged in. The address
                                            // is already stored on the order, and confirming the
                                            // dialog clears the intercom flag and opens login
                                            // instead of advancing.
                                            if (SessionBean.getInstance().getIdUser() == 0) {
                                                final CustomAlertDialog alert = new CustomAlertDialog(getActivity());
                                                alert.setIsConfirm(true);
                                                alert.setTitulo("Login requerido");
                                                alert.setMensaje("Para continuar es necesario que ingreses con tu cuenta, ¿deseas iniciar sesión ahora?");
                                                alert.setOnClickListener(v1 -> {
                                                    alert.dismiss();
                                                    SessionBean.getInstance().setIntercomConfigureComplete(false);
                                                    ((RequireSIMActivity) getActivity()).openLogin();
                                                });
                                                alert.setOnClickListenerCancel(v12 -> alert.dismiss());
                                                alert.show();
                                            } else {
                                                ((RequireSIMActivity) getActivity()).sendEvent("AddressOut");
                                                ((RequireSIMActivity) getActivity()).stepConexion("2", "0");
                                            }

                                        } else {
                                            Toast.makeText(getActivity(), "Hubo un error", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

        txt_codigo_postal = rootView.findViewById(R.id.txt_codigo_postal);
        txt_ciudad = rootView.findViewById(R.id.txt_ciudad);
        txt_calle = rootView.findViewById(R.id.txt_calle);
        txt_numero = rootView.findViewById(R.id.txt_numero);
        txt_numero_int = rootView.findViewById(R.id.txt_numero_int);
        spinnerColonia = rootView.findViewById(R.id.spinnerColonia);
        etColonia = rootView.findViewById(R.id.etColonia);
        txt_estado = rootView.findViewById(R.id.txt_estado);
        txt_delegacion = rootView.findViewById(R.id.txt_delegacion);
        txt_referencia = rootView.findViewById(R.id.txt_referencia);

        txt_codigo_postal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The lookup fires whenever the text becomes exactly five characters long, for
                // instance on the fifth typed digit or on deleting back from six. It never fires
                // at four or six characters. Exceptions from the event or the request are
                // swallowed.
                if (s.length() == 5) {

                    try {
                        ((RequireSIMActivity) getActivity()).sendEvent("PostalCode");
                        conexion(s.toString());
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts with the disabled placeholder spinner until a postal code reply loads real
        // colonias.
        resetSpinnerColonias();
        return rootView;
    }

    /**
     * Shows the spinner, hides the free-text field and gives the spinner an adapter that holds
     * only the placeholder.
     */
    private void resetSpinnerColonias(){
        spinnerColonia.setVisibility(View.VISIBLE);
        etColonia.setVisibility(View.GONE);
        ArrayList<String> mCollection = new ArrayList<>();
        // Two identical entries are added because the adapter hides its last item. It reports a
        // count of 1, and selecting position 1 shows the hidden placeholder.
        mCollection.add("* Colonia");
        mCollection.add("* Colonia");
        SpinnerAdapter mSpinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.spinner_item2);
        mSpinnerAdapter.addAll(mCollection);
        mSpinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

        // Disabled because there is nothing to pick until a colonia reply arrives.
        spinnerColonia.setEnabled(false);
        spinnerColonia.setAdapter(mSpinnerAdapter);
        // ocultar
        spinnerColonia.setSelection(mSpinnerAdapter.getCount());
    }

    /**
     * Hides the soft keyboard when a view has focus, ignoring any failure there, then sends the
     * ZipAddressCode request with the user's uid and source.
     */
    private void conexion(String cp) throws Exception {
        try {
            if(getActivity().getCurrentFocus() != null){
                InputMethodManager imm = (InputMethodManager)SessionBean.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

        } catch(Exception ignore) {}

        HashMap<String, String> params = new HashMap<>();
        params.put("ex",  "ZipAddressCode");
        params.put("uid", SessionBean.getInstance().getUid());
        params.put("zip", cp);
        params.put("src",  "Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        params.put("ignoreHeader",  "true");
        UIUtils.addAppVersionCode(params);
        ConexionAsincrona conexion = new ConexionAsincrona("ServiceLayer/Address", params, getActivity(), this);
        conexion.setRequestCode(CONEXION_CP);
        // The reply is parsed into ZIPPostale and comes back to onConexionCompleted under
        // CONEXION_CP.
        conexion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ZIPPostale.class);
    }

    /**
     * Same endpoint as the postal code lookup, with operation ZipAddress and version "1". The
     * reply is parsed into ColoniasPojo and routed by CONEXION_COLONIAS.
     */
    private void requestColonias(String cp){
        HashMap<String, String> params = new HashMap<>();
        params.put("ex",  "ZipAddress");
        params.put("uid", SessionBean.getInstance().getUid());
        params.put("zip", cp);
        params.put("version", "1");
        params.put("src",  "Android");
        params.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(params);
        ConexionAsincrona conexion = new ConexionAsincrona("ServiceLayer/Address", params, getActivity(), this);
        conexion.setRequestCode(CONEXION_COLONIAS);
        conexion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mx.solmera.ss.pojo.ColoniasPojo.class);
    }

    /**
     * Array adapter whose last stored item is never offered as a choice, so it can serve as a gray
     * placeholder while selected.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        public SpinnerAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View v = super.getView(position, convertView, parent);

            // Zeroes only the left padding and keeps the other three sides.
            v.setPadding(0, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());

            // Position getCount() is the hidden last index, which the spinner still draws while it
            // is selected. getItem is not limited by the overridden count, so it returns that last
            // stored string as the hint text.
            if (position == getCount()) {
                ((TextView) v.findViewById(R.id.tv1)).setTextColor(ContextCompat.getColor(getContext(), R.color.grayText));
                ((TextView) v.findViewById(R.id.tv1)).setText((CharSequence) getItem(getCount())); //"Hint to be displayed"
            }

            return v;
        }

        @Override
        public int getCount() {
            // For example, three colonias plus the placeholder are four stored items, and this
            // reports 3.
            return super.getCount() - 1; // you don't display last item. It is used as hint.
        }

    }

    @Override
    public void onConexionCompleted(int requestCode, Object object) throws NullPointerException {

        // A null reply is ignored. Error code 0 fills state, town and city from the first entry
        // when the list is non-empty, then always requests colonias. Any other code resets the
        // colonia controls, clears the filled fields and shows the server's message.
        if(requestCode == CONEXION_CP){
            ZIPPostale zipPostale = (ZIPPostale) object;

            if (zipPostale != null) {

                if (zipPostale.getError().getCode() == 0) {

                    List<CodePostale> codigoPostales = zipPostale.getObj();

                    if (!codigoPostales.isEmpty()) {
                        txt_estado.setText(codigoPostales.get(0).getState());
                        txt_delegacion.setText(codigoPostales.get(0).getTown());
                        txt_ciudad.setText(codigoPostales.get(0).getCity());
                        txt_calle.requestFocus();
                    }
                    // Uses the field's current text, not the five characters that started the
                    // lookup.
                    requestColonias(txt_codigo_postal.getText().toString());
                } else{
                    resetSpinnerColonias();
                    etColonia.setText("");
                    txt_estado.setText("");
                    txt_delegacion.setText("");
                    txt_ciudad.setText("");

                    Toast.makeText(getActivity(), zipPostale.getError().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if(requestCode == CONEXION_COLONIAS) {
            // Always starts from the spinner with the text field cleared. The spinner is kept only
            // when at least one non-null name arrives. An empty list, null parts or any exception
            // leave the free-text field shown instead.
            try {
                ColoniasPojo colonias = (ColoniasPojo) object;
                spinnerColonia.setVisibility(View.VISIBLE);
                etColonia.setVisibility(View.GONE);
                etColonia.setText("");
                if (colonias != null) {

                    if (colonias.getObj() != null) {
                        if(colonias.getObj().getdAsenta() != null) {
                            ArrayList<String> mCollection = new ArrayList<>();
                            for (int i = 0; i < colonias.getObj().getdAsenta().size(); i++) {
                                if(colonias.getObj().getdAsenta().get(i) != null)
                                    mCollection.add(colonias.getObj().getdAsenta().get(i));
                            }
                            if(mCollection.size() > 0) {
                                mCollection.add("* Colonia");
                                SpinnerAdapter mSpinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.spinner_item2);
                                mSpinnerAdapter.addAll(mCollection);
                                mSpinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

                                spinnerColonia.setAdapter(mSpinnerAdapter);
                                spinnerColonia.setEnabled(true);
                                // Selecting the placeholder forces the user to choose, because the
                                // continue check rejects this position.
                                spinnerColonia.setSelection(mSpinnerAdapter.getCount());
                                return;
                            }
                        }
                    }

                }

                // Reached when no usable colonia names came back.
                spinnerColonia.setVisibility(View.GONE);
                etColonia.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                try {
                    spinnerColonia.setVisibility(View.GONE);
                    etColonia.setVisibility(View.VISIBLE);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }

    }

    /**
     * Shape of the postal code reply: a list of CodePostale entries plus an error whose code 0
     * marks success.
     */
    public class ZIPPostale {

        private List<CodePostale> obj;
        private mx.solmera.ss.pojo.Error error;

        public List<CodePostale> getObj() {
            return obj;
        }

        public void setObj(List<CodePostale> obj) {
            this.obj = obj;
        }

        public mx.solmera.ss.pojo.Error getError() {
            return error;
        }

        public void setError(mx.solmera.ss.pojo.Error error) {
            this.error = error;
        }

        @Override
        public String toString() {
            return "ZIPPostale{" +
                    "obj=" + obj +
                    ", error=" + error +
                    '}';
        }
    }

    /**
     * One postal code entry. This fragment reads only its state, city and town.
     */
    public class CodePostale {
        private String zip;
        private String state;
        private String city;
        private String town;

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        @Override
        public String toString() {
            return "CodePostale{" +
                    "zip='" + zip + '\'' +
                    ", state='" + state + '\'' +
                    ", city='" + city + '\'' +
                    ", town='" + town + '\'' +
                    '}';
        }
    }
}
