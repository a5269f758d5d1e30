/*
 * SQLite helper for the "downloads" table that stores one DownloadRecord per row, with the
 * record's downloadId kept in the unique "did" column. One shared instance is kept per application
 * context. Whole records are written with insert and update, and single columns with updateState
 * and updateProgress; each write matches rows by "did". get and readRecord turn rows back into
 * records.
 */
package com.garralia.odm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The "downloads" table: one row per download, keyed by its "did".
 */
public final class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Shared instance, guarded by the synchronized getInstance.
     */
    private static DownloadDatabase instance;
    private Context context;

    private DownloadDatabase(Context context) {
        // Database file "downloads.db", schema version 1.
        super(context, "downloads.db", null, 1);
        this.context = context;
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The instance is rebuilt when the application context it holds is not the same object as
        // the one passed now.
        if (instance == null || instance.context != appContext) {
            instance = new DownloadDatabase(appContext);
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // "did" is UNIQUE, so at most one row exists per download id; "dltotal" holds the record's
        // downloaded byte count.
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT UNIQUE, filename TEXT, path TEXT, url TEXT, filesize INTEGER, state TEXT, progress INTEGER, dltotal INTEGER, rangesupport INTEGER)");
    }

    /**
     * The schema version is still 1, so this is not called and does nothing.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Maps each record field to its column; note downloaded goes to "dltotal".
     */
    private static ContentValues toValues(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("did", record.downloadId);
        values.put("filename", record.fileName);
        values.put("path", record.path);
        values.put("url", record.url);
        values.put("filesize", record.fileSize);
        values.put("state", record.state);
        values.put("progress", record.progress);
        values.put("dltotal", record.downloaded);
        values.put("rangesupport", record.rangeSupport);
        return values;
    }

    /**
     * SQLiteDatabase.insert does not throw on a duplicate "did": the row is not added and -1 is
     * returned, which is discarded here.
     */
    public final void insert(DownloadRecord record) {
        getWritableDatabase().insert("downloads", null, toValues(record));
    }

    public final void update(DownloadRecord record) {
        // Rewrites every column of the row with this id; if no row matches, nothing is written.
        getWritableDatabase().update("downloads", toValues(record), "did = ?", new String[]{record.downloadId});
    }

    /**
     * Changes only the state column, leaving progress and sizes as they were.
     */
    public final void updateState(String downloadId, String state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        getWritableDatabase().update("downloads", values, "did = ?", new String[]{downloadId});
    }

    /**
     * Writes percent and byte count together so the two columns stay in step.
     */
    public final void updateProgress(String downloadId, int progress, int downloaded) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        values.put("dltotal", downloaded);
        getWritableDatabase().update("downloads", values, "did = ?", new String[]{downloadId});
    }

    /**
     * Returns null when no row has this id.
     */
    public final DownloadRecord get(String downloadId) {
        // A null column list selects all columns, which readRecord needs.
        Cursor cursor = getReadableDatabase().query("downloads", null, "did = ?", new String[]{downloadId}, null, null, null);
        // An empty result gives null; since "did" is unique, at most one row can match.
        DownloadRecord record = cursor.moveToFirst() ? readRecord(cursor) : null;
        cursor.close();
        return record;
    }

    /**
     * The record of the cursor's current row.
     */
    public static DownloadRecord readRecord(Cursor cursor) {
        DownloadRecord record = new DownloadRecord();
        record.downloadId = cursor.getString(cursor.getColumnIndex("did"));
        record.fileName = cursor.getString(cursor.getColumnIndex("filename"));
        record.path = cursor.getString(cursor.getColumnIndex("path"));
        record.url = cursor.getString(cursor.getColumnIndex("url"));
        record.fileSize = cursor.getInt(cursor.getColumnIndex("filesize"));
        record.state = cursor.getString(cursor.getColumnIndex("state"));
        record.progress = cursor.getInt(cursor.getColumnIndex("progress"));
        record.downloaded = cursor.getInt(cursor.getColumnIndex("dltotal"));
        record.rangeSupport = cursor.getInt(cursor.getColumnIndex("rangesupport"));
        return record;
    }
}
