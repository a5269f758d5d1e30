package com.altador.widget.recycler.ext.swipe;

/**
 * A view holder that keeps its item's position; SwipeController gives each one its new position
 * after a drag has moved the items.
 */
public interface PositionHolder
{
    int getPosition();

    /**
     * Called with the holder's adapter position after a committed move. That position may be -1 if
     * the holder has none.
     */
    void setPosition(int newPosition);
}
