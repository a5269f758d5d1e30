/*
 * A Handler that delivers a delayed long press to the SwipeController, keeping its own copy of the
 * touch event until then. Message 1 carries the long press; messages 2 and 3 are passed to
 * onDelayedAction(true) and onDelayedUpdate, but only message 1 is posted here.
 */
package com.altador.widget.recycler.ext.swipe;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

final class LongPressHandler extends Handler
{
    private SwipeController callback;
    private MotionEvent pendingEvent;

    public LongPressHandler(SwipeController callback)
    {
        this.callback = callback;
    }

    public final void cancelPending()
    {
        // Only the pending long press is removed; messages 2 and 3 stay queued.
        removeMessages(1);

        if (pendingEvent != null)
        {
            // The copy belongs to this handler, so it is recycled whenever it is replaced or
            // cancelled.
            pendingEvent.recycle();
            pendingEvent = null;
        }
    }

    public final void postLongPress(MotionEvent event, int duration)
    {
        cancelPending();

        // A copy of the event is delivered once the delay has passed since the touch went down
        pendingEvent = MotionEvent.obtain(event);
        // For example, a down time of 1000 ms of uptime and a duration of 500 fire at 1500,
        // however late postLongPress is called.
        sendEmptyMessageAtTime(1, event.getDownTime() + duration);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // The event is not cleared after delivery; it stays until the next cancelPending.
                callback.handleLongPress(pendingEvent);
                break;

            case 2:
                callback.onDelayedAction(true);
                break;

            case 3:
                callback.onDelayedUpdate();
                break;
        }
    }
}
