/*
 * On a long press, opens a menu with two entries for a history row. ItemMenuListener acts on the
 * choice by its index, 0 or 1, so the order of the entries here must match it.
 */
package com.garralia.history;

import android.view.View;

import com.garralia.ui.dialog.ListDialog;

import just.browser.R;

final class ItemLongClickListener implements View.OnLongClickListener {

    final HistoryAdapter adapter;
    final HistoryItem item;
    /**
     * The same object as item, kept as an Object so ItemMenuListener can find it in the activity's
     * list with indexOf.
     */
    final Object data;

    ItemLongClickListener(HistoryAdapter adapter, HistoryItem item, Object data) {
        this.adapter = adapter;
        this.item = item;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View view) {
        ListDialog dialog = new ListDialog(adapter.activity);
        dialog.setTitle(R.string.menu);
        dialog.setItems(new String[]{adapter.activity.getString(R.string.a_bg_tab),
                adapter.activity.getString(R.string.a_delete)});
        dialog.setCancelable(true);
        dialog.show();
        dialog.setListener(new ItemMenuListener(this));
        // Consumes the long press, so lifting the finger does not also click the row.
        return true;
    }

}
