/*
 * Stores bookmarks in an SQLite table and reads them back as HistoryItem objects, newest first.
 * One helper per process is shared through getInstance; addBookmark writes a row stamped with the
 * current time, and getBookmarks returns every row in date order.
 */
package com.garralia.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garralia.history.HistoryItem;

import java.util.ArrayList;

/**
 * Process-wide singleton over the "bookmarks" table, schema version 1.
 */
public final class BookmarkDatabase extends SQLiteOpenHelper {

    private static BookmarkDatabase instance = null;

    private BookmarkDatabase(Context context) {
        // The fixed version 1 means onUpgrade runs only if this number is raised.
        super(context, "bookmarks", null, 1);
    }

    /**
     * Synchronized so two threads cannot each build a helper. The application context is kept so
     * the static field holds no Activity.
     */
    public static synchronized BookmarkDatabase getInstance(Context context) {
        if (BookmarkDatabase.instance == null)
            BookmarkDatabase.instance = new BookmarkDatabase(context.getApplicationContext());
        return BookmarkDatabase.instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmarks(_id INTEGER PRIMARY KEY, url TEXT, "
                + "title TEXT, date INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // nothing to do here
    }

    public final long addBookmark(String title, String url) {
        ContentValues cv = new ContentValues();
        cv.put("url", url);
        cv.put("title", title);
        // Milliseconds since the epoch; getBookmarks sorts on this value.
        cv.put("date", System.currentTimeMillis());
        return getWritableDatabase().insert("bookmarks", null, cv);
    }

    /**
     * Newest first.
     */
    public final ArrayList<HistoryItem> getBookmarks() {
        ArrayList<HistoryItem> items = new ArrayList<>();
        // Rows saved within the same millisecond fall back to _id, so the later insert still comes
        // first.
        Cursor cursor = getReadableDatabase().query("bookmarks", null, null, null, null, null,
                "date DESC, _id DESC");
        while (cursor.moveToNext()) {
            items.add(new HistoryItem(cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("url")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getLong(cursor.getColumnIndex("date"))));
        }
        cursor.close();
        return items;
    }
}
