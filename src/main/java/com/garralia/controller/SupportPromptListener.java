/*
 * Answers the support prompt shown by DialogPresenter.showProPrompt: the positive button opens
 * SupportActivity through the controller, and other buttons do nothing.
 */
package com.garralia.controller;

import com.garralia.support.SupportActivity;
import com.garralia.ui.dialog.ButtonId;
import com.garralia.ui.dialog.OnDialogButtonListener;

final class SupportPromptListener implements OnDialogButtonListener {

	private DialogPresenter owner;

	SupportPromptListener(DialogPresenter presenter) {
		this.owner = presenter;
	}

	@Override
	public final void onButtonClick(int button) {
		if (button == ButtonId.POSITIVE) {
			owner.app.openActivity(SupportActivity.class);
		}
	}

}
