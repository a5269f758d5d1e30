/*
 * Dropdown of search suggestions that merges two sources into one shared list: a SuggestionService
 * asked for suggestions for the query, and a HistoryQueryTask run through the SuggestionLoader.
 * search clears the list and starts both lookups. Each result arriving through an
 * onSuggestionsReady overload is appended, and the whole list is re-sorted. The adapter and the
 * click listener read suggestions, inflater and controller directly, so setController must be
 * called before any tap or item click.
 */
package com.garralia.suggestion;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garralia.controller.BrowserController;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JInterceptor;
import com.garralia.ui.widget.TapListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import just.browser.R;

public class SuggestionList extends LinearLayout implements ArrayListCallback, ListCallback, ThemeListener, TapListener {
    private JInterceptor touchInterceptor;
    private ListView listView;
    private SuggestionAdapter adapter;
    private SuggestionService fetcher;
    private SuggestionLoader loader;
    BrowserController controller;
    ArrayList suggestions;
    public SuggestionList(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.suggestion_list, this);
        listView = (ListView) view.findViewById(R.id.ListView);
        this.inflater = LayoutInflater.from(getContext());
        this.suggestions = new ArrayList();
        this.adapter = new SuggestionAdapter(this);
        listView.setAdapter(this.adapter);
        this.fetcher = new SuggestionService(this);
        this.loader = new SuggestionLoader(getContext(), this);
        this.touchInterceptor = (JInterceptor) view.findViewById(R.id.TouchInterceptor);
        this.touchInterceptor.setTapListener(this);
        ThemeManager.getInstance().addListener(this);
        listView.setOnItemClickListener(new SuggestionClickListener(this));
    }
    /**
     * Appends the results and re-sorts, unless the query has become empty since the lookup
     * started. In that case the list is cleared, so late results do not show under an empty bar.
     */
    private void updateSuggestions(List list) {
        if (TextUtils.isEmpty(this.query)) {
            this.suggestions.clear();
            this.adapter.notifyDataSetChanged();
        } else {
            this.suggestions.addAll(list);
            Collections.sort(this.suggestions, new SuggestionComparator(this));
            this.adapter.notifyDataSetChanged();
        }
    }
    /**
     * Package-visible so SuggestionAdapter can inflate rows with it.
     */
    LayoutInflater inflater;
    /**
     * Last query passed to search, checked again when results arrive.
     */
    private String query;
    public final void setController(BrowserController controller) {
        this.controller = controller;
    }
    @Override
    public final void onThemeChanged() {
    }
    public final void search(String query) {
        this.query = query;
        if (TextUtils.isEmpty(query)) {
            this.suggestions.clear();
            this.adapter.notifyDataSetChanged();
        } else {
            this.suggestions.clear();
            this.adapter.notifyDataSetChanged();
            this.fetcher.requestSuggestions(query);
            // Cancels an unfinished history lookup for an earlier query, so its result never
            // reaches onSuggestionsReady.
            if (this.loader.task != null && this.loader.task.getStatus() != AsyncTask.Status.FINISHED) {
                this.loader.task.cancel(true);
            }
            // execute returns the task itself, which is stored so the next search can cancel it.
            this.loader.task = new HistoryQueryTask(this.loader, query).execute(new Void[0]);
        }
    }
    @Override
    public final void onSuggestionsReady(ArrayList list) {
        this.updateSuggestions(list);
    }
    /**
     * The history task calls its listener as a ListCallback, so its results arrive here.
     */
    @Override
    public final void onSuggestionsReady(List list) {
        this.updateSuggestions(list);
    }
    public final void hide() {
        this.setVisibility(View.GONE);
        this.suggestions.clear();
        this.adapter.notifyDataSetChanged();
    }
    @Override
    public final void onTap() {
        this.controller.dismissSuggestions();
        this.controller.getBottomPart().menu.urlbar.exitEditMode();
    }
}
