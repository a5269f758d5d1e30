/*
 * Handles a tap on a suggestion row. Flag 0 items open their URL through openUrl with true, and
 * flag 1 items go through navigate. In both cases the suggestions are hidden and the URL bar
 * leaves edit mode.
 */
package com.garralia.suggestion;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.garralia.history.HistoryItem;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    private SuggestionList list;

    SuggestionClickListener(SuggestionList suggestionList) {
        this.list = suggestionList;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Ignores any position that is not within the current suggestions list.
        if (position < this.list.suggestions.size()) {
            HistoryItem historyItem = (HistoryItem) this.list.suggestions.get(position);
            Log.d("Sugga", "url: " + historyItem.getUrl());
            if (historyItem.getFlag() == 0) {
                this.list.controller.openUrl(historyItem.getUrl(), true);
            }
            if (historyItem.getFlag() == 1) {
                this.list.controller.navigate(historyItem.getUrl());
            }
            this.list.controller.hideSuggestions();
            this.list.controller.getBottomPart().menu.urlbar.exitEditMode();
        }
    }
}
