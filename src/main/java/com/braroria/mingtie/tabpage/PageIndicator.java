package com.braroria.mingtie.tabpage;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener, so the indicator itself receives page events from the bound
 * ViewPager. Other code wanting those events should register through setOnPageChangeListener to
 * have them forwarded.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     * 设置当前的页面项目
     * @param item 标识页 标头序号
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * <p>Notify the indicator that the fragment list has changed.</p>
     * 当fragment列表更新后通知标头
     */
    void notifyDataSetChanged();
}
