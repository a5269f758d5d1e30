/*
 * Updates one running row per progress broadcast without rereading the table. It finds the item
 * whose id equals the "did" extra and stores the "dltotal" extra as that item's downloaded count.
 * It then notifies only that row's position, so the rest of the list is not rebound.
 */
package com.garralia.odm.ui.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garralia.odm.DownloadItem;

import java.util.Iterator;

final class ProgressReceiver extends BroadcastReceiver {
    private RunningDownloadsFragment fragment;

    ProgressReceiver(RunningDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DownloadItem download;
        this.fragment.logDebug("progressReceiver onReceive: " + intent);
        String mUpdateItemId = intent.getStringExtra("did");
        Iterator iter = this.fragment.items.iterator();
        // The loop stops at the first matching id. It leaves download null when no item matches,
        // including when the list is empty.
        do {
            if (!iter.hasNext()) {
                download = null;
                break;
            }
            download = (DownloadItem) iter.next();
        } while (!download.id.equals(mUpdateItemId));

        if (download != null) {
            // A missing "dltotal" extra stores 0. The value lasts only until the next
            // loadRunningDownloads replaces the item.
            download.downloaded = intent.getIntExtra("dltotal", 0);
            this.fragment.adapter.notifyItemChanged(this.fragment.items.indexOf(download));
        }
    }
}
