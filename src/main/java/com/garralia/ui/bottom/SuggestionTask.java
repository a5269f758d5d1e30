package com.garralia.ui.bottom;

import java.util.TimerTask;

/**
 * Runs on the timer's thread once typing pauses and hands the text to the suggestion list on the
 * main thread.
 */
final class SuggestionTask extends TimerTask {
  private Urlbar urlbar;
  private String text;

  SuggestionTask(Urlbar urlbar, CharSequence text) {
    this.urlbar = urlbar;
    // Copied to a String now, so edits made before the timer fires don't change the text that is
    // searched.
    this.text = text.toString();
  }

  @Override
  public final void run() {
    // The timer thread must not touch views, so the search is posted to the main thread.
    urlbar.post(new Runnable() {
      @Override
      public final void run() {
        urlbar.parent.getTabGroup().search(text);
      }
    });
  }
}
