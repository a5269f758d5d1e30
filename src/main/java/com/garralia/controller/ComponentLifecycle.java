/*
 * Lifecycle hooks implemented by PreferenceSync and PackageWatcher: start, stop, cancel.
 */
package com.garralia.controller;

public interface ComponentLifecycle {

	void start();

	void stop();

	void cancel();

}
