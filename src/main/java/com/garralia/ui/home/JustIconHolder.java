/*
 * Icon-row holder that keeps the image view HomeAdapter swings; a click on the whole row opens
 * MyStatsActivity.
 */
package com.garralia.ui.home;

import android.view.View;
import android.widget.ImageView;

import just.browser.R;

public final class JustIconHolder extends HomeViewHolder {

    public ImageView iconView;

    public JustIconHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.ImageView);
    }
}
