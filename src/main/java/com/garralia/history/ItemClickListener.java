/*
 * Opens a tapped history row by sending its URL to the application with true as the second
 * argument, then closes the history screen.
 */
package com.garralia.history;

import android.view.View;

import com.garralia.App;

final class ItemClickListener implements View.OnClickListener {

    private HistoryAdapter adapter;
    private HistoryItem item;

    ItemClickListener(HistoryAdapter adapter, HistoryItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        App app = (App) adapter.activity.getApplication();
        app.sendLoadUrl(this.item.getUrl(), true);
        adapter.activity.finish();
    }

}
