/*
 * Switch for settings list rows that adds nothing to SwitchButton; each of its three constructors
 * only passes its arguments to the matching superclass constructor.
 */
package com.garralia.ui.widget.jlist;

import android.content.Context;
import android.util.AttributeSet;

import com.garralia.ui.widget.SwitchButton;

/**
 * The switch of a settings row.
 */
public class JListSwitchButton extends SwitchButton {

    public JListSwitchButton(Context context) {
        super(context);
    }

    public JListSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JListSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
