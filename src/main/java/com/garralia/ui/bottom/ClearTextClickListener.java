package com.garralia.ui.bottom;

import android.view.View;

/**
 * Empties the URL field; the text watcher then hides the clear button and shows cancel.
 */
final class ClearTextClickListener implements View.OnClickListener {
  private Urlbar urlbar;

  ClearTextClickListener(Urlbar urlbar) {
    this.urlbar = urlbar;
  }

  @Override
  public final void onClick(View view) {
    // The text watcher reacts to this change; nothing else is updated here.
    urlbar.editText.setText("");
  }
}
