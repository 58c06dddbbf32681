/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves: a pull down while its content is at the top starts onRefresh, a pull up while it is at
 * the end starts onLoadMore, once a pull at most; each runs until finishRefresh or finishLoadMore
 * ends it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    /** Whether this pull (from its ACTION_DOWN) has started a listener already. */
    private boolean pulled;
    private float downY;
    private final float pullDistance;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled && !refreshing && !loading && getChildCount() > 0) {
            View content = getChildAt(0);
            float dy = ev.getY() - downY;
            // A move 60dp past the press starts the listener at once, with the touch still passed
            // on and nothing drawn; SmartRefreshLayout drags a header or footer and starts it only
            // on release past its trigger height.
            if (dy > pullDistance && !content.canScrollVertically(-1) && refreshListener != null) {
                pulled = refreshing = true;
                refreshListener.onRefresh(this);
            } else if (dy < -pullDistance && !content.canScrollVertically(1) && loadMoreListener != null) {
                pulled = loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }
}
