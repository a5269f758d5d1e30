package com.garralia.browser;

import android.app.Activity;

import com.garralia.ui.theme.ThemeManager;

/**
 * Base of the secondary screens (history, clear data, support ...), which draw their own top and
 * bottom bars.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Paints the screen's background with the current theme.
     */
    protected final void applyTheme() {
        getWindow().getDecorView().setBackgroundColor(
                ThemeManager.getInstance().getCurrentTheme().backgroundColor);
    }

    /**
     * Called once the content view and its bars are set up; the views get the current theme.
     */
    protected final void setupViews() {
        // For now setupViews and applyTheme both paint only the background.
        applyTheme();
    }
}
