/*
 * Broadcast receiver that logs each intent and reloads the running list. RunningDownloadsFragment
 * registers it for the started action while it is resumed.
 */
package com.garralia.odm.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StartedReceiver extends BroadcastReceiver {
    private RunningDownloadsFragment fragment;

    StartedReceiver(RunningDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.logDebug("startedReceiver onReceive: " + intent);
        fragment.loadRunningDownloads();
    }
}
