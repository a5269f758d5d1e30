/*
 * Brings the url bar of a menu bar back into view when run, after its menu has been closed.
 */
package com.garralia.ui.bottom;

final class HideMenuTask implements Runnable {
  private BottomMenuAndUrlBar menuBar;

  HideMenuTask(BottomMenuAndUrlBar menuBar) {
    this.menuBar = menuBar;
  }

  @Override
  public final void run() {
    menuBar.urlbar.show();
  }
}
