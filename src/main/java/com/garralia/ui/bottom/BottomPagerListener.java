/*
 * Records in the BottomPart whether the pager's second page is selected, which handleBack reads to
 * collapse the pager first.
 */
package com.garralia.ui.bottom;

import android.support.v4.view.ViewPager;

final class BottomPagerListener implements ViewPager.OnPageChangeListener {
  private BottomPart part;

  BottomPagerListener(BottomPart part) {
    this.part = part;
  }

  @Override
  public final void onPageSelected(int page) {
    // Pages count from 0, so page 1 is the second page; selecting any other page clears the flag.
    part.secondPageSelected = page == 1;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
