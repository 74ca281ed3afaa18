/*
 * Shows a confirmation summary of a SIM order before it is placed, reading the order, unit cost,
 * shipping cost and SIM count from static fields of RequireSIMActivity. onCreateView fills every
 * text view once and computes the total, and onStart sizes and anchors the dialog window. The card
 * label comes from setTarjetaTxt, so that call must come before the view is created or the default
 * "Ninguna" is shown. Confirming calls the registered ONConfirmRequired callback and then
 * dismisses, while the back button only dismisses.
 */
package mx.solmera.ss.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.pojo.WizardSIM;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ResolutionUtils;

public class RequiredSIMConfirmDialog extends DialogFragment {

    private TextView txt_direccion;
    private TextView txt_nombre;
    private TextView txt_tarjeta;
    private TextView txt_costo_sim;
    private TextView txt_costoenvio;
    private TextView txt_costo_total;
    private TextView txt_tarjeta_usar;
    private TextView txt_cualquier;
    /**
     * Read only in onCreateView, so changes made after the view exists are not shown.
     */
    private String tarjetaTxt = "Ninguna";

    private RequiredSIMConfirmDialog.ONConfirmRequired onConfirmRequired;

    public void setTarjetaTxt(String s){
        tarjetaTxt = s;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.required_sim_confirm_dialog, container);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The callback is optional; with none set, confirming behaves like the back button.
        view.findViewById(R.id.btn_close_step_41).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmRequired != null)
                    onConfirmRequired.onConfirm();
                dismiss();
            }
        });

        txt_direccion = view.findViewById(R.id.txt_direccion);
        txt_nombre = view.findViewById(R.id.txt_nombre_entrega);
        txt_cualquier = view.findViewById(R.id.txt_cualquier);
        txt_tarjeta = view.findViewById(R.id.txt_tarjeta_usar);
        txt_costo_sim = view.findViewById(R.id.txt_costo_sim);
        txt_costoenvio = view.findViewById(R.id.txt_costo_envio);
        txt_costo_total = view.findViewById(R.id.txt_costo_total);
        txt_tarjeta_usar = view.findViewById(R.id.txt_tarjeta_usar);

        // Order data is shared through a static field of RequireSIMActivity, so it must be filled
        // before this dialog is shown.
        WizardSIM sim = RequireSIMActivity.orderSim;
        if(sim != null && sim.getOrderSim() != null){
           // The interior number is added only when it is non-empty. Any exception while building
           // the address leaves the layout's text in place.
           try {
               txt_direccion.setText(
                       sim.getOrderSim().getStreet() + " #" + sim.getOrderSim().getExtNumber() + " "
                       + (!sim.getOrderSim().getIntNumber().equalsIgnoreCase("") ? " INT " + sim.getOrderSim().getIntNumber() : "")
                       + " \n" + sim.getOrderSim().getTown() + "\n" + sim.getOrderSim().getCity() + " " + sim.getOrderSim().getZip()
                       + "\n" + sim.getOrderSim().getState()
               );
           }catch (Exception ignore){}

            txt_nombre.setText(sim.getOrderSim().getPersonReceivingName() + " " + sim.getOrderSim().getPersonReceivingLast() + "\n" + sim.getOrderSim().getPhone());

            // Only the exact string "false" gives "NO"; null or any other value gives "SI".
            if ("false".equals(sim.getOrderSim().getPersonReceiving()))
                txt_cualquier.setText("NO");
            else
                txt_cualquier.setText("SI");

            txt_tarjeta_usar.setText(tarjetaTxt);
            txt_costo_sim.setText("$" + RequireSIMActivity.costo);
            txt_costoenvio.setText("$" + RequireSIMActivity.costoEnvio);

            // The total is unit cost times SIM count plus shipping. For example, "50", 2 SIMs and
            // "30" give 50*2+30, shown as "$130.0". If either string fails to parse, the total
            // keeps its layout text.
            try {
                float cos = Float.parseFloat(RequireSIMActivity.costo);
                float envio = Float.parseFloat(RequireSIMActivity.costoEnvio);

                float totalTot = cos * RequireSIMActivity.numeroSim + envio;

                txt_costo_total.setText("$" + totalTot);
            }catch (Exception ignore){

            }


        } else {
            // Without order data the dialog still opens, with its layout's default texts.
            Toast.makeText(getActivity(), "Hubo un error", Toast.LENGTH_SHORT).show();
        }

        // Runs while the view is being created, before the fragment's view is placed in the dialog
        // window, because window features must be requested before content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return view;
    }

    public void setOnConfirmRequired(RequiredSIMConfirmDialog.ONConfirmRequired onConfirmRequired) {
        this.onConfirmRequired = onConfirmRequired;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window sizing is
        // skipped.
        if (getDialog() == null)
            return;

        int dialogWidth = ResolutionUtils.getWidthScreen(95);
        int dialogHeight = ResolutionUtils.getHeightScreen(90);
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface ONConfirmRequired {
        void onConfirm();
    }
}
