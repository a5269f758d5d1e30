/*
 * Click handler for a running row's actions icon. It shows a cancelable list dialog offering
 * cancel and delete. The chosen index goes to a RunningActionsListener for this download.
 */
package com.garralia.odm.ui.downloads;

import android.view.View;

import com.garralia.odm.DownloadItem;
import com.garralia.ui.dialog.ListDialog;

import just.browser.R;

final class RunningActionsClickListener implements View.OnClickListener {
    private RunningListAdapter adapter;
    private DownloadItem download;

    RunningActionsClickListener(RunningListAdapter adapter, DownloadItem download) {
        this.adapter = adapter;
        this.download = download;
    }

    @Override
    public final void onClick(View view) {
        RunningDownloadsFragment fragment = this.adapter.fragment;
        ListDialog mDialog = new ListDialog(fragment.activity);
        mDialog.setTitle(R.string.menu);
        // Index 0 is cancel and index 1 is delete; RunningActionsListener depends on this order.
        mDialog.setItems(new String[]{fragment.getString(R.string.a_cancel), fragment.getString(R.string.a_delete)});
        mDialog.setCancelable(true);
        mDialog.setOnListItemClickListener(new RunningActionsListener(fragment, this.download));
        mDialog.show();
    }
}
