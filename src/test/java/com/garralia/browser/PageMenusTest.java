/*
 * Exercises MainActivity's page menus and the dialogs a page raises, using the static helpers of
 * MainActivityTest. Most tests start through onPage, which dismisses the first-start dialog and
 * fakes a finished page. A test then either picks a tools-menu item by its label or calls one of
 * the WebView's clients directly. Those calls pass handlers that log into calls. Assertions check
 * toasts, the clipboard, started intents, dialog fields, database rows and that log.
 */
package com.garralia.browser;

import static com.garralia.browser.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.bookmark.BookmarkDatabase;
import com.garralia.history.HistoryItem;
import com.garralia.ui.dialog.FolderPickerDialog;

import java.util.ArrayList;
import java.util.List;

import just.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The page's menus (main, link, image) and the dialogs a page raises. */
@RunWith(RobolectricTestRunner.class)
public class PageMenusTest {

  /**
   * JUnit makes a new instance for each test method, so this log starts empty in every test.
   */
  final List<String> calls = new ArrayList<>();

  MainActivity onPage(String url, String title) {
    MainActivity a = start();
    // Dismissing the first-start dialog keeps it from being the latest dialog when a menu item is
    // tapped later.
    tap(s(R.string.a_okay));
    a.controller.navigate(url);
    page(a, url, title);
    return a;
  }

  static void menu(MainActivity a, int item) {
    click(a, R.id.ButtonToolsMenu);
    tap(s(item));
  }

  static void longPress(MainActivity a, int type, String extra) {
    WebView w = tab(a).getWebView();
    // The hit-test result is set before the touch, so the long-press handling reads it.
    shadowOf(w).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
    long t = SystemClock.uptimeMillis();
    // Only ACTION_DOWN is sent, with no lift, and the one-second idle passes the long-press
    // timeout.
    w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    idle(1000);
  }

  static EditText field(Dialog d, int id) {
    return (EditText) d.findViewById(id);
  }

  @Test
  public void pageActionsShowToastOnHome() {
    MainActivity a = start();
    // On the home tab there is no page, so both items answer with the not_works_in_home toast.
    tap(s(R.string.a_okay));
    menu(a, R.string.a_bookmark);
    assertEquals(s(R.string.not_works_in_home), ShadowToast.getTextOfLatestToast());
    // The reset keeps the second assertion from passing on the first toast.
    ShadowToast.reset();
    menu(a, R.string.a_find_in_page);
    assertEquals(s(R.string.not_works_in_home), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void mainMenuBookmarksCopiesSharesFindsAndExits() {
    MainActivity a = onPage("http://p.test/", "Title P");
    menu(a, R.string.a_bookmark);
    assertEquals(s(R.string.added), ShadowToast.getTextOfLatestToast());
    // The bookmark just added is expected first in the list.
    HistoryItem mark = BookmarkDatabase.getInstance(a).getBookmarks().get(0);
    assertEquals("Title P http://p.test/", mark.getTitle() + " " + mark.getUrl());
    menu(a, R.string.copy_link);
    ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("http://p.test/", cm.getPrimaryClip().getItemAt(0).getText().toString());
    menu(a, R.string.a_share);
    Intent chooser = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the share intent, which carries the page URL as its text.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("http://p.test/", share.getStringExtra(Intent.EXTRA_TEXT));
    menu(a, R.string.add_speed_dial);
    // The speed-dial dialog opens filled with the page's title and URL.
    Dialog dial = dialogWith(s(R.string.add_speed_dial));
    assertEquals("Title P", field(dial, R.id.EditTextOne).getText().toString());
    assertEquals("http://p.test/", field(dial, R.id.EditTextTwo).getText().toString());
    menu(a, R.string.a_find_in_page);
    Dialog find = ShadowDialog.getLatestDialog();
    field(find, R.id.EditTextOne).setText("word");
    // Confirming a search term shows the find bar and hides the bottom bar.
    find.findViewById(R.id.YesButton).performClick();
    assertEquals(View.VISIBLE, a.findViewById(R.id.FindInPage).getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.BottomPart).getVisibility());
    a.onBackPressed(); // closes the find bar
    assertEquals(View.GONE, a.findViewById(R.id.FindInPage).getVisibility());
    assertFalse(a.isFinishing());
    menu(a, R.string.exit);
    assertTrue(a.isFinishing());
  }

  @Test
  public void linkMenuCutsLongLabelAndOpensFullUrlInBackgroundTab() {
    MainActivity a = onPage("http://p.test/", "P");
    // Builds a URL of exactly 150 characters.
    StringBuilder url = new StringBuilder("http://l.test/");
    while (url.length() < 150) url.append('x');
    longPress(a, WebView.HitTestResult.SRC_ANCHOR_TYPE, url.toString());
    // The menu label keeps the first 110 characters and adds "...", so this 150-character link is
    // shown as 113 characters.
    assertNotNull(dialogWith(url.substring(0, 110) + "..."));
    tap(s(R.string.a_bg_tab));
    assertEquals(2, count(a));
    assertEquals("http://p.test/", tab(a).getUrl());
    // The background tab gets the full URL, not the shortened label.
    assertNotNull(a.controller.findTab(url.toString()));
    longPress(a, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://i.test/");
    // The incognito item switches to a new incognito tab that loads the link.
    tap(s(R.string.a_incognito));
    assertTrue(tab(a).isIncognito());
    assertEquals("http://i.test/", loaded(a));
  }

  @Test
  public void imageMenuSaveOpensDownloadDialog() {
    MainActivity a = onPage("http://p.test/", "P");
    longPress(a, WebView.HitTestResult.IMAGE_TYPE, "http://p.test/img/cat.png");
    tap(s(R.string.a_save_image));
    Dialog d = dialogWith(s(R.string.a_download));
    // The file name field is taken from the last segment of the image URL: "cat.png".
    assertEquals("cat.png", field(d, R.id.EditTextOne).getText().toString());
  }

  @Test
  public void pageDownloadOffersNameSizeAndFolderAndYesStartsIt() {
    MainActivity a = onPage("http://p.test/", "P");
    // The arguments are the URL, user agent, content disposition, MIME type and a length of 2048
    // bytes.
    shadowOf(tab(a).getWebView()).getDownloadListener()
        .onDownloadStart("http://127.0.0.1:9/f/file.zip", "ua", null, "application/zip", 2048);
    idle(10);
    Dialog d = dialogWith("file.zip");
    assertNotNull(d);
    // The button label carries the size: 2048 divided by 1024 gives "2.0 KB".
    assertNotNull(find(d.getWindow().getDecorView(), s(R.string.a_download) + " (2.0 KB)"));
    assertTrue(field(d, R.id.EditTextTwo).getText().toString().endsWith("Download"));
    // Tapping the folder field opens a folder picker on top, while d stays reachable through its
    // reference.
    field(d, R.id.EditTextTwo).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof FolderPickerDialog);
    // Yes records the download, so a row with its file name must exist.
    d.findViewById(R.id.YesButton).performClick();
    android.database.Cursor c = com.garralia.odm.DownloadDatabase.getInstance(a).getReadableDatabase()
        .rawQuery("SELECT filename FROM downloads WHERE url = ?", new String[]{"http://127.0.0.1:9/f/file.zip"});
    assertTrue(c.moveToFirst());
    assertEquals("file.zip", c.getString(0));
    c.close();
  }

  @Test
  public void sslErrorListsEachFlagAndForwardsChoice() {
    MainActivity a = onPage("https://p.test/", "P");
    SslError error = new SslError(SslError.SSL_EXPIRED, new SslCertificate("a", "b", "c", "d"), "https://p.test/");
    // Two flags make the message list one line per flag, expired first and then untrusted.
    error.addError(SslError.SSL_UNTRUSTED);
    WebView w = tab(a).getWebView();
    shadowOf(w).getWebViewClient().onReceivedSslError(w, new SslErrorHandler() {
      @Override public void proceed() { calls.add("proceed"); }
      @Override public void cancel() { calls.add("cancel"); }
    }, error);
    idle(10);
    String message = "This connection is not secure:\n - The certificate has expired.\n"
        + " - The certificate authority is not trusted.\n";
    dialogWith(message).findViewById(R.id.YesButton).performClick();
    // Only proceed is logged, and only once.
    assertEquals("[proceed]", calls.toString());
  }

  @Test
  public void signInPassesTrimmedNameAndPassword() {
    MainActivity a = onPage("http://p.test/", "P");
    WebView w = tab(a).getWebView();
    shadowOf(w).getWebViewClient().onReceivedHttpAuthRequest(w, new HttpAuthHandler() {
      @Override public void proceed(String name, String pass) { calls.add(name + ":" + pass); }
      @Override public void cancel() { calls.add("cancel"); }
    }, "p.test", "realm");
    idle(10);
    Dialog d = dialogWith(s(R.string.title_sign_in));
    // The padded input must arrive trimmed, as "me:pw".
    field(d, R.id.EditTextOne).setText(" me ");
    field(d, R.id.EditTextTwo).setText(" pw ");
    d.findViewById(R.id.YesButton).performClick();
    assertEquals("[me:pw]", calls.toString());
  }

  @Test
  public void locationAndResubmissionForwardTheChoice() {
    MainActivity a = onPage("http://p.test/", "P");
    WebView w = tab(a).getWebView();
    shadowOf(w).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://p.test",
        (origin, allow, retain) -> calls.add(origin + " " + allow));
    idle(10);
    // No denies the location request, so false is logged.
    dialogWith(s(R.string.location_permission)).findViewById(R.id.NoButton).performClick();
    Handler h = new Handler(Looper.getMainLooper(), m -> calls.add("msg" + m.what));
    // The first message is the do-not-resend one (what 0) and the second is the resend one (what
    // 1); Yes must send the second, and the idle lets the handler log it.
    shadowOf(w).getWebViewClient().onFormResubmission(w, Message.obtain(h, 0), Message.obtain(h, 1));
    idle(10);
    dialogWith(s(R.string.message_form_resubmission)).findViewById(R.id.YesButton).performClick();
    idle(10);
    assertEquals("[http://p.test false, msg1]", calls.toString());
  }
}
