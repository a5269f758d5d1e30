/*
 * Acts on the choice made in the completed-download menu. Index 0 opens the file. Index 1 deletes
 * the download record through the activity's manager. Index 2 deletes the record and also the file
 * on disk. Both delete paths reload the completed list afterwards. The indexes follow the order of
 * items set in OpenActionClickListener.
 */
package com.garralia.odm.ui.downloads;

import com.garralia.odm.DownloadItem;
import com.garralia.odm.DownloadUtils;
import com.garralia.ui.dialog.OnListItemClickListener;

import java.io.File;

final class CompletedActionsListener implements OnListItemClickListener {
    private CompletedDownloadsFragment fragment;
    private DownloadItem download;

    CompletedActionsListener(CompletedDownloadsFragment fragment, DownloadItem download) {
        this.fragment = fragment;
        this.download = download;
    }

    @Override
    public final void onItemClick(int position) {
        if (position == 0) {
            File file = new File(this.download.path);
            DownloadUtils.openFile(file, this.fragment.activity);
        }

        if (position == 1) {
            this.fragment.activity.downloadManager.delete(this.download.id);
            this.fragment.loadCompletedDownloads();
        }

        if (position == 2) {
            this.fragment.activity.downloadManager.delete(this.download.id);
            File file = new File(this.download.path);
            // File.delete returns false rather than throwing when nothing is at the path, and the
            // result is not checked, so the reload still runs.
            file.delete();
            this.fragment.loadCompletedDownloads();
        }
    }
}
