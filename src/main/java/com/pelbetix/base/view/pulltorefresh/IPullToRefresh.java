package com.pelbetix.base.view.pulltorefresh;

/**
 * Switches pull-down (refresh) and pull-up (load more) of a refreshable view on and off.
 */
public interface IPullToRefresh {
    void setPullToRefreshEnabled(boolean pullToRefreshEnabled);

    boolean isPullToRefreshEnabled();

    void setPullUpToRefreshEnabled(boolean pullUpToRefreshEnabled);

    void setPullDownToRefreshEnabled(boolean pullDownToRefreshEnabled);

    boolean isPullUpToRefreshEnabled();

    boolean isPullDownToRefreshEnabled();
}
