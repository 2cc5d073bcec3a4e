/*
 * A pull-to-refresh ListView built on BasePullToRefreshListView, which owns the pulling logic. All
 * three constructors call super and then init(). getBaseLoadingLayoutManager returns the app's
 * LoadingLayoutManager, which pairs a TopLoadingLayout with a BottomLoadingLayout for the
 * indicators.
 */
package com.fenvinor.school.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvinor.school.view.pulltorefresh.loadinglayout.LoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.view.BasePullToRefreshListView;

/**
 * A subclass of {@link PullToRefreshBase} which wraps a AbsListView - i.e ListView or GridView.
 *
 */
public class PullToRefreshListView extends BasePullToRefreshListView {

    public PullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every constructor calls this after super, so anything added here runs on each construction
     * path.
     */
    private void init(){

    }

    @Override
    public BaseLoadingLayoutManager getBaseLoadingLayoutManager() {
        return new LoadingLayoutManager();
    }

}
