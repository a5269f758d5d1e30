/*
 * TextView subclass whose three constructors only pass through to TextView; it adds no behaviour.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JTV extends TextView {

    public JTV(Context context) {
        super(context);
    }

    public JTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
