/*
 * Robolectric tests of SwipeAdapterWrapper, built around a fixed adapter with five items. The
 * first test registers an observer on the wrapper, fires change notifications on the wrapped
 * adapter and checks that each one reaches the wrapper's observer in order with the same
 * arguments, and that the item count passes through unchanged. The second test hands an
 * AdapterObserverBridge a move of two items and expects an IllegalStateException with an exact
 * message.
 */
package com.altador.widget.recycler.ext.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeAdapterWrapperTest
{
    /**
     * Minimal adapter with five items and blank views; the tests use only its count and its
     * notifications, and binding does nothing.
     */
    private final RecyclerView.Adapter wrapped = new RecyclerView.Adapter()
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
        }

        @Override
        public int getItemCount()
        {
            return 5;
        }
    };

    @Test
    public void relaysTheWrappedAdaptersChanges()
    {
        SwipeAdapterWrapper wrapper = new SwipeAdapterWrapper(wrapped);
        final List<String> heard = new ArrayList<>();
        // Each callback appends a readable entry, so the final string records both the order and
        // the arguments of the calls.
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                heard.add("changed");
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload)
            {
                heard.add("range " + start + "+" + count + " " + payload);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count)
            {
                heard.add("moved " + from + ">" + to + " x" + count);
            }
        });

        wrapped.notifyDataSetChanged();
        // The two-argument form passes a null payload, which appears as "null" in the expected
        // string.
        wrapped.notifyItemRangeChanged(1, 2);
        // A single move reaches the observer as a range with count 1, which gives "moved 0>3 x1".
        wrapped.notifyItemMoved(0, 3);
        wrapped.notifyItemRangeChanged(4, 1, "star");

        assertEquals("[changed, range 1+2 null, moved 0>3 x1, range 4+1 star]", heard.toString());
        assertEquals(5, wrapper.getItemCount());
    }

    @Test
    public void refusesAMoveOfMoreThanOneItem()
    {
        SwipeAdapterWrapper wrapper = new SwipeAdapterWrapper(wrapped);

        try
        {
            // A count of 2 is expected to throw; fail() is reached only if the call returns
            // normally.
            new AdapterObserverBridge(wrapper).onItemRangeMoved(0, 3, 2);
            fail();
        }
        catch (IllegalStateException e)
        {
            // The message, including its double space, is matched exactly, so any change to its
            // wording breaks this test.
            assertEquals("itemCount should be always 1  (actual: 2)", e.getMessage());
        }
    }
}
