package com.garralia.ui.dialog;

/**
 * Receives the folder chosen in a FolderPickerDialog.
 */
public interface OnPathSelectedListener {

    /**
     * path is absolute. This is called only for the yes button, before the dialog closes.
     */
    void onPathSelected(String path);
}
