/*
 * List preference with its own row layout that shows the current entry's label. On click it opens
 * a ListDialog of the entries instead of the platform dialog.
 */
package com.garralia.settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import com.garralia.ui.widget.jlist.JLTV2;

import just.browser.R;

public class JListPreference extends ListPreference {


    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ((JLTV2) view.findViewById(R.id.SelectedTextView)).setText(getEntry());

        // Each bind copies the entries to plain strings for the dialog and attaches a fresh
        // OptionsClickListener to the row.
        String[] entries = new String[getEntries().length];
        int i = 0;
        for (CharSequence entry : getEntries()) {
            entries[i++] = entry.toString();
        }

        view.setOnClickListener(new OptionsClickListener(this, entries, view));
    }

    public JListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.j_pref_list);
    }
}
