package com.garralia.permission;

/**
 * Told by PermissionManager whether every permission of a request was granted.
 */
public abstract class PermissionCallback {

    /**
     * Called when every permission is granted, possibly before requestPermission returns.
     */
    public abstract void onPermissionGranted();

    /**
     * Called when any permission was refused or the result came back empty.
     */
    public abstract void onPermissionDenied();
}
