/*
 * An item decoration that, while a holder is dragged, slides one sibling item (the target) along
 * the list's orientation as the dragged item passes over it. Each draw measures how far the
 * dragged view has moved from its start offset, as a fraction of the sibling's full size. That
 * fraction is clamped to 0..1 and eased, then the sibling is translated by that fraction of the
 * dragged item's size from ItemMetrics. attach must come before drawing. setTarget switches
 * siblings, and reset removes the decoration, settles the last target and clears all drag state.
 */
package com.altador.widget.recycler.ext.swipe;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

final class SwipeAnimator extends SwipeAnimatorBase
{
    /**
     * These rects are reused on each draw to avoid allocating per frame.
     */
    private final Rect marginsRect = new Rect();
    private final Rect paddingsRect = new Rect();
    private final Rect insetsRect = new Rect();

    private RecyclerView.ViewHolder target;
    private boolean animating;
    /**
     * Set when the target changes, so the first draw for a new sibling jumps straight to its
     * progress instead of easing from the old one.
     */
    private boolean restart;
    /**
     * The eased progress carried from frame to frame.
     */
    private float smoothedProgress;
    private Interpolator interpolator;
    private ItemMetrics metrics;
    private int startX;
    private int startY;
    private float progress;

    public SwipeAnimator(RecyclerView recyclerView, RecyclerView.ViewHolder holder, SwipeAnimatorFactory factory, ItemMetrics metrics)
    {
        super(recyclerView, holder);

        this.metrics = metrics;

        // Insets for the dragged item are computed once here and reused by applyOffset.
        this.recyclerView.getLayoutManager().calculateItemDecorationsForChild(viewHolder.itemView, insetsRect);
    }

    /**
     * For example, in a vertical list with a 100 px item and no margins or insets, a proportion of
     * 0.25 moves a sibling above the dragged item by 25 px and a sibling below it by -75 px.
     */
    private void applyOffset(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder sibling, float proportion)
    {
        View view = sibling.itemView;
        int holderPosition = holder.getLayoutPosition();
        int siblingPosition = sibling.getLayoutPosition();

        Rect margins = metrics.margins;
        Rect inset = insetsRect;

        int height = metrics.height + margins.top + margins.bottom + inset.top + inset.bottom;
        int width = metrics.width + margins.left + margins.right + inset.left + inset.right;

        if (interpolator != null)
        {
            // The interpolator reshapes the eased proportion just before it becomes a translation.
            proportion = interpolator.getInterpolation(proportion);
        }

        switch (getOrientation(recyclerView))
        {
            default:
                // Any other orientation leaves the sibling untouched.
                break;

            case LinearLayoutManager.HORIZONTAL:
                if (holderPosition > siblingPosition)
                {
                    view.setTranslationX(width * proportion);
                }
                else
                {
                    view.setTranslationX((proportion - 1.0F) * width);
                }
                break;

            case LinearLayoutManager.VERTICAL:
                if (holderPosition > siblingPosition)
                {
                    view.setTranslationY(height * proportion);
                }
                else
                {
                    view.setTranslationY((proportion - 1.0F) * height);
                }
                break;
        }
    }

    public final void attach()
    {
        if (!animating)
        {
            // Index 0 puts this decoration first, and the animating flag stops a second attach
            // from adding it twice.
            recyclerView.addItemDecoration(this, 0);
            animating = true;
        }
    }

    /**
     * These are the dragged item's coordinates as it is drawn under the finger; progress is
     * measured from them to where the item is laid out.
     */
    public final void setStartOffset(int left, int top)
    {
        startX = left;
        startY = top;
    }

    @Override
    public final void onDraw(Canvas canvasUnused, RecyclerView recyclerViewUnused)
    {
        RecyclerView.ViewHolder holder = viewHolder;
        RecyclerView.ViewHolder sibling = target;

        // Nothing is drawn until both a dragged holder and a target exist.
        if (holder == null || sibling == null)
        {
            return;
        }

        // Nothing is drawn once the holder's getItemId() no longer matches metrics.itemId.
        if (holder.getItemId() != metrics.itemId)
        {
            return;
        }

        View view = sibling.itemView;
        int holderPosition = holder.getLayoutPosition();
        int siblingPosition = sibling.getLayoutPosition();

        Rect margins = marginsRect;
        Rect paddings = paddingsRect;

        // The sibling's decoration insets are recomputed each frame because the target can change
        // between frames.
        recyclerView.getLayoutManager().calculateItemDecorationsForChild(view, margins);
        paddings.set(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());

        // These are the sibling's full footprint: its size plus padding plus decoration insets.
        int ph = view.getHeight() + paddings.top + paddings.bottom + margins.top + margins.bottom;
        int pw = view.getWidth() + paddings.left + paddings.right + margins.left + margins.right;

        // For example, a left edge moved from startX 0 to 30 over a 120 px footprint gives 0.25; a
        // zero size gives 0 instead of dividing by zero.
        float swipeProgressX = pw != 0 ? (float)(holder.itemView.getLeft() - startX) / pw : 0.0F;
        float swipeProgressY = ph != 0 ? (float)(holder.itemView.getTop() - startY) / ph : 0.0F;
        float proportion = 0.0F;

        switch (getOrientation(recyclerView))
        {
            case LinearLayoutManager.VERTICAL:
                // When the dragged item sits after the sibling, the raw fraction is used;
                // otherwise 1 plus the negative fraction, so dragging up by a quarter gives 0.75.
                proportion = holderPosition > siblingPosition ? swipeProgressY : 1.0F + swipeProgressY;
                break;

            case LinearLayoutManager.HORIZONTAL:
                proportion = holderPosition > siblingPosition ? swipeProgressX : 1.0F + swipeProgressX;
                break;
        }

        // Clamped to 0..1, so overshooting the sibling never moves it beyond a full item.
        progress = Math.min(Math.max(proportion, 0.0F), 1.0F);

        float offsetLimit = 0.01F;

        // Ease towards the new progress, snapping to it once the gap is small
        if (restart)
        {
            restart = false;
            proportion = progress;
        }
        else
        {
            // For example, with an eased value of 0.2 and a progress of 1.0 this gives 0.44; the
            // gap of 0.56 is not below 0.01, so easing continues over the next frames.
            proportion = smoothedProgress * 0.7F + 0.3F * progress;
            float gap = Math.abs(proportion - progress);

            if (!(gap < offsetLimit))
            {
                proportion = smoothedProgress * 0.7F + 0.3F * progress;
            }
            else
            {
                proportion = progress;
            }
        }

        smoothedProgress = proportion;

        // The dragged holder decides the direction of the translation; the sibling is the view
        // that moves.
        applyOffset(holder, sibling, smoothedProgress);
    }

    public final void setTarget(RecyclerView.ViewHolder sibling)
    {
        if (target != sibling)
        {
            if (target != null)
            {
                // The previous target eases back to no translation over 10 ms before the new one
                // takes over.
                target.itemView.animate().translationX(0.0F).translationY(0.0F).setDuration(10L).start();
            }

            target = sibling;
            restart = true;
        }
    }

    public final void reset(boolean canceled)
    {
        if (animating)
        {
            // The decoration is removed only if attach added it.
            recyclerView.removeItemDecoration(this);
        }

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();

        if (animator != null)
        {
            // Running item animations and any scroll are ended before the final offset is applied,
            // so they do not overwrite it.
            animator.endAnimations();
        }

        recyclerView.stopScroll();

        if (target != null)
        {
            // The last target gets its final offset before it is passed to resetItemView and
            // dropped.
            applyOffset(viewHolder, target, smoothedProgress);
            resetItemView(target.itemView, true);
            target = null;
        }

        // With no holder, onDraw returns before it reads the now-null metrics.
        viewHolder = null;

        startX = 0;
        startY = 0;
        smoothedProgress = 0.0F;
        progress = 0.0F;
        animating = false;
        metrics = null;
    }

    public final void setInterpolator(Interpolator value)
    {
        interpolator = value;
    }
}
