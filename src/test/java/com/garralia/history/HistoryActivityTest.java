/*
 * Tests HistoryActivity against the real HistoryDatabase. setUp drops the database singleton by
 * reflection and runs paused AsyncTasks inline, so each test gets a new instance and background
 * loads finish on the calling thread. The helper visit records a URL and backdates it, and open
 * starts the activity and drains the main looper. Tests then inspect items, where String day
 * headers sit between HistoryItem rows, along with row views built by the adapter, the last
 * broadcast and the dialog a row opens.
 */
package com.garralia.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.garralia.ui.dialog.ConfirmDialog;
import com.garralia.ui.dialog.ListDialog;

import java.lang.reflect.Field;
import java.util.List;

import just.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private Application app;
    private HistoryDatabase db;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance makes getInstance create a new one for this test's
        // application instead of reusing an earlier test's.
        Field f = HistoryDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // AsyncTasks now run synchronously on the thread that executes them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        db = HistoryDatabase.getInstance(app);
    }

    /** Records a visit as a tab does and dates it daysAgo days back. */
    private void visit(String url, long daysAgo) throws Exception {
        db.recordVisit(url, "T " + url);
        // Polls up to 200 times 10 ms, two seconds, until the visit's row exists, before
        // backdating it.
        for (int i = 0; i < 200 && count("url = ?", url) == 0; i++) Thread.sleep(10);
        // Moves the date back daysAgo times 86,400,000 ms; for example, 2 puts the visit two days
        // earlier.
        db.getWritableDatabase().execSQL("UPDATE history SET date = ? WHERE url = ?",
                new Object[]{System.currentTimeMillis() - daysAgo * 86400000L, url});
    }

    private int count(String where, String... args) {
        // The where text is pasted into the query and args bind to its ? marks; count("1")
        // therefore counts every row.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM history WHERE " + where, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    private HistoryActivity open() {
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Drains posted work so the list has been filled before a test reads it.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private View row(HistoryActivity a, int position) {
        // Builds a fresh view for the position and returns its Wrapper child, where the click
        // listeners are.
        return a.adapter.getView(position, null, a.listView).findViewById(R.id.Wrapper);
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private void pick(int index) {
        ListDialog d = (ListDialog) ShadowDialog.getLatestDialog();
        ((ListView) d.findViewById(R.id.ListView)).performItemClick(null, index, 0);
    }

    @Test
    public void listsNewestFirstUnderOneHeaderPerDay() throws Exception {
        visit("http://a/", 2);
        visit("http://b/", 0);
        visit("http://c/", 0);
        HistoryActivity a = open();
        List items = a.items;
        // Three visits on two days give five items: header, c, b, header, a; within a day the
        // later visit comes first.
        assertEquals(5, items.size());
        assertTrue(items.get(0) instanceof String);
        assertEquals("http://c/", ((HistoryItem) items.get(1)).getUrl());
        assertEquals("http://b/", ((HistoryItem) items.get(2)).getUrl());
        assertTrue(items.get(3) instanceof String);
        assertEquals("http://a/", ((HistoryItem) items.get(4)).getUrl());
        // The two headers stand for different days, so they differ.
        assertFalse(items.get(0).equals(items.get(3)));
        assertEquals(View.VISIBLE, a.listView.getVisibility());
        assertEquals(View.GONE, a.noDataView.getVisibility());
    }

    @Test
    public void tapSendsLoadUrlForCurrentTabAndCloses() throws Exception {
        visit("http://a/", 0);
        HistoryActivity a = open();
        // Position 1 is the first visit under the first header.
        row(a, 1).performClick();
        Intent i = lastBroadcast();
        assertEquals("loadurl", i.getAction());
        assertEquals("http://a/", i.getStringExtra("url"));
        assertTrue(i.getBooleanExtra("inCurrentTab", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void longPressMenuOpensBackgroundTabOrDeletesRowAndEmptyHeader() throws Exception {
        visit("http://old/", 3);
        visit("http://a/", 0);
        visit("http://b/", 0);
        HistoryActivity a = open();
        // consumed, so lifting the finger does not also tap the row
        assertTrue(row(a, 1).performLongClick());
        // The first menu entry opens a background tab: the broadcast has inCurrentTab false and
        // the screen stays open.
        pick(0);
        Intent i = lastBroadcast();
        assertEquals("http://b/", i.getStringExtra("url"));
        assertFalse(i.getBooleanExtra("inCurrentTab", true));
        assertFalse(a.isFinishing());

        // The items are header, b, a, header, old, so position 4 is old; deleting it also removes
        // its header, leaving 3.
        row(a, 4).performLongClick();   // the only row of its day
        pick(1);
        assertEquals(3, a.items.size());
        assertEquals(0, count("url = ?", "http://old/"));
        // Position 1 is b; its header stays because a remains, leaving 2.
        row(a, 1).performLongClick();   // a row with a sibling keeps the header
        pick(1);
        assertEquals(2, a.items.size());
        assertTrue(a.items.get(0) instanceof String);
        // Deleting the last row removes its header too, leaving an empty list and showing the
        // empty view.
        row(a, 1).performLongClick();
        pick(1);
        assertEquals(0, a.items.size());
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
    }

    @Test
    public void removeButtonAsksThenDeletesAll() throws Exception {
        visit("http://a/", 0);
        visit("http://b/", 1);
        HistoryActivity a = open();
        a.findViewById(R.id.RemoveButton).performClick();
        ConfirmDialog d = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Before confirming, both rows are still stored.
        assertEquals(2, count("1"));
        d.findViewById(R.id.YesButton).performClick();
        // Drains the main looper so the deletion's list refresh runs before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(0, count("1"));
        assertEquals(0, a.items.size());
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
        assertEquals(View.GONE, a.listView.getVisibility());
    }

    @Test
    public void noHistoryShowsEmptyView() {
        // With no visits recorded since setUp, the empty view shows and the list is hidden.
        HistoryActivity a = open();
        assertEquals(View.VISIBLE, a.noDataView.getVisibility());
        assertEquals(View.GONE, a.listView.getVisibility());
    }
}
