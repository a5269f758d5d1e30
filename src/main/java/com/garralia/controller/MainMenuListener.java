/*
 * Acts on the main menu entry picked by index, in the order DialogPresenter.showMainMenu lists
 * them. Each branch reads the current tab from the tab manager at click time, so bookmark, speed
 * dial, copy and share use whichever tab is showing then. Option 5 calls the controller's finish.
 */
package com.garralia.controller;

import com.garralia.ui.dialog.OnListItemClickListener;

final class MainMenuListener implements OnListItemClickListener {

	private DialogPresenter owner;

	MainMenuListener(DialogPresenter presenter) {
		this.owner = presenter;
	}

	@Override
	public final void onItemClick(int option) {
		if (option == 0) {
			owner.app.addBookmark(owner.app.getTabManager().getCurrentTab()
					.getTitle(), owner.app.getTabManager().getCurrentTab().getUrl());
		}
		if (option == 1) {
			owner.showAddSpeedDial(owner.app
					.getTabManager().getCurrentTab().getUrl(), owner.app
					.getTabManager().getCurrentTab().getTitle(), owner.app
					.getTabManager().getCurrentTab().getFavicon());
		}
		if (option == 2) {
			owner.app.copyToClipboard(owner.app.getTabManager()
					.getCurrentTab().getUrl());
		}
		if (option == 3) {
			owner.app.share(owner.app.getTabManager()
					.getCurrentTab().getUrl());
		}
		if (option == 4) {
			owner.app.onFindInPageRequested();
		}
		if (option == 5) {
			owner.app.finish();
		}
	}

}
