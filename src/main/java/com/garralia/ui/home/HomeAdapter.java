/*
 * Adapts HomeView's items list to a RecyclerView, showing the last-added item at position 0. Each
 * position maps to a HomeItem, and that item's code is the view type. onCreateViewHolder builds a
 * holder per code, and onBindViewHolder attaches click handlers that reach back into HomeView
 * through the homeView field. HomeView owns the list and calls notifyDataSetChanged after changing
 * it.
 */
package com.garralia.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garralia.dial.DialHolder;
import com.garralia.dial.ExitModeHolder;

import just.browser.R;

public final class HomeAdapter extends RecyclerView.Adapter {

    final HomeView homeView;

    public HomeAdapter(HomeView homeView) {
        this.homeView = homeView;
    }

    // Items are shown in reverse order of insertion.
    private HomeItem getItemAt(int position) {
        // Example: with items [ICON_JUST, DIAL], position 0 gives index 2-0-1=1 (DIAL), and
        // position 1 gives index 0 (ICON_JUST).
        return (HomeItem) homeView.items.get(homeView.items.size() - position - 1);
    }

    @Override
    public final int getItemCount() {
        return homeView.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's code becomes the view type, so onCreateViewHolder can match on it. An item
        // other than these five gives -1.
        if (getItemAt(position) == HomeItem.DIAL) {
            return HomeItem.DIAL.getCode();
        } else if (getItemAt(position) == HomeItem.DIAL_EXIT_MODE) {
            return HomeItem.DIAL_EXIT_MODE.getCode();
        } else if (getItemAt(position) == HomeItem.RATE_US) {
            return HomeItem.RATE_US.getCode();
        } else if (getItemAt(position) == HomeItem.MOST_VISITED) {
            return HomeItem.MOST_VISITED.getCode();
        } else if (getItemAt(position) == HomeItem.ICON_JUST) {
            return HomeItem.ICON_JUST.getCode();
        }
        return -1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // DIAL reuses HomeView's dial controller. The other types inflate their own layout against
        // the parent without attaching it, as RecyclerView attaches it later.
        if (viewType == HomeItem.DIAL.getCode()) {
            holder = new DialHolder(homeView.dialController);
        }
        if (viewType == HomeItem.DIAL_EXIT_MODE.getCode()) {
            holder = new ExitModeHolder(homeView.inflater.inflate(R.layout.home_dial_exit_mode, parent, false));
        }
        if (viewType == HomeItem.RATE_US.getCode()) {
            holder = new RateUsHolder(homeView.inflater.inflate(R.layout.home_rate_us_row, parent, false));
        }
        if (viewType == HomeItem.ICON_JUST.getCode()) {
            holder = new JustIconHolder(homeView.inflater.inflate(R.layout.home_just_icon, parent, false));
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeViewHolder viewHolder = (HomeViewHolder) holder;
        int viewType = viewHolder.getItemViewType();
        // Listeners are set again on every bind, because holders are recycled between positions of
        // the same type. DIAL rows get nothing here.
        if (viewType == HomeItem.DIAL_EXIT_MODE.getCode()) {
            ((ExitModeHolder) viewHolder).itemView.setOnClickListener(new DialExitClickListener(this));
        } else if (viewType == HomeItem.RATE_US.getCode()) {
            ((RateUsHolder) viewHolder).itemView.setOnClickListener(new RateUsClickListener(this));
        } else if (viewType == HomeItem.ICON_JUST.getCode()) {
            JustIconHolder iconHolder = (JustIconHolder) viewHolder;
            // The swing animation restarts each time the icon row is bound.
            iconHolder.iconView.startAnimation(homeView.swingAnimation);
            iconHolder.itemView.setOnClickListener(new MyStatsClickListener(this));
        }
    }
}
