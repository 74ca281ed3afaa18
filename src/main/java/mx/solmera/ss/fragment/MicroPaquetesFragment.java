/*
 * Shows one of three micro-plan lists, chosen by the ColumnPackages argument, as a three-column
 * grid fed by LiveData from the activity-scoped DashboardViewModel. onCreateView builds the
 * binding and adapter, and onViewCreated then gets the view model and calls populateData, which
 * observes the list for this tab and maps each emission to a view state. Item clicks go to the
 * callback set through setCallback. A reload sets the loading state and asks MainActivity to
 * refresh the dashboard, and new lists come back through the same observer.
 */
package mx.solmera.ss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.MicroPaqueteOneForAllAdapter;
import mx.solmera.ss.adapters.MicroPaquetesFragmentAdapter;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.databinding.MicropaquetesFragmentBinding;
import mx.solmera.ss.ui.RecyclerView;

import timber.log.Timber;

public class MicroPaquetesFragment extends Fragment implements MicroPaqueteOneForAllAdapter.OnItemClickListener, RecyclerView.RecyclerCallback  {

    /**
     * Selects which view-model list populateData observes: TAB_1 the combos list, TAB_2 the packs
     * list, TAB_3 the pro list.
     */
    public enum  ColumnPackages{
        TAB_1, TAB_2, TAB_3;
    }
    private MicropaquetesFragmentBinding binding;
    private DashboardViewModel dashboardViewModel;
    private MicroPaqueteOneForAllAdapter microPaqueteOneForAllAdapter;
    /**
     * Receiver for item clicks, set through setCallback; while it is null, clicks are dropped.
     */
    private MicroPaquetesFragmentAdapter.OnSelectPlan callback;

    /**
     * The tab is stored in the arguments as a Serializable under "Type", so it is restored when
     * the framework re-creates the fragment through the empty constructor.
     */
    public static MicroPaquetesFragment newInstance(ColumnPackages packages) {
        Bundle args = new Bundle();
        MicroPaquetesFragment fragment = new MicroPaquetesFragment();
        args.putSerializable("Type", packages);
        fragment.setArguments(args);
        return fragment;
    }

    public MicroPaquetesFragment() {

    }

    public void setCallback(MicroPaquetesFragmentAdapter.OnSelectPlan callback) {
        this.callback = callback;
    }

    /**
     * Returns the stored tab, or null when the "Type" argument is absent.
     */
    private ColumnPackages getTypePackages(){
        if(getArguments().get("Type") != null){
            return  (ColumnPackages) getArguments().getSerializable("Type");
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.micropaquetes_fragment, container, false);
        binding.setPresenter(this);
        microPaqueteOneForAllAdapter = new MicroPaqueteOneForAllAdapter(getActivity(), this);
        // Three columns, so a list of 5 plans lays out as one full row of 3 and a second row of 2.
        binding.recyclerView.setAdapter(microPaqueteOneForAllAdapter, new GridLayoutManager(getActivity(), 3));
        // Routes the custom RecyclerView's reload action to onReloadClicked.
        binding.recyclerView.setCallbackListener(this);
        return binding.getRoot();
    }

    @Override
    public void onReloadClicked() {
        // Shows loading first; the observer registered in populateData is what later replaces this
        // state with content, empty or error.
        updateViewState(1);
        ((MainActivity) getActivity()).refreshDashboard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to the activity gives every fragment in the same activity one shared view model
        // instance and its lists.
        dashboardViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // populateData needs both the binding from onCreateView and the view model, so it runs
        // only after both exist.
        populateData();
    }

    @Override
    public void onItemClick(Microplan microplan, int position, mx.solmera.ss.dao.Bundle bundle) {
        if(callback != null) {
            callback.onSelectMicroPlan(microplan,position, bundle);
        }
    }

    private void updateViewState(int state) {
        binding.recyclerView.updateRecyclerState(state);
    }

    /**
     * Redraws the rows from the adapter's current list without replacing it; the null check covers
     * calls made before onCreateView, and any exception is printed and swallowed.
     */
    public void refreshUI() {
        try{
            if (microPaqueteOneForAllAdapter != null) {
                microPaqueteOneForAllAdapter.notifyDataSetChanged();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // States: 1 loading, 2 error, 3 empty, 4 content
    public void populateData(){
        updateViewState(1);
        // Only one list is observed per fragment; the observer is tied to the view lifecycle, so
        // it stops when the view is destroyed and is registered again on the next onViewCreated.
        switch (getTypePackages()){
            case TAB_1:
                    dashboardViewModel.getCombosList().observe(getViewLifecycleOwner(), list -> {
                        // Three outcomes: null means error (2), a non-empty list replaces the
                        // adapter's items and shows content (4), and an empty list shows the empty
                        // state (3).
                        if(list == null) {
                            updateViewState(2);
                        } else if(!list.isEmpty()) {
                            updateViewState(4);
                            Timber.d("Updating combos");
                            microPaqueteOneForAllAdapter.setFeedItemList(list);
                            microPaqueteOneForAllAdapter.notifyDataSetChanged();
                        } else {
                            updateViewState(3);
                        }
                });
            break;
            case TAB_2:
                dashboardViewModel.getPacksList().observe(getViewLifecycleOwner(), list -> {
                    if(list == null) {
                        updateViewState(2);
                    } else if(!list.isEmpty()) {
                        Timber.d("Updating packs");
                        updateViewState(4);
                        microPaqueteOneForAllAdapter.setFeedItemList(list);
                        microPaqueteOneForAllAdapter.notifyDataSetChanged();
                    } else {
                        updateViewState(3);
                    }
                });
            break;
            case TAB_3:
                dashboardViewModel.getProList().observe(getViewLifecycleOwner(), list -> {
                    if(list == null) {
                        updateViewState(2);
                    } else if(!list.isEmpty()) {
                        Timber.d("Updating pro");
                        updateViewState(4);
                        microPaqueteOneForAllAdapter.setFeedItemList(list);
                        microPaqueteOneForAllAdapter.notifyDataSetChanged();
                    } else {
                        updateViewState(3);
                    }
                });
            break;
        }
    }
}
