/*
 * A view holder that stores a plain int position and exposes it through PositionHolder.
 */
package com.altador.widget.recycler.ext.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altador.widget.recycler.ext.swipe.PositionHolder;

public abstract class PositionedViewHolder extends RecyclerView.ViewHolder
    implements PositionHolder
{
    /**
     * Nothing updates this automatically; it stays 0 until setPosition is called.
     */
    private int position;

    public PositionedViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public final int getPosition()
    {
        return position;
    }

    @Override
    public final void setPosition(int newPosition)
    {
        position = newPosition;
    }
}
