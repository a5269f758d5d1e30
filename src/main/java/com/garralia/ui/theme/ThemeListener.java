package com.garralia.ui.theme;

/**
 * Listener on theme changes
 */
public interface ThemeListener {
  
  /**
   * Called after the current theme has changed.
   */
  void onThemeChanged();

}
