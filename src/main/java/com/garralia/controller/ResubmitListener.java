/*
 * Answers a WebView form resubmission prompt by sending one of two Android messages to its target.
 * The positive message is sent for the positive button and the negative message for the negative
 * button.
 */
package com.garralia.controller;

import android.os.Message;

import com.garralia.ui.dialog.ButtonId;
import com.garralia.ui.dialog.OnDialogButtonListener;

final class ResubmitListener implements OnDialogButtonListener {

	private Message negativeMessage;
	private Message positiveMessage;

	ResubmitListener(DialogPresenter presenter, final Message positive,
			final Message negative) {
		this.positiveMessage = positive;
		this.negativeMessage = negative;
	}

	@Override
	public final void onButtonClick(int button) {
		if (button == ButtonId.POSITIVE) {
			positiveMessage.sendToTarget();
		}
		if (button == ButtonId.NEGATIVE) {
			negativeMessage.sendToTarget();
		}
	}

}
