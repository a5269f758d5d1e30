/*
 * Click handler for the pause/resume icon of a running row, holding the state and id captured when
 * the row was bound. A running download is paused and the running list reloaded. A paused download
 * is resumed. Any other state does nothing.
 */
package com.garralia.odm.ui.downloads;

import android.view.View;

import com.garralia.odm.DownloadManager;

final class PauseResumeClickListener implements View.OnClickListener {
    private RunningListAdapter adapter;
    private String state;
    private String downloadId;

    PauseResumeClickListener(RunningListAdapter adapter, String state, String downloadId) {
        this.adapter = adapter;
        this.state = state;
        this.downloadId = downloadId;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.logDebug("mPauseOrResumeImageView click, STATE: " + state);
        // The state is the value from bind time, so the action matches the icon the row was
        // showing.
        if (DownloadManager.STATE_RUNNING.equals(this.state)) {
            adapter.fragment.activity.downloadManager.pause(this.downloadId);
            adapter.fragment.loadRunningDownloads();
        }

        if (DownloadManager.STATE_PAUSED.equals(this.state)) {
            adapter.fragment.activity.downloadManager.resume(this.downloadId);
        }
    }
}
