/*
 * Empty-state view that inflates the no-data layout and tints its image with the theme's no-data
 * icon colour.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garralia.ui.theme.ThemeManager;

import just.browser.R;

public class NoDataToSee extends LinearLayout {

    private ImageView icon;

    public NoDataToSee(Context context) {
        super(context);
        init();
    }

    public NoDataToSee(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoDataToSee(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.no_data, this);
        icon = (ImageView) view.findViewById(R.id.ImageView);
        // The colour is read once here. With no ThemeManager registration, a later theme switch
        // leaves the tint unchanged.
        icon.setColorFilter(ThemeManager.getInstance()
                .getCurrentTheme().noDataIconColor, PorterDuff.Mode.SRC_ATOP);
    }
}
