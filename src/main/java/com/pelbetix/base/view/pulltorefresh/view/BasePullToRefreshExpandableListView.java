/*
 * Supplies an ExpandableListView as the pulled content, passing each constructor's mode, XML
 * attributes or loading-layout manager up unchanged.
 */
package com.pelbetix.base.view.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.pelbetix.base.view.pulltorefresh.PullToRefreshAdapterViewBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;

/**
 * Pull-to-refresh around an ExpandableListView.
 */
public class BasePullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public BasePullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public BasePullToRefreshExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    public BasePullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor stores a manager; the others leave header and footer null unless
     * getBaseLoadingLayoutManager is overridden.
     */
    public BasePullToRefreshExpandableListView(Context context, BaseLoadingLayoutManager loadingLayoutManager) {
        super(context, loadingLayoutManager);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built with this layout's own attrs, so XML attributes on the pull-to-refresh tag also
        // reach the list.
        ExpandableListView listView = new ExpandableListView(context, attrs);
        // The android.R.id.list id lets findViewById on this layout reach the list.
        listView.setId(android.R.id.list);
        return listView;
    }
}
