/*
 * A factory that the pull-to-refresh views here return from getBaseLoadingLayoutManager to supply
 * their indicators. getTopLoadingLayout builds a TopLoadingLayout and getBottomLoadingLayout a
 * BottomLoadingLayout. Each receives the context, mode, scroll direction and styled attributes
 * unchanged, and a new layout is created on every call.
 */
package com.fenvinor.school.view.pulltorefresh.loadinglayout;

import android.content.Context;
import android.content.res.TypedArray;

import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.AbstractLoadingLayoutView;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;

public class LoadingLayoutManager extends BaseLoadingLayoutManager {
    @Override
    public AbstractLoadingLayoutView getBottomLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        return new BottomLoadingLayout(context, mode, scrollDirection, attrs);
    }

    @Override
    public AbstractLoadingLayoutView getTopLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        return new TopLoadingLayout(context, mode, scrollDirection, attrs);
    }
}
