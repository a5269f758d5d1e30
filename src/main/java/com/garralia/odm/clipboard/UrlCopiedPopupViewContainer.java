/*
 * Frame layout used as the popup's root; it forwards every key event it dispatches to an optional
 * KeyEventListener before normal dispatch.
 */
package com.garralia.odm.clipboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UrlCopiedPopupViewContainer extends FrameLayout {
    /**
     * Set directly by ClipboardPopup and cleared on dismissal; null means no forwarding.
     */
    public KeyEventListener keyListener;

    public UrlCopiedPopupViewContainer(Context context) {
        super(context);
    }

    public UrlCopiedPopupViewContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UrlCopiedPopupViewContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyListener != null) {
            this.keyListener.onKeyEvent(keyEvent);
        }
        // The listener only observes, so the event still goes through normal dispatch and the
        // window gets that result.
        return super.dispatchKeyEvent(keyEvent);
    }
}
