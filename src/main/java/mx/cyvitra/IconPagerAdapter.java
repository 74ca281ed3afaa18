package mx.cyvitra;

public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	/**
	 * Number of pages; getIconResId expects an index from 0 to getCount() - 1.
	 */
	int getCount();
}
