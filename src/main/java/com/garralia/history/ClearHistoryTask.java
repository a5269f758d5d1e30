package com.garralia.history;

/**
 * Deletes every history row; clearAll runs it on a background thread, the delete-all dialog at once.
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
