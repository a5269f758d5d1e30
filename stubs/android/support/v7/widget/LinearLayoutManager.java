/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager of the support library
 * (recyclerview-v7), which no registry reached here serves: only the members this project calls.
 * RecyclerView lays out its items in a line along this manager's orientation, at the end of the
 * view when stackFromEnd is set and the items do not fill it.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;
    private boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
        orientation = VERTICAL;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        // Only stores the flag, while the library also requests a new layout when it changes.
        this.stackFromEnd = stackFromEnd;
    }

    public boolean getStackFromEnd() {
        return stackFromEnd;
    }
}
