/*
 * Long-running service that owns the clipboard watcher and at most one popup. onCreate picks the
 * callback watcher on API 11 and above and the polling one below, then subscribes
 * ServiceClipboardListener, which shows or updates the popup; onDestroy unsubscribes and detaches
 * the popup. lastText is static and shared with that listener to skip repeated copies, and it is
 * reset when the popup closes so that copying the same text again shows it anew.
 */
package com.garralia.odm.clipboard;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;

public final class ListenClipboardService extends Service implements PopupDismissListener {
    static CharSequence lastText = null;
    ClipboardWatcher clipboardWatcher;
    private ClipboardChangeListener listener = new ServiceClipboardListener(this);
    /**
     * Non-null while a popup is showing; onPopupDismissed clears it.
     */
    ClipboardPopup popup;

    public static void startClipboardService(Context context) {
        context.startService(new Intent(context, ListenClipboardService.class));
    }

    public static void startServiceWakeful(Context context, Intent intent) {
        // Both starts reach the same running service instance, and only the second carries the
        // wake-lock extra.
        context.startService(new Intent(context, ListenClipboardService.class));
        // The flag tells onStartCommand to release the wake lock held for this intent
        Intent wakefulIntent = new Intent(context, ListenClipboardService.class);
        wakefulIntent.putExtra("wake-lock", true);
        WakefulBroadcastReceiver.startWakefulService(context, wakefulIntent);
    }

    @Override
    public final void onPopupDismissed() {
        lastText = null;
        popup = null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            clipboardWatcher = new ClipboardManagerWatcher(this);
        } else {
            clipboardWatcher = new LegacyClipboardWatcher(this);
        }
        clipboardWatcher.addListener(this.listener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        clipboardWatcher.removeListener(this.listener);
        lastText = null;
        if (popup != null) {
            // Detaching the listener means a later dismissal of a popup still on screen no longer
            // touches this destroyed service.
            popup.setDismissListener(null);
            popup = null;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a sticky service, hence the check.
        if (intent != null && intent.getBooleanExtra("wake-lock", false)) {
            BootCompletedReceiver.completeWakefulIntent(intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which keeps
        // clipboard watching running.
        return Service.START_STICKY;
    }
}
