/*
 * Forwards every touch on a tab's view to the tab's gesture detector and returns false, so the
 * view still handles the touch itself.
 */
package com.garralia.tab;

import android.view.MotionEvent;
import android.view.View;

final class TabTouchListener implements View.OnTouchListener {
    private Tab owner;
    TabTouchListener(Tab tab) {
        super();
        this.owner = tab;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        owner.gestureDetector.onTouchEvent(event);
        return false;
    }
}
