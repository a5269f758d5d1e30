/*
 * Preference category that draws its title in the current theme's category color. For two specific
 * title resources it also sets an icon: a tinted settings glyph or an untinted app image. Other
 * titles leave the icon view unchanged. It registers itself with ThemeManager on every bind, and
 * its theme-change callback does nothing.
 */
package com.garralia.settings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.jlist.JLTV;

import just.browser.R;

public class JPrefCategory extends PreferenceCategory implements ThemeListener {

    public JPrefCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.j_pref_cat);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        ImageView icon = (ImageView) view.findViewById(R.id.ImageView);
        ((JLTV) view.findViewById(R.id.TitleTextView)).setText(getTitle());
        ((JLTV) view.findViewById(R.id.TitleTextView)).setTextColor(theme.categoryColor);

        if (getTitleRes() == R.string.settings) {
            icon.setImageResource(R.drawable.ic_settings);
            // SRC_ATOP paints the theme color over only the icon's opaque pixels.
            icon.setColorFilter(theme.categoryColor, PorterDuff.Mode.SRC_ATOP);
        } else if (getTitleRes() == R.string.app_name) {
            icon.setImageResource(R.drawable.ic2);
            // Removes any tint already on the view, so the app image keeps its own colors.
            icon.clearColorFilter();
        }

        ThemeManager.getInstance().addListener(this);
    }

    /*
     * {@link ThemeListener} interface implementation
     */
    @Override
    public final void onThemeChanged() {
    }

}
