/*
 * Runnable that deletes all WebView cookies, choosing the API by platform level.
 */
package com.garralia.settings;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

final class CookieClearTask implements Runnable {

    private ClearDataActivity activity;

    CookieClearTask(ClearDataActivity clearDataActivity) {
        this.activity = clearDataActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void run() {
        // From API 22, removeAllCookies runs with no callback and flush writes the change to
        // storage. Below that, the removal goes through CookieSyncManager, and the final sync
        // persists it.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(activity);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
