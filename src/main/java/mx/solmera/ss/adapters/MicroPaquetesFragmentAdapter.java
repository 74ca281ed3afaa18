package mx.solmera.ss.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.fragment.MicroPaquetesFragment;

/**
 * Pager with three tabs. Each tab's fragment is built once in the constructor and handed out by
 * position, so a tab keeps the same instance for the adapter's whole life.
 */
public class MicroPaquetesFragmentAdapter extends FragmentStateAdapter {

    final private int NUM_ITEMS = 3;
    private final MicroPaquetesFragment microPaquetesFragment1;
    private final MicroPaquetesFragment microPaquetesFragment2;
    private final MicroPaquetesFragment microPaquetesFragment3;

    public interface OnSelectPlan{
        void onSelectMicroPlan(Microplan microplan, int position, Bundle bundle);
    }

    public MicroPaquetesFragmentAdapter(FragmentManager fm, Lifecycle lifecycle, OnSelectPlan onSelectPlan){
        super(fm,lifecycle);
        microPaquetesFragment1 = MicroPaquetesFragment.newInstance(MicroPaquetesFragment.ColumnPackages.TAB_1);
        microPaquetesFragment2 = MicroPaquetesFragment.newInstance(MicroPaquetesFragment.ColumnPackages.TAB_2);
        microPaquetesFragment3 = MicroPaquetesFragment.newInstance(MicroPaquetesFragment.ColumnPackages.TAB_3);

        // All three tabs share the same selection callback.
        microPaquetesFragment1.setCallback(onSelectPlan);
        microPaquetesFragment2.setCallback(onSelectPlan);
        microPaquetesFragment3.setCallback(onSelectPlan);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position outside 0..2 falls back to the third tab's fragment.
        Fragment fragment = microPaquetesFragment3;
        switch (position) {
            case 0:
                fragment = microPaquetesFragment1;
                break;

            case 1:
                fragment = microPaquetesFragment2;
                break;

            case 2:
                fragment = microPaquetesFragment3;
                break;
        }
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
