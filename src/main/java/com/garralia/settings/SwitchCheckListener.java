/*
 * Copies a switch widget's new checked state into the preference after logging the key and value,
 * so toggling the switch stores the setting.
 */
package com.garralia.settings;

import android.util.Log;
import android.widget.CompoundButton;

final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    private JSwitchPref preference;

    SwitchCheckListener(JSwitchPref pref) {
        this.preference = pref;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("JSwitchPref", "key: " + preference.getKey() + ", new value: " + isChecked);
        preference.setChecked(isChecked);
    }
}
