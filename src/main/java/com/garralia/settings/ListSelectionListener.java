package com.garralia.settings;

import com.garralia.ui.dialog.OnListItemClickListener;
import com.garralia.ui.widget.jlist.JLTV2;

import just.browser.R;

final class ListSelectionListener implements OnListItemClickListener {
    private OptionsClickListener owner;

    ListSelectionListener(OptionsClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onItemClick(int index) {
        // The index matches getEntries(), so it maps directly to setValueIndex. The shown label is
        // then refreshed by hand.
        owner.preference.setValueIndex(index);
        ((JLTV2) owner.view.findViewById(R.id.SelectedTextView))
                .setText(owner.preference.getEntry());
    }
}
