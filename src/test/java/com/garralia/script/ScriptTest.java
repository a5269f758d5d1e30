/*
 * Checks which script MainActivity's WebViewClient evaluates when a page finishes loading. While
 * ad blocking is on, the expected script is the ad cleaner. With PREF_AD_BLOCK turned off, it is
 * the day or night theme script for the current theme. script waits for each ScriptLoader to have
 * its text before the page is opened.
 */
package com.garralia.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garralia.browser.MainActivity;
import com.garralia.ui.theme.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import just.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {

    /**
     * Polls up to 250 times, 20 ms apart, about 5 seconds. It returns whatever getScript gives
     * then, which may still be null.
     */
    private static String script(Class<?> key) throws InterruptedException {
        ScriptLoader loader = ScriptManager.getInstance().get(key);
        for (int i = 0; i < 250 && loader.getScript() == null; i++) {
            Thread.sleep(20);
        }
        return loader.getScript();
    }

    @Test
    public void finishedPagesRunTheThemeScriptAndTheAdCleanerWhileAdBlockingIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String night = script(NightScript.class);
        String day = script(DayScript.class);
        String cleaner = script(AdCleanerScript.class);
        // Both theme scripts use the same style marker. The cleaner must use querySelectorAll and
        // hold no line that begins with a // comment.
        assertTrue(night.contains("just-night-style") && day.contains("just-night-style"));
        assertTrue(cleaner.contains("querySelectorAll") && !cleaner.contains("\n//"));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/"))
                .setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.TabContainer);
        // The last child of the tab container is taken as the page's WebView.
        WebView web = (WebView) tabs.getChildAt(tabs.getChildCount() - 1);
        // onPageFinished is called directly. The shadow keeps only the most recently evaluated
        // JavaScript, which each assertion reads.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://example.org/");
        assertEquals(cleaner, shadowOf(web).getLastEvaluatedJavascript());

        // commit writes at once, so the next onPageFinished sees ad blocking off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_AD_BLOCK", false).commit();
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://example.org/");
        assertEquals(day, shadowOf(web).getLastEvaluatedJavascript());
        // After switching to the night theme, the same call must evaluate the night script.
        ThemeManager.getInstance().setTheme("night");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://example.org/");
        assertEquals(night, shadowOf(web).getLastEvaluatedJavascript());
    }
}
