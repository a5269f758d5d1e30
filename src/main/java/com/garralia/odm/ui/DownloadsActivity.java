/*
 * Screen with two tabs of downloads, running and completed, above a bottom bar whose back action
 * finishes it. On creation it requests storage permission and then checks the launching intent. A
 * data URI, or the popup action with a url extra, opens a download dialog prefilled with that URL,
 * and confirming the dialog starts the download through the shared DownloadManager. onNewIntent
 * runs the same check when an existing instance receives a new intent.
 */
package com.garralia.odm.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garralia.odm.DownloadManager;
import com.garralia.odm.widget.SlidingTabLayout;
import com.garralia.permission.PermissionManager;
import com.garralia.ui.dialog.TwoEditTextDialog;
import com.garralia.ui.theme.ThemeManager;
import com.garralia.ui.widget.BottomBarListener;
import com.garralia.ui.widget.JBB;

import just.browser.R;

public class DownloadsActivity extends FragmentActivity implements View.OnClickListener, BottomBarListener {
    /**
     * Public so that UrlConfirmListener can start downloads through it; assigned in onCreate.
     */
    public DownloadManager downloadManager;
    private DownloadsPagerAdapter pagerAdapter;
    @Override
    public final void onRemoveClicked() {
    }
    private JBB bottomBar;
    private ViewPager pager;
    private SlidingTabLayout tabLayout;

    /**
     * The two checks are independent, so an intent carrying both data and the popup action opens
     * two dialogs; ClipboardPopup's download intent carries only the action and extra, so it opens
     * one.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getDataString())) {
                showDownloadDialog(intent.getDataString());
            }
            // Read as: the action is non-empty and equals the popup action.
            if (!(TextUtils.isEmpty(intent.getAction()) || !"org.example.odm.intent.URL_FROM_POPUP_SERVICE".equals(intent.getAction()))) {
                // getStringExtra returns null if the extra is missing; the field then starts
                // empty, and confirming it shows the empty-URL toast.
                showDownloadDialog(intent.getStringExtra("url"));
            }
        }
    }
    private void showDownloadDialog(String url) {
        TwoEditTextDialog twoEditTextDialog = new TwoEditTextDialog(this);
        twoEditTextDialog.setTitle(R.string.a_download);
        twoEditTextDialog.editTextOne.setText(url);
        twoEditTextDialog.editTextTwo.setVisibility(View.GONE);
        twoEditTextDialog.setNoButtonText(R.string.a_cancel);
        twoEditTextDialog.setYesButtonText(R.string.a_download);
        // The listener reads the field when the user confirms, so an edited URL is downloaded.
        twoEditTextDialog.setResultListener(new UrlConfirmListener(this, twoEditTextDialog));
        twoEditTextDialog.show();
    }
    	@Override
    	public void onClick(View view) {
	}

    @Override
    public final void onBackClicked() {
        finish();
    }

    public final void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dl);
        this.downloadManager = DownloadManager.getInstance();
        this.pagerAdapter = new DownloadsPagerAdapter(this, getSupportFragmentManager());
        this.pager = (ViewPager) findViewById(R.id.ViewPager);
        // A limit of 2 keeps both pages' fragments alive when switching, since there are only two
        // pages.
        this.pager.setOffscreenPageLimit(2);
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.SlidingTabLayout);
        this.pager.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(this.pager);
        this.bottomBar = (JBB) findViewById(R.id.BottomBar);
        this.bottomBar.setListener(this);
        this.bottomBar.hideRemoveButton();
        // The result comes back through onRequestPermissionsResult, which hands it to
        // PermissionManager to invoke this callback.
        PermissionManager.getInstance().requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new DownloadPermissionCallback(this));
        handleIntent(getIntent());
        this.pager.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().backgroundColor);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("Main", "onNewIntent: " + intent);
        // getIntent is not updated here, so only the new intent is handled.
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the permissions and results are forwarded; the request code is not passed on.
        PermissionManager.getInstance().onResult(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
