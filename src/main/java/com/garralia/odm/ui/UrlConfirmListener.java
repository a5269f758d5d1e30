/*
 * Handles the download dialog's result: on a positive answer it reads the URL field as edited,
 * then either shows a toast for empty input or starts the download.
 */
package com.garralia.odm.ui;

import android.text.TextUtils;

import com.garralia.ui.dialog.DialogResult;
import com.garralia.ui.dialog.ResultListener;
import com.garralia.ui.dialog.TwoEditTextDialog;

import just.browser.R;

final class UrlConfirmListener implements ResultListener {
    private DownloadsActivity activity;
    private TwoEditTextDialog dialog;

    UrlConfirmListener(DownloadsActivity downloadsActivity, TwoEditTextDialog dialog) {
        this.activity = downloadsActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int result) {
        // Any other result, such as cancel, is ignored.
        if (result == DialogResult.POSITIVE) {
            String url = this.dialog.editTextOne.getText().toString();
            // A field of only spaces is not empty here and goes on to startDownload.
            if (TextUtils.isEmpty(url)) {
                this.activity.showToast(R.string.url_is_empty);
            } else {
                this.activity.downloadManager.startDownload(null, null, url);
            }
        }
    }
}
