/*
 * Maps swipe direction 0 to 1 and 1 to 3; any other value throws IllegalArgumentException.
 */
package com.altador.widget.recycler.ext.swipe;

import android.support.v7.widget.RecyclerView;

final class SwipeDirectionMapper extends SwipeDirectionBase
{
    public SwipeDirectionMapper(RecyclerView recyclerView)
    {
        super(recyclerView);
    }

    @Override
    protected final int mapDirection(int swipeDirection)
    {
        switch (swipeDirection)
        {
            default:
                throw new IllegalArgumentException();
            case 0:
                return 1;
            case 1:
                return 3;
        }
    }
}
