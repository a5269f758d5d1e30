/*
 * Base preference screen built from the general preferences XML, with the list's dividers and
 * padding removed. onCreate creates a shared-preference change listener, which is registered in
 * onResume and unregistered in onPause. It therefore hears changes only while the screen is
 * resumed, and the listener itself does nothing. The class is abstract, so subclasses supply the
 * concrete screen.
 */
package com.garralia.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import just.browser.R;

abstract class GeneralSettingsFragment extends PreferenceFragment {
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        setHasOptionsMenu(true);
        preferenceListener = new NoOpPreferenceListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // When super returns no view, the list styling is skipped. The cast assumes
        // android.R.id.list is a ListView.
        if (view != null) {
            final ListView list = (ListView) view.findViewById(android.R.id.list);
            list.setDivider(null);
            list.setDividerHeight(0);
            list.setPadding(0, 0, 0, 0);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same instance onResume registered, so no listener stays attached while
        // paused.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(preferenceListener);
    }
}
