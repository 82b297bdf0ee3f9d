package com.braroria.mingtie.tabpage;

/**
 * Gives each pager page an icon to show in its tab.
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Valid page indexes run from 0 to getCount() minus 1.
     */
    int getCount();
}
