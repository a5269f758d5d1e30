/*
 * Runs one browser tab: a WebView whose page client and chrome client copy page events into a
 * TabModel and report them to the controller, the bottom bar and the dialog presenter. The model's
 * URL is the shared state. PageInfo compares it with HOME_URL, and show() uses that to swap
 * between the WebView and the controller's home view, so every path that changes the URL sets the
 * model before calling show(). Finished pages are recorded in history unless the tab is incognito,
 * then get the theme script and, with ad blocking on, the ad cleaner script.
 */
package com.garralia.tab;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garralia.adblock.AdBlockManager;
import com.garralia.controller.BrowserController;
import com.garralia.history.HistoryDatabase;
import com.garralia.script.AdCleanerScript;
import com.garralia.script.DayScript;
import com.garralia.script.NightScript;
import com.garralia.script.ScriptLoader;
import com.garralia.script.ScriptManager;
import com.garralia.ui.theme.ThemeManager;

/**
 * One browser tab: its WebView with the page clients, the page state kept in a TabModel, the web
 * settings and the gesture detector that opens the link and image menus on a long press. The home
 * page ("just:home") is not loaded into the WebView; the home view is shown instead.
 */
public final class Tab {

    /**
     * Never passed to the WebView: loadUrl and shouldOverrideUrlLoading both turn it into
     * goHome().
     */
    public static final String HOME_URL = "just:home";

    private final BrowserController controller;
    private final TabModel model = new TabModel();
    private final PageInfo pageInfo = new PageInfo(model);
    private final WebView webView;
    private final TabSettings settings;
    private final boolean incognito;
    /**
     * Package-private so other classes of this package can reach it; the constructor gives it a
     * long-press handler that opens the hit-test menus.
     */
    GestureDetector gestureDetector;

    Tab(BrowserController controller, boolean incognito) {
        this.controller = controller;
        this.incognito = incognito;
        this.webView = new WebView(controller.getActivity());
        this.settings = new TabSettings(webView);
        // Settings are applied in the constructor, before any URL can be loaded, so the first page
        // already uses the stored image, JavaScript, text size and cookie choices.
        settings.apply();
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                // Only the URL and length go to the download dialog; the user agent, content
                // disposition and MIME type are dropped.
                Tab.this.controller.getDialogPresenter().showDownload(url, contentLength);
            }
        });
        this.gestureDetector = new GestureDetector(controller.getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                showHitTestMenu();
            }
        });
        webView.setOnTouchListener(new TabTouchListener(this));
    }

    /**
     * A link opens the link menu, an image (or an image inside a link) the image menu.
     */
    final void showHitTestMenu() {
        WebView.HitTestResult result = webView.getHitTestResult();
        // Without a result or its extra (the link or image URL) there is nothing to show, so the
        // press is ignored.
        if (result == null || result.getExtra() == null) {
            return;
        }
        // Other hit types, such as text fields, phone numbers or emails, match no case and open no
        // menu.
        switch (result.getType()) {
        case WebView.HitTestResult.SRC_ANCHOR_TYPE:
            controller.getDialogPresenter().showLinkMenu(result.getExtra());
            break;
        case WebView.HitTestResult.IMAGE_TYPE:
        // For an image inside a link the extra is the image's URL, so it gets the image menu
        // rather than the link menu.
        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
            controller.getDialogPresenter().showImageMenu(result.getExtra());
            break;
        }
    }

    public final void loadUrl(String url) {
        if (HOME_URL.equals(url)) {
            goHome();
            return;
        }
        // The model URL is set before show() because show() picks between the home view and the
        // WebView from it; a home tab leaving this way swaps the home view out before the page
        // starts.
        model.setUrl(url);
        if (isCurrent()) {
            show();
        }
        // Background tabs load too; only the tab on screen changes views.
        webView.loadUrl(url);
    }

    public final void goHome() {
        model.setUrl(HOME_URL);
        // Clearing the title, favicon and loading state leaves nothing of the previous page in the
        // tab list or bottom bar.
        model.setTitle(null);
        model.setFavicon(null);
        model.setLoading(false);
        // Halts any load in progress; the WebView's back history stays as it was.
        webView.stopLoading();
        if (isCurrent()) {
            show();
            // The bottom menu is reset only for the tab on screen, while the tab list is refreshed
            // for any tab.
            controller.getBottomPart().menu.onNewTab(this);
        }
        controller.refreshTabs();
    }

    /**
     * Returns false on the home page. Elsewhere it goes back in the WebView's history, and from a
     * tab's first page back to the home page.
     */
    public final boolean goBack() {
        // On a home tab the result is false and nothing changes, so the caller handles the back
        // press itself.
        if (isHome()) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Example: a tab opened on one page has no WebView history, so back takes it to the
            // home page and returns true; a second back then returns false.
            goHome();
        }
        return true;
    }

    public final void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Shows this tab in the main screen: the home view on the home page, the WebView elsewhere.
     */
    final void show() {
        if (isHome()) {
            webView.setVisibility(View.GONE);
            controller.getHomeView().show();
        } else {
            controller.getHomeView().setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCurrent() {
        // An identity comparison: only the tab the TabManager holds as current changes what the
        // screen shows.
        return controller.getTabManager().getCurrentTab() == this;
    }

    private void runScript(Class<?> key) {
        ScriptLoader script = ScriptManager.getInstance().get(key);
        // Skips silently when the manager has no loader for the class or its script text is null.
        if (script != null && script.getScript() != null) {
            // The null callback discards whatever the script returns.
            webView.evaluateJavascript(script.getScript(), null);
        }
    }

    /**
     * Runs night.js on the page this tab shows, or day.js to take its style off; the home view
     * has no page.
     */
    public final void applyThemeScript() {
        if (!isHome()) {
            runScript(ThemeManager.getInstance().isNightTheme() ? NightScript.class : DayScript.class);
        }
    }

    public final boolean isHome() {
        // True only when the model URL equals "just:home"; a null URL counts as not home.
        return pageInfo.isHomePage();
    }

    public final boolean isHomePage() {
        // Gives the same answer as isHome().
        return isHome();
    }

    public final boolean isIncognito() {
        return incognito;
    }

    public final boolean isLoading() {
        return model.getLoading();
    }

    public final String getUrl() {
        return model.getUrl();
    }

    public final String getTitle() {
        return model.getTitle();
    }

    public final Bitmap getFavicon() {
        return model.getFavicon();
    }

    public final TabModel getModel() {
        return model;
    }

    public final PageInfo getPageInfo() {
        return pageInfo;
    }

    public final WebView getWebView() {
        return webView;
    }

    public final TabSettings getSettings() {
        return settings;
    }

    /**
     * The page engine's events: page state, the bottom bar, history, scripts and the page's
     * dialogs.
     */
    private final class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link to "just:home" inside a page is handled here; returning true stops the
            // WebView from trying to load it.
            if (HOME_URL.equals(url)) {
                goHome();
                return true;
            }
            // Returning false lets the WebView load every other URL itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            model.setUrl(url);
            // The title is cleared so onPageFinished can fall back to the WebView's title if
            // onReceivedTitle never sets one.
            model.setTitle(null);
            model.setLoading(true);
            // A null favicon keeps the previous icon until onReceivedIcon arrives.
            if (favicon != null) {
                model.setFavicon(favicon);
            }
            if (isCurrent()) {
                // show() puts the WebView on screen for the new URL; the bottom bar hears of the
                // change only for the tab on screen, the controller for every tab.
                show();
                controller.getBottomPart().menu.onTabUpdated(Tab.this);
                controller.getBottomPart().menu.onPageStarted(Tab.this);
            }
            controller.onTabUpdated(Tab.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            model.setUrl(url);
            model.setLoading(false);
            // Example: a page that never sent onReceivedTitle still has a null title here, so the
            // WebView's own title is used.
            if (model.getTitle() == null) {
                model.setTitle(view.getTitle());
            }
            if (!incognito) {
                // Incognito tabs leave no history; other tabs record each finished URL with the
                // title settled above.
                HistoryDatabase.getInstance(controller.getActivity()).recordVisit(url, model.getTitle());
            }
            // Scripts run after every finished page, because a new page does not keep what ran in
            // the previous one.
            applyThemeScript();
            if (AdBlockManager.getInstance().isEnabled()) {
                runScript(AdCleanerScript.class);
            }
            if (isCurrent()) {
                controller.getBottomPart().menu.onPageFinished(Tab.this);
            }
            controller.onTabUpdated(Tab.this);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The handler is passed on unanswered, and the dialog's choice decides whether the
            // page goes on loading.
            controller.getDialogPresenter().showSslError(handler, error);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                String realm) {
            // The handler is passed on so the dialog can supply the credentials or cancel the
            // request.
            controller.getDialogPresenter().showHttpAuth(handler);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // The two messages are the WebView's own answers; the dialog sends one of them to drop
            // or resend the form.
            controller.getDialogPresenter().showFormResubmission(dontResend, resend);
        }
    }

    private final class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A page's title replaces the one onPageStarted cleared; only the tab list is
            // refreshed.
            model.setTitle(title);
            controller.refreshTabs();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            model.setFavicon(icon);
            // Icons get their own controller call, unlike titles, which only refresh the tab list.
            controller.onTabIconChanged(Tab.this);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            // The origin and callback go to the dialog, whose answer grants or refuses location
            // access for that origin.
            controller.getDialogPresenter().showLocationPermission(origin, callback);
        }
    }
}
