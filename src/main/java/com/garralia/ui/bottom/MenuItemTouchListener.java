/*
 * Gives a BottomMenuItem pressed feedback by coloring its background on touch down and clearing it
 * on up, on cancel, or when a move leaves the item.
 */
package com.garralia.ui.bottom;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class MenuItemTouchListener implements View.OnTouchListener {
  private BottomMenuItem item;

  MenuItemTouchListener(BottomMenuItem item) {
    this.item = item;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Returning false leaves the event to the view, so its click handling still runs.
    boolean consumed = false;

    switch(event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      item.pressedBounds = new Rect(item.getLeft(), item.getTop(), item.getRight(), item.getBottom());
      item.setBackgroundColor(item.pressedColor);
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      item.setBackgroundColor(Color.TRANSPARENT);
      break;
    case MotionEvent.ACTION_MOVE:
      // Adding the view's left and top turns the touch point into parent coordinates, the same
      // space as pressedBounds.
      if(!item.pressedBounds.contains(view.getLeft() + (int) event.getX(),
          view.getTop() + (int) event.getY())) {
        item.setBackgroundColor(Color.TRANSPARENT);
      }
      break;
    default:
        break;
    }
    return consumed;
  }

}
