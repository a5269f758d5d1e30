/*
 * Runs find in page when the find dialog returns the positive result. It hides the find bar first,
 * then searches for the text typed into field one.
 */
package com.garralia.controller;

import com.garralia.ui.dialog.DialogResult;
import com.garralia.ui.dialog.ResultListener;
import com.garralia.ui.dialog.TwoEditTextDialog;

final class FindInPageListener implements ResultListener {

	private TwoEditTextDialog dialog;
	private DialogPresenter owner;

	FindInPageListener(DialogPresenter presenter, TwoEditTextDialog dialog) {
		this.owner = presenter;
		this.dialog = dialog;
	}

	@Override
	public final void onResult(int result) {
		if (result == DialogResult.POSITIVE) {
			owner.app.hideFindBar();
			owner.app.findInPage(dialog.editTextOne.getText()
					.toString());
		}
	}
}
