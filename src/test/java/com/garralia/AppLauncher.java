/*
 * Launches MainActivity under Robolectric, optionally with a link from app.url, then lets the main
 * looper run for a second. It then reports any pending WebView load as started and finished, and
 * runs the looper again so the screen reacts. Last, it prints the decor view's tree and saves a
 * PNG of it. Both finishPages and dump walk the tree depth-first from the decor view.
 */
package com.garralia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garralia.browser.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app (MainActivity) under Robolectric, prints the screen's view tree and
 * writes a PNG of it. Run: mvn -q -Prun test [-Dapp.url=http://...] [-Dapp.shot=/path.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class AppLauncher {

  @Test
  public void launch() throws Exception {
    // An empty default means no data is set, so the plain launch intent is used.
    String url = System.getProperty("app.url", "");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    if (!url.isEmpty()) {
      intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
    }
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Let a few frames run on the paused main looper so the window lays out.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    View root = activity.getWindow().getDecorView();
    // Robolectric's WebView loads nothing: stand in for the page engine by reporting each
    // requested page as started and finished.
    finishPages(root);
    // A second idle lets the screen react to the page callbacks before the tree is printed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    dump(root, "");

    // The size comes from layout; Bitmap.createBitmap throws IllegalArgumentException if either
    // side is zero.
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File out = new File(System.getProperty("app.shot", "target/screenshot.png"));
    try (FileOutputStream os = new FileOutputStream(out)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot: " + out.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
  }

  private static void finishPages(View v) {
    if (v instanceof WebView) {
      WebView webView = (WebView) v;
      // This is null when the WebView was never asked to load, and such WebViews are skipped.
      String url = shadowOf(webView).getLastLoadedUrl();
      if (url != null) {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
      }
    } else if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        finishPages(g.getChildAt(i));
      }
    }
  }

  private static void dump(View v, String indent) {
    // Subclasses of TextView, such as buttons and edit fields, also print their text.
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    // A WebView shows its last loaded URL in place of any text.
    if (v instanceof WebView) {
      text = " loaded url: " + shadowOf((WebView) v).getLastLoadedUrl();
    }
    // Views with no id (-1) or id 0 get no name, since the resource lookup would throw for them.
    String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
    String shown = v.getVisibility() == View.VISIBLE ? "" : " (hidden)";
    // Prints one line per view: indent, class, optional #id, [left,top widthxheight], optional
    // (hidden) and the text, for example "  android.widget.FrameLayout [0,0 1080x1920]".
    System.out.println(indent + v.getClass().getName() + id + " [" + v.getLeft() + "," + v.getTop()
        + " " + v.getWidth() + "x" + v.getHeight() + "]" + shown + text);
    // Hidden groups, whether INVISIBLE or GONE, are printed, but their children are skipped.
    if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), indent + "  ");
      }
    }
  }
}
