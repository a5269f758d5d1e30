package com.garralia.ui.bottom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager that ignores swipes while disabled, so the bottom bar stays put under the suggestions.
 */
public class JViewPager extends ViewPager {

  public JViewPager(Context context) {
    super(context);
  }

  public JViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // While disabled this never intercepts, so touches reach the child views instead of starting a
    // swipe.
    return isEnabled() && super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false while disabled leaves the event unhandled, so the pages cannot move.
    return isEnabled() && super.onTouchEvent(event);
  }
}
