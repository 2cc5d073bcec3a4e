/*
 * Builds a paged, pull-to-refresh list screen on top of MaBaseFragment. initView creates a
 * RelativeLayout that holds an optional fixed head and bottom around a pull-to-refresh
 * RecyclerView, and requestData fetches one page through the subclass's MaCacheRequest with
 * page_num and page_size. The request callbacks go through getDataSuccess or applyFailureState,
 * which set state, pageCount and hasMore and merge rows into mDataList. refreshView then pushes
 * the rows to the adapter and shows the content, empty or error view, while onRequestDataEnd
 * resets the pull modes through refreshMode. Pull down restarts at page 1 and pull up appends the
 * next page; a cached first page can be shown before the network result.
 */
package com.pelbetix.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelbetix.base.bean.MaPager;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.cache.MaCacheRequest;
import com.pelbetix.base.http.cache.OnCacheListener;
import com.pelbetix.base.util.TaskUtil;
import com.fenvinor.school.util.UIUtils;
import com.pelbetix.base.view.pulltorefresh.IPullToRefresh;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.view.BasePullToRefreshRecyclerView;
import com.pelbetix.base.view.recyclerview.WrapRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 泛型E为Fragment接口返回值的类型，L为列表集合元素的类型
 */

public abstract class BaseRecyclerLoadingFragment<E, L> extends MaBaseFragment implements IPullToRefresh {

    /**
     * View states read by refreshView and refreshMode: DEFAULT before any result, SUCCESS shows
     * the list, and EMPTY and ERROR switch to the empty or error views held by MaBaseFragment.
     */
    public static final String TAG = "BaseRecyclerLoadingFragment";
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    /**
     * The adapter is attached to the list only if it is also a RecyclerView.Adapter; refreshView
     * hands it mDataList through setData.
     */
    protected IAdapter mAdapter;//数据适配器
    protected int state = STATE_DEFAULT;//视图状态
    protected BasePullToRefreshRecyclerView mRefreshRecyclerView;//内容容器
    protected RelativeLayout mConentView;//内容View

    /**
     * Stays true until the first refreshView; isShowLoading returns it, so only the first request
     * asks for a loading dialog.
     */
    protected boolean isFirst = true;
    /**
     * pageIndex is 1-based and is sent as page_num; pull down resets it to 1, pull up increments
     * it, and a failed load-more steps it back.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Derived in getDataSuccess from the pager's item count and page size.
     */
    protected int pageCount = 1;
    /**
     * Decides in refreshMode whether pull-up is enabled and whether pullUpToRefresh requests
     * another page.
     */
    protected boolean hasMore = true;
    /**
     * True while the current request appends the next page rather than replacing the list; set by
     * pullUpToRefresh and cleared by pullDownToRefresh.
     */
    protected boolean loadMore = false;
    /**
     * Rows shown so far. The cache listener can replace it, and assembleData clears or appends to
     * it.
     */
    protected List<L> mDataList = new ArrayList<>();

    /**
     * Last response passed to getDataSuccess; assembleData reads its page list from here.
     */
    protected E mResultBean;
    /**
     * Footer shown only when the last page is reached; it is inflated once and then added or
     * removed by refreshMode.
     */
    private View mNoMoreBottomView;
    private BaseLoadingLayoutManager mBaseLoadingLayoutManager;

    /**
     * Receives a map that already holds page_num and page_size; the returned map is what gets
     * sent, so subclasses may add to it or overwrite those keys.
     */
    public abstract Map<String, String> getParams(Map<String, String> paramsMap);

    public abstract Class<E> resultClass();

    protected abstract IAdapter getViewAdapter();

    /**
     * Called again on every requestData, so each request gets its own params and listener.
     */
    public abstract MaCacheRequest<E> getRequest();

    @Override
    public View initView() {
        // The content is built at most once; if the activity is gone, mConentView stays null and
        // MaBaseFragment adds no content view.
        initSuccessView();
        return mConentView;
    }

    protected void initSuccessView() {
        // Skipped when the content already exists or the activity is missing or finishing.
        if (mConentView == null && getActivity() != null && !getActivity().isFinishing()) {
            mConentView = new RelativeLayout(getActivity());

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mConentView.setLayoutParams(lp);

            // The adapter is created once and kept across rebuilds.
            if (mAdapter == null) {
                mAdapter = getViewAdapter();
            }
            // The default getBaseLoadingLayoutManager returns null, and then no list is built and
            // the content is an empty RelativeLayout, so a subclass must supply one.
            mBaseLoadingLayoutManager = getBaseLoadingLayoutManager();
            if (mBaseLoadingLayoutManager != null) {

                mRefreshRecyclerView = new BasePullToRefreshRecyclerView(getActivity(), mBaseLoadingLayoutManager);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRefreshRecyclerView.getRefreshableView().setHasFixedSize(true);
                mRefreshRecyclerView.setLayoutManager(layoutManager);
                // An adapter that does not extend RecyclerView.Adapter is never attached, although
                // refreshView still calls setData on it.
                if (mAdapter instanceof RecyclerView.Adapter) {
                    mRefreshRecyclerView.setAdapter((RecyclerView.Adapter) mAdapter);
                }

                mRefreshRecyclerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mRefreshRecyclerView.setOnRefreshListener(getOnRefreshingDataListener());
                mRefreshRecyclerView.setOnItemClickListener(new WrapRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                        // Positions count header rows, so headers are subtracted to get the data
                        // index. With 1 header, position 3 gives index 2, and the click passes
                        // through only if index 2 exists in mDataList. The subclass still receives
                        // the raw position.
                        int index = position - getHeaderViewsCount();
                        if (mDataList != null && index >= 0 && index < mDataList.size()) {
                            BaseRecyclerLoadingFragment.this.onItemClick(vh, position);
                        }
                    }

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder vh, int position) {

                    }
                });
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The fixed head sits at the top, outside the scrolling list. It needs an id so
                // the list's BELOW rule can point to it, and -1 is View.NO_ID.
                if (getContentHead() != null) {
                    if (getContentHead().getId() == -1) {
                        getContentHead().setId(R.id.baseloading_head_view);
                    }
                    RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mConentView.addView(getContentHead(), contentLayoutParams);
                    rl.addRule(RelativeLayout.BELOW, getContentHead().getId());
                }
                WrapRecyclerView wrapRecyclerView = mRefreshRecyclerView.getRefreshableView();
                // Header and footer views go inside the list and scroll with the rows, unlike the
                // fixed head and bottom.
                if (getHeaderView() != null) {
                    RecyclerView.LayoutParams headerViewLayoutParams = new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    getHeaderView().setLayoutParams(headerViewLayoutParams);
                    wrapRecyclerView.addHeaderView(getHeaderView());
                }
                if (getFooterView() != null) {
                    RecyclerView.LayoutParams footerViewLayoutParams = new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    getFooterView().setLayoutParams(footerViewLayoutParams);
                    wrapRecyclerView.addFooterView(getFooterView());
                }
                mConentView.addView(mRefreshRecyclerView, rl);
                // The fixed bottom is pinned to the parent bottom and the list is placed above it
                // by id, using the same id fallback as the head.
                if (getContentBottom() != null) {
                    if (getContentBottom().getId() == -1) {
                        getContentBottom().setId(R.id.baseloading_bottom_view);
                    }
                    RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mConentView.addView(getContentBottom(), contentLayoutParams);
                    rl.addRule(RelativeLayout.ABOVE, getContentBottom().getId());
                    mRefreshRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.white));
                }
                // Inflated here so that refreshMode can add it as a footer once hasMore turns
                // false.
                mNoMoreBottomView = getNoMoreBottomView();
            }

        }
    }

    protected void onItemClick(RecyclerView.ViewHolder vh, int position) {

    }

    /**
     * Reports 0 until the list has been built.
     */
    public int getHeaderViewsCount() {
        return mRefreshRecyclerView != null && mRefreshRecyclerView.getRefreshableView() != null ? mRefreshRecyclerView.getRefreshableView().getHeadersCount() : 0;
    }

    public int getFooterViewsCount() {
        return mRefreshRecyclerView != null && mRefreshRecyclerView.getRefreshableView() != null ? mRefreshRecyclerView.getRefreshableView().getFootersCount() : 0;
    }


    public boolean isAllSubMenuOpened() {
        return false;
    }

    public void closeAllSubMenu() {
    }

    public void openAllSubMenu() {
    }

    /**
     * 根据请求的状态，得到的数据从新加载View
     */
    protected void refreshView() {
        // Clearing isFirst here means every later request skips the loading dialog.
        isFirst = false;
        // The adapter only gets new rows in SUCCESS; for EMPTY and ERROR it keeps its previous
        // data under the unusual view.
        if (mConentView != null && mRefreshRecyclerView != null && state == STATE_SUCCESS) {
            mAdapter.setData(mDataList);
            mRefreshRecyclerView.getRefreshableView().getAdapter().notifyDataSetChanged();
        }
        switch (state) {
            case STATE_SUCCESS:
                displayContentView();
                // Only a fresh first page jumps to the top; an appended page keeps the scroll
                // position.
                if (!loadMore && mRefreshRecyclerView != null) {
                    mRefreshRecyclerView.getRefreshableView().scrollToPosition(0);
                    mRefreshRecyclerView.getRefreshableView().smoothScrollToPosition(0);
                }
                break;
            case STATE_EMPTY:
                displayDataEmpty();
                break;
            case STATE_ERROR:
                displayError();
                break;
            default:
                break;
        }
    }

    /**
     * With SUCCESS and more pages both pulls are allowed; on the last page only pull down stays
     * and the no-more footer appears. DEFAULT, EMPTY and ERROR disable pulling entirely.
     */
    public void refreshMode() {
        if (mRefreshRecyclerView != null) {
            switch (state) {
                case STATE_SUCCESS:
                    if (hasMore) {
                        mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                        dismissNoMoreBottomView();
                    } else {
                        mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        showNoMoreBottomView();
                    }
                    break;
                case STATE_DEFAULT:
                case STATE_EMPTY:
                case STATE_ERROR:
                    mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    dismissNoMoreBottomView();
                    break;
                default:
                    break;
            }
        }
    }

    private void showNoMoreBottomView() {
        if (mNoMoreBottomView != null && mRefreshRecyclerView != null) {
            // Removing first keeps repeated calls from adding the footer twice.
            mRefreshRecyclerView.getRefreshableView().removeFooterView(mNoMoreBottomView);
            // The footer was inflated without a parent, so it may lack RecyclerView layout params.
            if (mNoMoreBottomView.getLayoutParams() == null) {
                RecyclerView.LayoutParams headerViewLayoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mNoMoreBottomView.setLayoutParams(headerViewLayoutParams);
            }
            mRefreshRecyclerView.getRefreshableView().addFooterView(mNoMoreBottomView);
        }
    }

    private void dismissNoMoreBottomView() {
        if (mNoMoreBottomView != null && mRefreshRecyclerView != null) {
            mRefreshRecyclerView.getRefreshableView().removeFooterView(mNoMoreBottomView);
        }
    }

    @Override
    public void onFirstUserVisible() {
        // The first time the fragment becomes visible always loads the current page.
        requestData();
    }

    /**
     * 内容页可见调用
     */
    @Override
    public void onUserVisible() {
        // Later visibility reloads only when no rows are held yet.
        if (mDataList == null || mDataList.size() == 0) {
            requestData();
        }
    }

    public void requestData() {
        // The loading dialog is requested only while isFirst is true.
        AbstractUIRequestListener<E> listener = new AbstractUIRequestListener<E>(mActivity, isShowLoading()) {

            @Override
            public void onRequestFailure(Exception e) {
                if (BaseRecyclerLoadingFragment.this.mActivity != null && !BaseRecyclerLoadingFragment.this.mActivity.isFinishing()) {
                    BaseRecyclerLoadingFragment.this.mActivity.closeLoadingDialog();
                }
                // A failed load-more keeps the rows already shown and steps back the page index.
                // Any other failure sets STATE_ERROR.
                applyFailureState();
                // refreshView shows the error view, or keeps the list after a failed load-more;
                // onRequestEnd then runs onRequestDataEnd.
                refreshView();
                onRequestEnd();
            }

            @Override
            public void onFailure(String code, String message) {
                applyFailureState();
                refreshView();
            }

            @Override
            public void onSuccess(E result) {
                getDataSuccess(result);
                refreshView();
            }

            @Override
            public void onRequestEnd() {
                super.onRequestEnd();
                onRequestDataEnd();
            }

        };
        listener.resultClass(resultClass());
        Map<String, String> params = new HashMap<>();
        // The page params go in before getParams, so a subclass sees and may change them.
        params.put("page_num", pageIndex + "");
        params.put("page_size", pageSize + "");
        // The cache flag and cache listener let a stored response for this request be shown
        // through handleCacheInfo.
        getRequest().params(getParams(params)).requestListener(listener).isCache(isCache()).onCacheListener(getCacheListener()).request();
    }

    /**
     * Example: pull up from page 2 sets pageIndex to 3. If that request fails, pageIndex returns
     * to 2 and state stays SUCCESS, so the shown rows remain and the next pull up asks for page 3
     * again.
     */
    private void applyFailureState() {
        if (loadMore) {
            pageIndex = pageIndex - 1;
            state = STATE_SUCCESS;
        } else {
            state = STATE_ERROR;
        }
    }

    /**
     * Ends the pull animation first, then sets the pull modes from the state and hasMore that the
     * callback has just set.
     */
    protected void onRequestDataEnd() {
        if (mRefreshRecyclerView != null) {
            mRefreshRecyclerView.onRefreshComplete();
            refreshMode();
        }
    }

    protected boolean isCache() {
        return true;
    }

    protected OnCacheListener<E> getCacheListener() {
        return new OnCacheListener<E>() {
            @Override
            public void handleCacheInfo(E resultBean) {
                closeDialog();
                // A cached result only ever replaces the first page. The cast requires the cached
                // bean to implement MaPager.IPager. A null cached list leaves the view unchanged
                // and resets mDataList to an empty list.
                if (!loadMore) { // 仅仅第一页显示缓存

                    mDataList = ((MaPager.IPager) resultBean).getResultList(getResultListType());
                    if (mDataList != null) {
                        state = STATE_SUCCESS;
                        refreshView();
                    } else {
                        mDataList = new ArrayList<>();
                    }
                }
            }
        };
    }

    protected void getDataSuccess(E resultBean) {
        this.mResultBean = resultBean;
        // A response that is missing or is not a pager counts as EMPTY on page 1. During load-more
        // it keeps SUCCESS, so the rows already shown stay, and hasMore is left unchanged.
        if (mResultBean == null || !(mResultBean instanceof MaPager.IPager)) {
            if (loadMore) {
                state = STATE_SUCCESS;
            } else {
                state = STATE_EMPTY;
            }
            return;
        }
        MaPager pager = ((MaPager.IPager) mResultBean).getPager();
        List list = ((MaPager.IPager) mResultBean).getResultList(getResultListType());
        // An empty list or a missing pager follows the same rule; a page size of 0 is caught here
        // before it is used as a divisor below.
        if (list == null || list.size() <= 0 || pager == null || pager.getPageSize() == 0) {
            if (loadMore) {
                state = STATE_SUCCESS;
            } else {
                state = STATE_EMPTY;
            }
            return;
        }

        // Example: 25 items with a page size of 10 gives ceil(2.5) = 3 pages.
        pageCount = (int) Math.ceil((double) pager.getItemCount() / pager.getPageSize());
        // With 0 items the page count is 0, so the screen shows as empty and pull-up is turned
        // off.
        if (pager.getItemCount() == 0 || pageCount == 0) {
            hasMore = false;
            state = STATE_EMPTY;
            return;
        }
        // hasMore depends on the page index reported by the pager, not on the local pageIndex. In
        // the example above, page 3 of 3 ends paging.
        if (pager.getPageIndex() == pageCount) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // assembleData merges the page and picks the state from the resulting list.
        state = assembleData();
    }

    protected int getResultListType() {
        return 0;
    }

    /**
     * On page 1 the list is cleared before the new rows are added; during load-more the new page
     * is appended after the existing rows.
     */
    protected int assembleData() {
        if (mResultBean != null && mResultBean instanceof MaPager.IPager) {
            List pageList = ((MaPager.IPager) mResultBean).getResultList(getResultListType());
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            if (!loadMore) {
                mDataList.clear();
            }
            mDataList.addAll(pageList);
            return getCorrectState();
        }
        return STATE_EMPTY;
    }

    /**
     * Null list gives ERROR, an empty list gives EMPTY, and anything else gives SUCCESS.
     * assembleData always ensures the list exists before calling this, so from there the ERROR
     * result does not occur.
     */
    protected int getCorrectState() {
        return (mDataList == null || mDataList.size() <= 0) ? ((mDataList != null && mDataList.size() == 0) ? STATE_EMPTY : STATE_ERROR) : STATE_SUCCESS;
    }

    protected void closeDialog() {
        ((BaseActivity) getActivity()).closeLoadingDialog();
    }

    /**
     * Inflated without a parent; showNoMoreBottomView adds layout params when it is attached.
     */
    protected View getNoMoreBottomView() {
        return View.inflate(getActivity(), R.layout.foot_listview_no_more, null);
    }

    /**
     * 当请求没有数据或是error时，展示错误页面
     */
    @Override
    protected View getErrorView() {
        return null;
    }

    /**
     * 当请求为空时，展示页面
     */
    @Override
    protected View getEmptyView() {
        return null;
    }

    /**
     * Returning null here means initSuccessView builds no pull-to-refresh list at all.
     */
    public BaseLoadingLayoutManager getBaseLoadingLayoutManager() {
        return null;
    }


    /**
     * 头部的view
     */
    protected View getContentHead() {
        return null;
    }

    /**
     * 底部的view
     */
    protected View getContentBottom() {
        return null;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getFooterView() {
        return null;
    }


    /**
     * Passed to the request listener, so only the request before the first refreshView shows a
     * loading dialog.
     */
    public boolean isShowLoading() {
        return isFirst;
    }

    protected PullToRefreshBase.OnRefreshListener getOnRefreshingDataListener() {
        return new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh() {
                pullUpToRefresh();
            }
        };
    }

    /**
     * When there are no more pages, no request is made, but the pull indicator is still closed
     * after 100 ms so it does not stay spinning.
     */
    protected void pullUpToRefresh() {
        if (hasMore) {
            pageIndex = pageIndex + 1;
            loadMore = true;
            requestData();
        } else {
            TaskUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshRecyclerView != null) {
                        mRefreshRecyclerView.onRefreshComplete();
                    }
                }
            }, 100);
        }
    }

    /**
     * Restarts paging; the results will replace mDataList instead of being appended.
     */
    public void pullDownToRefresh() {
        pageIndex = 1;
        loadMore = false;
        requestData();
    }

    @Override
    public void setPullToRefreshEnabled(boolean pullToRefreshEnabled) {
        if (mRefreshRecyclerView != null) {
            mRefreshRecyclerView.setPullToRefreshEnabled(pullToRefreshEnabled);
        }
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return mRefreshRecyclerView != null ? mRefreshRecyclerView.isPullToRefreshEnabled() : false;
    }

    @Override
    public void setPullUpToRefreshEnabled(boolean pullUpToRefreshEnabled) {
        if (mRefreshRecyclerView != null) {
            mRefreshRecyclerView.setPullUpToRefreshEnabled(pullUpToRefreshEnabled);
        }
    }

    @Override
    public void setPullDownToRefreshEnabled(boolean pullDownToRefreshEnabled) {
        if (mRefreshRecyclerView != null) {
            mRefreshRecyclerView.setPullDownToRefreshEnabled(pullDownToRefreshEnabled);
        }
    }

    @Override
    public boolean isPullUpToRefreshEnabled() {
        return mRefreshRecyclerView != null ? mRefreshRecyclerView.isPullUpToRefreshEnabled() : false;
    }

    @Override
    public boolean isPullDownToRefreshEnabled() {
        return mRefreshRecyclerView != null ? mRefreshRecyclerView.isPullDownToRefreshEnabled() : false;
    }

    @Override
    public boolean isBottomShow() {
        // Outside SUCCESS the list is hidden, so the scroll-edge checks ask mUnusualView instead.
        return state == STATE_SUCCESS ? (mRefreshRecyclerView != null ? mRefreshRecyclerView.isLastItemVisible() : false) : mUnusualView.isBottomShow();
    }

    @Override
    public boolean isTopShow() {
        return state == STATE_SUCCESS ? (mRefreshRecyclerView != null ? mRefreshRecyclerView.isFirstItemVisible() : false) : mUnusualView.isTopShow();
    }


}
