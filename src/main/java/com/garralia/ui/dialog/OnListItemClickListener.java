package com.garralia.ui.dialog;

/**
 * Receives the index of the ListDialog item that was tapped.
 */
public interface OnListItemClickListener {

    /**
     * index is the tapped row's position. This is called before the dialog closes.
     */
    void onItemClick(int index);
}
