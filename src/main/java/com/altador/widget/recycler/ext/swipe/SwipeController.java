package com.altador.widget.recycler.ext.swipe;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.altador.widget.recycler.ext.adapter.SwipeAdapterWrapper;

/**
 * Lets the user drag an item of a RecyclerView over its siblings. A long press picks the item up,
 * moving it over a sibling eases that sibling aside, and releasing it there moves the item to the
 * sibling's position by one single-item move through the wrapped adapter, which the
 * SwipeAdapterWrapper relays to the list. Near either end the list scrolls while the item is held.
 */
public class SwipeController
    implements RecyclerView.OnItemTouchListener
{
    private final LongPressHandler handler = new LongPressHandler(this);
    private final FrameScroller scroller = new FrameScroller(this);
    private final SwipeAnimatorFactory animatorFactory = new SwipeAnimatorFactory();
    private final SwipeState state = new SwipeState();
    private final SwipeTarget swipeTarget = new SwipeTarget();
    private final DataObserver dataObserver = new DataObserver();

    private RecyclerView recyclerView;
    private SwipeAdapterWrapper adapter;
    private SwipeAnimator animator;
    private SwipeDirectionBase edges;
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public SwipeController()
    {
        swipeTarget.reset();
    }

    /**
     * Starts following the list's touches. Its adapter must already be a SwipeAdapterWrapper.
     */
    public void attachRecyclerView(RecyclerView recyclerView)
    {
        // One controller serves one list at a time, so release must be called before attaching
        // another.
        if (this.recyclerView != null)
        {
            throw new IllegalStateException("already attached to a RecyclerView");
        }

        if (!(recyclerView.getAdapter() instanceof SwipeAdapterWrapper))
        {
            throw new IllegalArgumentException("the adapter must be a SwipeAdapterWrapper");
        }

        this.recyclerView = recyclerView;
        adapter = (SwipeAdapterWrapper)recyclerView.getAdapter();
        adapter.registerAdapterDataObserver(dataObserver);
        // Touch slop in pixels for this display. A finger that moves further than this before the
        // long press fires cancels it.
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(this);

        // The edge glow knows the two ends of a vertical list only.
        if (SwipeAnimatorBase.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL)
        {
            edges = new SwipeDirectionMapper(recyclerView);
            recyclerView.addItemDecoration(edges);
        }
    }

    /**
     * Cancels a drag in progress and stops following the list.
     */
    public void release()
    {
        if (recyclerView == null)
        {
            return;
        }

        // A cancelled drag moves no item. It runs before the listener and observer are removed so
        // the held item is put back first.
        finishDrag(false);
        recyclerView.removeOnItemTouchListener(this);
        adapter.unregisterAdapterDataObserver(dataObserver);

        if (edges != null)
        {
            recyclerView.removeItemDecoration(edges);
            edges = null;
        }

        recyclerView = null;
        adapter = null;
    }

    final RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    private boolean isVertical()
    {
        // Layouts that are not linear (-1) are handled as vertical.
        return SwipeAnimatorBase.getOrientation(recyclerView) != LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        switch (e.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // A down on empty space, or one during a drag, posts no long press.
                if (!state.active && rv.findChildViewUnder(e.getX(), e.getY()) != null)
                {
                    downX = lastX = e.getX();
                    downY = lastY = e.getY();
                    // The long press fires after the system timeout unless a move past the slop,
                    // an up, a cancel or a child's disallow request cancels it first.
                    handler.postLongPress(e, ViewConfiguration.getLongPressTimeout());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (state.active)
                {
                    handleMove(e);
                }
                else if (Math.abs(e.getX() - downX) > touchSlop || Math.abs(e.getY() - downY) > touchSlop)
                {
                    // A finger that wanders off before the long press is a scroll or a tap elsewhere.
                    handler.cancelPending();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.cancelPending();
                // Only a lifted finger commits the move; a cancel puts the item back.
                finishDrag(e.getActionMasked() == MotionEvent.ACTION_UP);
                break;
        }

        // Returning true once an item is held sends the rest of the gesture to onTouchEvent.
        return state.active;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {
        switch (e.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                handleMove(e);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag(e.getActionMasked() == MotionEvent.ACTION_UP);
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
        // A child that takes the touches for itself (a scrolling row, say) wins over the long press.
        if (disallowIntercept && !state.active)
        {
            handler.cancelPending();
        }
    }

    /**
     * The long press: picks up the item under the finger.
     */
    final void handleLongPress(MotionEvent e)
    {
        RecyclerView rv = recyclerView;

        // A long press that arrives after release, during a drag or without an event does nothing.
        if (rv == null || state.active || e == null)
        {
            return;
        }

        View view = rv.findChildViewUnder(e.getX(), e.getY());
        RecyclerView.ViewHolder holder = view != null ? rv.getChildViewHolder(view) : null;

        // A holder without an adapter position (-1), for example a removed item, cannot be picked
        // up.
        if (holder == null || holder.getAdapterPosition() < 0)
        {
            return;
        }

        state.recyclerView = rv;
        state.holder = holder;
        // Size, margins and id are read now, before the item is moved.
        state.metrics = new ItemMetrics(holder);
        state.animatorFactory = animatorFactory;
        state.left = view.getLeft();
        state.top = view.getTop();
        state.right = view.getRight();
        state.bottom = view.getBottom();
        // Where along the item the finger holds it, so the item keeps that spot under the finger.
        state.offset = (int)(isVertical() ? e.getY() - view.getTop() : e.getX() - view.getLeft());
        state.active = true;
        state.ended = false;
        swipeTarget.reset();

        animator = animatorFactory.create(rv, holder, state.metrics);
        animator.setStartOffset(view.getLeft(), view.getTop());
        animator.attach();

        ViewParent parent = rv.getParent();

        if (parent != null)
        {
            // This keeps an outer scrolling parent from taking the gesture while the item is held.
            parent.requestDisallowInterceptTouchEvent(true);
        }

        scroller.start();
    }

    private void handleMove(MotionEvent e)
    {
        lastX = e.getX();
        lastY = e.getY();
        updateDrag();
    }

    /**
     * Puts the dragged item under the finger and finds the sibling its middle is over.
     */
    private void updateDrag()
    {
        if (!state.active)
        {
            return;
        }

        RecyclerView rv = recyclerView;
        View view = state.holder.itemView;
        boolean vertical = isVertical();

        if (vertical)
        {
            // The held spot stays under the finger. With the finger at 250, an offset of 30 and a
            // top of 100, the translation is 120, so the item is drawn from 220.
            view.setTranslationY(lastY - state.offset - view.getTop());
        }
        else
        {
            view.setTranslationX(lastX - state.offset - view.getLeft());
        }

        // The animator gets the drawn position, which is the layout position plus the translation.
        animator.setStartOffset((int)(view.getLeft() + view.getTranslationX()), (int)(view.getTop() + view.getTranslationY()));

        // The middle of the drawn item along the list. A top of 100, translation of 120 and height
        // of 60 give 250.
        float middle = vertical ? view.getTop() + view.getTranslationY() + view.getHeight() / 2.0F
            : view.getLeft() + view.getTranslationX() + view.getWidth() / 2.0F;
        RecyclerView.ViewHolder sibling = null;

        for (int i = 0; i < rv.getChildCount(); i++)
        {
            View child = rv.getChildAt(i);
            int start = vertical ? child.getTop() : child.getLeft();
            int end = vertical ? child.getBottom() : child.getRight();

            // The held view is skipped. The end is exclusive, so a middle lying on a border
            // belongs to the later child.
            if (child != view && middle >= start && middle < end)
            {
                sibling = rv.getChildViewHolder(child);
                break;
            }
        }

        // With no sibling under the middle the index is -1, and a release there moves nothing.
        swipeTarget.target = sibling;
        swipeTarget.index = sibling != null ? sibling.getAdapterPosition() : -1;
        animator.setTarget(sibling);
        rv.invalidate();
    }

    /**
     * Runs once per frame while an item is held: scrolls the list when the finger is near one of
     * its ends, or pulls the edge glow where the list cannot scroll further.
     */
    final void onScrollFrame()
    {
        RecyclerView rv = recyclerView;

        if (rv == null || !state.active)
        {
            return;
        }

        boolean vertical = isVertical();
        int size = vertical ? rv.getHeight() : rv.getWidth();
        float position = vertical ? lastY : lastX;
        // The scroll zone is an eighth of the list at each end. A list 800 high scrolls when the
        // finger is above 100 or below 700.
        int zone = size / 8;
        int direction = position < zone ? -1 : position > size - zone ? 1 : 0;

        if (direction == 0)
        {
            return;
        }

        // Each frame steps a quarter of the zone, at least one pixel: a zone of 100 gives 25.
        int step = direction * Math.max(1, zone / 4);

        if (vertical ? rv.canScrollVertically(direction) : rv.canScrollHorizontally(direction))
        {
            // Both axes get the step, and RecyclerView drops the axis its layout manager cannot
            // scroll.
            rv.scrollBy(step, step);
            // The list moved under the finger, so the target is looked up again.
            updateDrag();
        }
        else if (edges != null)
        {
            // Edge 0 is the list's start and 1 its end. edges exists only for vertical lists.
            edges.pull(direction < 0 ? 0 : 1, Math.abs(step));
        }
    }

    /**
     * Message 2: the list's items changed under the held item, so the drag is dropped.
     */
    final void onDelayedAction(boolean cancel)
    {
        // A false argument leaves the drag as it is.
        if (cancel)
        {
            finishDrag(false);
        }
    }

    /**
     * Message 3: the held item was re-bound, so its size is read again.
     */
    final void onDelayedUpdate()
    {
        if (state.active)
        {
            // Width, height and margins are read again from the re-bound view; the id stays.
            state.metrics.update(state.holder.itemView);
            updateDrag();
        }
    }

    /**
     * Puts the held item down. On commit over a sibling the item moves to the sibling's position.
     */
    private void finishDrag(boolean commit)
    {
        if (!state.active)
        {
            return;
        }

        // The state goes inactive before anything else, so a repeated call returns at the top.
        handler.cancelPending();
        scroller.stop();
        state.active = false;
        state.ended = true;

        RecyclerView.ViewHolder holder = state.holder;
        // Read before the state is cleared. It is -1 if the held item went away meanwhile.
        int from = holder.getAdapterPosition();
        int to = swipeTarget.index;

        animator.reset(!commit);
        animator = null;
        // The translation is zeroed here whatever the animator's reset does.
        holder.itemView.setTranslationX(0.0F);
        holder.itemView.setTranslationY(0.0F);

        if (edges != null)
        {
            edges.releaseAll();
        }

        swipeTarget.reset();
        state.holder = null;
        state.metrics = null;
        state.animatorFactory = null;

        // The move happens only on release over a sibling, with both positions known and
        // different.
        if (commit && from >= 0 && to >= 0 && from != to)
        {
            // The move is announced on the wrapped adapter, and the wrapper relays it to the list.
            // The data itself is not reordered here.
            adapter.getWrappedAdapter().notifyItemMoved(from, to);

            RecyclerView rv = recyclerView;

            for (int i = 0; i < rv.getChildCount(); i++)
            {
                RecyclerView.ViewHolder child = rv.getChildViewHolder(rv.getChildAt(i));

                // Every item between from and to shifts by one, so all visible PositionHolders get
                // their position, not just the two ends.
                if (child instanceof PositionHolder)
                {
                    ((PositionHolder)child).setPosition(child.getAdapterPosition());
                }
            }
        }
    }

    /**
     * Watches the wrapper while an item is held; the answers run after the change has been applied.
     */
    private final class DataObserver extends RecyclerView.AdapterDataObserver
    {
        @Override
        public void onChanged()
        {
            if (state.active)
            {
                // Through the handler, so the drag is dropped after the whole change has been
                // applied.
                handler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount)
        {
            if (state.active)
            {
                // Any changed range triggers the re-read, not only one that holds the held item.
                handler.sendEmptyMessage(3);
            }
        }
    }
}
