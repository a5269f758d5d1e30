/*
 * Acts on the image menu entry picked by index, in the order DialogPresenter.showImageMenu lists
 * them: two ways of opening a tab, saving through the download dialog with size 0, and copying the
 * URL.
 */
package com.garralia.controller;

import com.garralia.ui.dialog.OnListItemClickListener;

final class ImageMenuListener implements OnListItemClickListener {

	private DialogPresenter owner;
	private String url;

	ImageMenuListener(DialogPresenter presenter, String url) {
		this.owner = presenter;
		this.url = url;
	}

	@Override
	public final void onItemClick(int option) {
		switch (option) {
		case 0:
			owner.app.openTab(url, false, false, false);
			break;
		case 1:
			owner.app.openTab(url, false, true, true);
			break;
		case 2:
			owner.app.getDialogPresenter().showDownload(url, 0L);
			break;
		case 3:
			owner.app.copyToClipboard(url);
			break;
		}
	}

}
