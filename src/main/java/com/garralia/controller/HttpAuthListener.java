/*
 * Answers a WebView HTTP authentication request from the sign-in dialog. Positive proceeds with
 * the trimmed username and password, and negative cancels the request. The dialog is dismissed
 * after every result, including one that is neither.
 */
package com.garralia.controller;

import android.webkit.HttpAuthHandler;

import com.garralia.ui.dialog.DialogResult;
import com.garralia.ui.dialog.ResultListener;
import com.garralia.ui.dialog.TwoEditTextDialog;

final class HttpAuthListener implements ResultListener {

	private TwoEditTextDialog dialog;
	private HttpAuthHandler handler;

	HttpAuthListener(DialogPresenter presenter, TwoEditTextDialog dialog,
			HttpAuthHandler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public final void onResult(int result) {
		if (result == DialogResult.POSITIVE) {
			String name = dialog.editTextOne.getText().toString();
			String pass = dialog.editTextTwo.getText().toString();
			handler.proceed(name.trim(), pass.trim());
		}
		if (result == DialogResult.NEGATIVE) {
			handler.cancel();
		}
		dialog.dismiss();
	}

}
