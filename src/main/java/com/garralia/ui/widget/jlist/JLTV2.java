package com.garralia.ui.widget.jlist;

import android.content.Context;
import android.util.AttributeSet;

import com.garralia.ui.theme.ThemeManager;

/**
 * List row's second line, such as a URL or a size, coloured by the theme's secondary list text colour.
 */
public class JLTV2 extends JLTV {

    public JLTV2(Context context) {
        super(context);
    }

    public JLTV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JLTV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void applyTheme() {
        setTextColor(ThemeManager.getInstance().getCurrentTheme().listSecondaryTextColor);
    }
}
