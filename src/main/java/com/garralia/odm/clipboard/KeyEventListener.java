/*
 * Receives every key event a UrlCopiedPopupViewContainer dispatches, before normal handling.
 */
package com.garralia.odm.clipboard;

import android.view.KeyEvent;

public interface KeyEventListener {
    void onKeyEvent(KeyEvent keyEvent);
}
