/*
 * Base watcher that holds the subscriber list and locks on the list itself; subclasses supply
 * getText and start or stop their change source as subscribers come and go.
 */
package com.garralia.odm.clipboard;

import java.util.ArrayList;

public abstract class ClipboardWatcher {
    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    protected final ArrayList listeners = new ArrayList();

    protected final void notifyListeners() {
        synchronized (this.listeners) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((ClipboardChangeListener) this.listeners.get(i)).onClipboardChanged();
            }
        }
    }

    public void addListener(ClipboardChangeListener clipboardChangeListener) {
        synchronized (this.listeners) {
            this.listeners.add(clipboardChangeListener);
        }
    }

    public abstract CharSequence getText();

    public void removeListener(ClipboardChangeListener clipboardChangeListener) {
        synchronized (this.listeners) {
            this.listeners.remove(clipboardChangeListener);
        }
    }
}
