package com.altador.widget.recycler.ext.swipe;

import android.support.v7.widget.bh;

final class SwipeTarget
{
    public bh target;
    public int index;

    public final void reset()
    {
        target = null;
        // -1 means no index. Both fields are cleared together.
        index = -1;
    }
}
