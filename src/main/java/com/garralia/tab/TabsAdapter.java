package com.garralia.tab;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import just.browser.R;

/**
 * Rows of the tabs list: each open tab's title (its URL while it has none) and icon; a tap on a row
 * selects its tab, a tap on the close icon closes it.
 */
final class TabsAdapter extends BaseAdapter {

    private final TabsListView list;

    TabsAdapter(TabsListView list) {
        this.list = list;
    }

    @Override
    public final int getCount() {
        // Rows are asked for before the controller is set
        return list.controller == null ? 0 : list.controller.getTabManager().getTabCount();
    }

    @Override
    public final Tab getItem(int position) {
        return list.controller.getTabManager().getTabs().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the row position, so ids shift when a tab before it closes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only rows of this type are reused.
        TabItemView row = convertView instanceof TabItemView ? (TabItemView) convertView
                : new TabItemView(parent.getContext());
        final Tab tab = getItem(position);
        // TextUtils.isEmpty covers both a null and an empty title.
        row.setTitle(TextUtils.isEmpty(tab.getTitle()) ? tab.getUrl() : tab.getTitle());
        if (tab.getFavicon() != null) {
            row.iconView.setImageBitmap(tab.getFavicon());
        } else {
            // Set explicitly because a reused row may still hold another tab's icon.
            row.iconView.setImageResource(R.drawable.ic_tabs);
        }
        row.wrapper.setSelected(tab == list.controller.getCurrentTab());
        // The listeners are set on every bind so that a reused row acts on the tab it now shows.
        row.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.controller.selectTab(tab.getModel());
                // Selecting hides the list; closing leaves it open.
                list.controller.hideTabs();
            }
        });
        row.closeWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.controller.closeTab(tab.getModel());
            }
        });
        return row;
    }
}
