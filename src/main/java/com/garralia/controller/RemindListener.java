/*
 * For any button of the reminder dialog, asks the bottom part to scroll to page 1 with delay 800,
 * then to page 0 with delay 1500.
 */
package com.garralia.controller;

import com.garralia.ui.dialog.OnDialogButtonListener;

final class RemindListener implements OnDialogButtonListener {

	private DialogPresenter owner;

	RemindListener(DialogPresenter presenter) {
		this.owner = presenter;
	}

	@Override
	public final void onButtonClick(int button) {
		owner.app.getBottomPart().scrollToPageDelayed(1, 800);
		owner.app.getBottomPart().scrollToPageDelayed(0, 1500);
	}

}
