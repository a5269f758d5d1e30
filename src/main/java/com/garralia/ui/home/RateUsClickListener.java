/*
 * Click handler that HomeAdapter attaches to rate-us rows.
 */
package com.garralia.ui.home;

import android.view.View;

final class RateUsClickListener implements View.OnClickListener {

    RateUsClickListener(HomeAdapter adapter) {
    }

    @Override
    public final void onClick(View v) {
    }
}
