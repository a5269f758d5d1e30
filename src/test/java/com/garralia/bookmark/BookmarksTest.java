/*
 * Adds two bookmarks to the process-wide database and opens the bookmarks screen. It checks that
 * the newer one is listed first. Tapping the second row must broadcast a loadurl request for the
 * older URL in the current tab and finish the screen.
 */
package com.garralia.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import just.browser.R;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Test
    public void listsBookmarksNewestFirstAndATapLoadsItInTheCurrentTab() {
        Application app = RuntimeEnvironment.getApplication();
        // "Old" is added before "New", so newest-first order puts New at position 0 and Old at
        // position 1.
        BookmarkDatabase.getInstance(app).addBookmark("Old", "http://example.org/old");
        BookmarkDatabase.getInstance(app).addBookmark("New", "http://example.org/new");
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ListView);
        // The database is process-wide, so rows that earlier tests added may follow these two.
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.TitleTextView);
        assertEquals("New", title.getText().toString());

        // Position 1 is Old, because any rows from earlier tests come after these two.
        list.performItemClick(null, 1, 1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the one this tap sent.
        Intent load = sent.get(sent.size() - 1);
        assertEquals("loadurl", load.getAction());
        assertEquals("http://example.org/old", load.getStringExtra("url"));
        assertTrue(load.getBooleanExtra("inCurrentTab", false));
        assertTrue(activity.isFinishing());
    }
}
