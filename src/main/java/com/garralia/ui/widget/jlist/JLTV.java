/*
 * Text view that colours itself from the current theme at creation and again on every theme change
 * it hears about as a registered ThemeManager listener.
 */
package com.garralia.ui.widget.jlist;

import android.content.Context;
import android.util.AttributeSet;

import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

/**
 * List row's main text, coloured by the theme's list text colour.
 */
public class JLTV extends JTV implements ThemeListener {

    public JLTV(Context context) {
        super(context);
        init();
    }

    public JLTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JLTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ThemeManager.getInstance().addListener(this);
        applyTheme();
    }

    /**
     * Package-private and not final, so subclasses such as JLTV2 can pick another theme colour;
     * init calls it while the superclass constructor is still running, so an override must not
     * rely on the subclass's own fields.
     */
    void applyTheme() {
        setTextColor(ThemeManager.getInstance().getCurrentTheme().listTextColor);
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
