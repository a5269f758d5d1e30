/*
 * Row view for one tab in the tabs list: it inflates its layout, keeps references to the wrapper,
 * title, icon and close views, and follows the current theme. It registers with ThemeManager and
 * applies the theme once in the constructor, so a new row is colored correctly before any theme
 * change. The wrapper, icon and close wrapper are public for outside code to use.
 */
package com.garralia.tab;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

import just.browser.R;

public final class TabItemView extends LinearLayout implements ThemeListener {
    public LinearLayout wrapper;
    private JTV titleView;
    public ImageView iconView;
    private ImageView closeView;
    public FrameLayout closeWrapper;
    public TabItemView(Context context) {
        super(context);
        View view = inflate(this.getContext(), R.layout.tabs_list_item, this);
        this.wrapper = (LinearLayout) view.findViewById(R.id.Wrapper);
        this.titleView = (JTV) view.findViewById(R.id.TitleTextView);
        this.iconView = (ImageView) view.findViewById(R.id.IconImageView);
        this.closeView = (ImageView) view.findViewById(R.id.CloseImageView);
        this.closeWrapper = (FrameLayout) view.findViewById(R.id.CloseImageViewWrapper);
        // The manager holds each row weakly, so rows that are no longer used can be collected.
        ThemeManager.getInstance().addListener(this);
        this.applyTheme();
    }
    public final void setTitle(String title) {
        // Skips the update if the layout had no title view.
        if(this.titleView != null) {
            this.titleView.setText(title);
        }
    }
    public final void applyTheme() {
        Theme current = ThemeManager.getInstance().getCurrentTheme();
        this.wrapper.setBackgroundResource(current.itemBackgroundResource);
        this.titleView.setTextColor(current.itemTextColor);
        // The close icon is tinted with the item text color; SRC_ATOP keeps the icon's shape and
        // replaces its color.
        this.closeView.setColorFilter(current.itemTextColor, PorterDuff.Mode.SRC_ATOP);
    }
    @Override
    public final void onThemeChanged() {
        this.applyTheme();
    }
}
