/*
 * Builds the side menu view from a layout and wires its five buttons to one click handler, which
 * forwards the clicked button's id to the browser controller. setListener and setTabGroup must
 * both be called before any click, because onClick uses both fields without a null check. getView
 * hands the inflated view to whatever hosts it.
 */
package com.garralia.ui.bottom.menu;

import android.content.Context;
import android.view.View;

import com.garralia.controller.BrowserController;
import com.garralia.ui.bottom.BottomMenuItem;
import com.garralia.ui.bottom.BottomPart;

import just.browser.R;

/**
 * Side menu, the bottom pager's second page: history, bookmarks, downloads, night mode and
 * settings. Each pick goes to the tab group, then the pager returns to its first page.
 */
public final class BottomMenuController implements View.OnClickListener {

  private View view;
  private BottomPart listener;
  private BrowserController tabGroup;

  public BottomMenuController(Context context) {
    // Inflated with no parent, so the host must attach the returned view itself.
    view = View.inflate(context, R.layout.bottom_side_menu, null);
    initButton(R.id.BottomSideMenuHistory, R.drawable.ic_history);
    initButton(R.id.BottomSideBookmarks, R.drawable.ic_bookmark);
    initButton(R.id.BottomSideMenuDownloads, R.drawable.ic_download);
    initButton(R.id.BottomSideMenuNightMode, R.drawable.ic_night);
    initButton(R.id.BottomSideMenuSettings, R.drawable.ic_settings);
  }

  private void initButton(int id, int icon) {
    BottomMenuItem item = (BottomMenuItem) view.findViewById(id);
    item.setIcon(icon);
    item.setOnClickListener(this);
  }

  public final void setListener(BottomPart listener) {
    this.listener = listener;
  }

  public final void setTabGroup(BrowserController tabGroup) {
    this.tabGroup = tabGroup;
  }

  public final View getView() {
    return view;
  }

  @Override
  public final void onClick(View item) {
    // Only the clicked view's layout id is passed on, so the ids given to initButton above also
    // serve as the action codes.
    tabGroup.onSideMenuClick(item.getId());
    listener.collapse(0);
  }
}
