/*
 * Text field for dialogs that, in every constructor, takes its background drawable, text colour
 * and hint colour from the theme that is current at creation. It registers no theme listener, so
 * it keeps these values after a theme switch.
 */
package com.garralia.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JEditText;

/**
 * Dialog text field coloured from the current theme when it is created.
 */
public class JDialogEditText extends JEditText {

    public JDialogEditText(Context context) {
        super(context);
        applyTheme();
    }

    public JDialogEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public JDialogEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    private void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        // The theme supplies a drawable resource id here, not a colour.
        setBackgroundResource(theme.dialogEditTextBackground);
        setTextColor(theme.dialogTextColor);
        setHintTextColor(theme.dialogHintColor);
    }
}
