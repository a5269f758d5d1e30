/*
 * Binds the owning SuggestionList's shared suggestions to rows of the list view. It reads that
 * list live on every call, so the list only needs notifyDataSetChanged after a change. Each item's
 * flag picks the row's view type and whether the URL line shows. Rows are inflated once and then
 * reused through a SuggestionViewHolder kept in the view's tag.
 */
package com.garralia.suggestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garralia.history.HistoryItem;
import com.garralia.ui.widget.jlist.JLTV;
import com.garralia.ui.widget.jlist.JLTV2;

import just.browser.R;

final class SuggestionAdapter extends BaseAdapter {
    private SuggestionList list;
    SuggestionAdapter(SuggestionList list) {
        super();
        this.list = list;
    }
    private HistoryItem getItemAt(int pos) {
        return (HistoryItem) this.list.suggestions.get(pos);
    }
    @Override
    public final int getCount() {
        return this.list.suggestions.size();
    }
    @Override
    public final Object getItem(int pos) {
        return this.getItemAt(pos);
    }
    @Override
    public final long getItemId(int pos) {
        return ((long)pos);
    }
    @Override
    public final int getItemViewType(int pos) {
        return this.getItemAt(pos).getFlag();
    }
    @Override
    public final int getViewTypeCount() {
        // There are two view types, matching flags 0 and 1. Android requires getItemViewType to
        // return a value below this count, so items must carry one of those two flags.
        return 2;
    }
    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        SuggestionViewHolder holder;
        View v;
        HistoryItem item = this.getItemAt(pos);
        if(view == null) {
            v = this.list.inflater.inflate(R.layout.suggestion_item, parent, false);
            holder = new SuggestionViewHolder();
            holder.titleView = (JLTV) v.findViewById(R.id.TitleTextView);
            holder.urlView = (JLTV2) v.findViewById(R.id.UrlTextView);
            v.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) view.getTag();
            v = view;
        }
        holder.titleView.setText(item.getTitle());
        // Flag 0 items show their URL and any other flag hides the URL line. Visibility is set in
        // both branches because a reused row keeps whatever state it had last.
        if(item.getFlag() == 0) {
            holder.urlView.setText(item.getUrl());
            holder.urlView.setVisibility(View.VISIBLE);
        } else {
            holder.urlView.setVisibility(View.GONE);
        }
        return v;
    }
}
