/*
 * Collects the SIM recipient's name, surname, phone and optional coupon, then completes the order
 * on the shared static RequireSIMActivity.orderSim. The close button runs the checks in a fixed
 * order and writes the fields into that order object. It then pushes the whole order to Intercom
 * as user attributes and as an event, fires the purchase events on the host activity, and calls
 * stepConexion("4", "0"). Separately, when the name field first loses focus with text in it, a
 * Firebase join_group event is logged once. The host activity must be a RequireSIMActivity,
 * because every callback casts getActivity() to it.
 */
package mx.solmera.ss.fragment.RequireSIM;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.adapters.RequiredSIMAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.FacebookProfileaux;
import mx.solmera.ss.pojo.WizardSIM;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

/**
 * Implements OnFocusChangeListener so that the name field's loss of focus can trigger the one-time
 * analytics event in onFocusChange.
 */
public class Step3Fragment extends Fragment implements View.OnFocusChangeListener {
    /**
     * The fragment argument representing the section number for the
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "step_one";
    private final String idIntercom = null;
    private Button buttonClose;
    private CheckBox check_recibe_all;
    private EditText txtNombre, txtApellidos, txtTelefono, txtx_cupon;
    private RequiredSIMAdapter requiredSIMAdapter;

    /**
     * Guards firebaseRegisterEvent so join_group is logged at most once per fragment instance; it
     * turns true only when an activity was available to log through.
     */
    boolean event_sended = false;

    /**
     * Returns a new instance of this fragment for the given section
     */
    public static Step3Fragment newInstance(int sectionNumber) {
        // The section number goes into the arguments bundle, which the fragment framework keeps
        // when it recreates the fragment.
        Step3Fragment fragment = new Step3Fragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_request_sim_three, container, false);
        txtApellidos = rootView.findViewById(R.id.txtApellidos);
        txtNombre = rootView.findViewById(R.id.txtNombre);
        txtTelefono = rootView.findViewById(R.id.txtTelefono);
        check_recibe_all = rootView.findViewById(R.id.check_recibe_all);
        txtx_cupon = rootView.findViewById(R.id.txtx_cupon);
        // Only the name field gets this listener, and onFocusChange also compares view ids before
        // acting.
        txtNombre.setOnFocusChangeListener(this);

        buttonClose = rootView.findViewById(R.id.btn_close_step_3);


        // The checks run top to bottom and the first failure shows a toast, focuses the field and
        // returns, so orderSim is never touched by a partly valid form. For example, a valid name
        // with an empty surname stops at the third branch with the surname field focused.
        buttonClose.setOnClickListener(view -> {
            if (txtNombre.isEmpty()) {
                Toast.makeText(getActivity(), "El nombre es requerido", Toast.LENGTH_SHORT).show();
                txtNombre.requestFocus();
                return;
            } else if (!UIUtils.isStringReferenceValid(txtNombre.getText().toString())) {
                Toast.makeText(getActivity(), "El formato correcto en el nombre es requerido", Toast.LENGTH_SHORT).show();
                txtNombre.requestFocus();
                return;
            } else if (txtApellidos.isEmpty()) {
                Toast.makeText(getActivity(), "El apellido es requerido", Toast.LENGTH_SHORT).show();
                txtApellidos.requestFocus();
                return;
            } else if (!UIUtils.isStringReferenceValid(txtApellidos.getText().toString())) {
                Toast.makeText(getActivity(), "El formato correcto en el apellido es requerido", Toast.LENGTH_SHORT).show();
                txtApellidos.requestFocus();
                return;
            } else if (txtTelefono.isEmpty()) {
                Toast.makeText(getActivity(), "El número es requerido", Toast.LENGTH_SHORT).show();
                txtTelefono.requestFocus();
                return;
            } else if (!UIUtils.isValidPhoneNumber(txtTelefono.getText().toString())) {
                Toast.makeText(getActivity(), "El formato correcto en el número es requerido", Toast.LENGTH_SHORT).show();
                txtTelefono.requestFocus();
                return;
            } else if (RequireSIMActivity.orderSim != null) {
                // Disabling the button keeps repeated taps from resending the order while
                // stepConexion runs; the Handler below re-enables it after 3 seconds.
                buttonClose.setEnabled(false);
                RequireSIMActivity.orderSim.getOrderSim().setSpecialDirections("");
                // The check box is stored as the string "1" when checked and "0" otherwise.
                RequireSIMActivity.orderSim.getOrderSim().setPersonReceiving(check_recibe_all.isChecked() ? "1" : "0");
                RequireSIMActivity.orderSim.getOrderSim().setPersonReceivingLast(txtApellidos.getText().toString());
                RequireSIMActivity.orderSim.getOrderSim().setPersonReceivingName(txtNombre.getText().toString());
                RequireSIMActivity.orderSim.getOrderSim().setPhone(txtTelefono.getText().toString());
                // The user id and install campaign come from the SessionBean singleton rather than
                // from the form.
                RequireSIMActivity.orderSim.getOrderSim().setUid(SessionBean.getInstance().getUid());
                RequireSIMActivity.orderSim.getOrderSim().setCampain(SessionBean.getInstance().getCampaignInstall());
                // Payment type "3" with an empty card id matches what Step4Fragment writes when
                // its pay-on-delivery row (id "") is confirmed.
                RequireSIMActivity.orderSim.getOrderSim().setPaymentType("3");
                RequireSIMActivity.orderSim.getOrderSim().setIdCard("");

                Timber.i("DEBUG enviando... idIntercom: "+idIntercom);
                RequireSIMActivity.orderSim.getOrderSim().setIdIntercom(idIntercom);
                RequireSIMActivity.orderSim.getOrderSim().setInvitationCode(txtx_cupon.getText().toString());

                // Any exception while building attributes or calling Intercom is printed and
                // swallowed, so the purchase events and stepConexion still run afterwards.
                try {
                    UserAttributes.Builder builder = new UserAttributes.Builder();
                    // Every attribute is read back from orderSim. Fields this fragment does not
                    // set carry whatever the order already held.
                    builder.withCustomAttribute("ADDRESS", RequireSIMActivity.orderSim.getOrderSim().getAddress());
                    builder.withCustomAttribute("CITY", RequireSIMActivity.orderSim.getOrderSim().getCity());
                    builder.withCustomAttribute("COD", RequireSIMActivity.orderSim.getOrderSim().getCod());
                    builder.withCustomAttribute("COUPON", RequireSIMActivity.orderSim.getOrderSim().getCoupon());
                    builder.withCustomAttribute("EXT_NUMBER", RequireSIMActivity.orderSim.getOrderSim().getExtNumber());
                    builder.withCustomAttribute("ID_CARD", RequireSIMActivity.orderSim.getOrderSim().getIdCard());
                    builder.withCustomAttribute("INT_NUMBER", RequireSIMActivity.orderSim.getOrderSim().getIntNumber());
                    builder.withCustomAttribute("PAYMENT_TYPE", RequireSIMActivity.orderSim.getOrderSim().getPaymentType());
                    builder.withCustomAttribute("PERSON_RECEIVING", RequireSIMActivity.orderSim.getOrderSim().getPersonReceiving());
                    builder.withCustomAttribute("PERSON_RECEIVING_LAST", RequireSIMActivity.orderSim.getOrderSim().getPersonReceivingLast());
                    builder.withCustomAttribute("PERSON_RECEIVING_NAME", RequireSIMActivity.orderSim.getOrderSim().getPersonReceivingName());
                    builder.withCustomAttribute("PHONE", RequireSIMActivity.orderSim.getOrderSim().getPhone());
                    builder.withCustomAttribute("QUANTITY_MICRO_SIM", RequireSIMActivity.orderSim.getOrderSim().getQuantityMicroSim());
                    builder.withCustomAttribute("QUANTITY_NANO_SIM", RequireSIMActivity.orderSim.getOrderSim().getQuantityNanoSim());
                    builder.withCustomAttribute("REFERENCE", RequireSIMActivity.orderSim.getOrderSim().getReference());
                    builder.withCustomAttribute("REFERRED", RequireSIMActivity.orderSim.getOrderSim().getReferred());
                    builder.withCustomAttribute("SHIPPING_RATE", RequireSIMActivity.orderSim.getOrderSim().getShippingRate());
                    builder.withCustomAttribute("SPECIAL_DIRECTIONS", RequireSIMActivity.orderSim.getOrderSim().getSpecialDirections());
                    builder.withCustomAttribute("STATE", RequireSIMActivity.orderSim.getOrderSim().getState());
                    builder.withCustomAttribute("STATUS", RequireSIMActivity.orderSim.getOrderSim().getStatus());
                    builder.withCustomAttribute("STREET", RequireSIMActivity.orderSim.getOrderSim().getStreet());
                    builder.withCustomAttribute("TICKET", RequireSIMActivity.orderSim.getOrderSim().getTicket());
                    builder.withCustomAttribute("TOWN", RequireSIMActivity.orderSim.getOrderSim().getTown());
                    builder.withCustomAttribute("ZIP", RequireSIMActivity.orderSim.getOrderSim().getZip());
                    builder.withCustomAttribute("INVITATION_CODE", RequireSIMActivity.orderSim.getOrderSim().getInvitationCode());
                    builder.withCustomAttribute("CAMPAING", SessionBean.getInstance().getCampaignInstall());

                    // The stored profile JSON is parsed with Gson. If it is missing or malformed,
                    // the exception is caught here and the attributes are built without a user id,
                    // email or name.
                    try {
                        Gson gson = new Gson();
                        FacebookProfileaux fb_profile = (FacebookProfileaux) gson.fromJson(SessionBean.getInstance().getProfileFacebook(), FacebookProfileaux.class);
                        builder.withUserId(fb_profile.getUid());
                        builder.withCustomAttribute("FB_PROFILE", fb_profile.getProfileURL());
                        builder.withEmail(fb_profile.getEmail());
                        builder.withCustomAttribute("GENDER", fb_profile.getGender());
                        // Either part of the name may be null. With only a first name the result
                        // is just that name; with only a last name the result starts with a space.
                        String nombre_full = fb_profile.getFirstName() != null ? fb_profile.getFirstName() : "";
                        nombre_full += fb_profile.getLastName() != null ? " " + fb_profile.getLastName() : "";
                        builder.withName(nombre_full);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    UserAttributes build = builder.build();
                    Timber.i("Intercom ---> " + build.toString());
                    // The same built attributes are used twice: as the ORDER_SIM event metadata
                    // through toMap(), and to update the Intercom user.
                    Intercom.client().logEvent("ORDER_SIM", build.toMap());
                    Intercom.client().updateUser(build);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((RequireSIMActivity) getActivity()).sendEvent("Purchase");
                ((RequireSIMActivity) getActivity()).sendEvent("MKT", "Purchase");
                ((RequireSIMActivity) getActivity()).stepConexion("4", "0");

                // The delayed runnable re-enables the button 3000 ms after the tap. isAdded()
                // keeps it from touching a fragment that was detached in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Step3Fragment.this.isAdded() && buttonClose != null) {
                            buttonClose.setEnabled(true);
                        }
                    }
                }, 3000);

            } else {
                Toast.makeText(getActivity(), "Hubo un error", Toast.LENGTH_SHORT).show();
            }
        });


        ((RequireSIMActivity) getActivity()).sendEvent("PersonalDataIn");

        return rootView;
    }

    /**
     * Sends the stored social login type as group_id. If the activity is gone, nothing is logged
     * and event_sended stays false, so a later loss of focus can try again.
     */
    private void firebaseRegisterEvent(String metodoSocial) {
        Bundle params = new Bundle();
        params.putString("group_id", metodoSocial);
        Timber.d("firebase event:" + metodoSocial);
        if (getActivity() != null) {
            event_sended = true;
            AnalyticsUtils.trackEventFirebase(getActivity().getApplicationContext(), "join_group", params);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when the name field loses focus and already holds text. Focus gains and blur
        // on an empty field are ignored.
        if (v.getId() == txtNombre.getId() && !hasFocus && txtNombre.getText().length() > 0) {
            Timber.d("OnFocus Changed");
            // The social type comes from the app session store under RESULT_SOCIAL_TYPE and is
            // passed through unchanged.
            String resultado = SessionBean.getAppSessionStore().restore("RESULT_SOCIAL_TYPE");
            if (!event_sended)
                firebaseRegisterEvent(resultado);
        }
    }

}
