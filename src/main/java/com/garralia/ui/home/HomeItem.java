/*
 * Kinds of home-list rows. Each code also serves as the RecyclerView view type in HomeAdapter.
 */
package com.garralia.ui.home;

public enum HomeItem {

    DIAL(1), DIAL_EXIT_MODE(2), RATE_US(3), MOST_VISITED(4), ICON_JUST(6);

    private final int code;

    HomeItem(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
