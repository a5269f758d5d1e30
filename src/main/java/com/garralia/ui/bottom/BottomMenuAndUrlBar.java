/*
 * A bottom bar that stacks the first menu over the url bar and keeps both in step with the
 * browser's tabs. Tab callbacks are passed on to both children, and showMenu and hideMenuAnimated
 * swap which of them is visible. setTabGroup must run before the tab callbacks, since onTabRemoved
 * and onTabIconChanged read the stored controller and the url bar reaches it through getTabGroup.
 */
package com.garralia.ui.bottom;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.garralia.controller.BrowserController;
import com.garralia.tab.Tab;
import com.garralia.ui.bottom.menu.BottomFirstMenu;

import just.browser.R;

public final class BottomMenuAndUrlBar extends LinearLayout {

  private BottomFirstMenu firstMenu;
  public Urlbar urlbar;
  private BrowserController tabGroup;

  public BottomMenuAndUrlBar(Context context) {
    super(context);
    View root = inflate(getContext(), R.layout.bottom_menu_and_url_bar, this);
    
    firstMenu = (BottomFirstMenu) root.findViewById(R.id.BottomMenu);
    urlbar = (Urlbar) root.findViewById(R.id.Urlbar);
    
    // Both children get this bar as parent, which is how the url bar reaches the tab group and
    // asks for the menu.
    firstMenu.setParent(this);
    urlbar.setParent(this);
  }

  /* ---- */
  /* Setup */
  /* ---- */
  
  public final void setTabGroup(BrowserController group) {
    this.tabGroup = group;
    firstMenu.setTabGroup(group);
  }

  /* ------- */
  /* Actions */
  /* ------- */
  
  public final void onPageFinished(Tab tab) {
      firstMenu.onPageFinished(tab);
      urlbar.showReloadIcon(tab);
  }

  public final void onPageStarted(Tab tab) {
      firstMenu.onPageStarted(tab);
      urlbar.showStopIcon(tab);
  }

  /* -------- */
  /* Handling */
  /* -------- */

  public final boolean closeMenuIfOpen() {
    return firstMenu.closeIfOpen();
  }

  public final void showMenu() {
    firstMenu.open();
    urlbar.hide();
  }

  public final void hideMenuAnimated() {
    firstMenu.close();
    // The menu starts closing at once while the url bar comes back 100 ms later through
    // HideMenuTask, posted on a Handler bound to the calling thread's looper.
    new Handler().postDelayed(new HideMenuTask(this), 100);
  }

  public final void onNewTab(Tab tab) {
    firstMenu.onNewTab(tab);
    urlbar.showHome();
  }

  public final BrowserController getTabGroup() {
    return this.tabGroup;
  }

  public final void onTabUpdated(Tab tab) {
    firstMenu.onTabUpdated(tab);
    urlbar.showStopReloadContainer(tab);
  }

  public final void onTabSelected(Tab tab) {
    // A home-page tab is shown as a new tab, with the home url and no stop/reload button; any
    // other tab is shown with its url.
    if(tab.isHomePage()) {
      onNewTab(tab);
    } else {
      onTabUpdated(tab);
    }
  }

  /**
   * The removed tab is gone; the bar shows the tab that is current now.
   */
  public final void onTabRemoved(Tab tab) {
    Tab current = tabGroup.getCurrentTab();
    if(current != null) {
      onTabSelected(current);
    }
  }

  /**
   * Once all tabs are closed, what is left is a home tab.
   */
  public final void onTabsCleared(Tab tab) {
    onNewTab(tab);
  }

  public final void onTabIconChanged(Tab tab) {
    // Only the current tab's icon change refreshes the bar; changes in background tabs are
    // ignored.
    if(tab == tabGroup.getCurrentTab()) {
      onTabUpdated(tab);
    }
  }

}
