// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), not served by any registry: what the layout
// calls when the user pulls up past the end of its content.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
