/*
 * Starts ListenClipboardService and puts texts on the system clipboard. It checks the popup views
 * that Robolectric's window manager reports as added. A repeated text must not add a second popup,
 * and a new text reuses the one shown. The Download and Search buttons start DownloadsActivity or
 * MainActivity with the URL and close the popup, as do the back key and a touch. A boot broadcast
 * must start the service with a wake lock that the service releases.
 */
package com.garralia.odm.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garralia.browser.MainActivity;
import com.garralia.odm.ui.DownloadsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import just.browser.R;

/** The clipboard watcher: one popup per new text, its buttons, back and a tap outside. */
@RunWith(RobolectricTestRunner.class)
public class ListenClipboardServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<View> popups() {
        // The shadow window manager lists views added as windows, which is where the popup
        // appears.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        // Idling the main looper delivers the clip-changed callback before the test checks the
        // popup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copiedTextShowsPopupWhoseButtonsOpenTheScreens() {
        Robolectric.buildService(ListenClipboardService.class).create().startCommand(0, 1);
        copy("http://127.0.0.1/a.zip");
        // Copying the same text again leaves one popup.
        copy("http://127.0.0.1/a.zip");
        assertEquals(1, popups().size());
        // A different text keeps the single popup and puts the new URL into its field.
        copy("http://127.0.0.1/b.zip");
        assertEquals(1, popups().size());
        View popup = popups().get(0);
        assertEquals("http://127.0.0.1/b.zip", ((EditText) popup.findViewById(R.id.UrlEditText)).getText().toString());
        // The Download button must remove the popup and start DownloadsActivity with the popup
        // action and the URL as the "url" extra.
        popup.findViewById(R.id.DownloadButton).performClick();
        assertTrue(popups().isEmpty());
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadsActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("org.example.odm.intent.URL_FROM_POPUP_SERVICE", download.getAction());
        assertEquals("http://127.0.0.1/b.zip", download.getStringExtra("url"));

        // The same text copied after the popup closed brings it back, this time left by the Search
        // button, which passes the URL as the intent's data.
        copy("http://127.0.0.1/b.zip");
        popups().get(0).findViewById(R.id.SearchButton).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://127.0.0.1/b.zip", search.getDataString());
    }

    @Test
    public void bootStartsServiceThatReleasesTheWakeLock() {
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The receiver's first started intent names the service. The next one is handed to the
        // service as its start intent.
        assertEquals(ListenClipboardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent wakeful = shadowOf(app).getNextStartedService();
        // The wake lock is held from the broadcast until the service starts with that intent.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Robolectric.buildService(ListenClipboardService.class, wakeful).create().startCommand(0, 1);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // After a boot start the service reacts to copies like one started directly.
        copy("three");
        assertEquals(1, popups().size());
    }

    @Test
    public void backOrTapOutsideClosesPopup() {
        Robolectric.buildService(ListenClipboardService.class).create().startCommand(0, 1);
        copy("one");
        // The back key's ACTION_UP closes the popup.
        popups().get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(popups().isEmpty());
        copy("two");
        View popup = popups().get(0);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at x = 1 and one pixel above the popup's bottom edge closes it.
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, popup.getHeight() - 1, 0));
        assertTrue(popups().isEmpty());
    }
}
