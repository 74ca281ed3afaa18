/*
 * Pages through four SIM request steps in order, with only the first paginas pages reachable. Each
 * step fragment gets this adapter so it can raise the page count with setPaginas or request a move
 * with setView, which is passed to the host through ListenerChangePage. Fragment tags saved in
 * instantiateItem let getFragment and reloadData reach the live instances held by the fragment
 * manager.
 */
package mx.solmera.ss.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mx.solmera.ss.fragment.RequireSIM.Step1Fragment;
import mx.solmera.ss.fragment.RequireSIM.Step2Fragment;
import mx.solmera.ss.fragment.RequireSIM.Step3Fragment;
import mx.solmera.ss.fragment.RequireSIM.Step4Fragment;

public class RequiredSIMAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final Map<Integer, String> mFragmentTags;
    /**
     * Starts at one, so only Step1Fragment is reachable until a step calls setPaginas. For
     * example, setPaginas(3) then setView(2) shows Step3Fragment.
     */
    private int paginas = 1;
    private ListenerChangePage listenerChangePage;

    public RequiredSIMAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.mFragmentTags = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
    	// Positions 0 to 3 build Step1Fragment to Step4Fragment; any other position returns null.
    	switch (position) {
    		case 0:
                Step1Fragment fragment1 = Step1Fragment.newInstance(0);
                fragment1.setRequiredSIMAdapter(this);
    			return fragment1;
    		case 1:
                Step2Fragment fragment2 = Step2Fragment.newInstance(0);
                fragment2.setRequiredSIMAdapter(this);
    			return fragment2;
    		case 2:
                Step3Fragment fragment3 = Step3Fragment.newInstance(0);
                fragment3.setRequiredSIMAdapter(this);
    			return fragment3;
    		case 3:
                Step4Fragment fragment4 = Step4Fragment.newInstance(0);
                fragment4.setRequiredSIMAdapter(this);
    			return fragment4;
    	}
    	return null;
    }

    public void setView(int pageSelected) {
        // The refresh runs before the listener so that a count raised just before already includes
        // the requested page.
        notifyDataSetChanged();
        if (this.listenerChangePage != null) {
            this.listenerChangePage.changePage(pageSelected);
        }
    }

    public int getPaginas() {
        return paginas;
    }

    @SuppressWarnings("unused")
    public void setPaginas(int paginas) {
        this.paginas = paginas;
        notifyDataSetChanged();
    }

    public ListenerChangePage getListenerChangePage() {
        return listenerChangePage;
    }

    @SuppressWarnings("unused")
    public void setListenerChangePage(ListenerChangePage listenerChangePage) {
        this.listenerChangePage = listenerChangePage;
    }

    @Override
    public int getCount() {
        return paginas;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj != null && obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            // Keyed by position, so each page keeps only its latest tag.
            mFragmentTags.put(position, tag);
        }
        return obj;
    }

    public Fragment getFragment(int position) {
        String tag = mFragmentTags.get(position);
        if (tag == null)
            return null;
        return fragmentManager.findFragmentByTag(tag);
    }

    public void reloadData() {
        Iterator iter = mFragmentTags.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry mEntry = (Map.Entry) iter.next();

            // onResume is called directly on every recorded step, so each one reruns whatever that
            // method does.
            getFragment((int) mEntry.getKey()).onResume();
        }
    }

    public interface ListenerChangePage {
        void changePage(int page);
    }
}
