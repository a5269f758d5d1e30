/*
 * An eagerly created singleton that maps each script class to one loader instance. registerAll
 * creates the day, night and ad-cleaner loaders, each starting its own load thread. get returns
 * null for a class that was never registered, or for any class before registerAll runs.
 */
package com.garralia.script;

import android.content.Context;

import java.util.HashMap;

public final class ScriptManager {

	private static ScriptManager instance = new ScriptManager();

	/**
	 * 已注册的脚本
	 */
	private HashMap<Class<?>, ScriptLoader> scripts = new HashMap<Class<?>, ScriptLoader>();

	private ScriptManager(){}

	public final static ScriptManager getInstance(){
		return instance;
	}

	public final ScriptLoader get(Class<?> key){
		return scripts.get(key);
	}

	/**
	 * 注册所有脚本，启动时执行
	 */
	public final void registerAll(Context context){
		// Calling registerAll again replaces every loader and starts three new loads.
		scripts.put(DayScript.class, new DayScript(context));
		scripts.put(NightScript.class, new NightScript(context));
		scripts.put(AdCleanerScript.class, new AdCleanerScript(context));
	}
}
