package com.garralia.purchase;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.garralia.controller.ComponentLifecycle;
import com.garralia.controller.BrowserController;

/**
 * Watches for the companion ".pro" package being installed and marks the app
 * as pro once it is found.
 */
public final class PackageWatcher implements ComponentLifecycle {

	/**
	 * Written by ProScanTask on a background thread and read back in onPostExecute; once true it
	 * is never reset here.
	 */
	boolean proFound = false;
	private AsyncTask checkTask;
	/**
	 * Companion package name, e.g. "com.example" becomes "com.example.pro".
	 */
	String proPackage;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	final PackageManager packageManager;
	/**
	 * Pro state already stored in preferences at construction, or set by the scan that first finds
	 * the package, so the thanks dialog appears only on a first detection.
	 */
	boolean hasLicense;
	final BrowserController app;

	public PackageWatcher(BrowserController activity) {
		this.app = activity;
		this.packageManager = app.getActivity().getPackageManager();
		this.proPackage = app.getActivity().getPackageName() + ".pro";
		this.hasLicense = app.getThemePrefs().isPro();
		// Package added, changed and replaced broadcasts carry a "package:" data URI, so the
		// scheme must be set or none of them match.
		this.filter = new IntentFilter();
		this.filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		this.filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		this.filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		this.filter.addDataScheme("package");
		// The first scan runs at construction, before start() registers the receiver.
		startCheck();
	}

	/**
	 * Each call starts a new scan task and overwrites the reference, so stop and cancel only
	 * cancel the latest one.
	 */
	final void startCheck() {
		this.checkTask = new ProScanTask(this).execute();
	}

	@Override
	public final void start() {
		// A new receiver is created on every start, and registration is skipped when there is no
		// context.
		receiver = new PackageChangeReceiver(this);
		if (app.getActivity() != null)
			app.getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public final void stop() {
		if (checkTask != null) {
			checkTask.cancel(true);
		}
		if (receiver != null && app.getActivity() != null) {
			app.getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public final void cancel() {
		if (checkTask != null) {
			checkTask.cancel(true);
		}
	}

	public final boolean isProFound() {
		return proFound;
	}

}
