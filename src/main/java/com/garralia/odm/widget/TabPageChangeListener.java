/*
 * Turns a pager's page events into updates of a SlidingTabLayout. Scroll progress moves the
 * indicator bar and scrolls the tab row, and selection marks only the matching tab as selected.
 * Each event is then passed to the layout's pageListener when one is set. The state recorded by
 * onPageScrollStateChanged decides whether onPageSelected moves the bar itself.
 */
package com.garralia.odm.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A {@link ViewPager.OnPageChangeListener} which keeps the {@link SlidingTabLayout} in sync with the pager's scrolling and
 * selection.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Last value passed to onPageScrollStateChanged. onPageSelected repositions the indicator only while this is 0.
     */
    private int scrollState;

    final SlidingTabLayout layout;

    TabPageChangeListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (layout.pageListener != null) {
            layout.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final int tabStripChildCount = layout.tabStrip.getChildCount();
        // Out-of-range positions are ignored, so the getChildAt calls below get a valid index.
        if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
            return;
        }

        layout.tabStrip.setScrollPosition(position, positionOffset);

        View selectedTitle = layout.tabStrip.getChildAt(position);
        // Scrolls the row by the scrolled share of the current tab's width. At offset 0.5 with
        // width 120, the extra offset is 60 px.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;
        layout.scrollToTab(position, extraOffset);

        if (layout.pageListener != null) {
            layout.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle, onPageScrolled already moves the bar, so only an idle selection
        // snaps it into place here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            layout.tabStrip.setScrollPosition(position, 0f);
            layout.scrollToTab(position, 0);
        }

        final int tabCount =  layout.tabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            layout.tabStrip.getChildAt(i).setSelected(position == i);
        }

        if (layout.pageListener != null) {
            layout.pageListener.onPageSelected(position);
        }
    }

}
