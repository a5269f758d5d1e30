package com.garralia.odm.widget;

import android.view.View;

/**
 * An {@link View.OnClickListener} which changes the current tab when the view (which should be a child of
 * {@link SlidingIndicator}) is clicked.
 */
final class TabClickListener implements View.OnClickListener {

    private SlidingTabLayout layout;

    /**
     * Passes the clicked view's index in the strip to viewPager.setCurrentItem(int). Views that are not in the
     * strip are ignored.
     */
    @Override
    public final void onClick(View v) {
        for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
            if (v == layout.tabStrip.getChildAt(i)) {
                layout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    TabClickListener(SlidingTabLayout layout) {
        this.layout = layout;
    }
}
