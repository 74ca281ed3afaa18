/*
 * First step screen of the portability flow. It inflates its layout with this fragment as
 * presenter and moves the host PortabilityActivity to page 1 when its button is tapped. The
 * adapter field is only stored and returned here.
 */
package mx.solmera.ss.portability;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.PortabilityActivity;
import mx.solmera.ss.adapters.PortabilityAdapter;
import mx.solmera.ss.databinding.FragmentPortabilityOneBinding;

public class PortabilityFragment1 extends Fragment {
    private static final String ARG_SECTION_NUMBER = "step_one";
    private FragmentPortabilityOneBinding binding;
    private PortabilityAdapter portabilityAdapter;

    /**
     * Stores step in the arguments under "step_one"; nothing in this class reads it back.
     */
    public static PortabilityFragment1 newInstance(int step) {
        PortabilityFragment1 fragment = new PortabilityFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, step);
        fragment.setArguments(args);
        return fragment;
    }

    public PortabilityAdapter getPortabilityAdapter() {
        return portabilityAdapter;
    }

    public void setPortabilityAdapter(PortabilityAdapter portabilityAdapter) {
        this.portabilityAdapter = portabilityAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_portability_one, container, false);
        binding.setPresenter(this);
        // The host is cast to PortabilityActivity, so attaching this fragment to any other
        // activity fails with a ClassCastException on the first tap.
        binding.portabilityBtnPasateAWeex.setOnClickListener(view -> ((PortabilityActivity) getActivity()).muestraPagina(1));
        return binding.getRoot();
    }
}
