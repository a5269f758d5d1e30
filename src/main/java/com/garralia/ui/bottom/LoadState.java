package com.garralia.ui.bottom;

/**
 * Page state shown by the stop/reload icon: stop while loading, reload once loaded.
 */
final class LoadState {
  /**
   * Only these two states exist. A click on the stop/reload icon treats any value other than
   * LOADING as loaded.
   */
  static final int LOADING = 0;
  static final int LOADED = 1;

  private LoadState() {
  }
}
