package com.garralia.settings;

import android.preference.Preference;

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
        // The change listener, if any, hears the pick first, as with a list preference's own
        // dialog.
        Preference.OnPreferenceChangeListener listener =
                owner.preference.getOnPreferenceChangeListener();
        if (listener == null || listener.onPreferenceChange(owner.preference,
                owner.preference.getEntryValues()[index].toString())) {
            owner.preference.setValueIndex(index);
        }
        ((JLTV2) owner.view.findViewById(R.id.SelectedTextView))
                .setText(owner.preference.getEntry());
    }
}
