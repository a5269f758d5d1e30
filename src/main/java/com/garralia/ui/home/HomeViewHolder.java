package com.garralia.ui.home;

import android.support.v7.widget.bh;
import android.view.View;

/**
 * Common base so HomeAdapter can cast every bound holder to one type.
 */
public class HomeViewHolder extends bh {

    public HomeViewHolder(View itemView) {
        super(itemView);
    }
}
