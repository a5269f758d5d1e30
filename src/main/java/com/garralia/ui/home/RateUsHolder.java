/*
 * Holder for the rate-us row; it adds nothing to HomeViewHolder.
 */
package com.garralia.ui.home;

import android.view.View;

public final class RateUsHolder extends HomeViewHolder {

    public RateUsHolder(View itemView) {
        super(itemView);
    }
}
