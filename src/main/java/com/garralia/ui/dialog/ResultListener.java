/*
 * Callback that receives a DialogResult code when a dialog button is pressed.
 */
package com.garralia.ui.dialog;

public interface ResultListener {

    void onResult(int result);
}
