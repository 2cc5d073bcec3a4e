// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), not served by any registry: a container that
// watches the user's drags; an upward drag (past the touch slop) while its content cannot scroll further down
// calls the listener's onLoadMore once, until finishLoadmore(). Pull-down refresh is never started here.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {
    private RefreshListenerAdapter listener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Pull-down refresh: this stand-in has none, so it stays off whatever is asked. */
    public void setEnableRefresh(boolean enable) {
    }

    public void setEnableLoadmore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (downY - event.getY() > slop && loadMoreEnabled && !loadingMore && listener != null && !contentCanScrollDown()) {
                    loadingMore = true;
                    listener.onLoadMore(this);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }
}
