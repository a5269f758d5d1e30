/*
 * Button for dialogs in which every constructor runs the same theme step: it clears the background
 * to transparent and takes its text colour from the theme that is current at creation. It
 * registers no theme listener, so a later theme change does not recolour it.
 */
package com.garralia.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JButton;

/**
 * Flat dialog button whose text colour follows the current theme when it is created.
 */
public class JDialogButton extends JButton {

    public JDialogButton(Context context) {
        super(context);
        applyTheme();
    }

    public JDialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public JDialogButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(ThemeManager.getInstance().getCurrentTheme().dialogButtonTextColor);
    }
}
