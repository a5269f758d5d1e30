package com.garralia.browser;

import android.content.Intent;
import android.text.TextUtils;

import com.garralia.controller.BrowserController;

/**
 * Opens the URL (or search words) that an intent carries as its data in a new tab.
 */
public final class IntentHandler {

    private final BrowserController controller;

    public IntentHandler(BrowserController controller) {
        this.controller = controller;
    }

    public final void handleIntent(Intent intent) {
        String data = intent.getDataString();
        // An intent without data opens nothing.
        if (!TextUtils.isEmpty(data)) {
            // The home tab is opened first so that navigate loads the data there rather than in
            // the tab shown before.
            controller.openHome();
            controller.navigate(data);
        }
    }
}
