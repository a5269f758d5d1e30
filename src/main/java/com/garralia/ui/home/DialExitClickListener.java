/*
 * Click handler for the exit-mode row: it reaches HomeView's BrowserController through the adapter
 * and tells it to leave exit mode.
 */
package com.garralia.ui.home;

import android.view.View;

final class DialExitClickListener implements View.OnClickListener {

    private HomeAdapter adapter;

    DialExitClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.homeView.listener.leaveExitMode();
    }
}
