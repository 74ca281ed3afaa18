/*
 * Pages between two fixed sections, recharges at position 0 and cards at position 1.
 * instantiateItem records each page's fragment tag so getFragment can fetch the live instance from
 * the fragment manager. reloadData then calls onResume on every recorded page.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mx.solmera.ss.fragment.SeccionRecargasFragment;
import mx.solmera.ss.fragment.SeccionTarjetasFragment;

public class RechargeAdapter extends FragmentPagerAdapter {

	private final FragmentManager mFragmentManager;
    private final Context context;
    private final Map<Integer, String> mFragmentTags;

	public RechargeAdapter(FragmentManager fm, Context context) {
		super(fm);
        this.mFragmentManager = fm;
        this.context = context;
        this.mFragmentTags = new HashMap<Integer, String>();
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj != null && obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            // Keyed by position, so a page instantiated again just replaces its entry.
            mFragmentTags.put(position, tag);
        }
        return obj;
    }

    public Fragment getFragment(int position) {
        String tag = mFragmentTags.get(position);
        if (tag == null)
            return null;
        return mFragmentManager.findFragmentByTag(tag);
    }

    @Override
    public Fragment getItem(int position) {
      	switch (position) {
    		case 0:
    			// Both sections are created with argument 0. Any other position yields null, which
    			// getCount keeps out of reach by returning 2.
    			return SeccionRecargasFragment.newInstance(0);
    		case 1:
    			return SeccionTarjetasFragment.newInstance(0);
    	}
    	return null;
    }
    
    public void reloadData(){
    	Iterator iter = mFragmentTags.entrySet().iterator();
    	while (iter.hasNext()) {
    		Map.Entry mEntry = (Map.Entry) iter.next();
    		
    		// Calls onResume directly, outside the lifecycle, so each page reruns whatever that
    		// method does.
    		getFragment((int)mEntry.getKey()).onResume();
    	}
    }    

	@Override
	public int getCount() {
		return 2;
	}
    
}
