package com.garralia.ui.widget.jlist;

import android.content.Context;
import android.util.AttributeSet;

import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

/**
 * List row's second line, such as a URL or a size, coloured by the theme's secondary list text colour.
 */
public class JLTV2 extends JTV implements ThemeListener {

    public JLTV2(Context context) {
        super(context);
        init();
    }

    public JLTV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JLTV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ThemeManager.getInstance().addListener(this);
        applyTheme();
    }

    private void applyTheme() {
        setTextColor(ThemeManager.getInstance().getCurrentTheme().listSecondaryTextColor);
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
