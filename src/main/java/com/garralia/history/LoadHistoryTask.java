/*
 * Reads one page of history rows, highest id first, on AsyncTask's background thread and hands
 * them to HistoryActivity on the main thread. doInBackground copies limit and offset from the
 * activity and builds a HistoryItem from each cursor row. onPostExecute passes them to
 * addHistoryItems, then shows either the list or the empty view.
 */
package com.garralia.history;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

final class LoadHistoryTask extends AsyncTask {

    private HistoryActivity activity;

    LoadHistoryTask(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        HistoryDatabase database = HistoryDatabase.getInstance(activity);
        int limit = activity.limit;
        int offset = activity.offset;
        ArrayList items = new ArrayList<>();
        String query = "SELECT * FROM history ORDER BY _id DESC LIMIT ? OFFSET ?";
        String[] args = {String.valueOf(limit), String.valueOf(offset)};
        Cursor cursor = database.getReadableDatabase().rawQuery(query, args);
        while (cursor.moveToNext()) {
            HistoryItem item = new HistoryItem(cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("url")), cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getLong(cursor.getColumnIndex("date")));
            // Visits are not read here, so each loaded item keeps its default count.
            items.add(item);
        }
        cursor.close();
        return items;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList items = (ArrayList) result;
        activity.addHistoryItems(items);
        // Checks the activity's whole list, not just this page, so an empty page after earlier
        // rows still shows the list.
        if (activity.items.size() == 0) {
            activity.noDataView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.noDataView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
    }

}
