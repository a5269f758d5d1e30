/*
 * Builds a dialog with a title, two text fields and yes/no buttons. The constructor looks up each
 * view, registers with ThemeManager and paints the current theme colours. It then wires the
 * buttons to YesClickListener and NoClickListener, which read the package-private listener field
 * and hide the dialog. Callers set the title, hints and button texts after construction, and can
 * read the entered text from the two public edit-text fields.
 */
package com.garralia.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeListener;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.JTV;

import just.browser.R;

public final class TwoEditTextDialog extends BaseDialog implements ThemeListener {

    private LinearLayout wrapper;
    private LinearLayout titleWrapper;
    private JTV titleView;
    public JDialogEditText editTextOne;
    public JDialogEditText editTextTwo;
    private JDialogButton yesButton;
    private JDialogButton noButton;
    /**
     * Package-private so the button listeners can read it. While it is null, a button press only
     * hides the dialog.
     */
    ResultListener listener;

    public TwoEditTextDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.j_list_dialog_two_edittext);
        // Width is fixed at 300dp; height follows the content.
        setLayout(dp(300f), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = (JTV) findViewById(R.id.TitleTextView);
        yesButton = (JDialogButton) findViewById(R.id.YesButton);
        noButton = (JDialogButton) findViewById(R.id.NoButton);
        editTextOne = (JDialogEditText) findViewById(R.id.EditTextOne);
        editTextTwo = (JDialogEditText) findViewById(R.id.EditTextTwo);
        wrapper = (LinearLayout) findViewById(R.id.Wrapper);
        titleWrapper = (LinearLayout) findViewById(R.id.TitleWrapper);
        // Registration keeps the dialog repainted on later theme switches. It must follow the view
        // lookups above, because applyTheme touches those views.
        ThemeManager.getInstance().addListener(this);
        applyTheme();
        yesButton.setOnClickListener(new YesClickListener(this));
        noButton.setOnClickListener(new NoClickListener(this));
    }

    /**
     * Repaints the background, title bar and button text from whatever theme ThemeManager holds
     * now. It runs at construction and again on each theme change.
     */
    private void applyTheme() {
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        wrapper.setBackgroundColor(theme.dialogBackgroundColor);
        titleView.setTextColor(theme.dialogTitleTextColor);
        titleWrapper.setBackgroundColor(theme.dialogTitleBackgroundColor);
        noButton.setTextColor(theme.dialogButtonTextColor);
        yesButton.setTextColor(theme.dialogButtonTextColor);
    }

    public final void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public final void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Sends a title resource to the custom title view, because FEATURE_NO_TITLE removes the
     * window's own title bar.
     */
    @Override
    public final void setTitle(int textId) {
        titleView.setText(textId);
    }

    public final void setEditTextOneHint(int hintId) {
        if (editTextOne != null) {
            editTextOne.setHint(hintId);
        }
    }

    public final void setEditTextTwoHint(int hintId) {
        if (editTextTwo != null) {
            editTextTwo.setHint(hintId);
        }
    }

    public final void setYesButtonText(int textId) {
        if (yesButton != null) {
            yesButton.setText(textId);
        }
    }

    public final void setNoButtonText(int textId) {
        if (noButton != null) {
            noButton.setText(textId);
        }
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
