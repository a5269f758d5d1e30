package com.garralia.ui.dialog;

/**
 * Button codes passed to OnDialogButtonListener.onButtonClick.
 */
public final class ButtonId {

    /**
     * Codes start at 1, so 0 is never one of the defined button codes.
     */
    public static final int POSITIVE = 1, NEGATIVE = 2;

    private ButtonId() {
    }
}
