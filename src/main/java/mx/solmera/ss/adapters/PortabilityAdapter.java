/*
 * Drives a paged flow of up to four portability steps, where only the first paginas pages are
 * reachable and the count grows through setPaginas. Each step fragment is given this adapter so it
 * can unlock pages or ask for a page change through setView, which reaches the host via
 * ListenerChangePage. Tags recorded in instantiateItem let getFragment and reloadData find the
 * live fragment instances held by the fragment manager.
 */
package mx.solmera.ss.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mx.solmera.ss.portability.PortabilityFragment1;
import mx.solmera.ss.portability.PortabilityFragment2;
import mx.solmera.ss.portability.PortabilityFragment3;
import mx.solmera.ss.portability.PortabilityFragment4;

public class PortabilityAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final Map<Integer, String> mFragmentTags;
    /**
     * Starts at one, so only the first step is shown until more pages are unlocked; getCount
     * returns this value.
     */
    private int paginas = 1;
    private ListenerChangePage listenerChangePage;

    public PortabilityAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.mFragmentTags = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
    	// Pager positions do not follow the class numbering: position 1 builds
    	// PortabilityFragment3 and position 2 builds PortabilityFragment2. Positions outside 0..3
    	// yield null.
    	switch (position) {
    		case 0:
                PortabilityFragment1 fragment = PortabilityFragment1.newInstance(0);
                fragment.setPortabilityAdapter(this);
    			return fragment;
    		case 1:
                PortabilityFragment3 fragment3 = PortabilityFragment3.newInstance(0);
                fragment3.setPortabilityAdapter(this);
    			return fragment3;
    		case 2:
                PortabilityFragment2 fragment2 = PortabilityFragment2.newInstance(0);
                fragment2.setPortabilityAdapter(this);
    			return fragment2;
    		case 3:
                PortabilityFragment4 fragment4 = PortabilityFragment4.newInstance(0);
                fragment4.setPortabilityAdapter(this);
    			return fragment4;
    	}
    	return null;
    }

    public void setView(int pageSelected) {
        // The pager is refreshed first so that a page unlocked just before is already counted,
        // then the listener moves to it; with no listener only the refresh happens.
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
            // The tag is stored per position because the fragment manager may hand back an
            // existing instance instead of one built by getItem.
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

            // Calls onResume directly on each fragment that was ever instantiated, so each step
            // reruns whatever that method does.
            getFragment((int) mEntry.getKey()).onResume();
        }
    }

    public interface ListenerChangePage {
        void changePage(int page);
    }
}
