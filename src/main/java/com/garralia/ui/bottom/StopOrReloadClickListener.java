package com.garralia.ui.bottom;

import android.view.View;
import android.webkit.WebView;

/**
 * Stops the current page while it loads, reloads it once it has loaded.
 */
final class StopOrReloadClickListener implements View.OnClickListener {
  private Urlbar urlbar;

  StopOrReloadClickListener(Urlbar urlbar) {
    this.urlbar = urlbar;
  }

  @Override
  public final void onClick(View view) {
    // The tab is looked up on every click, so the click acts on whichever tab is current at that
    // moment.
    WebView webView = urlbar.parent.getTabGroup().getCurrentTab().getWebView();
    // Any value other than LOADING, LOADED included, reloads the page.
    if(urlbar.loadState == LoadState.LOADING) {
      webView.stopLoading();
    } else {
      webView.reload();
    }
  }
}
