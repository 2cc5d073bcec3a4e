/*
 * A pull-to-refresh ScrollView built on BasePullToRefreshScrollView. Each constructor delegates to
 * super and then calls init(). Overriding getBaseLoadingLayoutManager is what swaps in the app's
 * TopLoadingLayout and BottomLoadingLayout indicators.
 */
package com.fenvinor.school.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvinor.school.view.pulltorefresh.loadinglayout.LoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.view.BasePullToRefreshScrollView;

public class PullToRefreshScrollView extends BasePullToRefreshScrollView {



    public PullToRefreshScrollView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    /**
     * Runs after super in every constructor, for setup that all three share.
     */
    private void init(){

    }

    @Override
    public BaseLoadingLayoutManager getBaseLoadingLayoutManager() {
        return new LoadingLayoutManager();
    }

}
