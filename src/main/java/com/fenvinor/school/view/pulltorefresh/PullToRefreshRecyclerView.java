/*
 * A pull-to-refresh RecyclerView that relies on BasePullToRefreshRecyclerView for the pulling
 * behaviour. Each constructor forwards to its super counterpart and then runs init(). The only
 * override returns LoadingLayoutManager, so the indicators are TopLoadingLayout at the top and
 * BottomLoadingLayout at the bottom.
 */
package com.fenvinor.school.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvinor.school.view.pulltorefresh.loadinglayout.LoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.view.BasePullToRefreshRecyclerView;

/**
 * RecyclerView在刷新时，推荐使用本控件。
 *
 */
public class PullToRefreshRecyclerView extends BasePullToRefreshRecyclerView {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * This runs after super in all three constructors, so shared setup placed here applies to each
     * one.
     */
    private void init(){

    }

    @Override
    public BaseLoadingLayoutManager getBaseLoadingLayoutManager() {
        return new LoadingLayoutManager();
    }

}
