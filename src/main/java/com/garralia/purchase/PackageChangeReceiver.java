/*
 * Restarts the pro package scan on every broadcast it receives; PackageWatcher registers it for
 * package added, changed and replaced events.
 */
package com.garralia.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver {

	private PackageWatcher owner;

	PackageChangeReceiver(PackageWatcher watcher) {
		this.owner = watcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.startCheck();
	}
}
