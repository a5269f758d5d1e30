/*
 * Covers SettingsActivity's preference list and ClearDataActivity. setUp clears the
 * HistoryDatabase singleton and picks up this test's Application and default preferences. find
 * opens the settings screen on first use and locates a preference row by key or title. row builds
 * a fresh view for that preference, which tests click. Each test checks a stored value, a summary,
 * a started activity, or whether history rows and cookies survive the delete button.
 */
package com.garralia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garralia.browser.ThemePrefs;
import com.garralia.history.HistoryDatabase;
import com.garralia.ui.dialog.ListDialog;

import java.lang.reflect.Field;

import just.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The static instance field is nulled through reflection. Otherwise a database made in an
        // earlier test would be reused, and getInstance would not build a new one for this test's
        // Application.
        Field f = HistoryDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Both list and settings stay null until the first find call, then are reused for the rest of
     * the test.
     */
    private ListView list;
    private SettingsActivity settings;

    /** Position of the row of the preference with this key, or this title when key is null. */
    private int find(String key, String title) {
        if (settings == null) {
            settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Idling lets the PreferenceFragment attach and fill its list before it is looked up.
            ShadowLooper.idleMainLooper();
            PreferenceFragment f = (PreferenceFragment) settings.getFragmentManager()
                    .findFragmentById(R.id.SettingsContainer);
            list = (ListView) f.getView().findViewById(android.R.id.list);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Preference p = (Preference) list.getAdapter().getItem(i);
            // Matches by key when one is given, otherwise by title. String.valueOf turns the
            // CharSequence title into a String, or "null" when there is none.
            if (key != null ? key.equals(p.getKey()) : title.equals(String.valueOf(p.getTitle()))) {
                return i;
            }
        }
        // The message joins key and title, one of which is null, for example
        // "PREF_SEARCH_URLnull".
        throw new AssertionError(key + title);
    }

    private View row(String key) {
        int pos = find(key, null);
        // A null convertView makes the adapter build a new row view on each call.
        return list.getAdapter().getView(pos, null, list);
    }

    @Test
    public void switchRowTogglesAndStores() {
        // Mouse pad starts off, and one click on its row turns it on.
        assertFalse(new ThemePrefs(app).isMousePadEnabled());
        row("PREF_MOUSE_PAD").performClick();
        assertTrue(new ThemePrefs(app).isMousePadEnabled());
        // Cookies count as enabled when unset, so one click must store false.
        row("PREF_ENABLE_COOKIES").performClick();
        assertFalse(prefs.getBoolean("PREF_ENABLE_COOKIES", true));
        ((ToggleButton) row("PREF_BLOCK_JS").findViewById(R.id.SwitchButton)).setChecked(true);
        // Checking the row's toggle directly, without a click, also stores the value.
        assertTrue(prefs.getBoolean("PREF_BLOCK_JS", false));
    }

    @Test
    public void listRowStoresPickAndSummaryFollows() {
        int pos = find("PREF_SEARCH_URL", null);
        Preference p = (Preference) list.getAdapter().getItem(pos);
        View v = list.getAdapter().getView(pos, null, list);
        // The search engine's summary starts as Google.
        assertEquals("Google", String.valueOf(p.getSummary()));
        // Picking position 2 in the list dialog must store the DuckDuckGo search URL. The
        // preference summary and the row's selected text must then follow.
        v.performClick();
        ListDialog d = (ListDialog) ShadowDialog.getLatestDialog();
        ((ListView) d.findViewById(R.id.ListView)).performItemClick(null, 2, 0);
        assertEquals("https://duckduckgo.com/?q=", new ThemePrefs(app).getSearchUrl());
        assertEquals("DuckDuckGo", String.valueOf(p.getSummary()));
        assertEquals("DuckDuckGo", ((TextView) v.findViewById(R.id.SelectedTextView)).getText().toString());
    }

    @Test
    public void clearDataRowOpensClearDataScreen() {
        // The clear-data row is found by title, not by key.
        int pos = find(null, app.getString(R.string.s_clear_data));
        // Clicking it must start ClearDataActivity.
        list.performItemClick(null, pos, 0);
        assertEquals(ClearDataActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts every row in the history table.
     */
    private int historyRows() {
        Cursor c = HistoryDatabase.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT * FROM history", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private ClearDataActivity clearData() {
        // Seeds one history row and one cookie, then opens the clear-data screen with its toggles
        // as they start.
        HistoryDatabase.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO history(url, title, date) VALUES (?, ?, ?)", new Object[]{"http://a/", "a", 1});
        CookieManager.getInstance().setCookie("http://a/", "k=v");
        return Robolectric.buildActivity(ClearDataActivity.class).setup().get();
    }

    @Test
    public void deleteClearsCheckedDataAndToasts() throws Exception {
        ClearDataActivity a = clearData();
        a.findViewById(R.id.DeleteButton).performClick();
        // Deletion finishes off the test thread, so this polls up to 200 times, 10 ms apart, until
        // both are gone.
        for (int i = 0; i < 200 && (historyRows() > 0 || CookieManager.getInstance().hasCookies()); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, historyRows());
        assertFalse(CookieManager.getInstance().hasCookies());
        // After deletion the screen shows the "cleaned" toast.
        assertEquals(app.getString(R.string.cleaned), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncheckedTogglesKeepTheirData() throws Exception {
        ClearDataActivity a = clearData();
        ((ToggleButton) a.findViewById(R.id.ClearBrowsingHistory)).setChecked(false);
        ((ToggleButton) a.findViewById(R.id.ClearCookie)).setChecked(false);
        // With both toggles unchecked nothing should change, so there is no condition to poll for.
        // A fixed 200 ms wait gives any deletion time to run before the data is checked.
        a.findViewById(R.id.DeleteButton).performClick();
        Thread.sleep(200);
        assertEquals(1, historyRows());
        assertTrue(CookieManager.getInstance().hasCookies());
    }
}
