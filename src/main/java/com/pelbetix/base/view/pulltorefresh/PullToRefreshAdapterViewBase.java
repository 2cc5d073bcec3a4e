package com.pelbetix.base.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;

/**
 * Pull-to-refresh around a list (ListView, ExpandableListView, GridView): a pull starts when the
 * list is scrolled to its first or last item.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase(Context context, BaseLoadingLayoutManager loadingLayoutManager) {
        super(context, loadingLayoutManager);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * True when the list is empty or shows its first item in full.
     */
    public boolean isFirstItemVisible() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    /**
     * True when the list is empty or shows its last item in full.
     */
    public boolean isLastItemVisible() {
        return !getRefreshableView().canScrollVertically(1);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }
}
