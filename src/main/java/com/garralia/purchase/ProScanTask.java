/*
 * Scans installed applications off the main thread for the pro package named by PackageWatcher,
 * then reports back on the main thread, where the thanks dialog appears at most once.
 */
package com.garralia.purchase;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Process;

import java.util.List;

final class ProScanTask extends AsyncTask {

	private PackageWatcher owner;

	ProScanTask(PackageWatcher watcher) {
		this.owner = watcher;
	}

	private Void scanInstalledPackages() {
		try {
			List<ApplicationInfo> packages = owner.packageManager
					.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo packageInfo : packages) {
				// A package counts only if both its name and its signature match; checkSignatures
				// returns SIGNATURE_MATCH only when both uids are signed with the same
				// certificates, so a same-named package from another signer is skipped.
				if (owner.proPackage.equals(packageInfo.packageName)
						&& owner.packageManager.checkSignatures(Process.myUid(),
								packageInfo.uid) == PackageManager.SIGNATURE_MATCH) {
					owner.proFound = true;
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return scanInstalledPackages();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Pro package newly detected: thank the user and remember it
		if (!owner.hasLicense && owner.proFound) {
			owner.app.getDialogPresenter().showThanks();
			owner.app.getThemePrefs().markPro();
			owner.hasLicense = true;
		}
	}

}
