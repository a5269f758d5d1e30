/*
 * A base class that builds the asset path "js/" + name + ".js" and starts a new thread per
 * instance to load it through ScriptLoadTask.
 */
package com.garralia.script;

import android.content.Context;

public abstract class ScriptLoader {

	String script;
	String path;

	Context context;
	private String name;

	/**
	 * 从assets中读取js脚本，并缓存入内存
	 * 
	 * @param name
	 *        js脚本文件名
	 */
	public ScriptLoader(Context context, String name){
		this.context = context;
		this.name = name;
		this.path = "js/" + this.name + ".js";
		// Loading starts in the constructor, so script stays null until the task finishes.
		new Thread(new ScriptLoadTask(this)).start();
	}

	public final String getJavascript(){
		// Called before loading has finished, this returns "javascript:null".
		return "javascript:" + script;
	}

	public final String getScript(){
		return script;
	}
}
