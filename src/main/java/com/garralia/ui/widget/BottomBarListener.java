/*
 * Receives the back and remove button taps from the JBB bottom bar.
 */
package com.garralia.ui.widget;

public interface BottomBarListener {

    void onBackClicked();

    void onRemoveClicked();
}
