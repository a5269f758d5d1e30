/*
 * Turns the platform's primary-clip-changed callback into a notification to every subscriber of
 * the owning ClipboardManagerWatcher.
 */
package com.garralia.odm.clipboard;

import android.content.ClipboardManager;

final class PrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
    private ClipboardManagerWatcher owner;

    PrimaryClipListener(ClipboardManagerWatcher clipboardManagerWatcher) {
        this.owner = clipboardManagerWatcher;
    }

    @Override
    public final void onPrimaryClipChanged() {
        this.owner.notifyListeners();
    }
}
