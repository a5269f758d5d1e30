/*
 * Fetches the service's request URL with its OkHttp client on a background thread. It then passes
 * the response body, or null on any failure, to SuggestionService.handleResponse on the UI thread.
 */
package com.garralia.suggestion;

import android.os.AsyncTask;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class SuggestionRequestTask extends AsyncTask {
    private SuggestionService service;
    SuggestionRequestTask(SuggestionService suggestionService) {
        super();
        this.service = suggestionService;
    }
    /**
     * Builds a default GET request. A failed call and a failed body read each leave body null
     * rather than throwing.
     */
    private String fetchSuggestions() {
        String body = null;
        Request.Builder builder = new Request.Builder();
        builder.url(this.service.requestUrl);
        Request request = builder.build();
        Call call = service.client.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null) try {
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
    @Override
    protected final Object doInBackground(Object[] parms) {
        return fetchSuggestions();
    }
    @Override
    protected final void onPostExecute(Object result) {
        // body may be null here when the fetch failed.
        String body = (String) result;
        super.onPostExecute(body);
        SuggestionService.handleResponse(this.service, body);
    }
}
