/*
 * Click handler for the icon row: it asks HomeView's BrowserController, reached through the
 * adapter, to open MyStatsActivity.
 */
package com.garralia.ui.home;

import android.view.View;

import com.garralia.my.MyStatsActivity;

final class MyStatsClickListener implements View.OnClickListener {

    private HomeAdapter adapter;

    MyStatsClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.homeView.listener.openActivity(MyStatsActivity.class);
    }
}
