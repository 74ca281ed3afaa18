/*
 * Pages fragments for a ViewPager from a growing list of tab descriptions. addTab appends a
 * fragment class with its argument Bundle and a tag, and getCount reports how many have been
 * added. getItem builds a new fragment of the class at that position with its arguments.
 */
package mx.solmera.ss.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class InitialGuideAdapter extends FragmentPagerAdapter {
private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
private final Context mContext;

public InitialGuideAdapter(FragmentManager fm, Context context) {
super(fm);
this.mContext= context;	}

@Override
public Fragment getItem(int arg0) {
	// Instantiates by class name, handing over the Bundle given to addTab as the fragment's
	// arguments.
	return Fragment.instantiate(mContext,
			mTabs.get(arg0).clazz.getName(), mTabs.get(arg0).args);
}

@Override
public int getCount() {
	return mTabs.size();
}

public void addTab(Class<?> clazz, Bundle bundle, String tag){
TabInfo tabInfo = new TabInfo(clazz, bundle, tag);
mTabs.add(tabInfo);
}
public ArrayList<TabInfo> getTabs(){
return mTabs;
}
final class TabInfo {
	private final Class<?> clazz;
	private final Bundle args;
	/**
	 * Holds the tag passed to addTab.
	 */
	private final String title;
	
	TabInfo(Class<?> clazz, Bundle args, String title){
		this.clazz =  clazz;
		this.args = args;
		this.title = title;
	}
}

}
