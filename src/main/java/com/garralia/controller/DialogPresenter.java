/*
 * Builds and shows the browser controller's dialogs: find in page, form resubmission, HTTP
 * sign-in, SSL warning, link and image menus, downloads, location permission, speed dials, the
 * main menu and the support prompts. Each show method creates a new dialog on the controller's
 * activity and fills its title, message, hints and buttons from string resources. It then hands
 * the dialog a listener from this package that holds this presenter and whatever data the answer
 * needs. The work happens later, when the dialog calls that listener, and only showThanks attaches
 * none.
 */
package com.garralia.controller;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;

import com.garralia.odm.DownloadManager;
import com.garralia.odm.DownloadUtils;
import com.garralia.ui.dialog.ConfirmDialog;
import com.garralia.ui.dialog.ListDialog;
import com.garralia.ui.dialog.TwoEditTextDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import just.browser.R;

public final class DialogPresenter {

	/**
	 * Package-visible so the listener classes can reach the controller as owner.app; set once in
	 * the constructor.
	 */
	final BrowserController app;

	public DialogPresenter(BrowserController app) {
		this.app = app;
	}

	/**
	 * Only the first field carries the query, so the second is hidden; FindInPageListener reads
	 * editTextOne when the positive result arrives.
	 */
	public final void showFindInPage() {
		TwoEditTextDialog dialog = new TwoEditTextDialog(app.getActivity());
		dialog.setTitle(R.string.a_find_in_page);
		dialog.editTextTwo.setVisibility(View.GONE);
		dialog.setYesButtonText(R.string.a_find_in_page);
		dialog.setNoButtonText(R.string.a_cancel);
		dialog.setResultListener(new FindInPageListener(this, dialog));
		dialog.show();
	}

	/**
	 * The negative message comes first in this signature but is passed second to ResubmitListener,
	 * whose constructor takes the positive message first.
	 */
	public final void showFormResubmission(Message negativeMessage,
			Message positiveMessage) {
		ConfirmDialog dialog = new ConfirmDialog(app.getActivity());
		dialog.setTitle(R.string.title_form_resubmission);
		dialog.setMessage(R.string.message_form_resubmission);
		dialog.setButtonListener(new ResubmitListener(this, positiveMessage, negativeMessage));
		dialog.show();
	}

	/**
	 * Username goes in field one and password in field two, the order HttpAuthListener reads them
	 * back in before trimming both; the cancel label is the platform's own string.
	 */
	public final void showHttpAuth(HttpAuthHandler handler) {
		TwoEditTextDialog dialog = new TwoEditTextDialog(app.getActivity());
		dialog.setTitle(R.string.title_sign_in);
		dialog.setEditTextOneHint(R.string.hint_username);
		dialog.setEditTextTwoHint(R.string.hint_password);
		dialog.setYesButtonText(R.string.title_sign_in);
		dialog.setNoButtonText(android.R.string.cancel);
		dialog.setResultListener(new HttpAuthListener(this, dialog, handler));
		dialog.show();
	}

	/**
	 * Collects a string resource id for each SSL error flag that is set, in the fixed order of the
	 * checks below, and turns them into one block inserted into the insecure-connection message.
	 */
	public final void showSslError(SslErrorHandler handler, SslError error) {
		ConfirmDialog dialog = new ConfirmDialog(app.getActivity());
		List<Integer> errorList = new ArrayList<>(1);
		if (error.hasError(SslError.SSL_DATE_INVALID)) {
			errorList.add(R.string.ssl_cert_date_invalid);
		}
		if (error.hasError(SslError.SSL_EXPIRED)) {
			errorList.add(R.string.ssl_cert_expired);
		}
		if (error.hasError(SslError.SSL_IDMISMATCH)) {
			errorList.add(R.string.ssl_cert_domain_mismatch);
		}
		if (error.hasError(SslError.SSL_NOTYETVALID)) {
			errorList.add(R.string.ssl_cert_not_yet_valid);
		}
		if (error.hasError(SslError.SSL_UNTRUSTED)) {
			errorList.add(R.string.ssl_cert_untrusted);
		}
		if (error.hasError(SslError.SSL_INVALID)) {
			errorList.add(R.string.ssl_cert_invalid);
		}
		StringBuilder errorBuilder = new StringBuilder();
		// Each error becomes one line: a dash, its text and a newline. With SSL_EXPIRED and
		// SSL_UNTRUSTED set the block has two lines, expired first; with none of these flags set
		// the block is empty.
		for (Integer err : errorList) {
			errorBuilder.append(" - ").append(app.getString(err)).append('\n');
		}
		String errorMessage = app.getActivity().getString(
				R.string.ssl_insecure_connection, errorBuilder.toString());
		dialog.setTitleText(app.getString(R.string.title_warning));
		dialog.setMessageText(errorMessage);
		dialog.setButtonListener(new SslErrorListener(this, handler));
		dialog.show();
	}

	/**
	 * Labels longer than 120 characters are cut for the header to their first 110 characters plus
	 * "...", so a 150-character link shows as 113 characters; the listener still gets the full
	 * label.
	 */
	public final void showLinkMenu(String label) {
		String sub = label;
		if (!TextUtils.isEmpty(label) && label.length() > 120) {
			sub = label.substring(0, 110) + "...";
		}

		ListDialog dialog = new ListDialog(app.getActivity());
		dialog.setTitle(R.string.menu);
		dialog.setHeaderText(sub);
		// Item order is the contract with LinkMenuListener, which switches on the index: 0 new
		// tab, 1 background tab, 2 incognito, 3 copy link, 4 share.
		dialog.setItems(new String[] { app.getString(R.string.a_new_tab),
				app.getString(R.string.a_bg_tab), app.getString(R.string.a_incognito),
				app.getString(R.string.copy_link), app.getString(R.string.a_share) });
		dialog.setItemClickListener(new LinkMenuListener(this, label));
		dialog.show();
	}

	/**
	 * A size of 0 leaves the title as the bare download label; ImageMenuListener always passes 0L,
	 * so saving an image never shows a size.
	 */
	public final void showDownload(String url, long contentSize) {

		String sizeString = app.getString(R.string.a_download);
		if (contentSize != 0) {
			sizeString = sizeString + " (" + DownloadUtils.formatSize(contentSize) + ")";
		}

		TwoEditTextDialog dialog = new TwoEditTextDialog(app.getActivity());
		dialog.setTitleText(sizeString);
		// Field one holds the suggested file name and field two the folder; DownloadListener
		// passes them to startDownload in the reverse order, folder first.
		dialog.editTextOne.setText(DownloadManager.guessFileName(url));
		dialog.setEditTextOneHint(R.string.file_name);
		// If resolving the canonical path throws, the exception is only printed and the folder
		// field keeps whatever text it had.
		try {
			dialog.editTextTwo.setText(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
					.getCanonicalPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The folder field is chosen through a picker, not typed
		dialog.editTextTwo.setInputType(InputType.TYPE_NULL);
		dialog.editTextTwo.setFocusable(false);
		// The click listener opens a folder picker whose choice is written back into this same
		// field of this dialog.
		dialog.editTextTwo.setOnClickListener(new DownloadPathClickListener(this,dialog));
		dialog.setYesButtonText(R.string.a_download);
		dialog.setNoButtonText(R.string.a_cancel);
		dialog.setResultListener(new DownloadListener(this, dialog, url));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * The origin is handed to LocationPermissionListener, which answers the WebView callback for
	 * that origin when a button is pressed.
	 */
	public final void showLocationPermission(String origin, GeolocationPermissions.Callback callback) {
		ConfirmDialog dialog = new ConfirmDialog(app.getActivity());
		dialog.setTitle(R.string.location_permission);
		dialog.setMessage(R.string.location_permission);
		dialog.setButtonListener(new LocationPermissionListener(this, callback, origin));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Field one is the title and field two the URL; an empty url or title leaves its field blank.
	 * The bitmap is passed on to SpeedDialListener unchanged.
	 */
	public final void showAddSpeedDial(String url, String title, Bitmap bitmap) {
		TwoEditTextDialog dialog = new TwoEditTextDialog(app.getActivity());
		dialog.setTitle(R.string.add_speed_dial);
		dialog.setEditTextOneHint(R.string.title);
		dialog.setEditTextTwoHint(R.string.url);
		dialog.setYesButtonText(R.string.a_add);
		dialog.setNoButtonText(R.string.a_cancel);
		if (!TextUtils.isEmpty(url)) {
			dialog.editTextTwo.setText(url);
		}
		if (!TextUtils.isEmpty(title)) {
			dialog.editTextOne.setText(title);
		}
		dialog.setResultListener(new SpeedDialListener(this, dialog, bitmap));
		dialog.show();
	}

	/**
	 * Item order is the contract with MainMenuListener, which tests indexes 0 to 5: bookmark, add
	 * speed dial, copy link, share, find in page, exit.
	 */
	public final void showMainMenu() {
		ListDialog dialog = new ListDialog(app.getActivity());
		dialog.setItems(new String[] { app.getString(R.string.a_bookmark),
				app.getString(R.string.add_speed_dial), app.getString(R.string.copy_link),
				app.getString(R.string.a_share), app.getString(R.string.a_find_in_page),
				app.getString(R.string.exit) });
		dialog.setTitle(R.string.menu);
		dialog.setItemClickListener(new MainMenuListener(this));
		dialog.show();
	}

	/**
	 * URLs longer than 110 characters are cut for the header to 110 characters plus "...", so a
	 * 200-character URL shows as 113; the listener keeps the full URL.
	 */
	public final void showImageMenu(String imageUrl) {
		String urlTrimmed = imageUrl;
		if (!TextUtils.isEmpty(imageUrl) && imageUrl.length() > 110) {
			urlTrimmed = imageUrl.substring(0, 110) + "...";
		}

		ListDialog dialog = new ListDialog(app.getActivity());
		dialog.setTitle(R.string.menu);
		dialog.setHeaderText(urlTrimmed);
		// Indexes 0 to 3 match the cases in ImageMenuListener; the save entry goes through the
		// download dialog.
		dialog.setItems(new String[] { app.getString(R.string.a_new_tab),
				app.getString(R.string.a_bg_tab), app.getString(R.string.a_save_image),
				app.getString(R.string.copy_link) });
		dialog.setItemClickListener(new ImageMenuListener(this, imageUrl));
		dialog.show();
	}

	/**
	 * Called by ProScanTask when the pro package is first detected; it sets no button listener.
	 */
	public final void showThanks() {
		ConfirmDialog dialog = new ConfirmDialog(app.getActivity());
		dialog.setTitle(R.string.app_name);
		dialog.setMessage(R.string.thanks_for_support);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Same layout as showBuyPrompt apart from the message, the yes label and the listener; both
	 * listeners open SupportActivity on the positive button.
	 */
	public final void showProPrompt() {
		ConfirmDialog dialog = new ConfirmDialog(app.getActivity());
		dialog.setTitle(R.string.be_pro_dialog_title);
		dialog.setMessage(R.string.be_pro_dialog_content);
		dialog.setYesButtonText(R.string.support);
		dialog.setNoButtonText(R.string.a_cancel);
		dialog.setCancelable(false);
		dialog.setButtonListener(new SupportPromptListener(this));
		dialog.show();
	}

	public final void showBuyPrompt() {
		ConfirmDialog dialog = new ConfirmDialog(app.getActivity());
		dialog.setTitle(R.string.be_pro_dialog_title);
		dialog.setMessage(R.string.be_pro_dialog2_content);
		dialog.setYesButtonText(R.string.buy);
		dialog.setNoButtonText(R.string.a_cancel);
		dialog.setCancelable(false);
		dialog.setButtonListener(new BuyPromptListener(this));
		dialog.show();
	}

	/**
	 * RemindListener reacts to any button in the same way, by scheduling bottom-part page scrolls.
	 */
	public final void showRemindDialog() {
		ConfirmDialog dialog = new ConfirmDialog(app.getActivity());
		dialog.setTitle(R.string.second_menu_remind_dialog_title);
		dialog.setMessage(R.string.second_menu_remind_dialog_content);
		dialog.setYesButtonText(R.string.a_okay);
		dialog.setNoButtonText(R.string.a_cancel);
		dialog.setCancelable(false);
		dialog.setButtonListener(new RemindListener(this));
		dialog.show();
	}
}
