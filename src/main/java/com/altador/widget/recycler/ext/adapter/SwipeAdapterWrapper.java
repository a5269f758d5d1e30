package com.altador.widget.recycler.ext.adapter;

import android.support.v7.widget.am;
import android.support.v7.widget.bh;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Forwards adapter calls to the wrapped adapter and re-dispatches its change notifications through
 * this one.
 */
public class SwipeAdapterWrapper extends am
{
    private static List EMPTY_PAYLOADS = Collections.emptyList();

    private am wrappedAdapter;
    private AdapterObserverBridge observer;

    public SwipeAdapterWrapper(am adapter)
    {
        wrappedAdapter = adapter;

        // The observer holds this wrapper weakly, so registering it on the wrapped adapter does
        // not keep the wrapper alive.
        observer = new AdapterObserverBridge(this);
        wrappedAdapter.a(observer);
        super.a(wrappedAdapter.b());
    }

    private boolean hasWrappedAdapter()
    {
        return wrappedAdapter != null;
    }

    @Override
    public final int a()
    {
        // The count is 0 when no adapter is wrapped.
        return hasWrappedAdapter() ? wrappedAdapter.a() : 0;
    }

    @Override
    public int a(int position)
    {
        return wrappedAdapter.a(position);
    }

    @Override
    public bh a(ViewGroup parent, int viewType)
    {
        return wrappedAdapter.a(parent, viewType);
    }

    protected void validateRangeChange(int fromPosition, int toPosition, int itemCount)
    {
        // Only single-item moves are accepted. Any other itemCount throws IllegalStateException
        // before anything is dispatched.
        if (itemCount != 1)
        {
            throw new IllegalStateException((new StringBuilder("itemCount should be always 1 ")).append(" (actual: ").append(itemCount).append(")").toString());
        }
        else
        {
            b(fromPosition, toPosition);
            return;
        }
    }

    @Override
    public void a(bh holder)
    {
        if (hasWrappedAdapter())
        {
            wrappedAdapter.a(holder);
        }
    }

    @Override
    public final void a(bh holder, int position)
    {
        // The bind without payloads goes through the list overload with one shared empty list, so
        // subclasses only need to override that one.
        a(holder, position, EMPTY_PAYLOADS);
    }

    @Override
    public void a(bh holder, int position, List payloads)
    {
        if (hasWrappedAdapter())
        {
            wrappedAdapter.a(holder, position, payloads);
        }
    }

    @Override
    public final void a(boolean hasStableIds)
    {
        // The flag is set on this adapter and on the wrapped one so the two stay in step.
        super.a(hasStableIds);

        if (hasWrappedAdapter())
        {
            wrappedAdapter.a(hasStableIds);
        }
    }

    @Override
    public long b(int position)
    {
        return wrappedAdapter.b(position);
    }

    final void dispatchChangedPayload(int positionStart, int itemCount, Object payload)
    {
        a(positionStart, itemCount, payload);
    }

    protected void dispatchRangeInserted(int positionStart, int itemCount)
    {
        a(positionStart, itemCount);
    }

    final void dispatchRangeChanged(int positionStart, int itemCount, int itemCount2)
    {
        // The third argument is the item count that validateRangeChange checks; the bridge always
        // passes 1.
        validateRangeChange(positionStart, itemCount, itemCount2);
    }

    protected void dispatchChanged()
    {
        c();
    }

    final void dispatchRangeRemoved(int positionStart, int itemCount)
    {
        dispatchRangeInserted(positionStart, itemCount);
    }

    final void dispatchDataSetChanged()
    {
        dispatchChanged();
    }

    public final am getWrappedAdapter()
    {
        return wrappedAdapter;
    }

}
