package com.pelbetix.base.view.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;

import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;

/**
 * Makes the header (top) and footer (bottom) loading views of a pull-to-refresh view; attrs are
 * the view's R.styleable.PullToRefresh attributes.
 */
public abstract class BaseLoadingLayoutManager {

    public abstract AbstractLoadingLayoutView getTopLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                                                  PullToRefreshBase.Orientation scrollDirection, TypedArray attrs);

    public abstract AbstractLoadingLayoutView getBottomLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                                                     PullToRefreshBase.Orientation scrollDirection, TypedArray attrs);
}
