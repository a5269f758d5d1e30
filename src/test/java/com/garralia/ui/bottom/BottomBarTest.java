/*
 * Exercises the bottom part of MainActivity through its real views, clicking by resource id and
 * advancing the main looper by a fixed time after each click. A WebView shadow installed for the
 * whole class through @Config appends stop, find and clear calls to a static list that start()
 * empties, so tests can assert the exact calls and their order. Every test calls start() first to
 * build the activity and collect the bottom part, URL bar and controller. Page loads are simulated
 * by calling the WebViewClient callbacks directly, and voice search fires speech recognizer
 * callbacks by hand through Robolectric's shadow.
 */
package com.garralia.ui.bottom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.garralia.browser.MainActivity;
import com.garralia.controller.BrowserController;
import com.garralia.history.HistoryActivity;
import com.garralia.settings.SettingsActivity;
import com.garralia.ui.theme.ThemeManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import just.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** URL bar, side menu, find bar, mouse pad and voice search of the main screen's bottom part. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BottomBarTest.RecordingWebView.class)
public class BottomBarTest {

  /** Records the WebView calls Robolectric's own shadow leaves silent. */
  @Implements(WebView.class)
  public static class RecordingWebView extends ShadowWebView {
    /**
     * Static, so it is shared by every WebView instance and outlives each test; start() and some
     * tests clear it before the step they check.
     */
    static final List<String> calls = new ArrayList<>();

    @Implementation
    protected void stopLoading() {
      calls.add("stop");
    }

    @Implementation
    protected void findNext(boolean forward) {
      // A forward search is recorded as "next" and a backward one as "previous".
      calls.add(forward ? "next" : "previous");
    }

    @Implementation
    protected void clearMatches() {
      calls.add("clear");
    }
  }

  /**
   * Set by start() and null until it runs, so every test must call it first.
   */
  Activity a;
  BottomPart part;
  Urlbar bar;
  BrowserController c;

  void start() {
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Suggestions typed in the URL bar go to this machine only.
    PreferenceManager.getDefaultSharedPreferences(a).edit()
        .putString("PREF_SUGGEST_URL", "http://127.0.0.1:9/?q=").commit();
    // Runs 300 ms of main-looper time so work posted during setup finishes before the views are
    // looked up.
    idle(300);
    part = (BottomPart) a.findViewById(R.id.BottomPart);
    bar = part.menu.urlbar;
    // The controller is reached through the URL bar's parent.
    c = bar.parent.getTabGroup();
    // Cleared after setup, so calls made while building the first page do not show up in
    // assertions.
    RecordingWebView.calls.clear();
  }

  static void idle(long ms) {
    // Moves the looper clock forward, running every task due within the given milliseconds,
    // including delayed ones.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  WebView web() {
    return c.getCurrentTab().getWebView();
  }

  String loaded() {
    return shadowOf(web()).getLastLoadedUrl();
  }

  void click(int id) {
    a.findViewById(id).performClick();
    // Each click is followed by 300 ms of looper time so delayed handlers finish before the
    // assertions.
    idle(300);
  }

  void type(String text) {
    // Focus comes first, so the text change happens while the bar is being edited, as with real
    // typing.
    bar.editText.requestFocus();
    bar.editText.setText(text);
  }

  @Test
  public void urlBarTypedUrlWordsEmptyAndIcons() {
    start();
    // A fresh tab shows "just:home" and no stop or reload button.
    assertEquals("just:home", bar.editText.getText().toString());
    assertEquals(View.GONE, a.findViewById(R.id.StopOrReload).getVisibility());
    type("http://example.com/a");
    InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is shown here so the later check that Go hides it has something to hide.
    imm.showSoftInput(bar.editText, 0);
    assertTrue(bar.isEditing());
    assertEquals(View.VISIBLE, a.findViewById(R.id.GoOrCancel).getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.RemoveEditTextContent).getVisibility());
    // Text that reads as a URL puts the bar in GO mode, and Go loads it as typed.
    assertEquals(EditMode.GO, bar.editMode);
    click(R.id.GoOrCancel);
    assertEquals("http://example.com/a", loaded());
    assertEquals(View.GONE, a.findViewById(R.id.HomeView).getVisibility());
    assertFalse(bar.isEditing());
    assertFalse(shadowOf(imm).isSoftInputVisible());
    assertEquals(View.GONE, a.findViewById(R.id.GoOrCancel).getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.StopOrReload).getVisibility());

    type("cheap flights");
    // Enter is sent as a down and up pair; text that is not a URL becomes a search, the search URL
    // followed by the raw words.
    bar.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    bar.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    assertEquals(c.getThemePrefs().getSearchUrl() + "cheap flights", loaded());

    type("more words");
    // Clearing the text switches the bar to CANCEL and hides the clear button; Cancel then ends
    // editing without loading, so the last loaded URL is still the search.
    click(R.id.RemoveEditTextContent);
    assertEquals("", bar.editText.getText().toString());
    assertEquals(EditMode.CANCEL, bar.editMode);
    assertEquals(View.GONE, a.findViewById(R.id.RemoveEditTextContent).getVisibility());
    click(R.id.GoOrCancel);
    assertFalse(bar.isEditing());
    assertEquals(c.getThemePrefs().getSearchUrl() + "cheap flights", loaded());
  }

  @Test
  public void stopOrReloadFollowsThePage() {
    start();
    c.navigate("http://example.com/");
    WebView w = web();
    // The shadow WebView loads nothing, so the page's start is simulated by calling the client's
    // callback directly.
    shadowOf(w).getWebViewClient().onPageStarted(w, "http://example.com/", null);
    assertEquals(LoadState.LOADING, bar.loadState);
    assertEquals("http://example.com/", bar.editText.getText().toString());
    RecordingWebView.calls.clear();
    // While loading, the button stops the page, which the shadow records as "stop".
    click(R.id.StopOrReload);
    assertEquals(Arrays.asList("stop"), RecordingWebView.calls);
    // The finished URL differs from the started one, and the bar follows the finished URL.
    shadowOf(w).getWebViewClient().onPageFinished(w, "http://example.com/b");
    assertEquals(LoadState.LOADED, bar.loadState);
    assertEquals("http://example.com/b", bar.editText.getText().toString());
    // Once loaded, the same button reloads instead, counted once by the shadow.
    click(R.id.StopOrReload);
    assertEquals(1, shadowOf(w).getReloadInvocations());
  }

  @Test
  public void firstMenuOpensInPlaceOfUrlBarAndBackClosesIt() {
    start();
    click(R.id.ButtonShowMenu);
    View menu = a.findViewById(R.id.BottomMenu);
    assertEquals(View.VISIBLE, menu.getVisibility());
    assertEquals(View.GONE, bar.getVisibility());
    // Back is consumed while the menu is open; afterwards the bottom part has nothing left to
    // close and returns false.
    assertTrue(c.handleBack());
    idle(200);
    assertEquals(View.GONE, menu.getVisibility());
    assertEquals(View.VISIBLE, bar.getVisibility());
    assertFalse(part.handleBack());
  }

  @Test
  public void sideMenuOpensScreensTogglesNightAndBackReturns() {
    start();
    // From page 1, opening a screen also returns the pager to page 0.
    part.pager.setCurrentItem(1);
    click(R.id.BottomSideMenuHistory);
    assertEquals(HistoryActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertEquals(0, part.pager.getCurrentItem());
    click(R.id.BottomSideMenuSettings);
    assertEquals(SettingsActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    click(R.id.BottomSideMenuDownloads);
    // Downloads and bookmarks are only checked to start some activity.
    assertNotNull(shadowOf(a).getNextStartedActivity());
    click(R.id.BottomSideBookmarks);
    assertNotNull(shadowOf(a).getNextStartedActivity());
    // Each click toggles night mode, so two clicks return to the day theme.
    click(R.id.BottomSideMenuNightMode);
    assertTrue(ThemeManager.getInstance().isNightTheme());
    click(R.id.BottomSideMenuNightMode);
    assertFalse(ThemeManager.getInstance().isNightTheme());

    part.pager.setCurrentItem(1);
    // Back on page 1 is consumed and returns the pager to page 0.
    assertTrue(c.handleBack());
    assertEquals(0, part.pager.getCurrentItem());
  }

  @Test
  public void findBarNextPreviousAndCloseDriveTheWebView() {
    start();
    c.navigate("http://example.com/");
    c.findInPage("word");
    View bar = a.findViewById(R.id.FindInPage);
    assertEquals(View.VISIBLE, bar.getVisibility());
    click(R.id.FindNext);
    click(R.id.FindPrevious);
    click(R.id.FindCancel);
    // Each find-bar button maps to exactly one WebView call, in click order.
    assertEquals(Arrays.asList("next", "previous", "clear"), RecordingWebView.calls);
    assertEquals(View.GONE, bar.getVisibility());
    // Closing the find bar shows the bottom part again.
    assertEquals(View.VISIBLE, part.getVisibility());
  }

  static MotionEvent touch(int action, float x, float y) {
    // Builds a single-pointer event at (x, y) with zero down time, event time and meta state.
    return MotionEvent.obtain(0, 0, action, x, y, 0);
  }

  @Test
  public void mousePadFollowsPreferenceMovesCursorAndClicks() {
    start();
    c.navigate("http://example.com/");
    View pad = a.findViewById(R.id.MousePad);
    View cursor = a.findViewById(R.id.MouseIcon);
    // Committing the preference alone shows the pad and cursor, without restarting the activity.
    PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("PREF_MOUSE_PAD", true).commit();
    assertEquals(View.VISIBLE, pad.getVisibility());
    assertEquals(View.VISIBLE, cursor.getVisibility());

    View surface = pad.findViewById(R.id.wrapperLay);
    surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
    surface.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 60));
    surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 60));
    // The drag from (10, 10) to (40, 60) moves by (30, 50), and the cursor ends at (30, 50).
    assertEquals(30f, cursor.getX(), 0.01);
    assertEquals(50f, cursor.getY(), 0.01);

    final List<MotionEvent> got = new ArrayList<>();
    web().setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent e) {
        // Each event is copied, since the caller may recycle the original after dispatch.
        got.add(MotionEvent.obtain(e));
        return true;
      }
    });
    surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 60));
    // A tap that moves only one pixel counts as a click: the WebView gets a down and an up at the
    // cursor's (30, 50), not at the finger's (41, 61).
    surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 41, 61));
    assertEquals(2, got.size());
    assertEquals(MotionEvent.ACTION_UP, got.get(1).getAction());
    assertEquals(30f, got.get(1).getX(), 0.01);
    assertEquals(50f, got.get(1).getY(), 0.01);

    PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("PREF_MOUSE_PAD", false).commit();
    // Turning the pad off leaves it INVISIBLE rather than GONE.
    assertEquals(View.INVISIBLE, pad.getVisibility());
  }

  static Bundle results(String text) {
    Bundle b = new Bundle();
    // One recognition candidate, stored under the key the recognizer's results bundle uses.
    b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
    return b;
  }

  @Test
  public void voiceFillsUrlBarNavigatesAndHandlesErrors() {
    start();
    View overlay = a.findViewById(R.id.MicrophoneBigAnim);
    TextView heard = (TextView) overlay.findViewById(R.id.MicText);
    click(R.id.BottomMenuMic);
    assertEquals(View.VISIBLE, overlay.getVisibility());
    // The mic click created this recognizer, so the latest one is the one to drive.
    ShadowSpeechRecognizer r = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    r.triggerOnReadyForSpeech(new Bundle());
    assertEquals(a.getString(R.string.speak_now), heard.getText().toString());
    // Partial results fill both the URL bar and the overlay text.
    r.triggerOnPartialResults(results("cheap"));
    assertEquals("cheap", bar.editText.getText().toString());
    assertEquals("cheap", heard.getText().toString());
    // Final results are searched like typed words, and the overlay closes.
    r.triggerOnResults(results("cheap flights"));
    idle(300);
    assertEquals(c.getThemePrefs().getSearchUrl() + "cheap flights", loaded());
    assertEquals(View.GONE, overlay.getVisibility());
    assertEquals(View.VISIBLE, part.getVisibility());

    click(R.id.BottomMenuMic);
    r = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    // A network error shows a toast but keeps the overlay open; a no-match error closes it and
    // destroys the recognizer.
    r.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
    assertEquals(a.getString(R.string.error_voice_recog), ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, overlay.getVisibility());
    r.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
    assertEquals(View.GONE, overlay.getVisibility());
    assertTrue(r.isDestroyed());
  }
}
