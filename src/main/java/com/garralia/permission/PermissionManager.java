package com.garralia.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Asks for runtime permissions and hands the answer to the callback of the pending request. The
 * activity forwards its onRequestPermissionsResult to onResult.
 */
public final class PermissionManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionManager instance = new PermissionManager();

    /**
     * Only one request waits at a time; a new request replaces the callback of one still
     * unanswered.
     */
    private PermissionCallback pending;

    public static PermissionManager getInstance() {
        return instance;
    }

    private PermissionManager() {
    }

    /**
     * The callback hears at once when every permission is already granted; otherwise the system
     * asks the user and onResult answers.
     */
    public final void requestPermission(Activity activity, String[] permissions,
            PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only the permissions not yet granted are asked for.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        pending = callback;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * An empty result (the request was interrupted) counts as denied.
     */
    public final void onResult(String[] permissions, int[] grantResults) {
        // Cleared before calling back, so a repeated result is ignored and a callback that starts
        // a new request keeps that request pending.
        PermissionCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        // False for an empty array; any entry that is not granted also makes it false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
