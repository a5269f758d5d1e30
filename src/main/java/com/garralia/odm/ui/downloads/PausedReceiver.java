/*
 * Broadcast receiver that logs each intent and reloads the running list. RunningDownloadsFragment
 * registers it for the paused action while it is resumed.
 */
package com.garralia.odm.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PausedReceiver extends BroadcastReceiver {
    private RunningDownloadsFragment fragment;

    PausedReceiver(RunningDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.logDebug("pausedReceiver onReceive: " + intent);
        this.fragment.loadRunningDownloads();
    }
}
