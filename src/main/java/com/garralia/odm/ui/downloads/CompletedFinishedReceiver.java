/*
 * Broadcast receiver that logs each intent it gets and reloads the completed list.
 * CompletedDownloadsFragment registers it for the finished action while it is resumed.
 */
package com.garralia.odm.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CompletedFinishedReceiver extends BroadcastReceiver {
    private CompletedDownloadsFragment fragment;

    CompletedFinishedReceiver(CompletedDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.logDebug("finishedReceiver onReceive: " + intent);
        this.fragment.loadCompletedDownloads();
    }
}
