/*
 * Supplies a ListView as the pulled content, passing each constructor's mode, attributes or
 * loading-layout manager up unchanged.
 */
package com.pelbetix.base.view.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pelbetix.base.view.pulltorefresh.PullToRefreshAdapterViewBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;

/**
 * Pull-to-refresh around a ListView.
 */
public class BasePullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public BasePullToRefreshListView(Context context) {
        super(context);
    }

    public BasePullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public BasePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor stores a manager; the others leave header and footer null unless
     * getBaseLoadingLayoutManager is overridden.
     */
    public BasePullToRefreshListView(Context context, BaseLoadingLayoutManager loadingLayoutManager) {
        super(context, loadingLayoutManager);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list shares this layout's XML attributes and gets the android.R.id.list id, so
        // findViewById can reach it.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
