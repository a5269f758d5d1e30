/*
 * Writes the folder chosen in the picker into the second field of the download dialog held by
 * DownloadPathClickListener.
 */
package com.garralia.controller;

import com.garralia.ui.dialog.OnPathSelectedListener;

final class DirectoryPickListener implements OnPathSelectedListener {

	private DownloadPathClickListener owner;

	DirectoryPickListener(DownloadPathClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onPathSelected(String path) {
		owner.dialog.editTextTwo.setText(path);

	}

}
