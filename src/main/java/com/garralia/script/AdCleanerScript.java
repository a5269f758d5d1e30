/*
 * A script loader named "adcleaner", which starts reading js/adcleaner.js from assets as soon as
 * it is built.
 */
package com.garralia.script;

import android.content.Context;

public class AdCleanerScript extends ScriptLoader {

	public AdCleanerScript(Context context){
		super(context, "adcleaner");
	}
}
