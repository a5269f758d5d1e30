/*
 * Checks the home view of MainActivity: its dial grid, its rows in a RecyclerView, dial exit mode
 * and the icon row that opens the stats screen. start() builds the activity, drains the main
 * looper and takes the controller from the home view's listener field. row() scans only the
 * children the RecyclerView has attached, so a null result means no row of that type is on screen.
 * Dials are added either through the add-dial dialog or directly through the controller's dial
 * list.
 */
package com.garralia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.garralia.browser.MainActivity;
import com.garralia.controller.BrowserController;
import com.garralia.dial.DialStore;
import com.garralia.dial.ExitModeHolder;
import com.garralia.my.MyStatsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import just.browser.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity activity;
    private HomeView home;
    private BrowserController controller;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home = (HomeView) activity.findViewById(R.id.HomeView);
        // The home view's listener field holds the BrowserController the tests drive.
        controller = home.listener;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(Class type) {
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.RecyclerView);
        // Only children currently attached are scanned, returning the first whose holder has the
        // given type, or null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (type.isInstance(rows.getChildViewHolder(rows.getChildAt(i)))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private GridLayout dials() {
        return (GridLayout) home.findViewById(R.id.DialGrid);
    }

    @Test
    public void homeShowsDialAndIconRowsAndAnAddedDialOpensItsUrl() {
        assertNotNull(dials());
        assertNotNull(row(JustIconHolder.class));
        controller.getDialogPresenter().showAddSpeedDial("http://example.org/d", "Dial", null);
        // Confirming the add-dial dialog with Yes adds one dial to the grid and stores its URL,
        // which a new DialStore reads back.
        ShadowDialog.getLatestDialog().findViewById(R.id.YesButton).performClick();
        idle();
        assertEquals(1, dials().getChildCount());
        View dial = dials().getChildAt(0);
        assertEquals("Dial", ((TextView) dial.findViewById(R.id.DialTitle)).getText().toString());
        assertEquals("http://example.org/d", new DialStore(activity).getAll().get(0).url);
        // Tapping a dial loads its URL in the current tab.
        dial.performClick();
        assertEquals("http://example.org/d",
                shadowOf(controller.getCurrentTab().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void exitModeIsLeftByItsRowOrBackAndRemovesTappedDials() {
        controller.getDials().add("http://example.org/a", "A", null);
        controller.getDials().add("http://example.org/b", "B", null);
        // A long press enters exit mode, which hides the bottom part and adds an exit row; tapping
        // that row leaves the mode.
        dials().getChildAt(0).performLongClick();
        idle();
        assertEquals(View.GONE, controller.getBottomPart().getVisibility());
        row(ExitModeHolder.class).performClick();
        idle();
        assertNull(row(ExitModeHolder.class));
        assertEquals(View.VISIBLE, controller.getBottomPart().getVisibility());

        dials().getChildAt(0).performLongClick();
        idle();
        // In exit mode a tap removes the dial instead of opening it, so "A" goes and "B" becomes
        // first.
        dials().getChildAt(0).performClick();
        assertEquals("B", controller.getDials().getAll().get(0).title);
        assertEquals(1, dials().getChildCount());
        // Back is consumed by leaving exit mode, after which leaveDialExitModeIfActive finds
        // nothing to leave and returns false.
        assertTrue(controller.handleBack());
        idle();
        assertNull(row(ExitModeHolder.class));
        assertFalse(home.leaveDialExitModeIfActive());
    }

    @Test
    public void iconRowOpensMyStatsWithTheCounters() {
        row(JustIconHolder.class).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyStatsActivity.class.getName(), intent.getComponent().getClassName());
        // The stats screen is built from the recorded intent; in a fresh run both launches and
        // tabs opened read 1.
        MyStatsActivity stats = Robolectric.buildActivity(MyStatsActivity.class, intent).setup().get();
        assertEquals(stats.getString(R.string.my_stats_launches, 1),
                ((TextView) stats.findViewById(R.id.LaunchCount)).getText().toString());
        assertEquals(stats.getString(R.string.my_stats_tabs_opened, 1),
                ((TextView) stats.findViewById(R.id.TabsOpened)).getText().toString());
    }
}
