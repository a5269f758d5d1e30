/*
 * Acts on the choice made in the running-download menu. Index 0 cancels the download through the
 * activity's manager. Index 1 deletes its record and the file at its path. Both reload the running
 * list afterwards.
 */
package com.garralia.odm.ui.downloads;

import com.garralia.odm.DownloadItem;
import com.garralia.ui.dialog.OnListItemClickListener;

import java.io.File;

final class RunningActionsListener implements OnListItemClickListener {
    private RunningDownloadsFragment fragment;
    private DownloadItem download;

    RunningActionsListener(RunningDownloadsFragment fragment, DownloadItem download) {
        this.fragment = fragment;
        this.download = download;
    }

    @Override
    public final void onItemClick(int position) {
        if (position == 0) {
            this.fragment.activity.downloadManager.cancel(this.download.id);
            this.fragment.loadRunningDownloads();
        }

        if (position == 1) {
            this.fragment.activity.downloadManager.delete(this.download.id);
            File file = new File(this.download.path);
            // File.delete returns false instead of throwing when nothing exists at the path, and
            // the result is not checked, so the reload still happens.
            file.delete();
            this.fragment.loadRunningDownloads();
        }

    }
}
