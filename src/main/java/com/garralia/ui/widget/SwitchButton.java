/*
 * Toggle button whose look comes from a custom background drawable, with its on, off and current
 * labels all set to empty text.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import just.browser.R;

public class SwitchButton extends ToggleButton {

    public SwitchButton(Context context) {
        super(context);
        initStyle();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    private void initStyle() {
        // Context.getDrawable(int) needs API level 21 or later.
        setBackground(getContext().getDrawable(R.drawable.jswitch));
        // ToggleButton swaps its text to these labels when its checked state changes, so both are
        // blanked as well as the current text.
        setTextOff("");
        setTextOn("");
        setText("");
    }
}
