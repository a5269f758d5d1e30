package com.garralia.odm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Size formatting, opening a downloaded file, and the list of URLs the clipboard watcher saw.
 */
public final class DownloadUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};
    /** Texts copied while the clipboard watcher ran, oldest first. */
    static final ArrayList<String> copiedUrls = new ArrayList<String>();

    private DownloadUtils() {
    }

    /**
     * Bytes below 1024 stay whole ("512 B"); larger sizes get one decimal in the largest unit
     * that keeps the number at 1 or more ("1.5 KB").
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        // Worked example: 1536 bytes gives 1536 / 1024 = 1.5, so "1.5 KB"; 1048576 bytes gives
        // "1.0 MB".
        double value = size;
        int unit = 0;
        // The unit cap keeps the index inside UNITS, so sizes of 1024 TB and more stay in TB, e.g.
        // "2048.0 TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }

    /**
     * Opens the file with a VIEW intent of the type its extension names.
     */
    public static void openFile(File file, Context context) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void addUrl(String url) {
        // Adds hold the list's own lock, so readers that iterate should take the same lock.
        synchronized (copiedUrls) {
            copiedUrls.add(url);
        }
    }
}
