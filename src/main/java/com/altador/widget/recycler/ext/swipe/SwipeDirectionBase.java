package com.altador.widget.recycler.ext.swipe;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.widget.EdgeEffect;

/**
 * Draws the overscroll glow at the list's first (0) and last (1) edge while a drag pushes against
 * an end that cannot scroll further. Subclasses map the edge to the side it is drawn on: 0 left,
 * 1 top, 2 right, 3 bottom.
 */
abstract class SwipeDirectionBase extends RecyclerView.ItemDecoration
{
    protected final RecyclerView recyclerView;
    /**
     * Index 0 is the list's first edge and 1 its last. Each glow is made on its first pull.
     */
    private final EdgeEffect[] edges = new EdgeEffect[2];

    public SwipeDirectionBase(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    protected abstract int mapDirection(int swipeDirection);

    /**
     * swipeDirection must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
     */
    public final void pull(int swipeDirection, float distance)
    {
        if (edges[swipeDirection] == null)
        {
            edges[swipeDirection] = new EdgeEffect(recyclerView.getContext());
        }

        int side = mapDirection(swipeDirection);
        int size = side == 0 || side == 2 ? recyclerView.getWidth() : recyclerView.getHeight();

        // onPull takes a fraction of the size: 25 pixels on a list 800 high pulls 0.03125. The max
        // keeps an unmeasured list from giving an infinite pull.
        edges[swipeDirection].onPull(distance / Math.max(size, 1));
        recyclerView.postInvalidateOnAnimation();
    }

    public final void releaseAll()
    {
        for (EdgeEffect edge : edges)
        {
            if (edge != null)
            {
                edge.onRelease();
            }
        }

        recyclerView.postInvalidateOnAnimation();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent)
    {
        boolean more = false;

        for (int i = 0; i < edges.length; i++)
        {
            if (edges[i] != null && !edges[i].isFinished())
            {
                more |= drawEdge(canvas, edges[i], mapDirection(i));
            }
        }

        // The list keeps redrawing while any glow is still fading.
        if (more)
        {
            parent.postInvalidateOnAnimation();
        }
    }

    private boolean drawEdge(Canvas canvas, EdgeEffect edge, int side)
    {
        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();
        int saved = canvas.save();

        // The glow is drawn along the top edge, so the canvas is turned to bring the side there.
        switch (side)
        {
            case 0:
                // Turning 270 degrees and shifting back by the height puts the canvas's top edge
                // on the left.
                canvas.rotate(270.0F);
                canvas.translate(-height, 0.0F);
                // After the quarter turn, the glow's width runs along the list's height.
                edge.setSize(height, width);
                break;

            case 2:
                canvas.rotate(90.0F);
                canvas.translate(0.0F, -width);
                edge.setSize(height, width);
                break;

            case 3:
                // Half a turn and a shift by both sizes put the top edge at the bottom.
                canvas.rotate(180.0F);
                canvas.translate(-width, -height);
                edge.setSize(width, height);
                break;

            // Side 1, the top, is drawn without turning.
            default:
                edge.setSize(width, height);
                break;
        }

        boolean more = edge.draw(canvas);
        // Restoring undoes the turn so later decorations draw upright.
        canvas.restoreToCount(saved);
        return more;
    }
}
