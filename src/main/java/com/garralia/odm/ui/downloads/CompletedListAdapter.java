/*
 * RecyclerView adapter for completed downloads that reads rows straight from the fragment's items
 * list and inflater. Each bind fills in the name and formatted size and attaches fresh listeners.
 * The actions icon opens the action menu, and the rest of the row opens the file.
 */
package com.garralia.odm.ui.downloads;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garralia.odm.DownloadItem;
import com.garralia.odm.DownloadUtils;

import just.browser.R;

final class CompletedListAdapter extends RecyclerView.Adapter {
    final CompletedDownloadsFragment fragment;

    CompletedListAdapter(CompletedDownloadsFragment fragment) {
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
        return new CompletedViewHolder(this.fragment.inflater.inflate(R.layout.dl_completed_list_item, viewGroup, false));
    }

    // Binds a download to a row
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        CompletedViewHolder mViewHolder = (CompletedViewHolder) viewHolder;
        DownloadItem download = (DownloadItem) this.fragment.items.get(index);
        // Names over 25 characters are cut to their first 24 plus "...". For example, a
        // 30-character name becomes 27 characters. The cut is written back into the shared
        // DownloadItem. A later rebind cuts that 27-character name again and gets the same string.
        if (!TextUtils.isEmpty(download.name) && download.name.length() > 25) {
            download.name = download.name.substring(0, 24) + "...";
        }

        mViewHolder.fileNameView.setText(download.name);
        long totalSize = download.size;
        mViewHolder.fileSizeView.setText(DownloadUtils.formatSize(totalSize));
        // New listeners on every bind replace the ones left from an earlier item when RecyclerView
        // reuses this holder.
        mViewHolder.actionsView.setOnClickListener(new OpenActionClickListener(this, download));
        mViewHolder.wrapperView.setOnClickListener(new OpenFileClickListener(this, download));
    }
}
