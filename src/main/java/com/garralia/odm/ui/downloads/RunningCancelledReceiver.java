/*
 * Broadcast receiver that logs each intent it gets and reloads the running list.
 * RunningDownloadsFragment registers it for the cancelled action while it is resumed.
 */
package com.garralia.odm.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RunningCancelledReceiver extends BroadcastReceiver {
    private RunningDownloadsFragment fragment;

    RunningCancelledReceiver(RunningDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.logDebug("cancelledReceiver onReceive: " + intent);
        this.fragment.loadRunningDownloads();
    }
}
