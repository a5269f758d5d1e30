/*
 * Owns the SQLite file that keeps one row per visited URL, with its title, first-visit time and
 * repeat-visit count. One process-wide instance, made on the first getInstance call, serves the
 * loaders, the deleters and SaveVisitTask. recordVisit and clearAll pass their writes to new
 * threads and return at once, while search runs on the caller's thread.
 */
package com.garralia.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class HistoryDatabase extends SQLiteOpenHelper {

    private static HistoryDatabase instance = null;
    private Comparator comparator;

    private HistoryDatabase(Context context) {
        super(context, "history", null, 1);
        this.comparator = new VisitComparator(this);
    }

    /**
     * Synchronized, so callers on several threads cannot each create a helper.
     */
    public static synchronized HistoryDatabase getInstance(Context context) {
        if (HistoryDatabase.instance == null)
            HistoryDatabase.instance = new HistoryDatabase(context);
        return HistoryDatabase.instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so new rows normally get larger ids, and
        // LoadHistoryTask relies on that to list the newest first.
        db.execSQL("CREATE TABLE IF NOT EXISTS history(_id INTEGER PRIMARY KEY,url nvarchar(1024), " +
                "title nvarchar(1024), date INTEGER, visits INTEGER DEFAULT 0 )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // nothing to do here
    }

    /**
     * Returns -1 when the insert fails, whether SQLite reports the failure or throws. visits
     * starts at 0 and counts only repeat visits.
     */
    final long insertVisit(String url, String title) {
        long rowId = -1L;
        try {
            ContentValues cv = new ContentValues();
            cv.put("url", url);
            cv.put("title", title);
            cv.put("date", System.currentTimeMillis());
            cv.put("visits", 0);
            rowId = getWritableDatabase().insert("history", null, cv);
        } catch (Exception ignored) {
        }
        return rowId;
    }

    public final List search(String keywords) {
        List items = new ArrayList<>();
        String query = "SELECT * FROM history WHERE url LIKE ? OR title LIKE ? LIMIT ?";
        // Wildcards on both sides match the keywords anywhere in url or title, and no more than
        // 250 rows are read before sorting.
        String[] args = {"%" + keywords + "%", "%" + keywords + "%", "250"};
        Cursor cursor = getReadableDatabase().rawQuery(query, args);
        while (cursor.moveToNext()) {
            HistoryItem item = new HistoryItem(cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("url")), cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getLong(cursor.getColumnIndex("date")));
            item.setVisits(cursor.getInt(cursor.getColumnIndex("visits")));
            items.add(item);
        }
        cursor.close();
        // Sorted by visits and then by recency, and only the first three are kept. For example,
        // ten matches return the three most visited.
        Collections.sort(items, comparator);
        List result = new ArrayList<>();
        int i = 0;
        for (Object item : items) {
            result.add(item);
            i++;
            if (i >= 3) break;
        }
        return result;
    }

    public final void clearAll() {
        new Thread(new ClearHistoryTask(this)).start();
    }

    public final void recordVisit(String url, String title) {
        // Nothing is recorded when either url or title is null or empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) return;
        new Thread(new SaveVisitTask(this, url, title)).start();
    }


}
