/*
 * Layout that paints its background with the current theme's background colour, once at creation
 * and again on each theme change it is told about, by registering itself with the ThemeManager in
 * every constructor.
 */
package com.garralia.ui.widget.jlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;

/**
 * List row or bar whose background follows the theme's background colour.
 */
public class JLBG extends LinearLayout implements ThemeListener {

    public JLBG(Context context) {
        super(context);
        init();
    }

    public JLBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JLBG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ThemeManager.getInstance().addListener(this);
        applyTheme();
    }

    /**
     * Reads the theme at call time rather than caching it, so each call picks up whichever theme
     * is current.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().backgroundColor);
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
