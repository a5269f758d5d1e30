/*
 * Builds a fixed-width, themed confirmation dialog from a layout and offers setters for its title,
 * message and button labels. Several setters are aliases that delegate to another setter, so the
 * real work is done in setTitle, setMessage, setYesButtonText, setNoButtonText and
 * setButtonListener. Both buttons share one click handler, which maps the clicked view to a
 * ButtonId code and then dismisses the dialog. Theme colours are read once in the constructor, so
 * a later theme change does not recolour a dialog that is already built.
 */
package com.garralia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

import just.browser.R;

/**
 * Dialog with a title, a message and yes/no buttons; a button press reports ButtonId.POSITIVE or
 * NEGATIVE to the listener, if any, and closes the dialog.
 */
public final class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout wrapper;
    private LinearLayout titleWrapper;
    private JTV titleView;
    private JTV messageView;
    private JDialogButton yesButton;
    private JDialogButton noButton;
    private OnDialogButtonListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, or Android throws; the
        // layout draws its own title bar instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.j_confirm_dialog);
        // The width is 300 dp converted to pixels, for example 900 px on a display with density
        // 3.0, and the height follows the content.
        setLayout(dp(300f), ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapper = (LinearLayout) findViewById(R.id.Wrapper);
        titleWrapper = (LinearLayout) findViewById(R.id.TitleWrapper);
        titleView = (JTV) findViewById(R.id.TitleTextView);
        messageView = (JTV) findViewById(R.id.MessageTextView);
        yesButton = (JDialogButton) findViewById(R.id.YesButton);
        noButton = (JDialogButton) findViewById(R.id.NoButton);
        // Runs after every view has been found, because applyTheme dereferences each of these
        // fields.
        applyTheme();
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    private void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        wrapper.setBackgroundColor(theme.dialogBackgroundColor);
        titleWrapper.setBackgroundColor(theme.dialogTitleBackgroundColor);
        titleView.setTextColor(theme.dialogTitleTextColor);
        messageView.setTextColor(theme.dialogTextColor);
    }

    /**
     * Overrides Dialog.setTitle so that it writes into the layout's own title view, since the
     * window title is hidden.
     */
    @Override
    public final void setTitle(int textId) {
        titleView.setText(textId);
    }

    public final void setTitleText(String text) {
        titleView.setText(text);
    }

    public final void setMessage(int textId) {
        messageView.setText(textId);
    }

    public final void setMessageText(String text) {
        messageView.setText(text);
    }

    public final void setYesButtonText(int textId) {
        yesButton.setText(textId);
    }

    /**
     * Same as setYesButtonText.
     */
    public final void setPositiveButton(int textId) {
        setYesButtonText(textId);
    }

    public final void setNoButtonText(int textId) {
        noButton.setText(textId);
    }

    /**
     * Same as setNoButtonText.
     */
    public final void setNegativeButton(int textId) {
        setNoButtonText(textId);
    }

    public final void setButtonListener(OnDialogButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setButtonListener.
     */
    public final void setListener(OnDialogButtonListener listener) {
        setButtonListener(listener);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            // Any view other than yesButton maps to NEGATIVE; only the two buttons are registered,
            // so that view is the no button.
            listener.onButtonClick(v == yesButton ? ButtonId.POSITIVE : ButtonId.NEGATIVE);
        }
        // Dismisses whether or not a listener is set, after the listener has run.
        dismiss();
    }
}
