/*
 * Shows every saved bookmark with its title and URL, or an empty-state view when there are none.
 * The list is read once in onCreate and the adapter indexes it by position, so a tap maps straight
 * to one HistoryItem. That item's URL is handed to App before the screen closes.
 */
package com.garralia.bookmark;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garralia.App;
import com.garralia.browser.BaseActivity;
import com.garralia.history.HistoryItem;
import com.garralia.ui.widget.BottomBarListener;
import com.garralia.ui.widget.JBB;
import com.garralia.ui.widget.JTB;

import java.util.ArrayList;

import just.browser.R;

/**
 * Lists the bookmarks newest first; a tap opens one in the current tab through App's "loadurl"
 * broadcast and closes the screen.
 */
public class BookmarksActivity extends BaseActivity implements BottomBarListener,
        AdapterView.OnItemClickListener {

    ArrayList<HistoryItem> bookmarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        ((JTB) findViewById(R.id.TopBar)).setTitle(R.string.bookmarks);
        JBB bottomBar = (JBB) findViewById(R.id.BottomBar);
        bottomBar.setListener(this);
        // Only back is offered here; onRemoveClicked is left empty to match.
        bottomBar.hideRemoveButton();
        // Read once, so bookmarks added while this screen is open do not show until it is created
        // again.
        bookmarks = BookmarkDatabase.getInstance(this).getBookmarks();
        ListView listView = (ListView) findViewById(R.id.ListView);
        listView.setEmptyView(findViewById(R.id.NoDataToSee));
        listView.setAdapter(new BookmarkAdapter());
        listView.setOnItemClickListener(this);
        applyTheme();
    }

    /**
     * Position indexes bookmarks directly, the same list the adapter draws its rows from.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((App) getApplication()).sendLoadUrl(bookmarks.get(position).getUrl(), true);
        finish();
    }

    @Override
    public final void onBackClicked() {
        finish();
    }

    @Override
    public final void onRemoveClicked() {
    }

    private final class BookmarkAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return bookmarks.size();
        }

        @Override
        public final Object getItem(int position) {
            return bookmarks.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row id is the list position, not the database _id.
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused and only its two texts are replaced. A new row is inflated
            // without attaching, since ListView adds it itself.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.bookmark_item, parent, false);
            }
            ((TextView) view.findViewById(R.id.TitleTextView)).setText(bookmarks.get(position).getTitle());
            ((TextView) view.findViewById(R.id.UrlTextView)).setText(bookmarks.get(position).getUrl());
            return view;
        }
    }
}
