/*
 * Adapter for running downloads that reads the fragment's items list and inflater. Each bind shows
 * the name and downloaded/size text and picks the pause/resume icon from the state. It also
 * attaches fresh listeners that capture the state, id and item of that bind.
 */
package com.garralia.odm.ui.downloads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garralia.odm.DownloadItem;
import com.garralia.odm.DownloadManager;
import com.garralia.odm.DownloadUtils;

import just.browser.R;

final class RunningListAdapter extends RecyclerView.Adapter {
    final RunningDownloadsFragment fragment;

    RunningListAdapter(RunningDownloadsFragment fragment) {
        this.fragment = fragment;
    }

    // Number of rows
    @Override
    public final int getItemCount() {
        return this.fragment.items.size();
    }

    // Creates a row holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RunningViewHolder(this.fragment.inflater.inflate(R.layout.dl_running_list_item, viewGroup, false));
    }

    // Binds a download to a row
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RunningViewHolder viewHolder = (RunningViewHolder) holder;
        DownloadItem download = (DownloadItem) this.fragment.items.get(position);
        int downloaded;
        int size;
        String state = download.state;
        String downloadId = download.id;
        downloaded = download.downloaded;
        size = download.size;
        viewHolder.fileNameView.setText(download.name);
        // Both values go through DownloadUtils.formatSize and are joined by a slash. The left side
        // changes as ProgressReceiver updates downloaded and notifies this position.
        viewHolder.fileSizeView.setText(DownloadUtils.formatSize(downloaded) + "/" + DownloadUtils.formatSize(size));
        // RUNNING shows the pause icon and PAUSED the play icon. Any other state, such as WAITING,
        // hides the icon. The listener below is still attached, but a view set to GONE cannot be
        // tapped.
        if (DownloadManager.STATE_RUNNING.equals(state)) {
            viewHolder.pauseOrResumeView.setVisibility(View.VISIBLE);
            viewHolder.pauseOrResumeView.setImageResource(R.drawable.ic_pause);
        } else if (DownloadManager.STATE_PAUSED.equals(state)) {
            viewHolder.pauseOrResumeView.setVisibility(View.VISIBLE);
            viewHolder.pauseOrResumeView.setImageResource(R.drawable.ic_play);
        } else {
            viewHolder.pauseOrResumeView.setVisibility(View.GONE);
        }

        // New listeners on every bind replace the ones left from an earlier item when RecyclerView
        // reuses this holder.
        viewHolder.pauseOrResumeView.setOnClickListener(new PauseResumeClickListener(this, state, downloadId));
        viewHolder.actionsView.setOnClickListener(new RunningActionsClickListener(this, download));
    }
}
