/*
 * Plain bar layout whose background follows the theme's bar background colour. Every constructor
 * sets it on creation, and it is set again on each ThemeManager change.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;

public class JBar extends LinearLayout implements ThemeListener {

    public JBar(Context context) {
        super(context);
        init();
    }

    public JBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registration keeps the bar repainted on later theme switches; applyTheme covers the
        // current theme.
        ThemeManager.getInstance().addListener(this);
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().barBackgroundColor);
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
