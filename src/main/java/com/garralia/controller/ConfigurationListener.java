/*
 * Callback that hands a new Android Configuration to its implementer.
 */
package com.garralia.controller;

import android.content.res.Configuration;

public interface ConfigurationListener {

	void applyConfiguration(Configuration newConfiguration);

}
