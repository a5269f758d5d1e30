/*
 * Int codes that the yes and no buttons pass to ResultListener.onResult.
 */
package com.garralia.ui.dialog;

public final class DialogResult {

    public static final int POSITIVE = 1, NEGATIVE = 2;

    protected DialogResult() {
    }
}
