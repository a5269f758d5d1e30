/*
 * On click, opens a titled ListDialog of the given entry strings, and a ListSelectionListener
 * built from this object applies the pick. The preference and row view are package-visible so that
 * listener can update the value and the row's label.
 */
package com.garralia.settings;

import android.view.View;

import com.garralia.ui.dialog.ListDialog;

import just.browser.R;

final class OptionsClickListener implements View.OnClickListener {
    final JListPreference preference;
    final View view;
    private String[] entries;

    @Override
    public final void onClick(View v) {
        ListDialog dialog = new ListDialog(preference.getContext());
        dialog.setItems(entries);
        dialog.setTitleText(preference.getContext().getString(R.string.options));
        dialog.setOnItemClickListener(new ListSelectionListener(this));
        dialog.show();
    }

    OptionsClickListener(JListPreference preference, String[] entries, View view) {
        this.preference = preference;
        this.entries = entries;
        this.view = view;
    }
}
