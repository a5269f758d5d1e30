/*
 * Copies four stored preferences into a tab's WebView each time apply() runs; Tab calls it when it
 * creates its WebView.
 */
package com.garralia.tab;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A tab's web settings, taken from the preferences that PreferenceSync watches: images, cookies,
 * text size (a percentage) and JavaScript.
 */
public final class TabSettings {

    private final WebView webView;

    TabSettings(WebView webView) {
        this.webView = webView;
    }

    public final void apply() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(webView.getContext());
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(!prefs.getBoolean("PREF_BLOCK_IMAGE", false));
        settings.setJavaScriptEnabled(!prefs.getBoolean("PREF_BLOCK_JS", false));
        // Text size is stored as a string percentage: "150" sets 150% text zoom, and an unset key
        // gives 100.
        settings.setTextZoom(Integer.parseInt(prefs.getString("PREF_TEXT_SIZE", "100")));
        // CookieManager is shared by the whole app, so this choice applies to every tab, not just
        // this one.
        CookieManager.getInstance().setAcceptCookie(prefs.getBoolean("PREF_ENABLE_COOKIES", true));
    }
}
