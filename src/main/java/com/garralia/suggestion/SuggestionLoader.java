/*
 * Shared state for history lookups: the context for the database, the result listener, and the
 * running task so that a new search can cancel it.
 */
package com.garralia.suggestion;

import android.content.Context;
import android.os.AsyncTask;

public final class SuggestionLoader {
    final Context context;
    ListCallback listener;
    AsyncTask task;
    public SuggestionLoader(Context context, ListCallback listener) {
        this.listener = listener;
        this.context = context;
    }
}
