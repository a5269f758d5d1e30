/*
 * Runnable that sends its stored intent as a broadcast through its context; DownloadManager posts
 * these to the main thread's handler.
 */
package com.garralia.odm;

import android.content.Context;
import android.content.Intent;

/**
 * Sends one broadcast when run.
 */
final class BroadcastSender implements Runnable {
    private Context context;
    private Intent intent;

    BroadcastSender(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.context.sendBroadcast(this.intent);
    }
}
