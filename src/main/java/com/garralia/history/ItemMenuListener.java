package com.garralia.history;

import android.view.View;

import com.garralia.App;
import com.garralia.ui.dialog.OnListItemClickListener;

import java.util.ArrayList;

/**
 * Handles the long-press menu choice, where the index matches the order of setItems.
 */
final class ItemMenuListener implements OnListItemClickListener {

    private ItemLongClickListener parentListener;

    ItemMenuListener(ItemLongClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onItemClick(int which) {
        if (which == 0) {
            App app = (App) this.parentListener.adapter.activity.getApplication();
            app.sendLoadUrl(this.parentListener.item.getUrl(), false);
        }
        if (which == 1) {
            // The item's date header goes with the last item under it.
            ArrayList items = this.parentListener.adapter.activity.items;
            int index = items.indexOf(this.parentListener.data);
            items.remove(index);
            HistoryDatabase database = HistoryDatabase.getInstance(this.parentListener.adapter.activity);
            int id = this.parentListener.item.getId();
            database.getWritableDatabase().delete("history", "_id = ?", new String[]{String.valueOf(id)});
            // A header followed by another header or by nothing has no items left, so it goes
            // too, and the empty view can show once the list is empty.
            if (items.get(index - 1) instanceof String &&
                    (index == items.size() || items.get(index) instanceof String)) {
                items.remove(index - 1);
            }
            this.parentListener.adapter.notifyDataSetChanged();

            HistoryActivity activity = this.parentListener.adapter.activity;
            if (activity.items.size() == 0) {
                activity.noDataView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.noDataView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
        }
    }

}
