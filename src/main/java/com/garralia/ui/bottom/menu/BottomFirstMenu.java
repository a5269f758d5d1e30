package com.garralia.ui.bottom.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garralia.controller.BrowserController;
import com.garralia.tab.Tab;
import com.garralia.ui.bottom.BottomMenuAndUrlBar;
import com.garralia.ui.bottom.BottomMenuItem;

import just.browser.R;

/**
 * First menu of the bottom bar: back, forward, home and voice, shown in place of the URL bar until
 * its menu button closes it again.
 */
public class BottomFirstMenu extends LinearLayout implements View.OnClickListener {

  private BottomMenuAndUrlBar parent;
  private BrowserController tabGroup;
  private BottomMenuItem backButton;
  private BottomMenuItem forwardButton;
  private BottomMenuItem homeButton;
  private BottomMenuItem micButton;
  private BottomMenuItem closeButton;
  private boolean opened;

  public BottomFirstMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflated into this layout, so root is this view and the ids below are looked up among its
    // children.
    View root = inflate(getContext(), R.layout.bottom_first_menu, this);

    backButton = initButton(root, R.id.BottomMenuBack, R.drawable.ic_back);
    forwardButton = initButton(root, R.id.BottomMenuForward, R.drawable.ic_forward);
    homeButton = initButton(root, R.id.BottomMenuHome, R.drawable.ic_home);
    micButton = initButton(root, R.id.BottomMenuMic, R.drawable.ic_mic);
    closeButton = initButton(root, R.id.BottomMenuClose, R.drawable.ic_menu);
    // Starts hidden, and only open() shows it.
    setVisibility(GONE);
  }

  private BottomMenuItem initButton(View root, int id, int icon) {
    // The layout must hold a BottomMenuItem with this id. A missing id or a different view type
    // throws here.
    BottomMenuItem item = (BottomMenuItem) root.findViewById(id);
    item.setIcon(icon);
    item.setOnClickListener(this);
    return item;
  }

  /* ---- */
  /* Setup */
  /* ---- */

  public final void setParent(BottomMenuAndUrlBar parent) {
    // Must be set before closeIfOpen runs or the close button is clicked, since both call into the
    // parent.
    this.parent = parent;
  }

  public final void setTabGroup(BrowserController tabGroup) {
    // Must be set before any button other than close is clicked.
    this.tabGroup = tabGroup;
  }

  /* ------- */
  /* Actions */
  /* ------- */

  public final void open() {
    // opened changes only through open() and close(). closeIfOpen reads it to decide whether to
    // act.
    opened = true;
    setVisibility(VISIBLE);
  }

  public final void close() {
    opened = false;
    setVisibility(GONE);
  }

  /**
   * Returns true when the menu was open; it then closes and the URL bar comes back.
   */
  public final boolean closeIfOpen() {
    if(opened) {
      // Closing is left to the parent's animation. opened stays true until close() is called.
      parent.hideMenuAnimated();
      return true;
    }
    return false;
  }

  public final void onPageStarted(Tab tab) {
    updateButtons(tab);
  }

  public final void onPageFinished(Tab tab) {
    updateButtons(tab);
  }

  public final void onNewTab(Tab tab) {
    updateButtons(tab);
  }

  public final void onTabUpdated(Tab tab) {
    updateButtons(tab);
  }

  // Forward needs history ahead; home is of no use on the home page.
  private void updateButtons(Tab tab) {
    // Back and mic are left as they are. Only forward and home follow the tab.
    forwardButton.setEnabled(tab.getWebView().canGoForward());
    homeButton.setEnabled(!tab.getPageInfo().isHomePage());
  }

  @Override
  public void onClick(View view) {
    if(view == closeButton) {
      parent.hideMenuAnimated();
    } else {
      // Every button except close passes its view id, and the tab group picks the action from that
      // id.
      tabGroup.onBottomMenuClick(view.getId());
    }
  }

}
