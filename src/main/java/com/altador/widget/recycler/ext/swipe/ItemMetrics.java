package com.altador.widget.recycler.ext.swipe;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Size, margins and id of the dragged item, taken when the drag starts.
 */
final class ItemMetrics
{
    /**
     * Left, top, right and bottom hold the four layout margins. All four are zero when the layout
     * params carry no margins.
     */
    public final Rect margins = new Rect();
    /**
     * Fixed when the drag starts; update re-reads the size and margins but never the id.
     */
    public final long itemId;
    public int width;
    public int height;

    public ItemMetrics(RecyclerView.ViewHolder holder)
    {
        itemId = holder.getItemId();
        update(holder.itemView);
    }

    /**
     * Reads the view's size and layout margins again, e.g. after the item was re-bound.
     */
    public final void update(View view)
    {
        width = view.getWidth();
        height = view.getHeight();

        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)params;
            margins.set(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        }
        else
        {
            margins.setEmpty();
        }
    }
}
