package com.altador.widget.recycler.ext.swipe;

import android.support.v7.widget.RecyclerView;

/**
 * Makes the SwipeAnimator of each drag; SwipeState keeps the factory of its swipe.
 */
final class SwipeAnimatorFactory
{
    public final SwipeAnimator create(RecyclerView recyclerView, RecyclerView.ViewHolder holder, ItemMetrics metrics)
    {
        // Each call makes a new animator. The factory passes itself in along with the holder and
        // its metrics.
        return new SwipeAnimator(recyclerView, holder, this, metrics);
    }
}
