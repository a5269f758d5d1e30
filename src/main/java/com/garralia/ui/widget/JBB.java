/*
 * Bottom bar with back and remove image buttons, inflated from the bottom-bar layout. Both buttons
 * use this view as their click handler, which passes each tap to the BottomBarListener if one is
 * set. The icons are tinted with the theme's bar content colour at startup and again whenever
 * ThemeManager reports a change.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;

import just.browser.R;

public class JBB extends LinearLayout implements View.OnClickListener, ThemeListener {

    private ImageView backButton, removeButton;
    private BottomBarListener listener;

    public JBB(Context context) {
        super(context);
        init();
    }

    public JBB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JBB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here. The view lookups must come before the theme step, because
     * applyTheme tints both buttons.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.bottom_bar, this);
        backButton = (ImageView) view.findViewById(R.id.BackButton);
        removeButton = (ImageView) view.findViewById(R.id.RemoveButton);
        removeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ThemeManager.getInstance().addListener(this);
        applyTheme();
    }

    private void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        // SRC_ATOP recolours only the icon's opaque pixels, so its shape is kept.
        backButton.setColorFilter(theme.barContentColor, PorterDuff.Mode.SRC_ATOP);
        removeButton.setColorFilter(theme.barContentColor, PorterDuff.Mode.SRC_ATOP);
    }

    public final void setListener(BottomBarListener listener) {
        this.listener = listener;
    }

    /**
     * GONE takes the button out of the layout, so the bar closes the gap instead of leaving a
     * blank space.
     */
    public final void hideRemoveButton() {
        removeButton.setVisibility(GONE);
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by identity. Taps before setListener are dropped.
        if (v == backButton && listener != null) {
            listener.onBackClicked();
        }
        if (v == removeButton && listener != null) {
            listener.onRemoveClicked();
        }
    }
}
