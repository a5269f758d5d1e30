package com.garralia.dial;

import android.widget.GridLayout;

import com.garralia.ui.home.HomeViewHolder;

import just.browser.R;

/**
 * Holder of the speed-dial row; it becomes its controller's current holder and is filled at once.
 */
public final class DialHolder extends HomeViewHolder {

    private DialController controller;
    final GridLayout grid;

    /**
     * The row is inflated before the grid can be looked up in it.
     */
    public DialHolder(DialController controller) {
        super(controller.inflateRow());
        this.controller = controller;
        this.grid = (GridLayout) itemView.findViewById(R.id.DialGrid);
        // Taking over as current holder before run() makes the controller fill this grid rather
        // than an older holder's.
        controller.holder = this;
        controller.run();
    }

    /**
     * Leaves exit mode if the row is in it, like the exit row, and says whether it was.
     */
    public final boolean leaveExitModeIfActive() {
        // Returns true when exit mode was on, so the caller knows the event was used.
        if (controller.exitMode) {
            controller.listener.leaveExitMode();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the row so the items' transparency follows the flag.
     */
    public final void showExitMode() {
        controller.exitMode = true;
        controller.run();
    }

    public final void hideExitMode() {
        controller.exitMode = false;
        controller.run();
    }
}
