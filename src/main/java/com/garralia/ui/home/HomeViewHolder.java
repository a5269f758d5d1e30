/*
 * Common base for home-list holders; HomeAdapter casts each bound holder to it.
 */
package com.garralia.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeViewHolder extends RecyclerView.ViewHolder {

    public HomeViewHolder(View itemView) {
        super(itemView);
    }
}
