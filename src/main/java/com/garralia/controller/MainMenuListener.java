package com.garralia.controller;

import com.garralia.ui.dialog.OnListItemClickListener;

final class MainMenuListener implements OnListItemClickListener {

	private DialogPresenter owner;

	MainMenuListener(DialogPresenter presenter) {
		this.owner = presenter;
	}

	/**
	 * Every action reads the current tab, which must not be null. Options follow the order in
	 * showMainMenu.
	 */
	@Override
	public final void onItemClick(int option) {
		if (option == 0) {
			owner.app.addBookmark(owner.app.getTabController().getCurrentTab()
					.getUrl(), owner.app.getTabController().getCurrentTab().getTitle());
		}
		if (option == 1) {
			owner.showAddSpeedDial(owner.app
					.getTabController().getCurrentTab().getUrl(), owner.app
					.getTabController().getCurrentTab().getTitle(), owner.app
					.getTabController().getCurrentTab().getFavicon());
		}
		if (option == 2) {
			owner.app.copyLink(owner.app.getTabController()
					.getCurrentTab().getUrl());
		}
		if (option == 3) {
			owner.app.share(owner.app.getTabController()
					.getCurrentTab().getUrl());
		}
		if (option == 4) {
			owner.app.showFindBar();
		}
		if (option == 5) {
			owner.app.exit();
		}
	}

}
