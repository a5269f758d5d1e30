/*
 * Watches the clipboard through the platform ClipboardManager's change callback. It registers one
 * shared PrimaryClipListener only while at least one subscriber exists, and that callback forwards
 * each change to notifyListeners in the base class.
 */
package com.garralia.odm.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardManagerWatcher extends ClipboardWatcher {
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener listener = new PrimaryClipListener(this);

    public ClipboardManagerWatcher(Context context) {
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public final void addListener(ClipboardChangeListener clipboardChangeListener) {
        super.addListener(clipboardChangeListener);
        synchronized (this.listeners) {
            // A size of 1 right after adding means this is the first subscriber, so the platform
            // callback is registered once rather than once per subscriber.
            if (this.listeners.size() == 1) {
                this.clipboardManager.addPrimaryClipChangedListener(this.listener);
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
            // Unregisters the platform callback only when the last subscriber has left.
            if (this.listeners.size() == 0) {
                this.clipboardManager.removePrimaryClipChangedListener(this.listener);
            }
        }
    }
}
