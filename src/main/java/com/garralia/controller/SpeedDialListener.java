/*
 * Adds a speed dial when the dialog returns the positive result. It takes the URL from field two,
 * the title from field one and the bitmap given at construction, then shows an "added" toast.
 * Other results do nothing.
 */
package com.garralia.controller;

import android.graphics.Bitmap;

import com.garralia.ui.dialog.DialogResult;
import com.garralia.ui.dialog.ResultListener;
import com.garralia.ui.dialog.TwoEditTextDialog;

import just.browser.R;

final class SpeedDialListener implements ResultListener {

	private DialogPresenter owner;
	private TwoEditTextDialog dialog;
	private Bitmap bitmap;

	SpeedDialListener(DialogPresenter presenter, TwoEditTextDialog dialog,
			Bitmap bitmap) {
		this.owner = presenter;
		this.dialog = dialog;
		this.bitmap = bitmap;
	}

	@Override
	public final void onResult(int result) {
		if (result == DialogResult.POSITIVE) {
			owner.app.getDials().add(
					dialog.editTextTwo.getText().toString(),
					dialog.editTextOne.getText().toString(), bitmap);
			owner.app.showToast(R.string.added);

		}
	}

}
