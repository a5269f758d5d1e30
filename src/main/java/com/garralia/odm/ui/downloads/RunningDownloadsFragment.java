/*
 * Lists downloads in the RUNNING, PAUSED or WAITING state. setUpList attaches the adapter, loads
 * rows, then creates six receivers that onResume registers and onPause unregisters.
 * ProgressReceiver patches a single row in place on progress broadcasts. Started, finished,
 * cancelled, paused and error broadcasts, like the row actions, call loadRunningDownloads to
 * reread the table. The adapter field is package-visible so ProgressReceiver can notify a single
 * position.
 */
package com.garralia.odm.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;

import com.garralia.odm.DownloadDatabase;
import com.garralia.odm.DownloadManager;
import com.garralia.odm.DownloadItem;

import java.util.ArrayList;

public final class RunningDownloadsFragment extends BaseDownloadsFragment {
    private BroadcastReceiver progressReceiver;
    private BroadcastReceiver startedReceiver;
    private BroadcastReceiver finishedReceiver;
    private BroadcastReceiver cancelledReceiver;
    private BroadcastReceiver pausedReceiver;
    private BroadcastReceiver errorReceiver;
    RunningListAdapter adapter;

    // Starts listening for download state broadcasts
    @Override
    public final void onResume() {
        super.onResume();
        // The receivers were created in setUpList, which runs from onViewCreated before the first
        // onResume, so none of them is null here.
        this.getActivity().registerReceiver(this.startedReceiver, new IntentFilter(DownloadManager.ACTION_STARTED));
        this.getActivity().registerReceiver(this.progressReceiver, new IntentFilter(DownloadManager.ACTION_PROGRESS));
        this.getActivity().registerReceiver(this.finishedReceiver, new IntentFilter(DownloadManager.ACTION_FINISHED));
        this.getActivity().registerReceiver(this.cancelledReceiver, new IntentFilter(DownloadManager.ACTION_CANCELLED));
        this.getActivity().registerReceiver(this.pausedReceiver, new IntentFilter(DownloadManager.ACTION_PAUSED));
        this.getActivity().registerReceiver(this.errorReceiver, new IntentFilter(DownloadManager.ACTION_ERROR));
    }

    // Stops listening for download state broadcasts
    @Override
    public final void onPause() {
        // Must unregister the same six receivers registered in onResume(), or unregister throws for the
        // missing one.
        super.onPause();
        this.getActivity().unregisterReceiver(this.startedReceiver);
        this.getActivity().unregisterReceiver(this.progressReceiver);
        this.getActivity().unregisterReceiver(this.finishedReceiver);
        this.getActivity().unregisterReceiver(this.cancelledReceiver);
        this.getActivity().unregisterReceiver(this.pausedReceiver);
        this.getActivity().unregisterReceiver(this.errorReceiver);
    }

    @Override
    public final void setUpList() {
        // The adapter is attached before the first load, so loadRunningDownloads finds it non-null
        // and notifies it.
        this.adapter = new RunningListAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.loadRunningDownloads();
        this.startedReceiver = new StartedReceiver(this);
        this.progressReceiver = new ProgressReceiver(this);
        this.finishedReceiver = new RunningFinishedReceiver(this);
        this.cancelledReceiver = new RunningCancelledReceiver(this);
        this.pausedReceiver = new PausedReceiver(this);
        this.errorReceiver = new RunningErrorReceiver(this);
    }

    /**
     * Rereads the active rows into new DownloadItem objects and replaces items. Unlike the
     * completed query, it has no row cap. Listeners and receivers holding older items stop
     * affecting the shown rows after this.
     */
    public final void loadRunningDownloads() {
        DownloadDatabase database = DownloadDatabase.getInstance(this.activity);
        ArrayList<DownloadItem> downloadItems = new ArrayList<DownloadItem>();
        // The rows come highest _id first. Null selection arguments fit because the query has no
        // placeholders.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM downloads WHERE state IN('RUNNING', 'PAUSED', 'WAITING') ORDER BY _id DESC", null);

        while (cursor.moveToNext()) {
            DownloadItem item = new DownloadItem(DownloadDatabase.readRecord(cursor));
            downloadItems.add(item);
        }
        cursor.close();

        // Replacing the list takes the downloaded counts from the table.
        this.items = downloadItems;
        // The null check covers a call made before setUpList has assigned the adapter.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        // With no rows the list is hidden and the empty-state view is shown instead.
        if (this.items.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.noDataView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.noDataView.setVisibility(View.GONE);
        }
    }
}
