/*
 * Broadcast receiver for the finished action. For each intent it logs, shows the download-finished
 * toast through the fragment's activity, then reloads the running list.
 */
package com.garralia.odm.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import just.browser.R;

final class RunningFinishedReceiver extends BroadcastReceiver {
    private RunningDownloadsFragment fragment;

    RunningFinishedReceiver(RunningDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.logDebug("finishedReceiver onReceive: " + intent);
        this.fragment.showFinishedToast(R.string.download_finished);
        this.fragment.loadRunningDownloads();
    }
}
