/*
 * Support screen whose Buy Pro button opens the store listing of the pro package, with a back-only
 * bottom bar that closes the activity.
 */
package com.garralia.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garralia.browser.BaseActivity;
import com.garralia.ui.widget.BottomBarListener;
import com.garralia.ui.widget.JBB;
import com.garralia.ui.widget.JTB;

import just.browser.R;

public class SupportActivity extends BaseActivity implements View.OnClickListener, BottomBarListener {
    private JTB topBar;
    private JBB bottomBar;
    @Override
    public final void onBackClicked() {
        this.finish();
    }
    @Override
    public final void onRemoveClicked() {
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.BuyProButton) {
            // The pro package is this app's package name plus ".pro", so a.b becomes a.b.pro.
            String proPackage = getPackageName() + ".pro";
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + proPackage)));
            }
            catch (ActivityNotFoundException exception) {
                // Thrown when no installed app handles market: URIs, so the same listing is opened
                // as an https web page instead.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + proPackage)));
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_support);
        this.topBar = (JTB) this.findViewById(R.id.TopBar);
        this.topBar.setTitle(R.string.s_support);
        this.bottomBar = (JBB) this.findViewById(R.id.BottomBar);
        this.bottomBar.setListener(this);
        this.bottomBar.hideRemoveButton();
        this.applyTheme();
        this.findViewById(R.id.BuyProButton).setOnClickListener(this);
    }
}
