/*
 * Looks up the query in the history database on a background thread. It then hands the resulting
 * list, on the UI thread, to the loader's listener. If the task is cancelled before it finishes,
 * AsyncTask skips onPostExecute, so no result from it is delivered.
 */
package com.garralia.suggestion;

import android.os.AsyncTask;

import com.garralia.history.HistoryDatabase;

import java.util.List;

final class HistoryQueryTask extends AsyncTask {
    private SuggestionLoader loader;
    private String query;
    HistoryQueryTask(SuggestionLoader loader, String query) {
        super();
        this.loader = loader;
        this.query = query;
    }
    @Override
    protected final Object doInBackground(Object[] parms) {
        return HistoryDatabase.getInstance(this.loader.context).search(this.query);
    }
    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        super.onPostExecute(list);
        if (this.loader.listener != null) {
            this.loader.listener.onSuggestionsReady(list);
        }
    }
}
