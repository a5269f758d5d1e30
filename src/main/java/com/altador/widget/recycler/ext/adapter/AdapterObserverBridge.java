/*
 * Re-sends every change notification from a wrapped adapter to the SwipeAdapterWrapper that owns
 * it. Each of the four callbacks looks up the wrapper and passes its arguments unchanged to the
 * matching package-private dispatch method.
 */
package com.altador.widget.recycler.ext.adapter;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

final class AdapterObserverBridge extends RecyclerView.AdapterDataObserver
{
    /**
     * The wrapped adapter keeps a strong reference to this observer once it is registered, so a
     * weak reference stops this observer from being what keeps the wrapper reachable.
     */
    private final WeakReference wrapperRef;

    public AdapterObserverBridge(SwipeAdapterWrapper wrapper)
    {
        wrapperRef = new WeakReference(wrapper);
    }

    @Override
    public final void onChanged()
    {
        SwipeAdapterWrapper wrapper = (SwipeAdapterWrapper)wrapperRef.get();

        // Once the wrapper has been collected, notifications are dropped silently.
        if (wrapper != null)
        {
            wrapper.dispatchDataSetChanged();
        }
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount)
    {
        SwipeAdapterWrapper wrapper = (SwipeAdapterWrapper)wrapperRef.get();

        if (wrapper != null)
        {
            wrapper.dispatchRangeChanged(positionStart, itemCount);
        }
    }

    @Override
    public final void onItemRangeMoved(int oldPosition, int newPosition, int itemCount)
    {
        SwipeAdapterWrapper wrapper = (SwipeAdapterWrapper)wrapperRef.get();

        if (wrapper != null)
        {
            // The wrapper accepts only moves of a single item and throws for any other count.
            wrapper.dispatchRangeMoved(oldPosition, newPosition, itemCount);
        }
    }

    @Override
    public final void onItemRangeChanged(int startPosition, int itemCount, Object changePayload)
    {
        SwipeAdapterWrapper wrapper = (SwipeAdapterWrapper)wrapperRef.get();

        if (wrapper != null)
        {
            wrapper.dispatchChangedPayload(startPosition, itemCount, changePayload);
        }
    }
}
