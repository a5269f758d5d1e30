/*
 * Routes the URL field's enter key to the Urlbar's go-or-cancel handler and lets every other key
 * pass through.
 */
package com.garralia.ui.bottom;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key acts like the go/cancel icon.
 */
final class UrlKeyListener implements View.OnKeyListener {
  private Urlbar urlbar;

  UrlKeyListener(Urlbar urlbar) {
    this.urlbar = urlbar;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    if(keyCode == KeyEvent.KEYCODE_ENTER) {
      // Acting only on key release runs the handler once per press, while the down event is still
      // consumed by the return below.
      if(event.getAction() == KeyEvent.ACTION_UP) {
        urlbar.onGoOrCancel();
      }
      return true;
    }
    return false;
  }
}
