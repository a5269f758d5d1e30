package com.garralia.settings;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;

import com.garralia.ui.widget.jlist.JListSwitchButton;

import just.browser.R;

public class JSwitchPref extends SwitchPreference {

    public JSwitchPref(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.j_pref_switch);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Clicking the row flips the value, and moving the switch sets the value to the switch's
        // state. Both paths go through setChecked.
        view.setOnClickListener(new SwitchClickListener(this));

        JListSwitchButton switchButton = (JListSwitchButton) view.findViewById(R.id.SwitchButton);
        // The switch is synced to the stored value before its listener is attached, so this call
        // reaches neither SwitchCheckListener nor the one left by a preference that used this
        // row before.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(isChecked());
        switchButton.setOnCheckedChangeListener(new SwitchCheckListener(this));
    }
}
