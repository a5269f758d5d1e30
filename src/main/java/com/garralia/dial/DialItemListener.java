package com.garralia.dial;

import android.view.View;

/**
 * A tap opens the dial's URL in the current tab, or removes the dial while the row is in exit
 * mode; a long press enters exit mode through the browser controller.
 */
final class DialItemListener implements View.OnClickListener, View.OnLongClickListener {

    private DialController controller;
    private DialStore.Dial dial;

    DialItemListener(DialController controller, DialStore.Dial dial) {
        this.controller = controller;
        this.dial = dial;
    }

    @Override
    public final void onClick(View v) {
        // The mode is read at tap time, not when the listener was made.
        if (controller.exitMode) {
            // Removing saves the store, which rebuilds the row through its listener.
            controller.listener.getDials().remove(dial);
        } else {
            controller.listener.openUrl(dial.url, true);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!controller.exitMode) {
            controller.listener.enterExitMode();
        }
        // Consuming the long press keeps it from also counting as a tap.
        return true;
    }
}
