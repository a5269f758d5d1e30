/*
 * List view that watches its own scrolling and asks a LoadMoreListener for more rows once the last
 * item comes into view. The loading flag makes this fire once per arrival at the end. It is
 * cleared only after the list scrolls back far enough that the end is out of view.
 */
package com.garralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class JListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreListener loadMoreListener;
    private boolean loading = false;

    public JListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public JListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public JListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public final void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Example: first visible 10 plus 5 visible reaches a total of 15, so the end is shown. An
        // empty list (0+0>=0) also counts as the end.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (!loading) {
                loading = true;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        } else {
            loading = false;
        }
    }
}
