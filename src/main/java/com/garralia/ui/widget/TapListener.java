/*
 * Called by JInterceptor on each finger-down it intercepts.
 */
package com.garralia.ui.widget;

public interface TapListener {

    void onTap();
}
