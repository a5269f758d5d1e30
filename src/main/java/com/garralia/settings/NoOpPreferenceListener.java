/*
 * Shared-preference change listener that ignores every change. Its constructor takes the fragment
 * but keeps nothing.
 */
package com.garralia.settings;

import android.content.SharedPreferences;

final class NoOpPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Do nothing
    }

    NoOpPreferenceListener(GeneralSettingsFragment fragment) {
    }
}
