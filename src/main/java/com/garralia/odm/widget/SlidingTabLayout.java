package com.garralia.odm.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Holds one title view per tab; child index i is the tab for position i.
     */
    final SlidingIndicator tabStrip;
    /**
     * Keyed by tab index; an entry present when tabs are built becomes that tab's content
     * description.
     */
    private SparseArray tabTitles = new SparseArray();
    ViewPager viewPager;
    // Page events are forwarded here; stays null unless assigned
    ViewPager.OnPageChangeListener pageListener;
    /**
     * Pixels of the previous tab left visible when scrolling to a tab; set once from 24dp.
     */
    private int titleOffset;

    private Theme theme = ThemeManager.getInstance().getCurrentTheme();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setBackgroundColor(theme.tabBackgroundColor);
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24dp in pixels, e.g. 48 at density 2.0.
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingIndicator(context);
        // MATCH_PARENT together with setFillViewport lets the strip span the whole view when the
        // tabs are narrower than it.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Scrolls so the tab at tabIndex, shifted by positionOffset pixels, sits near the left edge.
     * An empty strip or an out-of-range index does nothing.
     */
    final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Only the first tab at rest scrolls to its exact left edge. Any other position keeps
            // titleOffset of the previous tab in view, e.g. left 300, offset 0, titleOffset 48
            // gives scrollX 252.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Rebuilds the strip for the given pager. Old tab views are always removed first, so repeated
     * calls do not duplicate tabs. Passing null only clears the strip.
     */
    public final void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            final PagerAdapter adapter = this.viewPager.getAdapter();
            // Now we'll populate the tab strip
            TextView target = null;
            final OnClickListener
                    tabClickListener =
                    new TabClickListener(this);

            // Always builds exactly two tabs, whatever the pager holds. Tab i takes its text from
            // adapter.getPageTitle(i).
            for (int i = 0; i < 2; i++) {
                Context context = getContext();
                JTV textView = new JTV(context);
                textView.setTextColor(theme.tabForegroundColor);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                TypedValue outValue = new TypedValue();
                // Resolves the platform's selectable-item background from the current context
                // theme.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue,
                        true);
                textView.setBackgroundResource(outValue.resourceId);
                textView.setAllCaps(true);
                final int PADDING = (int) (16 * getResources().getDisplayMetrics().density);
                textView.setPadding(PADDING, PADDING, PADDING, PADDING);
                target = textView;
                target.setText(adapter.getPageTitle(i));

                textView.setOnClickListener(tabClickListener);
                String desc = (String) tabTitles.get(i, null);
                if (desc != null) {
                    textView.setContentDescription(desc);
                }

                tabStrip.addView(textView);
                // Only the tab matching viewPager.getCurrentItem() starts selected; TabPageChangeListener
                // updates the selection afterwards.
                if (i == this.viewPager.getCurrentItem()) {
                    textView.setSelected(true);
                }
            }
        }
    }

    /**
     * Each attach brings the tab for viewPager.getCurrentItem() into view; this is skipped when no pager is
     * set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

}
