/*
 * Checks the support screen's buy and back buttons. By default the buy button starts a VIEW intent
 * for a market: URI naming the package with ".pro" appended, and back finishes the activity. When
 * only a web handler resolves the Play Store HTTPS page for the same id, the started intent
 * carries that web URL instead.
 */
package com.garralia.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import just.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Test
    public void buyOpensStoreAndBackCloses() {
        SupportActivity a = Robolectric.buildActivity(SupportActivity.class).setup().get();
        a.findViewById(R.id.BuyProButton).performClick();
        // Robolectric records started intents instead of launching them, so the next one is read
        // back here.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=" + a.getPackageName() + ".pro", i.getDataString());
        a.findViewById(R.id.BackButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void buyOpensWebPageWhenNoStoreHandlesIt() {
        SupportActivity a = Robolectric.buildActivity(SupportActivity.class).setup().get();
        String web = "https://play.google.com/store/apps/details?id=" + a.getPackageName() + ".pro";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web";
        browser.activityInfo.name = "Web";
        // Only the web intent gets a resolver, so nothing handles the market intent.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an intent that nothing resolves fails, which sends
        // the buy button down its web-page path.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.BuyProButton).performClick();
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
    }
}
