package com.garralia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;

/**
 * Dialog base of the app's own dialogs, which draw their own title.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Sets the window's width and height in pixels, or a ViewGroup.LayoutParams size constant.
     */
    public final void setLayout(int width, int height) {
        // Acts on the window, so subclasses call it after setContentView.
        getWindow().setLayout(width, height);
    }

    /**
     * Converts dp to pixels for the current display.
     */
    final int dp(float value) {
        // The cast truncates. At density 1.5, 300 dp gives 450 px; at density 0.75, 3 dp gives
        // 2.25, which becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
