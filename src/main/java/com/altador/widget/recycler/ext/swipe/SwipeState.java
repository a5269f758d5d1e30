/*
 * A plain mutable record of one swipe's view, holder, metrics, animator factory, edge coordinates,
 * offset and two flags, with no logic of its own.
 */
package com.altador.widget.recycler.ext.swipe;

import android.support.v7.widget.RecyclerView;

final class SwipeState
{
    public RecyclerView recyclerView;
    public RecyclerView.ViewHolder holder;
    public ItemMetrics metrics;
    public SwipeAnimatorFactory animatorFactory;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int offset;
    public boolean active;
    public boolean ended;
}
