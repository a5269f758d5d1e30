/*
 * Drives MainActivity through Robolectric to check the pro prompts and pro detection. settle lets
 * background work post to the main looper. shown then counts shown dialogs whose view tree holds a
 * given string. Without a pro package, the thirtieth launch shows the launch prompt and each tab
 * from the fifteenth shows the tab prompt. A pro package signed with the app's key is thanked once
 * and stored, and a later package broadcast must not thank again.
 */
package com.garralia.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.App;
import com.garralia.browser.MainActivity;
import com.garralia.browser.ThemePrefs;
import com.garralia.support.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import just.browser.R;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Twenty-five rounds of a 20 ms sleep and a main-looper idle give about half a second for
     * background threads to post results, which then run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts across every dialog shown so far in the test, so a prompt shown again adds one more.
     */
    private List<Dialog> shown(int textId) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (holds(dialog.getWindow().getDecorView(), app.getString(textId))) {
                found.add(dialog);
            }
        }
        return found;
    }

    @Test
    public void withoutTheProPackageTheThirtiethLaunchAndTabsFromTheFifteenthAsk() throws Exception {
        ThemePrefs prefs = new ThemePrefs(app);
        // Twenty-nine stored launches, so creating the activity below makes the thirtieth.
        for (int i = 0; i < 29; i++) {
            prefs.incrementLaunchCount();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(1, shown(R.string.be_pro_dialog2_content).size());
        // With one tab open the launch prompt says nothing of tabs; the tab prompt does.
        assertFalse(app.getString(R.string.be_pro_dialog2_content).contains("tabs"));
        assertTrue(app.getString(R.string.be_pro_dialog_content).contains("many tabs"));
        shown(R.string.be_pro_dialog2_content).get(0).findViewById(R.id.YesButton).performClick();
        assertEquals(SupportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // i counts open tabs, starting from the one opened with the activity. The expected count
        // of tab prompts is max(0, i - 14): 0 up to tab 14, 1 at tab 15 and 2 at tab 16.
        for (int i = 2; i <= 16; i++) {
            ((App) app).sendLoadUrl("http://example.org/" + i, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Math.max(0, i - 14), shown(R.string.be_pro_dialog_content).size());
        }
        // With no pro package there is no thanks and the pro flag stays unset.
        assertEquals(0, shown(R.string.thanks_for_support).size());
        assertFalse(new ThemePrefs(app).isPro());
    }

    @Test
    public void aProPackageSignedLikeTheAppIsThankedOnceAndStored() throws Exception {
        // The same signature is set on the app's own package info and on the pro package, so their
        // keys match.
        Signature key = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] { key };
        PackageInfo pro = new PackageInfo();
        // The pro package name is the app's package name plus ".pro".
        pro.packageName = app.getPackageName() + ".pro";
        pro.applicationInfo = new ApplicationInfo();
        pro.applicationInfo.packageName = pro.packageName;
        pro.signatures = new Signature[] { key };
        shadowOf(app.getPackageManager()).installPackage(pro);

        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(1, shown(R.string.thanks_for_support).size());
        assertTrue(new ThemePrefs(app).isPro());
        // A package broadcast rescans; the user is not thanked again.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:" + pro.packageName)));
        settle();
        // The count stays at 1 after the rescan, so no second thanks dialog was shown.
        assertEquals(1, shown(R.string.thanks_for_support).size());
    }
}
