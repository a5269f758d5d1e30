/*
 * Starts the download when the download dialog returns the positive result. It reads the folder
 * from field two and the file name from field one, and passes the URL given at construction. Other
 * results do nothing.
 */
package com.garralia.controller;

import com.garralia.ui.dialog.DialogResult;
import com.garralia.ui.dialog.ResultListener;
import com.garralia.ui.dialog.TwoEditTextDialog;

final class DownloadListener implements ResultListener {

	private DialogPresenter owner;
	private TwoEditTextDialog dialog;
	private String url;

	DownloadListener(DialogPresenter presenter, TwoEditTextDialog dialog,
			String url) {
		this.owner = presenter;
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public final void onResult(int result) {
		if (result == DialogResult.POSITIVE) {
			owner.app.getDownloadManager().startDownload(
					dialog.editTextTwo.getText().toString(),
					dialog.editTextOne.getText().toString(), url);
		}
	}
}
