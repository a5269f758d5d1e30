package com.garralia.ui.bottom;

import android.view.View;

/**
 * Delayed step of hiding the clear button, after its hide animation played.
 */
final class HideRemoveButtonTask implements Runnable {
  private Urlbar urlbar;

  HideRemoveButtonTask(Urlbar urlbar) {
    this.urlbar = urlbar;
  }

  @Override
  public final void run() {
    // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
    urlbar.removeTextContainer.setVisibility(View.GONE);
  }
}
