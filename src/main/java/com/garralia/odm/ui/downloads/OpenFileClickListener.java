/*
 * Click handler for the body of a completed row that opens the download's file through
 * DownloadUtils with the host activity.
 */
package com.garralia.odm.ui.downloads;

import android.text.TextUtils;
import android.view.View;

import com.garralia.odm.DownloadItem;
import com.garralia.odm.DownloadUtils;

import java.io.File;

final class OpenFileClickListener implements View.OnClickListener {
    private CompletedListAdapter adapter;
    private DownloadItem download;

    OpenFileClickListener(CompletedListAdapter adapter, DownloadItem download) {
        this.adapter = adapter;
        this.download = download;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty path is skipped, so tapping a row with no stored path does nothing.
        if (!TextUtils.isEmpty(this.download.path)) {
            File file = new File(this.download.path);
            DownloadUtils.openFile(file, adapter.fragment.activity);
        }
    }
}
