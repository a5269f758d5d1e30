/*
 * Broadcast receiver that logs each intent it gets and reloads the completed list from the
 * database. CompletedDownloadsFragment registers it for the cancelled action while it is resumed.
 */
package com.garralia.odm.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CompletedCancelledReceiver extends BroadcastReceiver {
    private CompletedDownloadsFragment fragment;

    CompletedCancelledReceiver(CompletedDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.logDebug("cancelledReceiver onReceive: " + intent);
        this.fragment.loadCompletedDownloads();
    }
}
