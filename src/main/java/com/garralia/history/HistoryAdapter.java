/*
 * Adapts HistoryActivity.items to the list view and reads the activity's list directly, so changes
 * there show after notifyDataSetChanged. Each position is either a row (type 0, a HistoryItem) or
 * a date header (type 1, a String). getView inflates, fills and wires the matching layout and
 * reuses views through ViewHolder.
 */
package com.garralia.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garralia.ui.widget.jlist.JLBG;
import com.garralia.ui.widget.jlist.JLTV;
import com.garralia.ui.widget.jlist.JLTV2;

import just.browser.R;

final class HistoryAdapter extends BaseAdapter {

    final HistoryActivity activity;

    HistoryAdapter(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.activity.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift when earlier elements are removed.
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup p) {
        ViewHolder h;
        Object o = getItem(i);
        // With getViewTypeCount and getItemViewType in place, Android only hands back a recycled
        // view of the same type, so its holder fits the layout needed here.
        if (v == null) {
            h = new ViewHolder();
            if(getItemViewType(i) == 0){
                v = this.activity.inflater.inflate(R.layout.history_item, p, false);
            }
            if(getItemViewType(i) == 1){
                v = this.activity.inflater.inflate(R.layout.history_item_separator, p, false);
            }
            h.wrapper = (JLBG) v.findViewById(R.id.Wrapper);
            h.titleView = (JLTV) v.findViewById(R.id.TitleTextView);
            h.urlView = (JLTV2) v.findViewById(R.id.UrlTextView);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }

        // item view logic
        if(getItemViewType(i) == 0){
            HistoryItem item = (HistoryItem) o;
            h.titleView.setText(item.getTitle());
            h.urlView.setText(item.getUrl());
            // Listeners are set again on every bind because a recycled row may have shown another
            // item.
            h.wrapper.setOnClickListener(new ItemClickListener(this, item));
            h.wrapper.setOnLongClickListener(new ItemLongClickListener(this, item, o));
        }

        // date view logic
        if(getItemViewType(i) == 1){
            h.titleView.setText((String) o);
        }

        return v;
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover both values getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public final int getItemViewType(int i) {
        return getItem(i) instanceof HistoryItem ? 0 : 1;
    }
}
