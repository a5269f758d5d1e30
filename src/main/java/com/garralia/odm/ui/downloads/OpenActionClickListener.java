/*
 * Click handler for a completed row's actions icon. It builds a cancelable list dialog titled with
 * the menu string, offering open, delete, and delete with file. The chosen index goes to a
 * CompletedActionsListener for this download.
 */
package com.garralia.odm.ui.downloads;

import android.view.View;

import com.garralia.odm.DownloadItem;
import com.garralia.ui.dialog.ListDialog;

import just.browser.R;

final class OpenActionClickListener implements View.OnClickListener {
    private CompletedListAdapter adapter;
    private DownloadItem download;

    OpenActionClickListener(CompletedListAdapter adapter, DownloadItem download) {
        this.adapter = adapter;
        this.download = download;
    }

    @Override
    public final void onClick(View view) {
        CompletedDownloadsFragment fragment = this.adapter.fragment;
        ListDialog mDialog = new ListDialog(fragment.activity);
        mDialog.setTitle(R.string.menu);
        // The order of these three strings fixes indexes 0, 1 and 2, which
        // CompletedActionsListener acts on. Reordering them changes which action runs.
        mDialog.setItems(new String[]{fragment.getString(R.string.a_open), fragment.getString(R.string.a_delete),
                fragment.getString(R.string.a_delete_with_file)});
        mDialog.setCancelable(true);
        mDialog.setOnListItemClickListener(new CompletedActionsListener(fragment, this.download));
        mDialog.show();
    }
}
