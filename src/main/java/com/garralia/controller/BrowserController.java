/*
 * Acts as the browser's central hub: it finds the main screen's views, wires each of them back to
 * itself as listener, and builds the helpers (tab manager, dialogs, intents, preference sync,
 * package watcher, download receivers, session helper) that call back into it. Creation loads
 * either the launching intent's URL or the home page, then runs the once-only and
 * every-thirtieth-launch prompts. Input events from the bottom bar, side menu, voice input, find
 * bar and tab list come in here and go to the current tab, the tab manager or the dialog
 * presenter. Tab events go back out to the bottom bar and tab list so both stay in step. The
 * activity lifecycle reaches the helpers through start, stop and cancel.
 */
package com.garralia.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garralia.bookmark.BookmarkDatabase;
import com.garralia.bookmark.BookmarksActivity;
import com.garralia.browser.IntentHandler;
import com.garralia.browser.MainActivity;
import com.garralia.browser.SessionHelper;
import com.garralia.browser.ThemePrefs;
import com.garralia.dial.DialStore;
import com.garralia.history.HistoryActivity;
import com.garralia.mic.MicrophoneBigAnim;
import com.garralia.mic.VoiceInput;
import com.garralia.odm.DownloadManager;
import com.garralia.odm.ui.DownloadsActivity;
import com.garralia.purchase.PackageWatcher;
import com.garralia.settings.SettingsActivity;
import com.garralia.suggestion.SuggestionList;
import com.garralia.tab.Tab;
import com.garralia.tab.TabManager;
import com.garralia.tab.TabModel;
import com.garralia.tab.TabsListView;
import com.garralia.ui.FindInPageView;
import com.garralia.ui.MousePad;
import com.garralia.ui.bottom.BottomPart;
import com.garralia.ui.home.HomeView;
import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeManager;

import java.util.ArrayList;

import just.browser.R;

public final class BrowserController extends ControllerBase {

    private ThemePrefs themePrefs;
    BottomPart bottomPart;
    private FrameLayout tabContainer;
    private RelativeLayout rootLayout;
    private HomeView homeView;
    private TabsListView tabsList;
    private SuggestionList suggestions;
    MicrophoneBigAnim micAnim;
    private FindInPageView findInPage;
    private MousePad mousePad;
    private VoiceInput voiceInput;
    /**
     * True from showSuggestions until hideSuggestions; it guards both methods so repeated calls do
     * nothing.
     */
    private boolean suggestionsShown;
    /**
     * Set when openActivity launches the settings screen and cleared by start, so it reports only
     * whether settings were opened since the last start.
     */
    private boolean settingsOpened;
    /**
     * Set by finish just before the activity is asked to finish; nothing here clears it.
     */
    private boolean finishing;

    private PackageWatcher packageWatcher;
    private DownloadManager downloadManager;
    private DialogPresenter dialogPresenter;
    private PreferenceSync preferenceSync;
    private SessionHelper sessionHelper;
    private DownloadReceivers downloadReceivers;
    private DialStore dials;
    private TabManager tabManager;
    private IntentHandler intentHandler;

    /**
     * Views must be looked up before the wiring and helpers that use them. The mouse pad gets the
     * bottom bar's height at this moment. The first page loads only after every helper exists.
     * Launch count is incremented before the check, so the buy prompt shows when the new count is
     * a multiple of 30: count 30 or 60 shows it, 31 does not. The reminder flag is saved right
     * after the dialog is shown, so later launches skip it.
     */
    public BrowserController(MainActivity activity) {
        super(activity);
        this.themePrefs = new ThemePrefs(activity);
        this.bottomPart = (BottomPart) activity.findViewById(R.id.BottomPart);
        this.tabContainer = (FrameLayout) activity.findViewById(R.id.TabContainer);
        this.rootLayout = (RelativeLayout) activity.findViewById(R.id.RootLayout);
        this.homeView = (HomeView) activity.findViewById(R.id.HomeView);
        this.tabsList = (TabsListView) activity.findViewById(R.id.TabsListView);
        this.suggestions = (SuggestionList) activity.findViewById(R.id.SuggestionList);
        this.micAnim = (MicrophoneBigAnim) activity.findViewById(R.id.MicrophoneBigAnim);
        this.findInPage = (FindInPageView) activity.findViewById(R.id.FindInPage);
        this.mousePad = (MousePad) activity.findViewById(R.id.MousePad);

        this.tabsList.setController(this);
        this.bottomPart.setTabGroup(this);
        this.suggestions.setController(this);
        this.micAnim.setListener(this);
        this.mousePad.bind(this, (ImageView) activity.findViewById(R.id.MouseIcon), bottomPart.getHeight());
        this.findInPage.setListener(this);
        this.dialogPresenter = new DialogPresenter(this);
        this.tabManager = new TabManager(this);
        this.downloadManager = DownloadManager.getInstance();
        this.dials = new DialStore(activity);
        this.intentHandler = new IntentHandler(this);
        this.preferenceSync = new PreferenceSync(this);
        this.packageWatcher = new PackageWatcher(this);
        this.downloadReceivers = new DownloadReceivers(this);
        this.sessionHelper = new SessionHelper(this,tabManager);

        this.homeView.setListener(this);
        this.voiceInput = new VoiceInput(activity, this);
        ThemeManager.getInstance().addListener(this);
        updateRootBackground();

        Intent intent = activity.getIntent();
        // A launching intent with a non-empty data string is handed to the intent handler instead
        // of opening home, so a link that started the app is not followed by an extra home tab.
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            this.intentHandler.handleIntent(intent);
        } else { 
            openHome();
        }

        if (themePrefs.isMousePadEnabled()) {
            mousePad.show();
        }   

        themePrefs.incrementLaunchCount();

        // Show buypro dialog if we're not pro
        // for every 30 launches
        if (!packageWatcher.isProFound() && themePrefs.getLaunchCount() % 30 == 0) {
            dialogPresenter.showBuyPrompt();
        }

        // Show the reminder dialog once
        if (!themePrefs.isReminderShown()) {
            dialogPresenter.showRemindDialog();
            themePrefs.setReminderShown();
        }
    }

    /**
     * Reads the theme that is current at call time, so it serves both the first paint here and
     * later theme changes through onThemeChanged.
     */
    private void updateRootBackground() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        this.rootLayout.setBackgroundColor(theme.backgroundColor);
    }

    public final void hideTabs() {
        tabsList.hide();
    }

    /**
     * Undoes showSuggestions in reverse: re-enables the bottom pager, hides the list, and takes
     * the URL bar out of edit mode.
     */
    public final void hideSuggestions() {
        if (suggestionsShown) {
            suggestionsShown = false;
            bottomPart.enablePager();
            suggestions.hide();
            resetMenu();
        }
    }

    /**
     * The flag is set at once but the pager is disabled only 100 ms later, posted on the bottom
     * bar. A second call inside that window is still blocked by the flag.
     */
    public final void showSuggestions() {
        if (!suggestionsShown) {
            suggestionsShown = true;
            suggestions.setVisibility(View.VISIBLE);
            bottomPart.postDelayed(new Runnable() {
                @Override public final void run() {
                    bottomPart.disablePager();
                }
            }, 100);
        }
    }

    public final boolean isSuggestionsShown() {
        return suggestionsShown;
    }

    /**
     * Hides the list without clearing suggestionsShown, so the pager stays disabled and
     * showSuggestions does nothing until hideSuggestions runs.
     */
    public final void dismissSuggestions() {
        suggestions.hide();
    }

    public final void resetMenu() {
        bottomPart.menu.urlbar.exitEditMode();
    }

    public final void stopVoiceInput() {
        voiceInput.stop();
        micAnim.setVisibility(View.GONE);
    }

    @Override
    public final void onFindInPageRequested() {
        // The home tab has no web page to search, so the user gets a toast instead of the find
        // dialog.
        if (tabManager.getCurrentTab().isHome()) {
            showToast(R.string.not_works_in_home);
        } else {
            dialogPresenter.showFindInPage();
        }
    }

    @Override
    public final void showFindBar() {
        // The find bar takes the bottom bar's place: one is hidden as the other is shown, and
        // hideFindBar swaps them back.
        bottomPart.setVisibility(View.GONE);
        findInPage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideFindBar() {
        bottomPart.setVisibility(View.VISIBLE);
        findInPage.setVisibility(View.GONE);
        // Clearing matches removes the highlights left in the current tab's page by findAll.
        tabManager.getCurrentTab().getWebView().clearMatches();
    }

    @Override
    public final void findNext() {
        // The boolean is WebView's search direction: true moves to the next match, false (in
        // findPrevious) to the previous one.
        tabManager.getCurrentTab().getWebView().findNext(true);
    }

    @Override
    public final void findPrevious() {
        tabManager.getCurrentTab().getWebView().findNext(false);
    }

    public final void showMainMenu() {
        dialogPresenter.showMainMenu();
    }

    @Override
    public final String openTab(String initialUrl, boolean incognito, boolean background, boolean nextToCurrent) {
        // Passes a fixed false as the fourth flag of TabManager.openTab; callers choose only
        // incognito, background and position.
        return tabManager.openTab(initialUrl, incognito, background, false, nextToCurrent);
    }

    @Override
    public final void start() {
        // Helpers start in the same order that stop later stops them. The session helper has no
        // start call here and is stopped only in stop.
        settingsOpened = false;
        tabManager.start();
        preferenceSync.start();
        packageWatcher.start();
        downloadReceivers.start();
    }

    @Override
    public final void onVoiceError(int errorCode) {
        // A network error only shows a toast and leaves recognition and the mic overlay as they
        // are. Every other error code hides the overlay and stops recognition.
        if (errorCode == SpeechRecognizer.ERROR_NETWORK) {
            showToast(R.string.error_voice_recog);
        } else {
            micAnim.setVisibility(View.GONE);
            voiceInput.stop();
        }
    }

    @Override
    public final void applyConfiguration(Configuration newConfig) {
        homeView.applyConfiguration(newConfig);
    }

    @Override
    public final void selectTab(TabModel model) {
        tabManager.selectTab(model);
    }

    /**
     * The tab list is refreshed, then hidden 250 ms later, posted on the list itself. Without the
     * pro package, the pro prompt shows on every add once 15 or more tabs are open: the 15th and
     * 16th tab each trigger it.
     */
    @Override
    public final void onTabAdded(Tab tab) {
        bottomPart.setTabCount(tabManager.getTabCount());
        tabsList.onTabAdded();
        // hide the tab list shortly after a new tab is added
        tabsList.postDelayed(new Runnable() {
            @Override public final void run() {
                hideTabs();
            }
        }, 250);
        themePrefs.incrementTabsOpened();
        if (tabManager.getTabCount() >= 15 && !this.packageWatcher.isProFound()) {
            dialogPresenter.showProPrompt();
        }
    }

    @Override
    public final void openActivity(Class activityClass) {
        // Only the settings screen sets the flag. Other screens opened through here leave it as it
        // is.
        if (activityClass == SettingsActivity.class) {
            settingsOpened = true;
        }
        activity.startActivity(new Intent(activity, activityClass));
    }

    @Override
    public final void onVoiceResult(String query) {
        voiceInput.stop();
        // An empty result stops recognition but leaves the mic overlay visible. A non-empty result
        // fills the URL bar, navigates, and hides the overlay.
        if (!TextUtils.isEmpty(query)) {
            bottomPart.menu.urlbar.setUrlText(query);
            navigate(query);
            micAnim.setText(query);
            micAnim.postDelayed(new Runnable() {
                @Override public final void run() {
                    micAnim.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    @Override
    public final void addBookmark(String title, String url) {
        if (tabManager.getCurrentTab().isHome()) {
            showToast(R.string.not_works_in_home);
        } else {
            // An empty title or URL is dropped silently, with no bookmark and no toast.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                BookmarkDatabase.getInstance(activity).addBookmark(title, url);
                showToast(R.string.added);
            }
        }
    }

    @Override
    public final void openUrl(String query, boolean isUrl) {
        // A URL replaces the current tab's page. Anything else becomes the initial URL of a new
        // tab that is not incognito, opens in the background and goes at the end of the tab list
        // rather than next to the current tab.
        if (isUrl) {
            tabManager.getCurrentTab().loadUrl(query);
        } else {
            openTab(query, false, true, false);
        }
    }

    @Override
    public final void stop() {
        tabManager.stop();
        preferenceSync.stop();
        packageWatcher.stop();
        downloadReceivers.stop();
        sessionHelper.stop();
    }

    @Override
    public final void onBottomMenuClick(int id) {
        // Mic and tabs are handled here, back, forward and home go to the current tab. An id not
        // listed here is ignored.
        switch (id) {
        case R.id.BottomMenuBack:
            tabManager.getCurrentTab().goBack();
            break;
        case R.id.BottomMenuForward:
            tabManager.getCurrentTab().goForward();
            break;
        case R.id.BottomMenuHome:
            tabManager.getCurrentTab().goHome();
            break;
        case R.id.BottomMenuMic:
            voiceInput.start();
            micAnim.setVisibility(View.VISIBLE);
            break;
        case R.id.ButtonShowTabs:
            if (tabsList.isShown()) {
                tabsList.hide();
            } else {
                tabsList.show();
            }
            break;
        }
    }

    public final void closeTab(TabModel tab) {
        // The tab list is hidden after every close, whether or not it was showing.
        tabManager.closeTab(tab);
        tabsList.hide();
    }

    @Override
    public final void onTabRemoved(Tab tab) {
        bottomPart.menu.onTabRemoved(tab);
        tabsList.onTabRemoved();
    }

    /**
     * Interim recognition text goes both to the URL bar and to the overlay caption, so the user
     * sees it as it forms. Nothing is navigated until onVoiceResult.
     */
    @Override
    public final void onPartialVoiceResult(String query) {
        bottomPart.menu.urlbar.setUrlText(query);
        micAnim.setText(query);
    }

    @Override
    public final void refreshContent() {
        bottomPart.refreshContent();
    }

    @Override
    public final void cancel() {
        // Cancels the tab manager, download manager, package watcher and download receivers, but
        // not the preference sync or session helper.
        tabManager.cancel();
        downloadManager.cancel();
        packageWatcher.cancel();
        downloadReceivers.cancel();
    }

    @Override
    public final void onSideMenuClick(int id) {
        switch (id) {
        case R.id.BottomSideMenuHistory:
            openActivity(HistoryActivity.class);
            break;
        case R.id.BottomSideBookmarks:
            openActivity(BookmarksActivity.class);
            break;
        case R.id.BottomSideMenuDownloads:
            openActivity(DownloadsActivity.class);
            break;
        case R.id.BottomSideMenuNightMode:
            // This toggles between the night theme and the day theme name stored in preferences.
            // Leaving night mode restores the saved theme rather than a fixed default.
            if (ThemeManager.getInstance().isNightTheme()) {
                ThemeManager.getInstance().setTheme(this.themePrefs.getDayThemeName());
            } else {
                ThemeManager.getInstance().setTheme("night");
            }
            // After the theme switch, every open tab reruns its theme script, not only the current
            // tab.
            for (Tab tab : tabManager.getTabs()) {
                tab.applyThemeScript();
            }
            break;
        case R.id.BottomSideMenuSettings:
            openActivity(SettingsActivity.class);
            break;
        }
    }

    @Override
    public final void onTabSelected(Tab tab) {
        bottomPart.menu.onTabSelected(tab);
        tabsList.onTabSelected();
    }

    @Override
    public final void navigate(String query) {
        // An empty or null query does nothing. Text matching Patterns.WEB_URL, such as
        // "example.com", loads as is. Other text, such as "cats and dogs", is appended unchanged
        // to the search URL from the theme preferences, giving searchUrl + "cats and dogs".
        if (!TextUtils.isEmpty(query)) {
            if (Patterns.WEB_URL.matcher(query).matches()) {
                openUrl(query, true);
            } else {
                tabManager.getCurrentTab().loadUrl(themePrefs.getSearchUrl() + query);
            }
        }
    }

    @Override
    public final void onThemeChanged() {
        updateRootBackground();
    }

    @Override
    public final Tab findTab(String url) {
        return tabManager.findTab(url);
    }

    @Override
    public final String getString(int id) {
        return activity.getString(id);
    }

    @Override
    public final void onVoiceReady() {
        micAnim.setText(getString(R.string.speak_now));
    }

    @Override
    public final void onTabMoved(Tab tab) {
        tabsList.onTabMoved();
    }

    @Override
    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    public final void showToast(int messageId) {
        Toast.makeText(this.activity, messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onTabUpdated(Tab tab) {
        tabsList.onTabUpdated();
    }

    @Override
    public final void copyToClipboard(String url) {
        if (tabManager.getCurrentTab().isHome()) {
            showToast(R.string.not_works_in_home);
        } else {
            ClipboardManager clipboard = (ClipboardManager)
                    this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is plain text labelled "Copied". It holds the URL passed in, not
            // necessarily the current tab's URL.
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied", url));
            showToast(R.string.copied);
        }
    }

    @Override
    public final void onTabsReordered(Tab tab) {
        tabsList.onTabsReordered();
    }

    @Override
    public final void share(String url) {
        if (tabManager.getCurrentTab().isHome()) {
            showToast(R.string.not_works_in_home);
        } else {
            // Sends the URL as plain text through the system chooser, with "Share" as both the
            // subject and the chooser title.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
            activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }

    @Override
    public final boolean handleBack() {
        // Each handler is tried in order and the first that returns true ends the chain: find bar,
        // mic overlay, dial exit mode, tab list, bottom bar, then page history. The method returns
        // false only if none of them consumed the press.
        return findInPage.dismissIfShown() || micAnim.hideIfShown() || homeView.leaveDialExitModeIfActive()
                || tabsList.consumeBack() || bottomPart.handleBack()
                || tabManager.getCurrentTab().goBack();
    }

    @Override
    public final void refreshTabs() {
        // Updates tab titles and the tab counter together, so the bottom bar count matches the tab
        // manager.
        tabsList.onTabTitleChanged();
        bottomPart.setTabCount(tabManager.getTabCount());
    }

    @Override
    public final void onTabsCleared(Tab tab) {
        bottomPart.menu.onTabsCleared(tab);
        tabsList.onTabsCleared();
    }

    public final void search(String text) {
        suggestions.search(text);
    }

    @Override
    public final FrameLayout getTabContainer() {
        return tabContainer;
    }

    @Override
    public final void onTabIconChanged(Tab tab) {
        bottomPart.menu.onTabIconChanged(tab);
        tabsList.onTabIconChanged();
    }

    @Override
    public final void findAll(String query) {
        tabManager.getCurrentTab().getWebView().findAllAsync(query);
    }

    @Override
    public final RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final HomeView getHomeView() {
        return homeView;
    }

    @Override
    public final Tab getCurrentTab() {
        return tabManager.getCurrentTab();
    }

    @Override
    public final BottomPart getBottomPart() {
        return bottomPart;
    }

    @Override
    public final MousePad getMousePad() {
        return mousePad;
    }

    @Override
    public final void openHome() {
        // The home page is the internal "just:home" URL. It opens in the foreground at the end of
        // the tab list and is not incognito.
        openTab(Tab.HOME_URL, false, false, false);
    }

    @Override
    public final DialogPresenter getDialogPresenter() {
        return dialogPresenter;
    }

    @Override
    public final DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override
    public final DialStore getDials() {
        return dials;
    }

    @Override
    public final ThemePrefs getThemePrefs() {
        return themePrefs;
    }

    @Override
    public final IntentHandler getIntentHandler() {
        return intentHandler;
    }

    @Override
    public final TabManager getTabManager() {
        return tabManager;
    }

    @Override
    public final void enterExitMode() {
        bottomPart.setVisibility(View.GONE);
        homeView.showExitMode();
    }

    @Override
    public final void leaveExitMode() {
        bottomPart.setVisibility(View.VISIBLE);
        homeView.hideExitMode();
    }

    @Override
    public final boolean isSettingsOpened() {
        return settingsOpened;
    }

    @Override
    public final void finish() {
        // The flag is set before the activity is told to finish, so isFinishing already reports
        // true while the activity shuts down.
        finishing = true;
        activity.finish();
    }

    @Override
    public final boolean isFinishing() {
        return finishing;
    }

    /**
     * Returns the tab manager's tab list as a raw ArrayList.
     */
    public final ArrayList getTabList() {
        return tabManager.getTabs();
    }
}
