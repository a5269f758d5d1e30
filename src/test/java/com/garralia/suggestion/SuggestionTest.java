/*
 * Drives the main screen's suggestion list end to end under Robolectric. A local HTTP server on a
 * free port stands in for the suggestion endpoint and answers every request on /s with the same
 * two phrases, while the history database holds one visit that matches the typed text. The test
 * points the suggest-URL preference at that server, types into the URL field and waits for the
 * adapter to fill. It then checks what each tap loads in the current tab's WebView, and that a
 * touch on the list's interceptor view dismisses the list.
 */
package com.garralia.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garralia.browser.MainActivity;
import com.garralia.browser.ThemePrefs;
import com.garralia.history.HistoryDatabase;
import com.garralia.history.HistoryItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import just.browser.R;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, so volatile makes the
     * latest query visible to the assertion.
     */
    private volatile String asked;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later to build the
        // preference URL; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/s", exchange -> {
            asked = exchange.getRequestURI().getQuery();
            byte[] body = "[\"alp\",[\"alpine\",\"alpaca\"]]".getBytes("UTF-8");
            // The body length is known in advance, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), and fails through the final assertTrue
        // if the condition never holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs tasks posted to the main looper, so results handed back from background threads
            // reach the views between polls.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String loaded(MainActivity activity) {
        return shadowOf(((SuggestionList) activity.findViewById(R.id.SuggestionList)).controller
                .getCurrentTab().getWebView()).getLastLoadedUrl();
    }

    @Test
    public void typingShowsHistoryAndPhrasesWhoseTapsLoadOrSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(
                SuggestionService.PREF_SUGGEST_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/s?q=").commit();
        HistoryDatabase.getInstance(app).recordVisit("http://example.org/alps", "Alps");
        // Waits until the visit is searchable before the activity starts, so the first query can
        // find it.
        waitFor(() -> HistoryDatabase.getInstance(app).search("alp").size() == 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.EditText);
        ListView list = (ListView) activity.findViewById(R.id.SuggestionList).findViewById(R.id.ListView);

        field.setText("alp");
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The typed text is appended to the "q=" that ends the preference URL, so the server sees
        // exactly "q=alp".
        assertEquals("q=alp", asked);
        assertEquals("http://example.org/alps", ((HistoryItem) list.getAdapter().getItem(0)).getUrl());
        assertEquals("alpaca", ((HistoryItem) list.getAdapter().getItem(1)).getTitle());
        // Position 1 is a phrase row, not history, so tapping it loads the search URL followed by
        // the phrase.
        list.performItemClick(null, 1, 1);
        assertEquals(new ThemePrefs(activity).getSearchUrl() + "alpaca", loaded(activity));

        // The server answers "alps" with the same two phrases, so three rows come back again; row
        // 0 is the history entry, and tapping it loads that page's URL directly.
        field.setText("alps");
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0);
        assertEquals("http://example.org/alps", loaded(activity));

        SuggestionList suggestions = (SuggestionList) activity.findViewById(R.id.SuggestionList);
        field.requestFocus();
        field.setText("alp");
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Clearing the field empties the list, and typing again must refill it and make it
        // visible.
        field.setText("");
        waitFor(() -> list.getAdapter().getCount() == 0);
        field.setText("alp");
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Advances the main looper by 150 ms so delayed work runs before the pager is checked;
        // while suggestions show, the ViewPager is expected to be disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(activity.findViewById(R.id.ViewPager).isEnabled());
        // A single ACTION_DOWN at (1, 1) is enough to hide the list, end URL-bar editing and
        // re-enable the pager.
        suggestions.findViewById(R.id.TouchInterceptor).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, suggestions.getVisibility());
        assertFalse(suggestions.controller.getBottomPart().menu.urlbar.isEditing());
        assertTrue(activity.findViewById(R.id.ViewPager).isEnabled());
    }
}
