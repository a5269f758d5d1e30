/*
 * Row click handler that flips the preference's checked value, so tapping anywhere on the row
 * toggles it.
 */
package com.garralia.settings;

import android.util.Log;
import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
    private JSwitchPref preference;

    SwitchClickListener(JSwitchPref pref) {
        this.preference = pref;
    }

    @Override
    public final void onClick(View v) {
        Log.d("JSwitchPref", "clicked");
        preference.setChecked(!preference.isChecked());
    }
}
