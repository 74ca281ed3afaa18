/*
 * Chooses one of three tutorial page sets by the name given to the constructor. "micropaquetes"
 * and "filters" each map to four fragments, and any other name gets the slider set of five. Every
 * page is created with argument 0 rather than its position. getCount returns 5 only for "slider",
 * ignoring case, so the fifth slider page appears only under that exact name.
 */
package mx.solmera.ss.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mx.solmera.ss.tutorial.paquetes.Pager1Fragment;
import mx.solmera.ss.tutorial.paquetes.Pager2Fragment;
import mx.solmera.ss.tutorial.paquetes.Pager3Fragment;
import mx.solmera.ss.tutorial.paquetes.Pager4Fragment;
import mx.solmera.ss.tutorial.slider.Pager5Fragment;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    private final String nameTutorial;

    protected Context mContext;

    public TutorialPagerAdapter(FragmentManager fm, Context context, String nameTutorial) {
        super(fm);
        this.mContext = context;
        this.nameTutorial = nameTutorial;
    }
    
    @Override
    public Fragment getItem(int position) {
        // getItem needs a non-null name, since it calls equalsIgnoreCase on it directly; only
        // getCount handles null, returning 4.
        if(nameTutorial.equalsIgnoreCase("micropaquetes")){
            switch (position) {
                case 0:
                    return Pager1Fragment.newInstance(0);
                case 1:
                    return Pager2Fragment.newInstance(0);
                case 2:
                    return Pager3Fragment.newInstance(0);
                case 3:
                    return Pager4Fragment.newInstance(0);
            }
        } else if(nameTutorial.equalsIgnoreCase("filters")){
            switch (position) {
                case 0:
                    return mx.solmera.ss.tutorial.filters.Pager1Fragment.newInstance(0);
                case 1:
                    return mx.solmera.ss.tutorial.filters.Pager2Fragment.newInstance(0);
                case 2:
                    return mx.solmera.ss.tutorial.filters.Pager3Fragment.newInstance(0);
                case 3:
                    return mx.solmera.ss.tutorial.filters.Pager4Fragment.newInstance(0);
            }
        } else {
            switch (position){
                case 0:
                    return mx.solmera.ss.tutorial.slider.Pager1Fragment.newInstance(0);
                case 1:
                    return mx.solmera.ss.tutorial.slider.Pager2Fragment.newInstance(0);
                case 2:
                    return mx.solmera.ss.tutorial.slider.Pager3Fragment.newInstance(0);
                case 3:
                    return mx.solmera.ss.tutorial.slider.Pager4Fragment.newInstance(0);
                case 4:
                    return Pager5Fragment.newInstance(0);
            }
        }
        // Reached for positions with no case, such as 4 in the four-page sets.
        return null;
    }

    @Override
    public int getCount() {
        // A name other than micropaquetes, filters or slider still gets slider pages from getItem
        // but reports 4 here, so Pager5Fragment is not shown.
        if(nameTutorial != null && nameTutorial.equalsIgnoreCase("slider")) {
            return 5;
        }else {
            return 4;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Defers to the base class, whose default is null, so pages have no titles.
        return super.getPageTitle(position);
    }
}
