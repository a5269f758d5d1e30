/*
 * Change callback with no arguments; receivers fetch the new text from the watcher themselves.
 */
package com.garralia.odm.clipboard;

public interface ClipboardChangeListener {
    void onClipboardChanged();
}
