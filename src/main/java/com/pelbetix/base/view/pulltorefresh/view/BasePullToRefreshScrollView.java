/*
 * Supplies a ScrollView, built from this layout's XML attributes, as the pulled content; a pull
 * may start when it cannot scroll further in the pull's direction.
 */
package com.pelbetix.base.view.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh around a ScrollView: a pull starts when it is scrolled to its top or bottom.
 */
public class BasePullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public BasePullToRefreshScrollView(Context context) {
        super(context);
    }

    public BasePullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Content shorter than the ScrollView cannot scroll either way, so both edges are ready at
        // once.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
