/*
 * Shows the browser's visit history as a list in which each calendar day's rows sit under a date
 * header. onCreate wires the bars, the list and the adapter, then calls loadHistory, which runs
 * LoadHistoryTask off the main thread. Its result comes back to addHistoryItems, which mixes
 * header strings and HistoryItem objects in items. The adapter and the menu listeners all read and
 * change that one list. The remove button asks for confirmation before the whole history is
 * cleared.
 */
package com.garralia.history;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garralia.browser.BaseActivity;
import com.garralia.ui.dialog.ConfirmDialog;
import com.garralia.ui.widget.BottomBarListener;
import com.garralia.ui.widget.JBB;
import com.garralia.ui.widget.JListView;
import com.garralia.ui.widget.JTB;
import com.garralia.ui.widget.LoadMoreListener;
import com.garralia.ui.widget.NoDataToSee;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import just.browser.R;

public class HistoryActivity extends BaseActivity implements BottomBarListener, LoadMoreListener {

    private JTB topBar;
    private JBB bottomBar;

    JListView listView;
    HistoryAdapter adapter;
    LayoutInflater inflater;
    NoDataToSee noDataView;

    private AsyncTask loadTask;

    /**
     * Page size and start row for LoadHistoryTask's LIMIT and OFFSET. The limit lets one query
     * fetch up to 100000 rows, and offset is reset to 0 before a full reload.
     */
    int limit = 100000;
    int offset = 0;

    /**
     * Mixed list in which String elements are date headers and HistoryItem elements are rows.
     * HistoryAdapter picks each view type from the element's class, so nothing else may be stored
     * here.
     */
    ArrayList items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);
        inflater = LayoutInflater.from(this);

        // top bar
        topBar = (JTB) findViewById(R.id.TopBar);
        topBar.setTitle(R.string.history);

        // bottom bar
        bottomBar = (JBB) findViewById(R.id.BottomBar);
        bottomBar.setListener(this);

        // listview
        listView = (JListView) findViewById(R.id.ListView);
        listView.setLoadMoreListener(this);

        // no data
        noDataView = (NoDataToSee) findViewById(R.id.NoDataToSee);

        // adapter
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);

        setupViews();

        // load data
        loadHistory();
    }

    final void loadHistory() {
        // The task is kept so onDestroy can cancel it.
        loadTask = new LoadHistoryTask(this).execute();
    }

    @Override
    public final void onBackClicked() {
        finish();
    }

    /**
     * History is deleted only when ConfirmDeleteAllListener receives the positive button; the
     * negative button leaves it untouched.
     */
    @Override
    public final void onRemoveClicked() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.delete_all);
        dialog.setMessage(R.string.delete_all);
        dialog.setPositiveButton(R.string.a_delete);
        dialog.setNegativeButton(R.string.a_cancel);
        dialog.setCancelable(true);
        dialog.setListener(new ConfirmDeleteAllListener(this));
        dialog.show();
    }

    @Override
    public final void onLoadMore() {
        // nothing to do here
    }

    /**
     * Items arrive newest first, and a header goes in whenever an item's numeric day differs from
     * the previous item's. For example, three items from one day followed by one from the day
     * before give header, item, item, item, header, item. lastDate is local, so comparison starts
     * over on each call.
     */
    public final void addHistoryItems(ArrayList histories) {
        String lastDate = "";
        Iterator iterator = histories.iterator();
        while (iterator.hasNext()) {
            HistoryItem item = (HistoryItem) iterator.next();
            // The numeric day string only serves as the comparison key. The long month-day-year
            // form and the weekday name make up the header text.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
            Date date = new Date(item.getDate());
            String currentDate = sdf.format(date);
            String currentDateFormatted = dateFormat.format(date);
            String currentDay = dayFormat.format(date);
            if (!lastDate.equals(currentDate)) {
                items.add(currentDateFormatted + " (" + currentDay + ")");
            } else {
                currentDate = lastDate;
            }
            items.add(item);
            lastDate = currentDate;
        }
        // One notify after the whole batch, so the list redraws once.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once an AsyncTask is cancelled, onPostExecute is not run, so the finished load no longer
        // touches this destroyed screen.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

}
