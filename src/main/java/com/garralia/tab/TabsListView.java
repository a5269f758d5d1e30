/*
 * Tab switcher panel with a list of tabs, a new tab button and a new incognito tab button.
 * TabsAdapter renders the rows, and each onTab notification from outside only calls
 * notifyDataSetChanged so the rows redraw from current data. A tap outside the list, caught by the
 * touch interceptor, and the back key both ask the controller to hide the tabs, so setController
 * must be called first. The busy flag lets one button click through per show or hide.
 */
package com.garralia.tab;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garralia.controller.BrowserController;
import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JInterceptor;
import com.garralia.ui.widget.TapListener;

import just.browser.R;

public class TabsListView extends LinearLayout implements View.OnClickListener, ThemeListener, TapListener {
    private JInterceptor touchInterceptor;
    private ListView listView;
    private TabsAdapter adapter;
    private RelativeLayout bottomBackground;
    private ImageView newTabButton;
    private ImageView newIncognitoButton;
    /**
     * Set by the first button click and cleared only in show and hide, so repeated clicks while
     * the panel is open open just one tab.
     */
    private boolean busy;
    BrowserController controller;
    public TabsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.tabs_list, this);
        this.touchInterceptor = (JInterceptor) view.findViewById(R.id.TabsListTouchInterceptor);
        this.touchInterceptor.setTapListener(this);
        this.listView = (ListView) view.findViewById(R.id.ListView);
        this.adapter = new TabsAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.newTabButton = (ImageView) view.findViewById(R.id.NewTabButton);
        this.newIncognitoButton = (ImageView) view.findViewById(R.id.NewIncognitoTabButton);
        this.bottomBackground = (RelativeLayout) view.findViewById(R.id.TabsListBottomBackground);
        this.newTabButton.setOnClickListener(this);
        this.newIncognitoButton.setOnClickListener(this);
        ThemeManager.getInstance().addListener(this);
        this.applyTheme();
    }
    /**
     * Colors the bottom bar and list background and tints the new tab button. Notifying the
     * adapter makes the rows redraw with the new theme too.
     */
    private void applyTheme() {
        Theme current = ThemeManager.getInstance().getCurrentTheme();
        this.bottomBackground.setBackgroundColor(current.listBackgroundColor);
        this.listView.setBackgroundColor(current.listBackgroundColor);
        this.newTabButton.setColorFilter(current.iconColor, PorterDuff.Mode.SRC_ATOP);
        this.adapter.notifyDataSetChanged();
    }
    public final void setController(BrowserController controller) {
        this.controller = controller;
    }
    public final void show() {
        this.setVisibility(View.VISIBLE);
        busy = false;
    }
    @Override
    public final void onTap() {
        controller.hideTabs();
    }
    @Override
    public final void onThemeChanged() {
        this.applyTheme();
    }
    public final void hide() {
        this.setVisibility(View.GONE);
        busy = false;
    }
    public final boolean consumeBack() {
        // isShown is true only if this view and all its ancestors are visible.
        if(isShown()) {
            controller.hideTabs();
            // Tells the caller that the back press was handled.
            return true;
        } else {
            return false;
        }
    }
    public final void onTabAdded() {
        this.adapter.notifyDataSetChanged();
    }
    public final void onTabRemoved() {
        this.adapter.notifyDataSetChanged();
    }
    public final void onTabSelected() {
        this.adapter.notifyDataSetChanged();
    }
    public final void onTabMoved() {
        this.adapter.notifyDataSetChanged();
    }
    public final void onTabUpdated() {
        this.adapter.notifyDataSetChanged();
    }
    public final void onTabsCleared() {
        this.adapter.notifyDataSetChanged();
    }
    public final void onTabIconChanged() {
        this.adapter.notifyDataSetChanged();
    }
    public final void onTabTitleChanged() {
        this.adapter.notifyDataSetChanged();
    }
    public final void onTabsReordered() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // For example, a double tap on the new tab button calls openHome once.
        if(busy) {
            return;
        }
        busy = true;
        if(view == newTabButton) {
            controller.openHome();
        }
        if(view == newIncognitoButton) {
            // Opens Tab.HOME_URL through openTab rather than openHome.
            controller.openTab(Tab.HOME_URL, true, false, false);
        }
    }
}
