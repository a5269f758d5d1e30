/*
 * Drives MainActivity through its controller and views under Robolectric's paused main looper.
 * Page loads are faked by calling the WebView's registered clients. The static helpers are also
 * used by PageMenusTest: start keeps the ActivityController in ac so a test can tear down and
 * restart, and idle advances the looper clock. The helpers find, dialogWith and tap locate views
 * and dialogs by their visible text. The tests cover the first start, the navigation buttons and
 * back key, the tab list, session restore, view intents, load-URL broadcasts and history,
 * preference changes, night mode, and release of a tab row.
 */
package com.garralia.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garralia.App;
import com.garralia.script.DayScript;
import com.garralia.script.NightScript;
import com.garralia.script.ScriptLoader;
import com.garralia.script.ScriptManager;
import com.garralia.tab.Tab;
import com.garralia.tab.TabItemView;

import java.lang.ref.WeakReference;
import java.time.Duration;

import just.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Start, browsing, tabs, session and intents of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * Holds the controller from the latest start, so tests can drive the lifecycle; each start
   * overwrites it.
   */
  static ActivityController<MainActivity> ac;

  /**
   * Calling setup runs the activity to resumed, and the 300 ms idle lets posted startup work and
   * dialogs run.
   */
  static MainActivity start(Intent intent) {
    ac = Robolectric.buildActivity(MainActivity.class, intent).setup();
    idle(300);
    return ac.get();
  }

  static MainActivity start() {
    return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
  }

  static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  static Tab tab(MainActivity a) {
    // Reads the package-visible controller field directly, since this class shares its package.
    return a.controller.getCurrentTab();
  }

  static int count(MainActivity a) {
    return a.controller.getTabManager().getTabCount();
  }

  static String loaded(MainActivity a) {
    // Returns the last URL handed to the current tab's WebView, or null if none was.
    return shadowOf(tab(a).getWebView()).getLastLoadedUrl();
  }

  /** Stands in for the page engine: the page starts, gets its title and finishes. */
  static void page(MainActivity a, String url, String title) {
    WebView w = tab(a).getWebView();
    ShadowWebView s = shadowOf(w);
    s.getWebViewClient().onPageStarted(w, url, null);
    // The title arrives between start and finish, which is the title the tab list later shows,
    // such as "Page A".
    s.getWebChromeClient().onReceivedTitle(w, title);
    s.getWebViewClient().onPageFinished(w, url);
  }

  static TextView find(View v, String text) {
    // Matches only a TextView whose whole text equals the given text.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      return (TextView) v;
    }
    // Searches depth-first and returns the first match in child order.
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView t = find(((ViewGroup) v).getChildAt(i), text);
        if (t != null) return t;
      }
    }
    return null;
  }

  static Dialog dialogWith(String text) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      // The shown-dialogs list can still hold dialogs that were dismissed, hence the isShowing
      // filter.
      if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return d;
    }
    return null;
  }

  /** Taps the list item or button that shows the text in the latest dialog. */
  static void tap(String text) {
    // Idles first so that a dialog opened by a just-posted action exists before the lookup.
    idle(10);
    Dialog d = ShadowDialog.getLatestDialog();
    AdapterView<?> list = findList(d.getWindow().getDecorView());
    // List items are compared by String.valueOf, so an item matches when its string form is
    // exactly the label.
    for (int i = 0; list != null && i < list.getCount(); i++) {
      if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
        list.performItemClick(null, i, i);
        idle(10);
        return;
      }
    }
    View v = find(d.getWindow().getDecorView(), text);
    // Fails with the sought text as the message when nothing shows it.
    assertNotNull(text, v);
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
    idle(10);
  }

  static AdapterView<?> findList(View v) {
    if (v instanceof AdapterView) return (AdapterView<?>) v;
    // The instanceof check is part of the loop condition, so a leaf view skips the loop and
    // returns null.
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      AdapterView<?> list = findList(((ViewGroup) v).getChildAt(i));
      if (list != null) return list;
    }
    return null;
  }

  static void click(MainActivity a, int id) {
    a.findViewById(id).performClick();
    // A short idle lets handlers posted by the click run.
    idle(10);
  }

  static String s(int id) {
    // Resolves strings through the app's resources, so assertions follow whatever text the app
    // actually shows.
    return RuntimeEnvironment.getApplication().getString(id);
  }

  @Test
  public void startShowsOneHomeTabCountsLaunchAndRemindsOnce() {
    MainActivity a = start();
    assertTrue(tab(a).isHome());
    assertEquals(1, count(a));
    assertEquals(View.VISIBLE, a.findViewById(R.id.HomeView).getVisibility());
    View tabs = a.findViewById(R.id.ButtonShowTabs);
    assertEquals("1", ((TextView) tabs.findViewById(R.id.TabsCountTextView)).getText().toString());
    // The first start counts as launch number 1.
    assertEquals(1, new ThemePrefs(a).getLaunchCount());
    assertNull(dialogWith(s(R.string.be_pro_dialog2_content)));
    // Dismisses the first-start dialog, which the later asserts assume is gone.
    tap(s(R.string.a_okay));
    ViewPager pager = (ViewPager) a.findViewById(R.id.ViewPager);
    // Expects the pager to show page 1 after one second and page 0 after another.
    idle(1000);
    assertEquals(1, pager.getCurrentItem());
    idle(1000);
    assertEquals(0, pager.getCurrentItem());
    // Full teardown, then clearing shown dialogs, so the next check sees only the second start's
    // dialogs.
    ac.pause().stop().destroy();
    ShadowDialog.reset();
    start();
    assertNull(dialogWith(s(R.string.second_menu_remind_dialog_content)));
  }

  @Test
  public void backForwardHomeButtonsAndBackKey() {
    MainActivity a = start();
    a.controller.navigate("http://a.test/");
    a.controller.navigate("http://b.test/");
    WebView w = tab(a).getWebView();
    // Gives the WebView a two-entry history before the buttons are pressed; the assertions only
    // count the goBack and goForward calls that reach it.
    shadowOf(w).pushEntryToHistory("http://a.test/");
    shadowOf(w).pushEntryToHistory("http://b.test/");
    click(a, R.id.BottomMenuBack);
    assertEquals(1, shadowOf(w).getGoBackInvocations());
    click(a, R.id.BottomMenuForward);
    assertEquals(1, shadowOf(w).getGoForwardInvocations());
    click(a, R.id.BottomMenuHome);
    assertTrue(tab(a).isHome());
    // Leaves a tab whose first page is c.test.
    a.controller.openHome();
    a.controller.navigate("http://c.test/");
    a.onBackPressed(); // the tab's first page: back goes home
    assertTrue(tab(a).isHome());
    assertFalse(a.isFinishing());
    // A second back on the home tab finishes the activity.
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }

  @Test
  public void tabsListOpensSelectsAndClosesTabs() {
    MainActivity a = start();
    page(a, "http://a.test/", "Page A");
    click(a, R.id.ButtonShowTabs);
    View list = a.findViewById(R.id.TabsListView);
    assertEquals(View.VISIBLE, list.getVisibility());
    assertNotNull(find(list, "Page A"));
    click(a, R.id.NewTabButton);
    assertEquals(2, count(a));
    assertTrue(tab(a).isHome());
    // Gives the list time to become GONE after a new tab is opened from it.
    idle(300);
    assertEquals(View.GONE, list.getVisibility());
    click(a, R.id.ButtonShowTabs);
    click(a, R.id.NewIncognitoTabButton);
    assertEquals(3, count(a));
    assertTrue(tab(a).isIncognito());
    // The badge on the tabs button follows the tab count.
    assertEquals("3", ((TextView) a.findViewById(R.id.ButtonShowTabs).findViewById(R.id.TabsCountTextView)).getText().toString());
    click(a, R.id.ButtonShowTabs);
    idle(100);
    // The title's parent is the clickable row for that tab.
    View row = (View) find(list, "Page A").getParent();
    row.performClick();
    assertEquals("http://a.test/", tab(a).getUrl());
    click(a, R.id.ButtonShowTabs);
    idle(100);
    ((View) find(list, "Page A").getParent()).findViewById(R.id.CloseImageViewWrapper).performClick();
    assertEquals(2, count(a));
    // Once closed, the tab can no longer be found by its URL.
    assertNull(a.controller.findTab("http://a.test/"));
    a.controller.closeTab(tab(a).getModel());
    a.controller.closeTab(tab(a).getModel()); // the last tab gives way to a home tab
    assertEquals(1, count(a));
    assertTrue(tab(a).isHome() && !tab(a).isIncognito());
  }

  @Test
  public void sessionComesBackOnNextStart() {
    MainActivity a = start();
    a.controller.navigate("http://a.test/");
    // Two tabs are saved: a.test in the first and b.test in a second.
    a.controller.openTab("http://b.test/", false, true, false);
    ac.pause().stop().destroy();
    a = start();
    // The restart restores both saved tabs and adds a home tab as the current one, giving three.
    assertEquals(3, count(a));
    assertTrue(tab(a).isHome());
    assertEquals("http://b.test/",
        shadowOf(a.controller.findTab("http://b.test/").getWebView()).getLastLoadedUrl());
  }

  @Test
  public void viewIntentOpensItsUrlAtStartAndWhileRunning() {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://v.test/"));
    // Calling setClass keeps the action and data but sends the intent to MainActivity.
    MainActivity a = start(view.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
    // A link at start is opened in the single starting tab instead of adding one.
    assertEquals(1, count(a));
    assertEquals("http://v.test/", loaded(a));
    page(a, "http://v.test/", "V");
    assertEquals(View.VISIBLE, a.findViewById(R.id.StopOrReload).getVisibility());
    // A link delivered to the running activity opens in a new tab, bringing the count to 2.
    ac.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://w.test/")));
    assertEquals(2, count(a));
    assertEquals("http://w.test/", loaded(a));
  }

  @Test
  public void loadUrlBroadcastLoadsInCurrentOrBackgroundTabAndPagesGoToHistory() throws Exception {
    MainActivity a = start();
    App app = (App) a.getApplication();
    app.sendLoadUrl("http://h.test/", true);
    idle(10);
    assertEquals("http://h.test/", loaded(a));
    // False opens a background tab: the count grows, but the current tab stays on h.test.
    app.sendLoadUrl("http://bg.test/", false);
    idle(10);
    assertEquals(2, count(a));
    assertEquals("http://h.test/", tab(a).getUrl());
    page(a, "http://h.test/", "History page");
    com.garralia.history.HistoryDatabase db = com.garralia.history.HistoryDatabase.getInstance(a);
    // The visit is written off the main thread, so this polls up to 50 times 20 ms, one second,
    // for the row.
    for (int i = 0; i < 50 && db.search("h.test").isEmpty(); i++) Thread.sleep(20);
    assertEquals(1, db.search("h.test").size());
  }

  @Test
  public void preferenceChangesReachEveryTabAlsoWhileSettingsAreOpen() {
    MainActivity a = start();
    a.controller.openTab("http://b.test/", false, true, false);
    // Settings are opened and the activity stopped, so the changes must reach the tabs while it is
    // not in front.
    a.controller.onSideMenuClick(R.id.BottomSideMenuSettings);
    ac.pause().stop();
    PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("PREF_BLOCK_JS", true)
        .putString("PREF_TEXT_SIZE", "150").commit();
    for (Tab t : a.controller.getTabManager().getTabs()) {
      assertFalse(t.getWebView().getSettings().getJavaScriptEnabled());
      assertEquals(150, t.getWebView().getSettings().getTextZoom());
    }
  }

  @Test
  public void nightModeRestylesEveryOpenPageAtOnce() throws Exception {
    MainActivity a = start();
    a.controller.navigate("http://a.test/");
    a.controller.openTab("http://b.test/", false, true, false);
    ScriptLoader night = ScriptManager.getInstance().get(NightScript.class);
    ScriptLoader day = ScriptManager.getInstance().get(DayScript.class);
    // The scripts load in the background; this waits up to 250 times 20 ms, five seconds, for
    // both.
    for (int i = 0; i < 250 && (night.getScript() == null || day.getScript() == null); i++) {
      Thread.sleep(20);
    }
    // The first click applies the night script and the second the day script, and after each one
    // every tab must have evaluated exactly that script last.
    for (ScriptLoader script : new ScriptLoader[] { night, day }) {
      a.findViewById(R.id.BottomSideMenuNightMode).performClick();
      for (Tab t : a.controller.getTabManager().getTabs()) {
        assertEquals(script.getScript(), shadowOf(t.getWebView()).getLastEvaluatedJavascript());
      }
    }
  }

  @Test
  public void droppedTabRowIsNotKeptByTheThemeManager() {
    MainActivity a = start();
    // The row is dropped right away, so only this weak reference points to it.
    WeakReference<TabItemView> row = new WeakReference<>(new TabItemView(a));
    for (int i = 0; i < 20 && row.get() != null; i++) {
      // Since System.gc is only a request, it is retried up to 20 times.
      System.gc();
    }
    assertNull(row.get());
  }
}
