package com.garralia.ui.dialog;

/**
 * Receives the index of the ListDialog item that was tapped. onItemClick and onOptionSelected are
 * one member under two names: an implementation overrides either one, and ListDialog calls
 * onItemClick.
 */
public interface OnListItemClickListener {

    default void onItemClick(int index) {
        onOptionSelected(index);
    }

    default void onOptionSelected(int index) {
        onItemClick(index);
    }
}
