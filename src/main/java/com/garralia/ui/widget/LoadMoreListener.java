/*
 * Called by JListView when its last row scrolls into view.
 */
package com.garralia.ui.widget;

public interface LoadMoreListener {

    void onLoadMore();
}
