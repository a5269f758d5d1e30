/*
 * EditText subclass whose three constructors only pass through to EditText; it adds no behaviour
 * of its own.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class JEditText extends EditText {

    public JEditText(Context context) {
        super(context);
    }

    public JEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
