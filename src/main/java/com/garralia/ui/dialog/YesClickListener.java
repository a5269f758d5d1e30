/*
 * Handles the yes button of a TwoEditTextDialog: it reports POSITIVE to the dialog's result
 * listener, if one is set, then hides the dialog.
 */
package com.garralia.ui.dialog;

import android.view.View;

final class YesClickListener implements View.OnClickListener {

    private TwoEditTextDialog dialog;

    YesClickListener(TwoEditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult(DialogResult.POSITIVE);
        }
        dialog.hide();
    }
}
