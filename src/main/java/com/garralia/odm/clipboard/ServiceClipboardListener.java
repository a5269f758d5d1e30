/*
 * Reacts to each clipboard change in ListenClipboardService. Non-empty text that differs from the
 * shared last text is recorded through DownloadUtils.addUrl and then shown, either by updating the
 * open popup or by creating and showing a new one.
 */
package com.garralia.odm.clipboard;

import android.text.TextUtils;

import com.garralia.App;
import com.garralia.odm.DownloadUtils;

final class ServiceClipboardListener implements ClipboardChangeListener {
    private ListenClipboardService service;

    ServiceClipboardListener(ListenClipboardService listenClipboardService) {
        this.service = listenClipboardService;
    }

    @Override
    public final void onClipboardChanged() {
        CharSequence text = this.service.clipboardWatcher.getText();
        // Repeats are skipped: copying the same text twice while the popup is open does nothing
        // the second time.
        if (!TextUtils.isEmpty(text) && (ListenClipboardService.lastText == null || !ListenClipboardService.lastText.equals(text))) {
            if (text != null) {
                DownloadUtils.addUrl(text.toString());
                ListenClipboardService.lastText = text;
                // Only one popup exists at a time; a new copy replaces the URL in the open one.
                if (this.service.popup != null) {
                    this.service.popup.setUrl(text);
                    return;
                }
                this.service.popup = new ClipboardPopup((App) this.service.getApplication(), text);
                this.service.popup.setDismissListener(this.service);
                this.service.popup.showPopup();
            }
        }
    }
}
