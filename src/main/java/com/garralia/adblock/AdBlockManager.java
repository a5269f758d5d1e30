package com.garralia.adblock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds whether ad blocking is on, stored under PREF_AD_BLOCK in the default preferences (on
 * until turned off). App initialises it; tabs ask it before running the ad cleaner script.
 */
public final class AdBlockManager {

	private static AdBlockManager instance = new AdBlockManager();

	private SharedPreferences prefs;

	private AdBlockManager(){}

	public final static AdBlockManager getInstance(){
		return instance;
	}

	public final void init(Context context){
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public final boolean isEnabled(){
		// Before init there are no preferences and ad blocking reads as off. After init, a missing
		// key reads as on.
		return prefs != null && prefs.getBoolean("PREF_AD_BLOCK", true);
	}
}
