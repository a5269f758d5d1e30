package com.garralia.history;

import android.view.View;

import com.garralia.App;
import com.garralia.ui.dialog.OnListItemClickListener;

/**
 * Handles the long-press menu choice, where the index matches the order of setItems.
 */
final class ItemMenuListener implements OnListItemClickListener {

    private ItemLongClickListener parentListener;

    ItemMenuListener(ItemLongClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onItemClick(int i) {
        if (i == 0) {
            App app = (App) this.parentListener.adapter.activity.getApplication();
            app.openUrl(this.parentListener.item.getUrl(), false);
        }
        if (i == 1) {
            // The item's own date header is kept even when it is left with no items; only the
            // final case below removes it.
            this.parentListener.adapter.activity.items.remove(this.parentListener.data);
            HistoryDatabase database = HistoryDatabase.getInstance(this.parentListener.adapter.activity);
            int id = this.parentListener.item.getId();
            database.getWritableDatabase().delete("history", "_id = ?", new String[]{String.valueOf(id)});
            // If only one header remains, no items are left, so the header goes too and the empty
            // view can show.
            if (this.parentListener.adapter.activity.items.size() == 1 &&
                    (this.parentListener.adapter.activity.items.get(0) instanceof String)) {
                this.parentListener.adapter.activity.items.remove(0);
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
