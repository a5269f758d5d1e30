/*
 * Holds a candidate target holder and its index.
 */
package com.altador.widget.recycler.ext.swipe;

import android.support.v7.widget.RecyclerView;

final class SwipeTarget
{
    public RecyclerView.ViewHolder target;
    public int index;

    public final void reset()
    {
        target = null;
        // -1 marks no index after reset; a new instance starts at 0 until reset is called.
        index = -1;
    }
}
