/*
 * Lists downloads that are no longer active. setUpList attaches the adapter, does a first load,
 * then creates three receivers. onResume registers them for finished, cancelled and error
 * broadcasts and onPause unregisters them, so updates arrive only while the fragment is resumed.
 * Each broadcast, like the delete actions, calls loadCompletedDownloads, which rereads the table
 * and swaps the shared items list.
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

public final class CompletedDownloadsFragment extends BaseDownloadsFragment {
    private BroadcastReceiver cancelledReceiver;
    private BroadcastReceiver errorReceiver;
    private BroadcastReceiver finishedReceiver;
    private CompletedListAdapter adapter;

    // Starts listening for download state broadcasts
    @Override
    public final void onResume() {
        super.onResume();
        // The receivers exist by now because setUpList runs from onViewCreated, which comes before
        // the first onResume.
        this.getActivity().registerReceiver(this.finishedReceiver, new IntentFilter(DownloadManager.ACTION_FINISHED));
        this.getActivity().registerReceiver(this.cancelledReceiver, new IntentFilter(DownloadManager.ACTION_CANCELLED));
        this.getActivity().registerReceiver(this.errorReceiver, new IntentFilter(DownloadManager.ACTION_ERROR));
    }

    // Stops listening for download state broadcasts
    @Override
    public final void onPause() {
        // Must unregister exactly the three receivers registered in onResume(), or unregister throws for
        // the missing one.
        super.onPause();
        this.getActivity().unregisterReceiver(this.finishedReceiver);
        this.getActivity().unregisterReceiver(this.cancelledReceiver);
        this.getActivity().unregisterReceiver(this.errorReceiver);
    }

    @Override
    public final void setUpList() {
        // The adapter is attached before the first load, so loadCompletedDownloads finds it
        // non-null and notifies it.
        this.adapter = new CompletedListAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.loadCompletedDownloads();
        this.finishedReceiver = new CompletedFinishedReceiver(this);
        this.cancelledReceiver = new CompletedCancelledReceiver(this);
        this.errorReceiver = new CompletedErrorReceiver(this);
    }

    /**
     * Rereads the matching rows into new DownloadItem objects and replaces items. Row listeners
     * bound earlier keep references to the old objects until the rows are rebound.
     */
    public final void loadCompletedDownloads() {
        DownloadDatabase database = DownloadDatabase.getInstance(this.activity);
        ArrayList<DownloadItem> downloadItems = new ArrayList<DownloadItem>();
        // Matches rows in any state other than RUNNING, PAUSED, WAITING or DELETED, highest _id
        // first. The bound LIMIT parameter caps the result at 999 rows.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM downloads WHERE state NOT IN('RUNNING', 'PAUSED', 'WAITING', 'DELETED') ORDER BY _id DESC LIMIT ?", new String[]{String.valueOf(999)});

        while (cursor.moveToNext()) {
            DownloadItem item = new DownloadItem(DownloadDatabase.readRecord(cursor));
            downloadItems.add(item);
        }
        // The cursor is closed once every row has been copied out, so nothing later depends on it.
        cursor.close();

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
