/*
 * A pull-to-refresh expandable list that takes all its pull behaviour from
 * BasePullToRefreshExpandableListView. Each constructor passes straight through to the matching
 * super constructor. The only override supplies the app's LoadingLayoutManager, so the top
 * indicator is a TopLoadingLayout and the bottom one a BottomLoadingLayout.
 */
package com.fenvinor.school.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvinor.school.view.pulltorefresh.loadinglayout.LoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.view.BasePullToRefreshExpandableListView;

/**
 * A subclass of {@link PullToRefreshBase} which wraps a AbsListView - i.e ListView or GridView.
 *
 */
public class PullToRefreshExpandableListView extends BasePullToRefreshExpandableListView {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new manager is built on each call; LoadingLayoutManager declares no fields, so each
     * instance behaves the same.
     */
    @Override
    public BaseLoadingLayoutManager getBaseLoadingLayoutManager() {
        return new LoadingLayoutManager();
    }

}
