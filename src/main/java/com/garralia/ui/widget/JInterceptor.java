/*
 * View group that takes in all touches meant for its children and reports each finger-down as a
 * tap to the TapListener, if one is set. It does not place any children, since onLayout is empty.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class JInterceptor extends ViewGroup {

    private TapListener tapListener;

    public JInterceptor(Context context) {
        super(context);
    }

    public JInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JInterceptor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    // Takes every touch away from the children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for each event sends the whole gesture to onTouchEvent below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN fires a tap, so a press-and-drag counts once. Returning true still
        // consumes the moves and lifts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (tapListener != null) {
                    tapListener.onTap();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
