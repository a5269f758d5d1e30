/*
 * Switch preference that only swaps in its own row layout and otherwise behaves as
 * SwitchPreference.
 */
package com.garralia.settings;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

import just.browser.R;

public class JPref extends SwitchPreference {

    public JPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.j_pref);
    }
}
