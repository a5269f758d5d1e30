/*
 * Hosts the home screen as a RecyclerView whose rows come from the items list and are drawn
 * through HomeAdapter. It starts with the icon and dial rows. showExitMode and hideExitMode add or
 * drop the exit-mode row and pass the same switch on to the dial holder. setListener must run
 * before anything that uses dialController, since it creates that controller from the
 * BrowserController.
 */
package com.garralia.ui.home;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.garralia.controller.BrowserController;
import com.garralia.controller.ConfigurationListener;
import com.garralia.dial.DialController;

import java.util.ArrayList;

import just.browser.R;

public class HomeView extends LinearLayout implements ConfigurationListener {

    private RecyclerView recyclerView;
    LayoutInflater inflater;
    Animation swingAnimation;
    BrowserController listener;
    /**
     * Raw list of HomeItem values, oldest first; HomeAdapter reads it in reverse.
     */
    ArrayList items = new ArrayList();
    private HomeAdapter adapter;
    /**
     * Null until setListener runs; applyConfiguration, leaveDialExitModeIfActive and the exit-mode methods
     * fail before then.
     */
    public DialController dialController;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.home, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps the rows pinned to the bottom when they do not fill the
        // screen.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        inflater = LayoutInflater.from(getContext());
        swingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.swing);
        // Order matters: DIAL is added last, so it shows first at adapter position 0, with
        // ICON_JUST after it.
        items.add(HomeItem.ICON_JUST);
        items.add(HomeItem.DIAL);
        adapter = new HomeAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public final void show() {
        setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void applyConfiguration(Configuration newConfig) {
        dialController.applyConfiguration(newConfig);
    }

    public final void setListener(BrowserController listener) {
        this.listener = listener;
        dialController = new DialController(listener);
    }

    public final boolean leaveDialExitModeIfActive() {
        return dialController.holder.leaveExitModeIfActive();
    }

    public final void showExitMode() {
        // Appended last, so the exit-mode row appears at adapter position 0.
        items.add(HomeItem.DIAL_EXIT_MODE);
        adapter.notifyDataSetChanged();
        dialController.holder.showExitMode();
    }

    public final void hideExitMode() {
        // The row is removed only if it is present, but the dial holder is always told to hide
        // exit mode.
        int exitModePosition = items.indexOf(HomeItem.DIAL_EXIT_MODE);
        if (exitModePosition != -1) {
            items.remove(exitModePosition);
            adapter.notifyDataSetChanged();
        }
        dialController.holder.hideExitMode();
    }
}
