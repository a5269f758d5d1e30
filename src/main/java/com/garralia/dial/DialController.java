package com.garralia.dial;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.controller.BrowserController;
import com.garralia.ui.theme.Theme;
import com.garralia.ui.theme.ThemeManager;

import just.browser.R;

/**
 * Fills the home page's speed-dial row from the browser's DialStore and keeps its exit mode, in
 * which a tap on a dial removes it instead of opening it.
 */
public final class DialController implements Runnable {

    final BrowserController listener;
    private LayoutInflater inflater;
    /**
     * The holder of the row now shown; HomeAdapter replaces it each time it makes a new one.
     */
    public DialHolder holder;
    boolean exitMode;
    private int columns;

    /**
     * Inflater and columns must be set before the holder is made, since its constructor rebuilds
     * the row at once. Registering with the store makes every later store change rebuild the row.
     */
    public DialController(BrowserController listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(listener.getActivity());
        this.columns = columnsFor(listener.getActivity().getResources().getConfiguration());
        listener.getDials().listener = this;
        holder = new DialHolder(this);
    }

    /**
     * Six columns in landscape, four in any other orientation.
     */
    private static int columnsFor(Configuration config) {
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 4;
    }

    final View inflateRow() {
        return inflater.inflate(R.layout.home_dial, null, false);
    }

    /**
     * Rebuilds at once so the grid takes the new column count.
     */
    public final void applyConfiguration(Configuration newConfig) {
        columns = columnsFor(newConfig);
        run();
    }

    /**
     * Rebuilds the row from the store; the store calls it after every change.
     */
    @Override
    public final void run() {
        // The theme is read on each rebuild, so icons and title colours follow the current theme.
        Theme theme = ThemeManager.getInstance().getCurrentTheme();
        // Every item is recreated, so a dial gone from the store no longer shows.
        holder.grid.removeAllViews();
        holder.grid.setColumnCount(columns);
        for (DialStore.Dial dial : listener.getDials().getAll()) {
            View item = inflater.inflate(R.layout.home_dial_item, holder.grid, false);
            ImageView icon = (ImageView) item.findViewById(R.id.DialIcon);
            if (dial.icon != null) {
                icon.setImageBitmap(dial.icon);
            } else {
                icon.setImageResource(theme.dialIcon);
            }
            TextView title = (TextView) item.findViewById(R.id.DialTitle);
            title.setText(dial.title);
            title.setTextColor(theme.primaryColor);
            // Half-transparent items mark exit mode.
            item.setAlpha(exitMode ? 0.5f : 1f);
            // Each item gets its own listener bound to its dial, so a tap acts on that dial.
            DialItemListener itemListener = new DialItemListener(this, dial);
            item.setOnClickListener(itemListener);
            item.setOnLongClickListener(itemListener);
            holder.grid.addView(item);
        }
    }
}
