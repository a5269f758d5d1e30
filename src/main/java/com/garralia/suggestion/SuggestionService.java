package com.garralia.suggestion;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.garralia.history.HistoryItem;
import com.squareup.okhttp.OkHttpClient;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Asks the suggest server for phrases; its JSON answer is ["query", ["phrase", ...]], and each
 * phrase reaches the callback as a flag-1 item whose title and URL are the phrase.
 */
public final class SuggestionService {
    /**
     * Preference key of the suggest URL; the query is appended to it.
     */
    public static final String PREF_SUGGEST_URL = "PREF_SUGGEST_URL";
    /**
     * Used while the preference is unset; the encoded query is appended after "q=".
     */
    static final String DEFAULT_SUGGEST_URL = "https://suggestqueries.google.com/complete/search?client=firefox&q=";

    final OkHttpClient client = new OkHttpClient();
    String requestUrl;
    private SuggestionList list;
    private ArrayListCallback callback;
    private AsyncTask task;

    SuggestionService(SuggestionList list) {
        this.list = list;
        this.callback = list;
    }

    /**
     * A request still running for an earlier query is cancelled, so its phrases never arrive.
     */
    final void requestSuggestions(String query) {
        try {
            // The query is URL-encoded as UTF-8, e.g. "a b" becomes "a+b".
            requestUrl = PreferenceManager.getDefaultSharedPreferences(list.getContext())
                    .getString(PREF_SUGGEST_URL, DEFAULT_SUGGEST_URL) + URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
            // When encoding fails no request is made, and an earlier request keeps running.
            return;
        }
        if (task != null) {
            // Cancelling with interruption stops the earlier request from delivering its phrases.
            task.cancel(true);
        }
        // Kept so that the next query can cancel it.
        task = new SuggestionRequestTask(this).execute();
    }

    /**
     * A null or malformed body gives no suggestions.
     */
    static void handleResponse(SuggestionService service, String body) {
        if (body == null) {
            return;
        }
        ArrayList items = new ArrayList();
        try {
            // Index 1 holds the phrase list; index 0 echoes the query.
            JSONArray phrases = new JSONArray(body).getJSONArray(1);
            for (int i = 0; i < phrases.length(); i++) {
                String phrase = phrases.getString(i);
                HistoryItem item = new HistoryItem(0, phrase, phrase, 0);
                item.setFlagged(1);
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error drops the whole list, and the callback is not called.
            return;
        }
        service.callback.onSuggestionsReady(items);
    }
}
