/*
 * Sets a bottom part's pager to a given page with smooth scrolling when run, for scrolls posted
 * with a delay.
 */
package com.garralia.ui.bottom;

final class PagerScrollTask implements Runnable {
  private BottomPart part;
  private int page;

  PagerScrollTask(BottomPart part, int page) {
    this.part = part;
    this.page = page;
  }

  @Override
  public final void run() {
    part.pager.setCurrentItem(page, true);
  }
}
