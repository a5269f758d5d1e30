/*
 * Lets the user choose, with three toggles, whether to clear browsing history, the WebView cache
 * and cookies. It performs the chosen actions when the delete button is pressed. History and cache
 * are cleared on the click's thread, and cookies on a new thread through CookieClearTask. The
 * toast appears as soon as the work is started, so cookie clearing may still be running. The
 * bottom bar's back action closes the screen, and its remove action is hidden and does nothing.
 */
package com.garralia.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garralia.browser.BaseActivity;
import com.garralia.history.HistoryDatabase;
import com.garralia.ui.widget.BottomBarListener;
import com.garralia.ui.widget.JBB;
import com.garralia.ui.widget.JTB;

import just.browser.R;

public class ClearDataActivity extends BaseActivity implements View.OnClickListener, BottomBarListener {

    private JTB topBar;
    private JBB bottomBar;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.DeleteButton) {
            boolean clearHistory =
                    ((ToggleButton) findViewById(R.id.ClearBrowsingHistory)).isChecked();
            boolean clearCache = ((ToggleButton) findViewById(R.id.ClearBrowsingCache)).isChecked();
            boolean clearCookie = ((ToggleButton) findViewById(R.id.ClearCookie)).isChecked();

            if (clearHistory) {
                HistoryDatabase.getInstance(this).clearAll();
            }
            if (clearCache) {
                // A temporary WebView exists only to call clearCache, which acts on the app-wide
                // WebView cache, and is destroyed right after. The cache databases are then
                // deleted by name, and missing files are ignored.
                WebView webView = new WebView(this);
                webView.clearCache(true);
                webView.destroy();
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
            }
            if (clearCookie) {
                new Thread(new CookieClearTask(this)).start();
            }
            // Shown after every delete press, even when no toggle was on.
            Toast.makeText(this, R.string.cleaned, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clear_data);
        topBar = (JTB) findViewById(R.id.TopBar);
        topBar.setTitle(R.string.s_clear_data);
        bottomBar = (JBB) findViewById(R.id.BottomBar);
        bottomBar.setListener(this);
        bottomBar.hideRemoveButton();
        setupViews();
        findViewById(R.id.DeleteButton).setOnClickListener(this);
    }

    @Override
    public final void onBackClicked() {
        finish();
    }

    @Override
    public final void onRemoveClicked() {
    }
}
