/*
 * Answers a WebView SSL error from the warning dialog: positive proceeds with the load, negative
 * cancels it, and other buttons call neither.
 */
package com.garralia.controller;

import android.webkit.SslErrorHandler;

import com.garralia.ui.dialog.ButtonId;
import com.garralia.ui.dialog.OnDialogButtonListener;

final class SslErrorListener implements OnDialogButtonListener {

	private SslErrorHandler handler;

	SslErrorListener(DialogPresenter presenter, SslErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onButtonClick(int button) {
		if (button == ButtonId.POSITIVE) {
			handler.proceed();
		}
		if (button == ButtonId.NEGATIVE) {
			handler.cancel();
		}
	}

}
