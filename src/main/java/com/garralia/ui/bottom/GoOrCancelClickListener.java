package com.garralia.ui.bottom;

import android.view.View;

/**
 * The go/cancel icon loads the typed text or leaves edit mode, as the edit mode says.
 */
final class GoOrCancelClickListener implements View.OnClickListener {
  private Urlbar urlbar;

  GoOrCancelClickListener(Urlbar urlbar) {
    this.urlbar = urlbar;
  }

  /**
   * Whether the typed text loads or edit mode ends is decided in onGoOrCancel, not here.
   */
  @Override
  public final void onClick(View view) {
    urlbar.onGoOrCancel();
  }
}
