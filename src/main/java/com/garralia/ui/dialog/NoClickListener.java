/*
 * Handles the no button of a TwoEditTextDialog: it reports NEGATIVE to the dialog's result
 * listener, if one is set, then hides the dialog.
 */
package com.garralia.ui.dialog;

import android.view.View;

final class NoClickListener implements View.OnClickListener {

    private TwoEditTextDialog dialog;

    NoClickListener(TwoEditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult(DialogResult.NEGATIVE);
        }
        dialog.hide();
    }
}
