/*
 * Button subclass whose three constructors only pass through to Button; it adds no behaviour of
 * its own.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class JButton extends Button {

    public JButton(Context context) {
        super(context);
    }

    public JButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
