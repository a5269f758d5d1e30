/*
 * Checks that a long press and drag reorders rows in a RecyclerView whose adapter is wrapped in
 * SwipeAdapterWrapper and driven by a SwipeController. The list is 400 by 400 pixels with three
 * rows of 100 pixels each. The test presses the middle row, drags it down by one row height and
 * checks the sibling's offset during the drag. It then releases and checks both the backing list
 * and the laid-out rows. The items list is shared by the adapter's binding and the move observer,
 * so its order after the drop comes only from the move notification.
 */
package com.altador.widget.recycler.ext.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altador.widget.recycler.ext.adapter.SwipeAdapterWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SwipeControllerTest
{
    /**
     * A copy into an ArrayList, because the fixed-size list from Arrays.asList would throw on the
     * remove and add that the move observer performs.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C"));

    /**
     * Builds a single-pointer event at x 20. All events of one gesture pass the same downTime, so
     * the view treats them as one gesture, while the event time is always the current clock.
     */
    private MotionEvent touch(long downTime, int action, float y)
    {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 20, y, 0);
    }

    /**
     * Finds the laid-out row whose top edge is at the given pixel. With 100-pixel rows, top 100 is
     * the second row and top 200 the third. It returns null when no row sits there, so a mismatch
     * fails the assertion instead of throwing.
     */
    private String textAt(RecyclerView list, int top)
    {
        for (int i = 0; i < list.getChildCount(); i++)
        {
            if (list.getChildAt(i).getTop() == top)
            {
                return ((TextView)list.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void dragOverASiblingMovesTheItem()
    {
        // Frames then come with the clock, so the held item's frame loop cannot spin an idle forever.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.Adapter adapter = new RecyclerView.Adapter()
        {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                TextView row = new TextView(parent.getContext());
                // The fixed 100-pixel height is what the touch y values and the tops passed to
                // textAt rely on; for example, y 150 falls inside the second row, which spans 100
                // to 200.
                row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
            {
                ((TextView)holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount()
            {
                return items.size();
            }
        };
        // The caller keeps its data in step with the moves, as the README shows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onItemRangeMoved(int from, int to, int count)
            {
                // Mirrors the move in the data: from 1 to 2 on [A, B, C] removes B and inserts it
                // at index 2, giving [A, C, B].
                items.add(to, items.remove(from));
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The observer sits on the inner adapter, so the final assertions rely on moves made
        // through the wrapper reaching it.
        list.setAdapter(new SwipeAdapterWrapper(adapter));
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 400));
        new SwipeController().attachRecyclerView(list);
        // Advancing the clock lets layout run; the assertion then confirms that B is the second
        // row, at top 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("B", textAt(list, 100));

        long down = SystemClock.uptimeMillis();
        // The press lands at y 150, inside B.
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 150));
        // Holding past the long-press timeout, plus a margin, lets the controller take the press
        // as the start of a drag rather than a tap or scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // Moving down 100 pixels, one row height, puts B over C's slot.
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 250));
        // A draw pass runs before the check, since the sibling's offset is asserted only after
        // drawing.
        list.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // C is eased up into B's place while B is held over it.
        assertEquals(-100.0F, list.getChildAt(2).getTranslationY(), 0.01F);

        // Lifting at the same y drops B where C was.
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 250));
        // Gives the settle and the following layout time to finish before order is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The data and the screen must agree: C now at top 100 and B at top 200.
        assertEquals("[A, C, B]", items.toString());
        assertEquals("C", textAt(list, 100));
        assertEquals("B", textAt(list, 200));
    }
}
