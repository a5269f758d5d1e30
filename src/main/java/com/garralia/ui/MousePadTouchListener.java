/*
 * Turns finger drags on the mouse pad into relative cursor moves and a quick tap into a click,
 * keeping its state in the pad's package fields.
 */
package com.garralia.ui;

import android.view.MotionEvent;
import android.view.View;

final class MousePadTouchListener implements View.OnTouchListener {
  
  private MousePad pad;

  MousePadTouchListener(MousePad pad) {
    this.pad = pad;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    boolean intercepted = false;
    
    switch(event.getActionMasked()) {
    // A down only records the start point and time; returning true keeps the following move and up
    // events coming to this listener.
    case MotionEvent.ACTION_DOWN:
      pad.lastTouchX = event.getX();
      pad.lastTouchY = event.getY();
      pad.downTime = System.currentTimeMillis();
      intercepted = true;
      break;
    case MotionEvent.ACTION_MOVE:
      float x = event.getX();
      float y = event.getY();
      intercepted = true;
        if(intercepted) {
          // The cursor moves by the finger's change since the last event, not to the finger's
          // position: a finger going from x 100 to 130 moves the cursor 30 pixels right. Each axis
          // is applied only if it stays within 0 to screenWidth, or 0 to screenHeight minus
          // cursorSize.
          float xChange = x - pad.lastTouchX;
          float yChange = y - pad.lastTouchY;
          pad.lastTouchX = x;
          pad.lastTouchY = y;
          pad.cursorX = pad.cursor.getX() + xChange;
          pad.cursorY  = pad.cursor.getY() + yChange;
          if(pad.cursorX < pad.screenWidth && pad.cursorX >= 0) {
            pad.cursor.setX(pad.cursorX);
          }
          if(pad.cursorY <= pad.screenHeight - pad.cursorSize && pad.cursorY >= 0) {
            pad.cursor.setY(pad.cursorY);
          }
        }
      break;
    case MotionEvent.ACTION_UP:
      // A tap is an up within 100 ms of the down that lies less than 10 pixels past the last
      // recorded point on each axis; the differences are signed, so any move left or up also
      // passes.
      if(System.currentTimeMillis() - pad.downTime < 100) {
        if(event.getX() - pad.lastTouchX < 10 && event.getY() - pad.lastTouchY < 10) {
          pad.simulateClick();
        }
      }
      intercepted = true;
      break;
    // Other actions return false and are left to the view.
    default:
      intercepted = false;
    }

    return intercepted;
  }

}
