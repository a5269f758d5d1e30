/*
 * Answers the buy prompt shown by DialogPresenter.showBuyPrompt: the positive button opens
 * SupportActivity through the controller, and any other button does nothing.
 */
package com.garralia.controller;

import com.garralia.support.SupportActivity;
import com.garralia.ui.dialog.ButtonId;
import com.garralia.ui.dialog.OnDialogButtonListener;

final class BuyPromptListener implements OnDialogButtonListener {

	private DialogPresenter owner;

	BuyPromptListener(DialogPresenter presenter) {
		this.owner = presenter;
	}

	@Override
	public final void onButtonClick(int button) {
		if (button == ButtonId.POSITIVE) {
			owner.app.openActivity(SupportActivity.class);
		}
	}
	
}
