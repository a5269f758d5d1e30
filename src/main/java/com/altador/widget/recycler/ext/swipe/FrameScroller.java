/*
 * A Runnable that calls the controller's onScrollFrame once per animation frame of its
 * RecyclerView, re-posting itself after each call while the scheduled flag is set. start posts it
 * only when it is not already scheduled and both the controller and its view exist. stop only
 * clears the flag; the next run sees this and does not post again. The controller is held weakly,
 * so a pending frame does not keep it alive.
 */
package com.altador.widget.recycler.ext.swipe;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

final class FrameScroller
    implements Runnable
{
    private final WeakReference ownerRef;
    private boolean scheduled;

    public FrameScroller(SwipeController controller)
    {
        ownerRef = new WeakReference(controller);
    }

    public final void start()
    {
        if (!scheduled)
        {
            SwipeController controller = (SwipeController)ownerRef.get();

            if (controller != null)
            {
                RecyclerView recyclerView = controller.getRecyclerView();

                if (recyclerView != null)
                {
                    // A frame posted before a stop may still be pending; it is dropped so only one
                    // frame is ever scheduled.
                    recyclerView.removeCallbacks(this);
                    recyclerView.postOnAnimation(this);
                    scheduled = true;
                }
            }
        }
    }

    public final void stop()
    {
        if (scheduled)
        {
            scheduled = false;
        }
    }

    @Override
    public final void run()
    {
        SwipeController controller = (SwipeController)ownerRef.get();

        // A frame that arrives after stop, or after the controller is gone, does nothing.
        if (controller == null || !scheduled)
        {
            return;
        }

        controller.onScrollFrame();

        RecyclerView recyclerView = controller.getRecyclerView();

        // The flag is checked again because onScrollFrame may have called stop.
        if (recyclerView != null && scheduled)
        {
            recyclerView.postOnAnimation(this);
        }
        else
        {
            // Clearing the flag when the view is gone lets a later start schedule frames again.
            scheduled = false;
        }
    }
}
