/*
 * Opens a folder picker when the download dialog's folder field is tapped, starting at the public
 * Downloads directory. The picker is given a DirectoryPickListener that writes the chosen path
 * back into the same dialog, which is why that field is package-visible.
 */
package com.garralia.controller;

import android.os.Environment;
import android.view.View;

import com.garralia.ui.dialog.FolderPickerDialog;
import com.garralia.ui.dialog.TwoEditTextDialog;

import java.io.IOException;

final class DownloadPathClickListener implements View.OnClickListener {

	final TwoEditTextDialog dialog;
	private DialogPresenter owner;

	DownloadPathClickListener(DialogPresenter presenter,
			TwoEditTextDialog dialog) {
		this.owner = presenter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		FolderPickerDialog folderDialog = new FolderPickerDialog(
				owner.app.getActivity());
		try {
			folderDialog.setInitialPath(Environment
					.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DOWNLOADS)
					.getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		folderDialog.setPathSelectedListener(new DirectoryPickListener(this));
		folderDialog.show();
	}

}
