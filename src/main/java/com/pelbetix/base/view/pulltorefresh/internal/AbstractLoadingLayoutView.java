package com.pelbetix.base.view.pulltorefresh.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The header or footer shown while a pull-to-refresh view is pulled; PullToRefreshBase drives it
 * through the pull states.
 */
public abstract class AbstractLoadingLayoutView extends FrameLayout {

    public AbstractLoadingLayoutView(Context context) {
        super(context);
    }

    /**
     * Height (vertical) or width (horizontal) of the part shown when fully pulled, in pixels.
     */
    public abstract int getContentSize();

    /**
     * scaleOfLayout = pulled distance / content size (above 1 when pulled further).
     */
    public abstract void onPull(float scaleOfLayout);

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    public abstract void reset();
}
