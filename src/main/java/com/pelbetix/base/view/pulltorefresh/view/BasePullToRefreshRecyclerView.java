/*
 * Supplies a WrapRecyclerView as the pulled content and forwards its layout manager, adapter and
 * click listener, deciding pull readiness from whether the list can scroll further up or down.
 */
package com.pelbetix.base.view.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;
import com.pelbetix.base.view.recyclerview.WrapRecyclerView;

/**
 * Pull-to-refresh around a WrapRecyclerView (a RecyclerView with header and footer views).
 */
public class BasePullToRefreshRecyclerView extends PullToRefreshBase<WrapRecyclerView> {

    public BasePullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public BasePullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public BasePullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePullToRefreshRecyclerView(Context context, BaseLoadingLayoutManager loadingLayoutManager) {
        super(context, loadingLayoutManager);
    }

    @Override
    protected WrapRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // No id is set here, unlike the list variants.
        return new WrapRecyclerView(context, attrs);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRefreshableView().setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter goes to WrapRecyclerView, which wraps it, so
        // getRefreshableView().getAdapter() returns the wrapper rather than this argument.
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(WrapRecyclerView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public boolean isFirstItemVisible() {
        // canScrollVertically(-1) is false at the top and also when all items fit, so a short list
        // is ready at both edges at once.
        return !getRefreshableView().canScrollVertically(-1);
    }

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
