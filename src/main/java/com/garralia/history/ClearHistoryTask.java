package com.garralia.history;

/**
 * Deletes every history row; it runs on a background thread started by clearAll.
 */
final class ClearHistoryTask implements Runnable {

    private HistoryDatabase database;

    ClearHistoryTask(HistoryDatabase database){
        this.database = database;
    }

    @Override
    public final void run() {
        database.getWritableDatabase().delete("history", null, null);
    }

}
