package com.altador.widget.recycler.ext.swipe;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An item decoration bound to one dragged view holder of a RecyclerView.
 */
abstract class SwipeAnimatorBase extends RecyclerView.ItemDecoration
{
    /**
     * Milliseconds the slide back takes when resetItemView animates.
     */
    private static final long RESET_DURATION = 200L;

    protected final RecyclerView recyclerView;
    protected RecyclerView.ViewHolder viewHolder;

    public SwipeAnimatorBase(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
    }

    /**
     * The list's orientation: 0 horizontal, 1 vertical, -1 for a layout that is not linear.
     */
    static int getOrientation(RecyclerView recyclerView)
    {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // LinearLayoutManager's HORIZONTAL is 0 and VERTICAL is 1. GridLayoutManager extends it,
        // so a grid counts as linear here too.
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager)layoutManager).getOrientation() : -1;
    }

    /**
     * Moves a shifted view back to where it is laid out, sliding there when animate is set.
     */
    protected void resetItemView(View view, boolean animate)
    {
        if (animate && (view.getTranslationX() != 0.0F || view.getTranslationY() != 0.0F))
        {
            view.animate().translationX(0.0F).translationY(0.0F).setDuration(RESET_DURATION).start();
        }
        else
        {
            // The cancel comes first so a running slide cannot overwrite the zero translation set
            // below.
            view.animate().cancel();
            view.setTranslationX(0.0F);
            view.setTranslationY(0.0F);
        }
    }
}
