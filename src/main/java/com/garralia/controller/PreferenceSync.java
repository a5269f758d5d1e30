/*
 * Keeps open tabs and the mouse pad in step with settings changes by listening to the default
 * shared preferences between start and stop. A change to image blocking, cookies, text size or
 * script blocking re-applies the web settings of every tab the tab manager holds. A change to the
 * mouse pad key shows or hides the pad according to the theme preference, and other keys are
 * ignored.
 */
package com.garralia.controller;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garralia.tab.Tab;

public final class PreferenceSync implements
		SharedPreferences.OnSharedPreferenceChangeListener, ComponentLifecycle {

	private final BrowserController app;

	public PreferenceSync(BrowserController app) {
		this.app = app;
	}

	@Override
	public final void start() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(app.getActivity());
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void stop() {
		// While the settings screen is open the listener stays registered.
		if (!app.isSettingsOpened()) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(app.getActivity());
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public final void cancel() {
		// Nothing
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs,
			String key) {
		switch (key) {
		case "PREF_BLOCK_IMAGE":
		case "PREF_ENABLE_COOKIES":
		case "PREF_TEXT_SIZE":
		case "PREF_BLOCK_JS":
			// Re-apply the web settings to every open tab
			for (Tab tab : app.getTabManager().getTabs()) {
				tab.getSettings().apply();
			}
			break;

		case "PREF_MOUSE_PAD":
			if (app.getThemePrefs().isMousePadEnabled()) {
				app.getMousePad().show();
			} else {
				app.getMousePad().hide();
			}
			break;
		}
	}



}
