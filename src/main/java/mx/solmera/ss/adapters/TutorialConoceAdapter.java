/*
 * Supplies a ViewPager with the five "conoce" tutorial pages, one fragment class per position from
 * 0 to 4, each created with its own position.
 */
package mx.solmera.ss.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mx.solmera.ss.tutorial.conoce.Page1;
import mx.solmera.ss.tutorial.conoce.Page2;
import mx.solmera.ss.tutorial.conoce.Page3;
import mx.solmera.ss.tutorial.conoce.Page4;
import mx.solmera.ss.tutorial.conoce.Page5;

public class TutorialConoceAdapter extends FragmentPagerAdapter {

    public TutorialConoceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return Page1.newInstance(position);
            case 1:
                return Page2.newInstance(position);
            case 2:
                return Page3.newInstance(position);
            case 3:
                return Page4.newInstance(position);
            case 4:
                return Page5.newInstance(position);
        }
        // Returned only for positions outside 0–4.
        return null;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem, or the pager will ask for a position
        // that returns null.
        return 5;
    }
}
