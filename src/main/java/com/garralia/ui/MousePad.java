/*
 * An on-screen touchpad that moves a separate cursor image and turns short taps into synthetic
 * clicks. The constructor inflates the pad and hands touches on its wrapper to
 * MousePadTouchListener, which updates the cursor and touch fields kept here. bind must run before
 * the first touch, because the listener reads the cursor, screen size and cursor size, and
 * simulateClick reads the controller. simulateClick sends a down and an up event at the cursor
 * position to the home view or the current tab's web view.
 */
package com.garralia.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garralia.mic.MainController;

import just.browser.R;

public class MousePad extends LinearLayout {
  /**
   * Screen size in pixels from the default display, filled by bind; the touch listener uses it to
   * keep the cursor on screen.
   */
  int screenHeight = 0;
  int screenWidth;
  ImageView cursor;
  float cursorX;
  float cursorY;
  int cursorSize;
  private LinearLayout wrapper;
  private MainController controller;
  private Rect hitRect = new Rect();
  
  public MousePad(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View root = inflater.inflate(R.layout.view_mouse_pad, this, true);
    
    wrapper = (LinearLayout) root.findViewById(R.id.wrapperLay);
    wrapper.getHitRect(hitRect);
    wrapper.setOnTouchListener(new MousePadTouchListener(this));
  }
  
  /**
   * Shows both the pad and the cursor, which must already be bound, and refreshes hitRect from the
   * wrapper's current bounds.
   */
  public final void show() {
    this.setVisibility(View.VISIBLE);
    cursor.setVisibility(View.VISIBLE);
    wrapper.getHitRect(hitRect);
  }
  
  /**
   * cursorHeight is stored as cursorSize, which the listener subtracts from the screen height so
   * the cursor's top never goes low enough to push the image off the bottom.
   */
  public final void bind(MainController controller, ImageView cursor, int cursorHeight) {
    this.controller = controller;
    this.cursor = cursor;
    Point size = new Point();
    controller.getActivity().getWindowManager().getDefaultDisplay().getSize(size);
    this.screenWidth = size.x;
    this.screenHeight = size.y;
    this.cursorSize = cursorHeight;
  }
  
  public final void hide() {
    this.setVisibility(View.INVISIBLE);
    cursor.setVisibility(View.INVISIBLE);
    wrapper.getHitRect(hitRect);
  }

  /**
   * Touch state shared with MousePadTouchListener: the previous finger position used for deltas,
   * and the wall-clock time of the last down.
   */
  float lastTouchX;
  float lastTouchY;
  long downTime;
  
  public final void simulateClick() {
    Log.d("MousePad", "simulateClick");
    // The local downTime hides the field of the same name. Both events share it and an eventTime
    // 100 ms later, and the down is dispatched before the up so the target sees a whole tap.
    long downTime = SystemClock.uptimeMillis();
    long eventTime = SystemClock.uptimeMillis() + 100;
    MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, cursorX, cursorY, 0);
    MotionEvent motionEventEnd = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, cursorX, cursorY, 0);
    
    // The target follows the current tab: its home view when the tab is the home page, otherwise
    // its web view.
    if(controller.getCurrentTab().isHomePage()) {
      controller.getHomeView().dispatchTouchEvent(motionEvent);
      controller.getHomeView().dispatchTouchEvent(motionEventEnd);
    } else {
      controller.getCurrentTab().getWebView().dispatchTouchEvent(motionEvent);
      controller.getCurrentTab().getWebView().dispatchTouchEvent(motionEventEnd);
    }
  }
  
}
