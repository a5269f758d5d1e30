/*
 * Feeds the bottom bar's pager exactly two views taken from BottomPart, adding each to the
 * container when asked and removing it again.
 */
package com.garralia.ui.bottom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages: the first menu with the URL bar, then the side menu.
 */
final class BottomPagerAdapter extends PagerAdapter {
  private BottomPart part;

  BottomPagerAdapter(BottomPart part) {
    this.part = part;
  }

  @Override
  public final int getCount() {
    return 2;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    // Position 0 is the menu with the URL bar and any other position is the side menu; the view
    // itself is returned as the page key, which isViewFromObject compares by identity.
    View page = position == 0 ? part.menu : part.menuController.getView();
    container.addView(page);
    return page;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
