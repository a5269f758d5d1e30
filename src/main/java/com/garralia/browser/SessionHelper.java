/*
 * Saves the URLs of the open tabs to a "session" file in the app's files directory using Java
 * serialization, and reopens them on the next start. The constructor restores at once, so the
 * TabManager must already be able to open tabs. stop rewrites the whole file each time.
 */
package com.garralia.browser;

import com.garralia.controller.BrowserController;
import com.garralia.tab.Tab;
import com.garralia.tab.TabManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the open tabs between runs: their pages (home and incognito tabs aside) are saved when the
 * screen stops and reopened as background tabs when the screen is created.
 */
public final class SessionHelper {

    private final TabManager tabManager;
    private final File file;

    public SessionHelper(BrowserController controller, TabManager tabManager) {
        this.tabManager = tabManager;
        this.file = new File(controller.getActivity().getFilesDir(), "session");
        restore();
    }

    @SuppressWarnings("unchecked")
    private void restore() {
        // There is no file yet on a first run, so nothing opens.
        if (!file.exists()) {
            return;
        }
        ArrayList<String> urls;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            urls = (ArrayList<String>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An unreadable file is logged and skipped, leaving no restored tabs.
            e.printStackTrace();
            return;
        }
        for (String url : urls) {
            tabManager.openTab(url, false, true, true, false);
        }
    }

    public final void stop() {
        ArrayList<String> urls = new ArrayList<String>();
        for (Tab tab : tabManager.getTabs()) {
            if (!tab.isHome() && !tab.isIncognito()) {
                urls.add(tab.getUrl());
            }
        }
        // The file is overwritten; with only home or incognito tabs open it holds an empty list.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(urls);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
