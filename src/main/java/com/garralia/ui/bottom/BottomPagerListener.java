package com.garralia.ui.bottom;

import android.support.v4.view.bm;

/**
 * Tracks whether the pager is on its second page, which BottomPart uses for back handling.
 */
final class BottomPagerListener implements bm {
  private BottomPart part;

  BottomPagerListener(BottomPart part) {
    this.part = part;
  }

  @Override
  public final void a(int page) {
    // Only page 1 counts as the second page.
    part.secondPageSelected = page == 1;
  }

  @Override
  public final void a(int i, float v, int i1) {
  }

  @Override
  public final void b(int state) {
  }
}
