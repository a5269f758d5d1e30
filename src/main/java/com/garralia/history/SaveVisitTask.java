/*
 * Records one visit on its own thread. A URL seen for the first time becomes a new row through
 * insertVisit. A known URL gets its visits raised by one and its title replaced with the latest,
 * while its date stays as first stored.
 */
package com.garralia.history;

import android.content.ContentValues;
import android.database.Cursor;

final class SaveVisitTask implements Runnable {

    private HistoryDatabase database;
    private String url;
    private String title;

    SaveVisitTask(HistoryDatabase database, String url, String title) {
        this.database = database;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void run() {
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM history WHERE url = ?", new String[]{url});
        if (cursor.getCount() == 0) {
            database.insertVisit(url, title);
        } else if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            ContentValues cv = new ContentValues();
            cv.put("visits", cursor.getInt(cursor.getColumnIndex("visits")) + 1);
            cv.put("title", this.title);
            database.getWritableDatabase().update("history", cv, "_id = ? ", new String[]{String.valueOf(id)});
        }
        cursor.close();
    }

}
