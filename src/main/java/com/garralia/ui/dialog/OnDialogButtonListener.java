package com.garralia.ui.dialog;

/**
 * Receives ButtonId.POSITIVE or NEGATIVE when a ConfirmDialog button is pressed.
 */
public interface OnDialogButtonListener {

    /**
     * Called before the dialog is dismissed. Any button other than yes arrives as NEGATIVE.
     */
    void onButtonClick(int button);
}
