/*
 * Hands each broadcast it receives to ListenClipboardService, which starts watching the clipboard
 * and releases the wake lock held during the start.
 */
package com.garralia.odm.clipboard;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class BootCompletedReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ListenClipboardService.startServiceWakeful(context, intent);
    }
}
