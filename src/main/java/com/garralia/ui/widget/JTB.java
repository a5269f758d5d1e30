/*
 * Top bar that inflates the top-bar layout and shows a title set from a string resource. Its title
 * text takes the theme's bar content colour at creation and again on every ThemeManager change.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;

import just.browser.R;

public class JTB extends LinearLayout implements ThemeListener {

    private JTV titleView;

    public JTB(Context context) {
        super(context);
        init();
    }

    public JTB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all constructors. The title lookup must come before applyTheme, which colours the
     * title.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.top_bar, this);
        titleView = (JTV) view.findViewById(R.id.TitleTextView);
        ThemeManager.getInstance().addListener(this);
        applyTheme();
    }

    /**
     * The current theme is read on each call rather than cached, so a switch takes effect on the
     * next notification.
     */
    private void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        titleView.setTextColor(theme.barContentColor);
    }

    public final void setTitle(int textId) {
        titleView.setText(textId);
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
