/*
 * A script loader named "night", which starts reading js/night.js from assets as soon as it is
 * built.
 */
package com.garralia.script;

import android.content.Context;

public class NightScript extends ScriptLoader {

	public NightScript(Context context){
		super(context, "night");
	}
}
