/*
 * Acts on the link menu entry picked by index, in the order DialogPresenter.showLinkMenu lists
 * them: new tab, background tab, incognito tab, copy and share. The full label is used as the URL,
 * and other indexes are ignored.
 */
package com.garralia.controller;

import com.garralia.ui.dialog.OnListItemClickListener;

final class LinkMenuListener implements OnListItemClickListener {

	private DialogPresenter owner;
	private String url;

	LinkMenuListener(DialogPresenter presenter, String url) {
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
			owner.app.openTab(url, true, false, false);
			break;
		case 3:
			owner.app.copyToClipboard(url);
			break;
		case 4:
			owner.app.share(url);
			break;
		}
	}

}
