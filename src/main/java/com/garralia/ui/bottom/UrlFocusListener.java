/*
 * Forwards focus changes of the URL field to the Urlbar, and acts only when focus is gained.
 */
package com.garralia.ui.bottom;

import android.view.View;

/**
 * Focusing the URL field enters edit mode.
 */
final class UrlFocusListener implements View.OnFocusChangeListener {
  private Urlbar urlbar;

  UrlFocusListener(Urlbar urlbar) {
    this.urlbar = urlbar;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // Losing focus is ignored, so nothing here leaves edit mode.
    if(hasFocus) {
      urlbar.enterEditMode();
    }
  }
}
