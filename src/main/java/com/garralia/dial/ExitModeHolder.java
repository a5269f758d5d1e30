package com.garralia.dial;

import android.view.View;

import com.garralia.ui.home.HomeViewHolder;

/**
 * Holder of the row that leaves the dial row's exit mode when tapped.
 */
public final class ExitModeHolder extends HomeViewHolder {

    /**
     * Adds nothing to HomeViewHolder; the view is used as given.
     */
    public ExitModeHolder(View itemView) {
        super(itemView);
    }
}
