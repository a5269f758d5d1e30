/*
 * Shows a full-screen translucent overlay window with the copied URL in an editable field, plus
 * download and search buttons. showPopup must run before any handler, since it inflates the views
 * and wires this object as click, touch and key listener; dismissPopup removes the window, tells
 * the dismiss listener and unwires those handlers. Download sends the edited text to
 * DownloadsActivity under a custom action, and search opens it as data in MainActivity. A tap
 * outside the wrapper or a back-key release also dismisses the popup.
 */
package com.garralia.odm.clipboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.garralia.App;
import com.garralia.browser.MainActivity;
import com.garralia.odm.ui.DownloadsActivity;
import com.garralia.ui.widget.JButton;
import com.garralia.ui.widget.JEditText;

import just.browser.R;

public final class ClipboardPopup implements View.OnClickListener, View.OnTouchListener, KeyEventListener {
    private App app;
    private JButton downloadButton;
    private PopupDismissListener dismissListener;
    private View wrapper;
    private UrlCopiedPopupViewContainer popupContainer;
    private JButton searchButton;
    /**
     * Text for the field; setUrl can replace it while the popup is showing.
     */
    private CharSequence url;
    private JEditText urlEditText;
    private WindowManager windowManager;

    public ClipboardPopup(App app, CharSequence url) {
        this.app = app;
        this.url = url;
        this.windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Precondition: showPopup has run, because wrapper and popupContainer are used below without
     * null checks.
     */
    private void dismissPopup() {
        if (!(this.windowManager == null || this.popupContainer == null)) {
            this.windowManager.removeView(this.popupContainer);
        }
        // The service's listener clears its popup reference and last text here, so the next copied
        // text creates a fresh popup even if it equals the previous one.
        if (this.dismissListener != null) {
            this.dismissListener.onPopupDismissed();
        }
        // Unwiring the handlers stops a late event on the detached views from running dismissPopup
        // a second time.
        this.wrapper.setOnClickListener(null);
        this.popupContainer.setOnTouchListener(null);
        this.popupContainer.keyListener = null;
    }

    public final void showPopup() {
        // Inflated with no parent because the view becomes the root of its own window, not part of
        // an activity layout.
        UrlCopiedPopupViewContainer urlCopiedPopupViewContainer = (UrlCopiedPopupViewContainer) View.inflate(this.app, R.layout.copied_popup, null);
        this.downloadButton = (JButton) urlCopiedPopupViewContainer.findViewById(R.id.DownloadButton);
        this.searchButton = (JButton) urlCopiedPopupViewContainer.findViewById(R.id.SearchButton);
        this.urlEditText = (JEditText) urlCopiedPopupViewContainer.findViewById(R.id.UrlEditText);
        this.urlEditText.setText(this.url);
        this.popupContainer = urlCopiedPopupViewContainer;
        // The wrapper's bounds decide in onTouch what counts as inside the popup.
        this.wrapper = urlCopiedPopupViewContainer.findViewById(R.id.PopViewWrapper);
        this.wrapper.setOnClickListener(this);
        this.popupContainer.setOnTouchListener(this);
        this.popupContainer.keyListener = this;
        this.downloadButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        // Overlay window: toast type on API 19 and above, phone type below
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE, 0, PixelFormat.TRANSLUCENT);
        // Flags of 0 leave the window focusable, so it receives the back key that onKeyEvent
        // handles, and MATCH_PARENT in both directions lets taps outside the wrapper reach
        // onTouch.
        layoutParams.gravity = Gravity.TOP;
        this.windowManager.addView(this.popupContainer, layoutParams);
    }

    @Override
    public final void onKeyEvent(KeyEvent keyEvent) {
        // Only the release dismisses, so one back press dismisses once rather than on both its
        // down and up events.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            dismissPopup();
        }
    }

    public final void setDismissListener(PopupDismissListener popupDismissListener) {
        this.dismissListener = popupDismissListener;
    }

    /**
     * Can be called before showPopup: the value is stored, and showPopup copies it into the field.
     */
    public final void setUrl(CharSequence url) {
        this.url = url;
        if (this.urlEditText != null) {
            this.urlEditText.setText(this.url);
        }
    }

    @Override
    public final void onClick(View view) {
        // The text is read before dismissPopup so the user's edits are what gets launched; any
        // click, including one on the wrapper, dismisses, and only the two buttons go on to start
        // an activity.
        String enteredUrl = this.urlEditText.getText().toString();
        dismissPopup();
        if (view == this.downloadButton) {
            Intent intent = new Intent();
            // DownloadsActivity.handleIntent matches this action and reads the url extra to
            // prefill its download dialog.
            intent.setAction("org.example.odm.intent.URL_FROM_POPUP_SERVICE");
            intent.putExtra("url", enteredUrl);
            intent.setClass(this.app, DownloadsActivity.class);
            // NEW_TASK is required because the application context, not an activity, starts the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.app.startActivity(intent);
        } else if (view == this.searchButton) {
            Intent searchIntent = new Intent();
            searchIntent.setClass(this.app, MainActivity.class);
            // Uri.parse does not validate, so free text typed into the field is passed unchanged
            // as the intent data.
            searchIntent.setData(Uri.parse(enteredUrl));
            searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.app.startActivity(searchIntent);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Coordinates are relative to popupContainer, which fills the window, and are compared
        // with the wrapper's global visible rect.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        Rect rect = new Rect();
        this.wrapper.getGlobalVisibleRect(rect);
        // Example: with a wrapper rect of (0,0)-(1080,600), a tap at y=900 falls outside and
        // dismisses, while a tap at y=300 keeps the popup.
        if (!rect.contains(x, y)) {
            dismissPopup();
        }
        return false;
    }
}
