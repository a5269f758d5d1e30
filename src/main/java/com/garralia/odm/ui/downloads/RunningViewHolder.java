/*
 * View holder for a running-download row. It looks up its four child views once, when the row is
 * inflated, so binding only updates them. Each id must exist in dl_running_list_item, or that
 * field is null.
 */
package com.garralia.odm.ui.downloads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garralia.ui.widget.jlist.JLTV;
import com.garralia.ui.widget.jlist.JLTV2;

import just.browser.R;

final class RunningViewHolder extends RecyclerView.ViewHolder {
    public JLTV fileNameView;
    public JLTV2 fileSizeView;
    public ImageView pauseOrResumeView;
    public ImageView actionsView;

    public RunningViewHolder(View view) {
        super(view);
        this.fileNameView = (JLTV) view.findViewById(R.id.FileNameTextView);
        this.fileSizeView = (JLTV2) view.findViewById(R.id.FileSizeTextView);
        this.pauseOrResumeView = (ImageView) view.findViewById(R.id.PauseOrResumeImageView);
        this.actionsView = (ImageView) view.findViewById(R.id.ActionsImageView);
    }
}
