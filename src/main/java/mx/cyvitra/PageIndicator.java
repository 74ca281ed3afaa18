package mx.cyvitra;

import androidx.viewpager.widget.ViewPager;

/**
 * Base interface for a ViewPagerIndicator. A PageIndicator is responsible to
 * show an visual indicator on the total views number and the current visible
 * view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * Bind the indicator to a new ViewPager.
	 * 
	 * @param viewPager
	 */
	void setViewPager(ViewPager viewPager);

	/**
	 * Bind the indicator to a new ViewPager.
	 * 
	 * @param viewPager
	 * @param initialPosition
	 *            the initial position on the viewPager.
	 */
	void setViewPager(ViewPager viewPager, int initialPosition);

	/**
	 * Set the current page of both the ViewPager and indicator.
	 */
	void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the adapter data has changed and so should
	 * itself.
	 */
	void notifyDataSetChanged();

}
