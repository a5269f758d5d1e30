/*
 * Answers a WebView geolocation request from the location dialog. Positive allows the origin and
 * negative denies it, and in both cases the third argument asks WebView to retain the decision.
 */
package com.garralia.controller;

import android.webkit.GeolocationPermissions;

import com.garralia.ui.dialog.ButtonId;
import com.garralia.ui.dialog.OnDialogButtonListener;

final class LocationPermissionListener implements OnDialogButtonListener {

	private GeolocationPermissions.Callback callback;
	private String url;

	LocationPermissionListener(DialogPresenter presenter, GeolocationPermissions.Callback callback,
			String url) {
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void onButtonClick(int button) {
		if (button == ButtonId.POSITIVE) {
			callback.invoke(url, true, true);
		}
		if (button == ButtonId.NEGATIVE) {
			callback.invoke(url, false, true);
		}
	}

}
