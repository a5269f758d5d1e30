/*
 * Feeds the array of items held by a ListDialog into a list widget. Each row inflates the dialog
 * item layout once, then is reused, with only the text at its position swapped in.
 */
package com.garralia.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garralia.ui.widget.jlist.JLTV;

import just.browser.R;

final class DialogListAdapter extends BaseAdapter {

    private ListDialog dialog;

    DialogListAdapter(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final int getCount() {
        // A null items array shows as an empty list rather than failing.
        return dialog.items == null ? 0 : dialog.items.length;
    }

    @Override
    public final Object getItem(int position) {
        return dialog.items[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, so only the text below is reset for the new position.
        if (convertView == null) {
            convertView = dialog.inflater.inflate(R.layout.j_list_dialog_item, parent, false);
        }
        JLTV textView = (JLTV) convertView.findViewById(R.id.TextView);
        textView.setText(dialog.items[position]);
        return convertView;
    }
}
