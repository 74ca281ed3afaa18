package mx.solmera.ss.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.fragment.MicroPaquetesFragment;

/**
 * Pager with three tabs. Each tab's fragment is built anew whenever the pager asks for it, and the
 * last one built for a tab is the one reloadAll refreshes.
 */
public class MicroPaquetesFragmentAdapter extends FragmentStateAdapter {

    final private int NUM_ITEMS = 3;
    private MicroPaquetesFragment microPaquetesFragment1;
    private MicroPaquetesFragment microPaquetesFragment2;
    private MicroPaquetesFragment microPaquetesFragment3;
    private final OnSelectPlan onSelectPlan;

    public interface OnSelectPlan{
        void onSelectMicroPlan(Microplan microplan, int position, Bundle bundle);
    }

    public MicroPaquetesFragmentAdapter(FragmentManager fm, Lifecycle lifecycle, OnSelectPlan onSelectPlan){
        super(fm,lifecycle);
        this.onSelectPlan = onSelectPlan;
        // Tabs restored with the host's state are not built by createFragment, so they get the
        // shared selection callback here.
        for (Fragment restored : fm.getFragments()) {
            if (restored instanceof MicroPaquetesFragment) {
                ((MicroPaquetesFragment) restored).setCallback(onSelectPlan);
            }
        }
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position outside 0..2 falls back to the third tab.
        MicroPaquetesFragment fragment;
        switch (position) {
            case 0:
                fragment = microPaquetesFragment1 = MicroPaquetesFragment.newInstance(MicroPaquetesFragment.ColumnPackages.TAB_1);
                break;

            case 1:
                fragment = microPaquetesFragment2 = MicroPaquetesFragment.newInstance(MicroPaquetesFragment.ColumnPackages.TAB_2);
                break;

            default:
                fragment = microPaquetesFragment3 = MicroPaquetesFragment.newInstance(MicroPaquetesFragment.ColumnPackages.TAB_3);
                break;
        }
        // All three tabs share the same selection callback.
        fragment.setCallback(onSelectPlan);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return NUM_ITEMS;
    }

    /**
     * Refreshes only the tabs currently added to a host; the others are skipped. Always returns
     * true.
     */
    public boolean reloadAll(){

        // Recarga la lista 1
        if (microPaquetesFragment1 != null && microPaquetesFragment1.isAdded()) {
            microPaquetesFragment1.refreshUI();
        }

        // Recarga la lista 2
        if (microPaquetesFragment2 != null && microPaquetesFragment2.isAdded()) {
            microPaquetesFragment2.refreshUI();
        }

        // Recarga la lista 3
        if (microPaquetesFragment3 != null && microPaquetesFragment3.isAdded()) {
            microPaquetesFragment3.refreshUI();
        }

        return true;
    }
}
