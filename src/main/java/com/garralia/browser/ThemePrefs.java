package com.garralia.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's own values in the default shared preferences: theme names, counters, the reminder and
 * pro flags, and the settings screen's mouse pad and search URL.
 */
public final class ThemePrefs {

    /**
     * Same key as the settings screen's switch and PreferenceSync's case.
     */
    public static final String PREF_MOUSE_PAD = "PREF_MOUSE_PAD";
    /**
     * Same key as the settings screen's search engine list; words typed in the URL bar follow it.
     */
    public static final String PREF_SEARCH_URL = "PREF_SEARCH_URL";
    /**
     * Used while PREF_SEARCH_URL has never been set.
     */
    public static final String DEFAULT_SEARCH_URL = "https://www.google.com/search?q=";

    /**
     * Stored key names. Renaming one loses what users already saved under it.
     */
    private static final String THEME_NAME = "theme_name";
    private static final String DAY_THEME_NAME = "day_theme_name";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String TABS_OPENED = "tabs_opened";
    private static final String REMINDER_SHOWN = "reminder_shown";
    private static final String PRO = "pro";

    private final SharedPreferences prefs;

    public ThemePrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Empty when no theme was saved yet.
     */
    public final String getThemeName() {
        return prefs.getString(THEME_NAME, "");
    }

    public final void saveThemeName(String name) {
        prefs.edit().putString(THEME_NAME, name).apply();
    }

    /**
     * The last theme other than night, to return to when night mode ends; empty when none was
     * saved.
     */
    public final String getDayThemeName() {
        return prefs.getString(DAY_THEME_NAME, "");
    }

    public final void saveDayThemeName(String name) {
        prefs.edit().putString(DAY_THEME_NAME, name).apply();
    }

    public final boolean isMousePadEnabled() {
        // Off until the settings switch turns it on.
        return prefs.getBoolean(PREF_MOUSE_PAD, false);
    }

    public final String getSearchUrl() {
        return prefs.getString(PREF_SEARCH_URL, DEFAULT_SEARCH_URL);
    }

    public final int getLaunchCount() {
        return prefs.getInt(LAUNCH_COUNT, 0);
    }

    public final void incrementLaunchCount() {
        // Read, then write: a stored 3 becomes 4. apply updates the in-memory values at once, so
        // back-to-back calls each count, and the file is written in the background.
        prefs.edit().putInt(LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    public final int getTabsOpened() {
        return prefs.getInt(TABS_OPENED, 0);
    }

    public final void incrementTabsOpened() {
        // Counts the same way as the launch count, starting from 0.
        prefs.edit().putInt(TABS_OPENED, getTabsOpened() + 1).apply();
    }

    public final boolean isReminderShown() {
        return prefs.getBoolean(REMINDER_SHOWN, false);
    }

    public final void setReminderShown() {
        // Only ever set to true; nothing in this class clears it.
        prefs.edit().putBoolean(REMINDER_SHOWN, true).apply();
    }

    /**
     * Set only once PackageWatcher has found the pro package signed like this app.
     */
    public final boolean isPro() {
        return prefs.getBoolean(PRO, false);
    }

    public final void markPro() {
        // Nothing in this class clears the flag once it is set.
        prefs.edit().putBoolean(PRO, true).apply();
    }
}
