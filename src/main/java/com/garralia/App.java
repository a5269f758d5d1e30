/*
 * An application that, on creation, initialises the theme, script, download and ad-block
 * singletons in that order. It also sends a broadcast with the action "loadurl" carrying the url
 * and inCurrentTab extras.
 */
package com.garralia;

import android.app.Application;
import android.content.Intent;

import com.garralia.adblock.AdBlockManager;
import com.garralia.odm.DownloadManager;
import com.garralia.script.ScriptManager;
import com.garralia.ui.theme.ThemeManager;

public class App extends Application {

	/**
	 * 发送广播，加载URL
	 * 
	 * @param url
	 *        要加载的URL
	 * @param inCurrentTab
	 *        是否去当页载入
	 */
	public final void sendLoadUrl(String url, boolean inCurrentTab){
		// Receivers must listen for the action "loadurl" and read the extras under these exact
		// keys.
		Intent intent = new Intent("loadurl");
		intent.putExtra("url", url);
		intent.putExtra("inCurrentTab", inCurrentTab);
		sendBroadcast(intent);
	}

	@Override
	public void onCreate(){
		super.onCreate();
		ThemeManager.getInstance().init(this);
		//初始化脚本
		ScriptManager.getInstance().registerAll(this);
		//初始化下载管理
		DownloadManager.getInstance().init(this);
		//初始化广告屏蔽
		AdBlockManager.getInstance().init(this);
	}
}
