/*
 * The browser's bottom area: a themed wrapper with a divider and a pager, plus a menu bar and a
 * menu controller. The pager reports its page through BottomPagerListener and is moved later by
 * PagerScrollTask, both through package fields here. setTabGroup passes the browser controller to
 * the menu bar and menu controller, and handleBack undoes, in this order, the second pager page,
 * url editing and the open menu.
 */
package com.garralia.ui.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garralia.controller.BrowserController;
import com.garralia.controller.Refreshable;
import com.garralia.ui.bottom.menu.BottomMenuController;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;

import just.browser.R;

public class BottomPart extends LinearLayout implements Refreshable, ThemeListener {
  // Views
  private View divider;
  private LinearLayout wrapper;
  public BottomMenuAndUrlBar menu;
  /**
   * Package-visible so PagerScrollTask can move it and BottomPagerListener's flag can be tracked
   * alongside it.
   */
  JViewPager pager;

  // Services
  BottomMenuController menuController;

  // Tooling
  boolean secondPageSelected;

  public BottomPart(Context context, AttributeSet attrs) {
    super(context, attrs);
    View root = inflate(getContext(), R.layout.bottom_part, this);

    divider = root.findViewById(R.id.BottomDivider);
    wrapper = (LinearLayout) root.findViewById(R.id.BottomPartWrapper);

    // bottom menu and url bar
    menu = new BottomMenuAndUrlBar(getContext());
    // The controller reports back to this part, as a Refreshable, through setListener.
    menuController = new BottomMenuController(getContext());
    menuController.setListener(this);

    pager = (JViewPager) root.findViewById(R.id.ViewPager);
    pager.setAdapter(new BottomPagerAdapter(this));
    pager.setOnPageChangeListener(new BottomPagerListener(this));

    ThemeManager.getInstance().addListener(this);
    applyTheme();
  }

  /**
   * Reads the current theme each time, so it serves both construction and every later theme
   * change.
   */
  private void applyTheme() {
    int bg = ThemeManager.getInstance().getCurrentTheme().backgroundColor;
    int dividerColor = ThemeManager.getInstance().getCurrentTheme().dividerColor;

    wrapper.setBackgroundColor(bg);
    divider.setBackgroundColor(dividerColor);
  }

  /* ---- */
  /* Setup */
  /* ---- */

  public final void setTabCount(int count) {
    menu.urlbar.setTabCount(count);
  }

  /* ------- */
  /* Actions */
  /* ------- */

  public final void scrollToPageDelayed(int page, int delay) {
    // The scroll runs after delay milliseconds on the pager's message queue, then animates to the
    // page.
    pager.postDelayed(new PagerScrollTask(this, page), delay);
  }

  /* -------- */
  /* Services */
  /* -------- */

  public final void setTabGroup(BrowserController tabGroup) {
    menu.setTabGroup(tabGroup);
    menuController.setTabGroup(tabGroup);
  }

  public final void disablePager() {
    pager.setEnabled(false);
  }

  /**
   * Returns the pager to its first page and closes the menu, which brings the url bar back 100 ms
   * later.
   */
  public final void collapse(int position) {
    pager.setCurrentItem(0);
    menu.hideMenuAnimated();
  }

  /* ----------------------- */
  /* Tools (Listener/Parser) */
  /* ----------------------- */

  @Override
  public final void refreshContent() {
    // Leaving edit mode on refresh hides the keyboard and the suggestions when the url bar was
    // being edited.
    if(menu.urlbar.isEditing()) {
      menu.urlbar.exitEditMode();
    }
  }

  @Override
  public final void onThemeChanged() {
    applyTheme();
  }

  /* -------- */
  /* Handling */
  /* -------- */

  public final void enablePager() {
    pager.setEnabled(true);
  }

  /**
   * Returns true when one step was undone, so the caller knows the back press was used; only the
   * first matching step runs. With the second page showing and the url bar in edit mode, one press
   * collapses the pager and a second one leaves edit mode.
   */
  public final boolean handleBack() {
    boolean handled = false;
    if(secondPageSelected) {
      secondPageSelected = false;
      collapse(0);
      handled = true;
    } else if(menu.urlbar.exitEditIfActive()) {
      handled = true;
    } else if(menu.closeMenuIfOpen()) {
      handled = true;
    }
    return handled;
  }


}
