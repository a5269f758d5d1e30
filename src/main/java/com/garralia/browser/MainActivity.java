/*
 * Hosts the browser's main screen and passes each lifecycle step to one BrowserController, along
 * with the back key, configuration changes, permission results and new intents. A receiver stays
 * registered from onCreate to onDestroy. It turns each "loadurl" broadcast into a page load in the
 * current tab or in a new tab.
 */
package com.garralia.browser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.garralia.controller.BrowserController;
import com.garralia.odm.clipboard.ListenClipboardService;
import com.garralia.permission.PermissionManager;

import just.browser.R;

/**
 * The main screen: sets the main layout, creates the controller and hands it the activity's
 * lifecycle, the back key, configuration changes, permission results, new intents and App's
 * "loadurl" broadcasts.
 */
public class MainActivity extends Activity {

    BrowserController controller;

    /**
     * Loads the broadcast's URL in the current tab, or in a new background tab.
     */
    private final BroadcastReceiver loadUrlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("url");
            // An intent that carries no inCurrentTab extra loads in the current tab.
            if (intent.getBooleanExtra("inCurrentTab", true)) {
                controller.getCurrentTab().loadUrl(url);
            } else {
                controller.openTab(url, false, true, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        controller = new BrowserController(this);
        IntentFilter filter = new IntentFilter("loadurl");
        // The RECEIVER_NOT_EXPORTED flag exists from API 33 on and keeps broadcasts from other
        // apps out; older releases take the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loadUrlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loadUrlReceiver, filter);
        }
        ListenClipboardService.startClipboardService(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.start();
    }

    @Override
    protected void onStop() {
        // The controller stops before the framework's own stop work. This mirrors onStart, which
        // starts it after super.
        controller.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered past onDestroy is
        // reported as leaked.
        unregisterReceiver(loadUrlReceiver);
        controller.cancel();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one the
        // activity was first started with.
        setIntent(intent);
        controller.getIntentHandler().handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when no part of the screen uses the key
        if (!controller.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.applyConfiguration(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not passed on; the manager gets only the permission names and their
        // grant results.
        PermissionManager.getInstance().onResult(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
