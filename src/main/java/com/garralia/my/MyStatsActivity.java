/*
 * Statistics screen: it reads the launch and tabs-opened counters from ThemePrefs once, when
 * created, and shows them in two text views. The counters are not refreshed while the screen stays
 * open.
 */
package com.garralia.my;

import android.os.Bundle;
import android.widget.TextView;

import com.garralia.browser.BaseActivity;
import com.garralia.browser.ThemePrefs;
import com.garralia.ui.widget.BottomBarListener;
import com.garralia.ui.widget.JBB;
import com.garralia.ui.widget.JTB;

import just.browser.R;

/**
 * Shows the counters ThemePrefs keeps: launches and tabs opened.
 */
public class MyStatsActivity extends BaseActivity implements BottomBarListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_stats);
        ((JTB) findViewById(R.id.TopBar)).setTitle(R.string.my_stats);
        JBB bottomBar = (JBB) findViewById(R.id.BottomBar);
        bottomBar.setListener(this);
        // The screen has nothing to remove, which is why onRemoveClicked below does nothing.
        bottomBar.hideRemoveButton();
        ThemePrefs prefs = new ThemePrefs(this);
        ((TextView) findViewById(R.id.LaunchCount)).setText(
                getString(R.string.my_stats_launches, prefs.getLaunchCount()));
        ((TextView) findViewById(R.id.TabsOpened)).setText(
                getString(R.string.my_stats_tabs_opened, prefs.getTabsOpened()));
        applyTheme();
    }

    /**
     * The bottom bar's back button just closes the screen.
     */
    @Override
    public final void onBackClicked() {
        finish();
    }

    @Override
    public final void onRemoveClicked() {
    }
}
