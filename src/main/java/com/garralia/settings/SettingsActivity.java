/*
 * Builds the settings screen. The top bar gets the title, and the bottom bar reports back presses
 * to this activity with its remove button hidden. GeneralFragment fills the container with the
 * general preferences, and its list rows show the label of their chosen value.
 */
package com.garralia.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.garralia.browser.BaseActivity;
import com.garralia.ui.widget.BottomBarListener;
import com.garralia.ui.widget.JBB;
import com.garralia.ui.widget.JTB;

import just.browser.R;

/**
 * Shows the general settings between the screen's top and bottom bars.
 */
public class SettingsActivity extends BaseActivity implements BottomBarListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((JTB) findViewById(R.id.TopBar)).setTitle(R.string.settings);
        JBB bottomBar = (JBB) findViewById(R.id.BottomBar);
        bottomBar.setListener(this);
        bottomBar.hideRemoveButton();
        setupViews();
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.SettingsContainer, new GeneralFragment()).commit();
        }
    }

    @Override
    public final void onBackClicked() {
        // Back in the bottom bar closes the screen and returns to the activity below it.
        finish();
    }

    /**
     * Left empty because onCreate hides the remove button.
     */
    @Override
    public final void onRemoveClicked() {
    }

    /**
     * The rows of pref_general; each list row's summary shows the label of its value.
     */
    public static class GeneralFragment extends GeneralSettingsFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            bindSummaryToValue(findPreference("PREF_SEARCH_URL"));
            bindSummaryToValue(findPreference("PREF_TEXT_SIZE"));
        }

        /**
         * The listener is set first, then called once by hand with the stored value ("" when none
         * is stored), so the summary is filled when the screen opens and not only after the first
         * change.
         */
        private static void bindSummaryToValue(Preference preference) {
            SummaryUpdater updater = new SummaryUpdater();
            preference.setOnPreferenceChangeListener(updater);
            updater.onPreferenceChange(preference, PreferenceManager
                    .getDefaultSharedPreferences(preference.getContext())
                    .getString(preference.getKey(), ""));
        }
    }
}
