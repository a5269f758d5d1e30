/*
 * Reacts to DownloadsActivity's storage permission request: a denial shows a long toast, and a
 * grant needs no action.
 */
package com.garralia.odm.ui;

import com.garralia.permission.PermissionCallback;

import just.browser.R;

final class DownloadPermissionCallback extends PermissionCallback {
    private DownloadsActivity activity;

    DownloadPermissionCallback(DownloadsActivity downloadsActivity) {
        this.activity = downloadsActivity;
    }

    @Override
    public final void onPermissionDenied() {
        this.activity.showToast(R.string.permission_denied);
    }

    @Override
    public final void onPermissionGranted() {
    }
}
