/*
 * A script loader named "day", which starts reading js/day.js from assets as soon as it is built.
 */
package com.garralia.script;

import android.content.Context;

public class DayScript extends ScriptLoader {

	public DayScript(Context context){
		super(context, "day");
	}
}
