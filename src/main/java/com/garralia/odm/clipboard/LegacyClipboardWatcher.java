/*
 * Detects clipboard changes by polling the text clipboard on the main thread, notifying
 * subscribers when the text differs from the last value seen. addListener starts polling when the
 * first subscriber arrives, and removeListener stops it when the last one leaves.
 */
package com.garralia.odm.clipboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;

public final class LegacyClipboardWatcher extends ClipboardWatcher implements Runnable {
    /**
     * The handler is static and bound to the main looper, so run always executes on the UI thread,
     * whichever thread subscribes.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private ClipboardManager clipboardManager;
    /**
     * Starts as null, so the first non-empty text seen after polling begins counts as a change.
     */
    private CharSequence lastText;
    /**
     * Cleared before removeCallbacks, so a run that is already executing does not post itself
     * again.
     */
    private boolean polling = false;

    public LegacyClipboardWatcher(Context context) {
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public final void addListener(ClipboardChangeListener clipboardChangeListener) {
        super.addListener(clipboardChangeListener);
        synchronized (this.listeners) {
            if (this.listeners.size() == 1) {
                this.polling = true;
                // The first poll comes after 10 seconds; after that, run re-posts itself every
                // second.
                handler.postDelayed(this, 10000);
            }
        }
    }

    @Override
    public final CharSequence getText() {
        return this.clipboardManager.getText();
    }

    @Override
    public final void removeListener(ClipboardChangeListener clipboardChangeListener) {
        super.removeListener(clipboardChangeListener);
        synchronized (this.listeners) {
            if (this.listeners.size() == 0) {
                this.polling = false;
                handler.removeCallbacks(this);
            }
        }
    }

    // Polls the clipboard every second, since older platforms have no change callback
    @Override
    public final void run() {
        if (this.polling) {
            CharSequence text = this.clipboardManager.getText();
            // Null and empty count as the same: there is no change if both are empty or the texts
            // are equal. Example: last "a" and now "" notifies, while last null and now "" does
            // not.
            if (!((TextUtils.isEmpty(this.lastText) && TextUtils.isEmpty(text)) || (!TextUtils.isEmpty(this.lastText) && this.lastText.equals(text)))) {
                this.lastText = text;
                notifyListeners();
            }
            handler.postDelayed(this, 1000);
        }
    }
}
