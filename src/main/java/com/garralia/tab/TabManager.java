package com.garralia.tab;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garralia.controller.BrowserController;
import com.garralia.controller.ComponentLifecycle;

import java.util.ArrayList;

/**
 * Holds the open tabs and the current one, shows the current tab's WebView in the tab container
 * and reports each change to the controller.
 */
public final class TabManager implements ComponentLifecycle {

    private final BrowserController controller;
    private final ArrayList<Tab> tabs = new ArrayList<Tab>();
    private Tab currentTab;

    public TabManager(BrowserController controller) {
        this.controller = controller;
    }

    /**
     * Opens a tab on the URL and returns its id. A background tab is not selected (unless it is
     * the only one); a restored tab is added without the new-tab report (no tab count increase in
     * the stats, no prompt); a tab opened next to the current one is placed right after it.
     */
    public final String openTab(String url, boolean incognito, boolean background,
            boolean restored, boolean nextToCurrent) {
        Tab tab = new Tab(controller, incognito);
        // With tabs [A, B, C] and B current, the new tab goes to index 2, giving [A, B, new, C].
        // Otherwise, or with no current tab, it goes last.
        int index = nextToCurrent && currentTab != null ? tabs.indexOf(currentTab) + 1 : tabs.size();
        tabs.add(index, tab);
        // The first tab is selected even in the background, so a current tab always exists.
        if (!background || currentTab == null) {
            selectTab(tab);
        }
        // Loaded after selection so that loadUrl sees the tab as current and shows it.
        tab.loadUrl(url);
        if (restored) {
            controller.refreshTabs();
        } else {
            controller.onTabAdded(tab);
        }
        return tab.getModel().getUuid();
    }

    public final void selectTab(TabModel model) {
        Tab tab = findTab(model);
        if (tab != null) {
            selectTab(tab);
        }
    }

    private void selectTab(Tab tab) {
        FrameLayout container = controller.getTabContainer();
        // The container holds only the current tab's WebView.
        if (currentTab != null && currentTab != tab) {
            container.removeView(currentTab.getWebView());
        }
        currentTab = tab;
        // addView throws if the view already has a parent, e.g. when the current tab is selected
        // again.
        if (tab.getWebView().getParent() == null) {
            container.addView(tab.getWebView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tab.show();
        controller.onTabSelected(tab);
    }

    /**
     * Closes the tab; the one before it (or after it, for the first) becomes current. Closing the
     * last tab opens a home tab.
     */
    public final void closeTab(TabModel model) {
        Tab tab = findTab(model);
        if (tab == null) {
            return;
        }
        int index = tabs.indexOf(tab);
        // Removed first so that index - 1 names the left neighbour. With [A, B, C], closing B
        // selects A; closing A selects B, because max(0, -1) is 0.
        tabs.remove(index);
        if (tab == currentTab) {
            controller.getTabContainer().removeView(tab.getWebView());
            // Cleared so that selectTab does not remove the view a second time; it stays null when
            // no tab is left.
            currentTab = null;
            if (!tabs.isEmpty()) {
                selectTab(tabs.get(Math.max(0, index - 1)));
            }
        }
        // Destroyed only after the WebView has left the container.
        tab.getWebView().destroy();
        controller.onTabRemoved(tab);
        if (tabs.isEmpty()) {
            // Closing the last tab opens a home tab.
            controller.openHome();
        } else {
            controller.refreshTabs();
        }
    }

    private Tab findTab(TabModel model) {
        for (Tab tab : tabs) {
            // Tabs are matched by model identity, not by content.
            if (tab.getModel() == model) {
                return tab;
            }
        }
        return null;
    }

    public final Tab findTab(String url) {
        for (Tab tab : tabs) {
            // Returns the first tab with this URL; a null URL never matches.
            if (url != null && url.equals(tab.getUrl())) {
                return tab;
            }
        }
        return null;
    }

    public final Tab getCurrentTab() {
        return currentTab;
    }

    public final int getTabCount() {
        return tabs.size();
    }

    public final ArrayList<Tab> getTabs() {
        // This is the list itself, not a copy.
        return tabs;
    }

    @Override
    public final void start() {
        for (Tab tab : tabs) {
            tab.getWebView().onResume();
        }
    }

    @Override
    public final void stop() {
        for (Tab tab : tabs) {
            tab.getWebView().onPause();
        }
    }

    @Override
    public final void cancel() {
        for (Tab tab : tabs) {
            tab.getWebView().destroy();
        }
    }
}
