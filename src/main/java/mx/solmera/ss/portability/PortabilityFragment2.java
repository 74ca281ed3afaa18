/*
 * Checks the holder's name and CURP and writes them into the wizard's shared data. The continue
 * button runs datosValidos first, and only when it succeeds does it run continueNextStep.
 * continueNextStep reads both fields again, trims them, stores them, hides the keyboard and asks
 * the host to change page. The host must be PortabilityActivity, because both the data access and
 * the paging cast getActivity() to it.
 */
package mx.solmera.ss.portability;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.PortabilityActivity;
import mx.solmera.ss.adapters.PortabilityAdapter;
import mx.solmera.ss.databinding.FragmentPortabilityTwoBinding;

/**
 * Second step of the portability flow (pager position 2, after the number and NIP): the holder's
 * full name and CURP. Once both pass the local checks they go into the activity's PortabilityData
 * and the last step is shown.
 */
public class PortabilityFragment2 extends Fragment {
    /**
     * Key under which newInstance puts the step number in the arguments Bundle.
     */
    private static final String ARG_SECTION_NUMBER = "step_two";
    /**
     * A CURP always has 18 characters.
     */
    private static final int CURP_LENGTH = 18;
    private FragmentPortabilityTwoBinding binding;
    private PortabilityAdapter portabilityAdapter;

    /**
     * The step goes into the arguments rather than a constructor parameter because the framework
     * recreates fragments through the no-argument constructor and restores only the arguments
     * Bundle.
     */
    public static PortabilityFragment2 newInstance(int step) {
        PortabilityFragment2 fragment = new PortabilityFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, step);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPortabilityAdapter(PortabilityAdapter portabilityAdapter) {
        this.portabilityAdapter = portabilityAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Data binding exposes the layout's widgets as typed fields, and setPresenter lets the
        // layout call back into this fragment.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_portability_two, container, false);
        binding.setPresenter(this);
        binding.portabilityBtnContinuar.setOnClickListener(view -> {
            // Invalid input only shows a toast and keeps the user on this page; nothing is stored
            // until every check passes.
            if (datosValidos()) {
                continueNextStep();
            }
        });
        return binding.getRoot();
    }

    /**
     * Stores the trimmed name and CURP, hides the keyboard and shows page 3 (PortabilityFragment4).
     */
    private void continueNextStep() {
        // If the host is a different activity this throws ClassCastException, and if the fragment
        // is detached when the click arrives getActivity() is null.
        PortabilityData portabilityData = ((PortabilityActivity) getActivity()).getData();
        portabilityData.setName(binding.portabilityStep2NombreTxt.getText().toString().trim());
        portabilityData.setCURP(binding.portabilityStep2CURPTxt.getText().toString().trim());
        // Focus is cleared before the soft-input mode is set, so neither field still holds input
        // focus when the next page appears.
        binding.portabilityStep2NombreTxt.clearFocus();
        binding.portabilityStep2CURPTxt.clearFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ((PortabilityActivity) getActivity()).muestraPagina(3);
    }

    /**
     * True only when the name is present and the CURP has 18 characters. Only the first failure's
     * toast is shown.
     */
    private boolean datosValidos() {
        boolean isValid = false;
        // Checks run in a fixed order: name empty, then CURP empty, then CURP length. With both
        // fields blank, only the name toast appears. Because the text is trimmed, a name made only
        // of spaces counts as empty.
        if (binding.portabilityStep2NombreTxt.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Ingresa tu nombre completo", Toast.LENGTH_SHORT).show();
        } else if (binding.portabilityStep2CURPTxt.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Ingresa tu CURP", Toast.LENGTH_SHORT).show();
        } else if (binding.portabilityStep2CURPTxt.getText().toString().trim().length() != CURP_LENGTH) {
            Toast.makeText(getActivity(), "La CURP debe tener 18 caracteres", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }
}
