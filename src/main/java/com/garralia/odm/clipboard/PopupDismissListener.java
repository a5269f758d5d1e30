/*
 * Notified when a ClipboardPopup is dismissed, after its window is removed.
 */
package com.garralia.odm.clipboard;

public interface PopupDismissListener {
    void onPopupDismissed();
}
