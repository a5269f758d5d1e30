/*
 * Abstract base for the main screen's controller: it keeps the MainActivity and declares, as
 * abstract methods, everything the concrete controller must supply, from opening and selecting
 * tabs and reacting to tab list changes to menu and back handling, access to the screen's views
 * and services, and the dial row's exit mode. Only findInPage and isLoading have bodies here, and
 * both are final, built purely on other members that a subclass provides, so subclasses change
 * their behaviour only through those members.
 */
package com.garralia.controller;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garralia.browser.IntentHandler;
import com.garralia.browser.MainActivity;
import com.garralia.browser.ThemePrefs;
import com.garralia.dial.DialStore;
import com.garralia.mic.MainController;
import com.garralia.mic.VoiceHost;
import com.garralia.odm.DownloadManager;
import com.garralia.tab.Tab;
import com.garralia.tab.TabManager;
import com.garralia.tab.TabModel;
import com.garralia.ui.MousePad;
import com.garralia.ui.bottom.BottomPart;
import com.garralia.ui.home.HomeView;
import com.garralia.ui.theme.ThemeListener;

/**
 * Base of the main screen's controller: holds the activity and joins the roles the controller
 * plays for the tabs, the bottom bar, the find bar, the voice input and the mouse pad.
 */
public abstract class ControllerBase implements MenuActions, ComponentLifecycle,
        ConfigurationListener, Refreshable, ThemeListener, VoiceHost, MainController {

    /**
     * Set once by the constructor and never replaced, so every subclass works against the same
     * screen for the controller's whole life.
     */
    protected final MainActivity activity;

    protected ControllerBase(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Final, so a subclass cannot reorder the steps: the find bar is shown first, then all matches
     * of the query are searched.
     */
    @Override
    public final void findInPage(String query) {
        showFindBar();
        findAll(query);
    }

    /**
     * True while the current tab's page is loading.
     */
    public final boolean isLoading() {
        // With no current tab there is no page to load, so the answer is false rather than a null
        // dereference.
        Tab tab = getCurrentTab();
        return tab != null && tab.isLoading();
    }

    public abstract void onFindInPageRequested();

    public abstract void findAll(String query);

    public abstract String openTab(String initialUrl, boolean incognito, boolean background,
            boolean nextToCurrent);

    public abstract void openHome();

    public abstract void openUrl(String query, boolean isUrl);

    public abstract void navigate(String query);

    public abstract void selectTab(TabModel model);

    public abstract Tab findTab(String url);

    public abstract void onTabAdded(Tab tab);

    public abstract void onTabRemoved(Tab tab);

    public abstract void onTabSelected(Tab tab);

    public abstract void onTabMoved(Tab tab);

    public abstract void onTabUpdated(Tab tab);

    public abstract void onTabsReordered(Tab tab);

    public abstract void onTabsCleared(Tab tab);

    public abstract void onTabIconChanged(Tab tab);

    public abstract void refreshTabs();

    public abstract void openActivity(Class activityClass);

    public abstract void addBookmark(String title, String url);

    public abstract void copyToClipboard(String url);

    public abstract void share(String url);

    public abstract void onBottomMenuClick(int id);

    public abstract void onSideMenuClick(int id);

    public abstract boolean handleBack();

    public abstract String getString(int id);

    /**
     * VoiceHost and MainController both declare getActivity() with this signature, so this single
     * abstract method satisfies both interfaces.
     */
    @Override
    public abstract Activity getActivity();

    public abstract FrameLayout getTabContainer();

    public abstract RelativeLayout getRootLayout();

    public abstract BottomPart getBottomPart();

    public abstract MousePad getMousePad();

    public abstract DialogPresenter getDialogPresenter();

    public abstract DownloadManager getDownloadManager();

    public abstract DialStore getDials();

    public abstract ThemePrefs getThemePrefs();

    public abstract IntentHandler getIntentHandler();

    public abstract TabManager getTabManager();

    public abstract void enterExitMode();

    public abstract void leaveExitMode();

    public abstract boolean isSettingsOpened();

    public abstract void finish();

    public abstract boolean isFinishing();
}
