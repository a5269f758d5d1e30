/*
 * Base fragment for both download lists. onCreateView inflates one shared layout, then
 * onViewCreated caches the host activity, an inflater, the RecyclerView and the empty-state view.
 * Only after that does it call the subclass hook setUpList. Subclasses assign items and the
 * adapter in that hook. Their adapters, listeners and receivers then reach back into these
 * protected fields.
 */
package com.garralia.odm.ui.downloads;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garralia.odm.ui.DownloadsActivity;
import com.garralia.ui.widget.NoDataToSee;

import java.util.ArrayList;

import just.browser.R;

public abstract class BaseDownloadsFragment extends android.support.v4.app.Fragment {
    protected RecyclerView recyclerView;
    protected NoDataToSee noDataView;
    protected LayoutInflater inflater;
    /**
     * Raw list shared with the subclass adapter, which reads its size and elements from it.
     * Subclasses replace the whole list on each reload rather than editing it.
     */
    protected ArrayList items;
    protected DownloadsActivity activity;

    // Inflates the shared list layout
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_base, viewGroup, false);
    }

    // Wires up the list views once the layout exists
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means only DownloadsActivity can host these fragments; any other host throws
        // ClassCastException here.
        this.activity = (DownloadsActivity) getActivity();
        this.inflater = LayoutInflater.from(this.activity);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);
        this.noDataView = (NoDataToSee) view.findViewById(R.id.NoDataToSee);
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(manager);
        // Called last, so the subclass can already use recyclerView, noDataView, inflater and
        // activity inside setUpList.
        this.setUpList();
    }

    public abstract void setUpList();

    protected final void logDebug(String message) {
        // The tag is the runtime subclass name, e.g. RunningDownloadsFragment, so log lines show
        // which list wrote them.
        Log.d(this.getClass().getSimpleName(), message);
    }

    protected final void showFinishedToast(int messageId) {
        this.activity.showToast(R.string.download_finished);
    }
}
