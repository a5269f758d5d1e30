package com.garralia.ui.bottom;

/**
 * What the go/cancel icon of the URL bar does: load the typed text or leave edit mode.
 */
final class EditMode {
  /**
   * Only these two modes are defined. The private constructor keeps this a holder of constants.
   */
  static final int GO = 0;
  static final int CANCEL = 1;

  private EditMode() {
  }
}
