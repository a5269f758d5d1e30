/*
 * An adapter that passes item counts, view types, ids, view creation, binding and recycling to a
 * wrapped adapter. It re-sends the wrapped adapter's change notifications as its own, through an
 * AdapterObserverBridge registered in the constructor. Moves go through validateRangeChange, which
 * accepts only single-item moves. Whole-set and range changes go through the protected hooks
 * dispatchChanged and onRangeChanged, so a subclass can change how they are reported.
 */
package com.altador.widget.recycler.ext.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class SwipeAdapterWrapper extends RecyclerView.Adapter
{
    /**
     * A shared empty list, so a bind without payloads never allocates.
     */
    private static List EMPTY_PAYLOADS = Collections.emptyList();

    private RecyclerView.Adapter wrappedAdapter;
    private AdapterObserverBridge observer;

    public SwipeAdapterWrapper(RecyclerView.Adapter adapter)
    {
        wrappedAdapter = adapter;

        observer = new AdapterObserverBridge(this);
        wrappedAdapter.registerAdapterDataObserver(observer);
        // Only this adapter takes the wrapped adapter's stable-id setting; it is not written back.
        // The wrapped adapter already has an observer registered at this point, and
        // RecyclerView.Adapter.setHasStableIds throws while observers are registered.
        super.setHasStableIds(wrappedAdapter.hasStableIds());
    }

    private boolean hasWrappedAdapter()
    {
        return wrappedAdapter != null;
    }

    @Override
    public final int getItemCount()
    {
        // With no wrapped adapter the list reports zero items.
        return hasWrappedAdapter() ? wrappedAdapter.getItemCount() : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * For example, a one-item move from 2 to 5 becomes notifyItemMoved(2, 5), while a move with
     * itemCount 3 throws IllegalStateException before anything is notified.
     */
    protected void validateRangeChange(int fromPosition, int toPosition, int itemCount)
    {
        if (itemCount != 1)
        {
            throw new IllegalStateException("itemCount should be always 1  (actual: " + itemCount + ")");
        }
        else
        {
            notifyItemMoved(fromPosition, toPosition);
            return;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        if (hasWrappedAdapter())
        {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Routes every bind through the payload version, so a subclass that overrides only that
        // method still sees every bind.
        onBindViewHolder(holder, position, EMPTY_PAYLOADS);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
    {
        if (hasWrappedAdapter())
        {
            wrappedAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds)
    {
        // This adapter is updated first, then the same value is copied to the wrapped adapter.
        super.setHasStableIds(hasStableIds);

        if (hasWrappedAdapter())
        {
            wrappedAdapter.setHasStableIds(hasStableIds);
        }
    }

    @Override
    public long getItemId(int position)
    {
        return wrappedAdapter.getItemId(position);
    }

    /**
     * The payload reaches listeners of this adapter unchanged.
     */
    final void dispatchChangedPayload(int positionStart, int itemCount, Object payload)
    {
        notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    /**
     * A hook for range changes; by default it re-sends the same range.
     */
    protected void onRangeChanged(int positionStart, int itemCount)
    {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    final void dispatchRangeMoved(int fromPosition, int toPosition, int itemCount)
    {
        // The third argument is the item count that validateRangeChange checks.
        validateRangeChange(fromPosition, toPosition, itemCount);
    }

    /**
     * A hook for whole-data changes; by default it reports the whole data set as changed.
     */
    protected void dispatchChanged()
    {
        notifyDataSetChanged();
    }

    /**
     * The dispatch entry points are final and called only by the bridge, so subclasses change
     * behaviour through the protected hooks instead.
     */
    final void dispatchRangeChanged(int positionStart, int itemCount)
    {
        onRangeChanged(positionStart, itemCount);
    }

    final void dispatchDataSetChanged()
    {
        dispatchChanged();
    }

    public final RecyclerView.Adapter getWrappedAdapter()
    {
        return wrappedAdapter;
    }

}
