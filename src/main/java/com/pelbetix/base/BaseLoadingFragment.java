/*
 * Loads a paged, cached request into a pull-to-refresh list and switches between success, empty
 * and error displays. initView builds a RelativeLayout that holds the list and optional extra
 * views, either fixed around it or inside it. Becoming visible calls requestData, which sends
 * page_num and page_size through the subclass's MaCacheRequest. Listener and cache callbacks set
 * state and mDataList through getDataSuccess, assembleData or applyFailureState. refreshView then
 * renders them, and onRequestDataEnd ends the pull and picks the pull modes. Pull gestures set
 * pageIndex and loadMore before each request, so those fields, hasMore and state are shared by
 * every step.
 */
package com.pelbetix.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelbetix.base.bean.MaPager;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.cache.MaCacheRequest;
import com.pelbetix.base.http.cache.OnCacheListener;
import com.pelbetix.base.util.TaskUtil;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.listview.MaBaseAdapter;
import com.fenvinor.school.widget.listview.MaExpandAdapter;
import com.pelbetix.base.view.pulltorefresh.IPullToRefresh;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshAdapterViewBase;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;
import com.pelbetix.base.view.pulltorefresh.view.BasePullToRefreshExpandableListView;
import com.pelbetix.base.view.pulltorefresh.view.BasePullToRefreshListView;
import com.pelbetix.base.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * E is the parsed response type and L the row type; responses are read through MaPager.IPager for
 * both the pager and the row list.
 */
public abstract class BaseLoadingFragment<E, L> extends MaBaseFragment implements IPullToRefresh {

    public static final String TAG = "MaBaseLoadingFragment";
    public static final int STATE_DEFAULT = 0;// 默认
    public static final int STATE_SUCCESS = 1; // 成功
    public static final int STATE_EMPTY = 2; // 数据空
    public static final int STATE_ERROR = 3; // 加载错误

    protected RelativeLayout mConentView; // 成功view
    protected PullToRefreshAdapterViewBase mRefreshListView;

    /**
     * Holds one of the STATE_ constants. The request and cache callbacks write it, and
     * refreshView, refreshMode, isBottomShow and isTopShow read it, so a callback must set it
     * before calling refreshView.
     */
    protected int state = STATE_DEFAULT;
    /**
     * Stays true until the first refreshView; isShowLoading returns it, so only requests made
     * before any result was rendered pass true to the listener.
     */
    protected boolean isFirst = true;
    /**
     * One-based page number sent as page_num; pull-down resets it to 1, pull-up adds 1, and a
     * failed load-more subtracts 1 again.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;
    protected int pageCount = 1;
    /**
     * Computed from the response pager in getDataSuccess; when false, pull-up sends no request and
     * refreshMode attaches the no-more footer.
     */
    protected boolean hasMore = true;
    /**
     * True while the current request is a pull-up page that appends to mDataList, false when the
     * result replaces the list.
     */
    protected boolean loadMore = false;
    /**
     * Rows handed to the adapter; the cache listener can replace this reference with the
     * response's own list, which is why the code keeps checking it for null.
     */
    protected List<L> mDataList = new ArrayList<L>();
    protected E mResultBean;
    protected IAdapter mAdapter;

    /**
     * Attached and detached by refreshMode; stays null before the view is built or when
     * getNoMoreBottomView returns null.
     */
    private View mNoMoreBottomView; // 底部没有更多了
    private BaseLoadingLayoutManager mBaseLoadingLayoutManager;

    /**
     * Called once per requestData; the returned request is configured and sent at once.
     */
    public abstract MaCacheRequest<E> getRequest();

    /**
     * 设置成功页面下的view
     */
    protected abstract IAdapter getViewAdapter();

    /**
     * 获取参数
     */
    public abstract Map<String, String> getParams(Map<String, String> params);

    /**
     * 结果解析类
     */
    public abstract Class<E> resultClass();

    @Override
    public View initView() {
        // Returns null if the activity was missing or finishing, because initSuccessView then
        // leaves mConentView unset.
        initSuccessView();
        return mConentView;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected View getErrorView() {
        return null;
    }

    protected void initSuccessView() {
        // Builds the view only once per fragment instance, so later initView calls return the same
        // mConentView. The list itself is created only when getBaseLoadingLayoutManager returns
        // non-null, which it does not by default. Without that override the fragment shows an
        // empty RelativeLayout, and the null checks on mRefreshListView turn the list methods into
        // no-ops or default answers.
        if (mConentView == null
                && getActivity() != null
                && !getActivity().isFinishing()) {
            mConentView = new RelativeLayout(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mConentView.setLayoutParams(params);
            if (mAdapter == null) {
                mAdapter = getViewAdapter();
            }

            mBaseLoadingLayoutManager = getBaseLoadingLayoutManager();
            if (mBaseLoadingLayoutManager != null) {
                // The list class follows the adapter type: a MaBaseAdapter gets a plain list, a
                // MaExpandAdapter an expandable one with no group indicator.
                if (mAdapter instanceof MaBaseAdapter) {
                    mRefreshListView = new BasePullToRefreshListView(getActivity(), mBaseLoadingLayoutManager);
                    mRefreshListView.setAdapter((MaBaseAdapter) mAdapter);
                } else if (mAdapter instanceof MaExpandAdapter) {
                    mRefreshListView = new BasePullToRefreshExpandableListView(getActivity(), mBaseLoadingLayoutManager);
                    ((BasePullToRefreshExpandableListView) mRefreshListView).getRefreshableView()
                            .setAdapter((MaExpandAdapter) mAdapter);
                    ((BasePullToRefreshExpandableListView) mRefreshListView).getRefreshableView().setGroupIndicator(null);
                    ((BasePullToRefreshExpandableListView) mRefreshListView).getRefreshableView()
                            .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                                // Consuming the click stops groups from collapsing; refreshView
                                // expands every group after each data set, so together all
                                // children stay visible.
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    // 组始终展开,不响应点击收缩
                                    return true;
                                }
                            });
                }
                mRefreshListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                mRefreshListView.setShowIndicator(false);

                RelativeLayout.LayoutParams l_list = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                mRefreshListView.setLayoutParams(l_list);

                // Pull-down and pull-up gestures reach pullDownToRefresh and pullUpToRefresh
                // through this listener.
                mRefreshListView.setOnRefreshListener(getOnRefreshingDataListener());
                mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // List positions count header rows, so they are shifted to data indices:
                        // with one header, position 3 becomes index 2. Header clicks give a
                        // negative index and footer clicks an index at or past mDataList.size();
                        // both are dropped.
                        int item_position = position - getHeaderViewsCount();
                        if (mDataList == null || (item_position < 0 || item_position >= mDataList.size())) {
                            return;
                        }
                        BaseLoadingFragment.this.onItemClick(parent, view, item_position, id);
                    }
                });
                RelativeLayout.LayoutParams params_content = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // getContentHead is called several times here, so an override must return the same
                // View instance each time. Otherwise the view given the id, the view added and the
                // view the BELOW rule names could differ. The head is pinned to the top and the
                // list is placed under it.
                if (getContentHead() != null) {
                    if (getContentHead().getId() == View.NO_ID) {
                        getContentHead().setId(R.id.baseloading_head_view);
                    }

                    RelativeLayout.LayoutParams head_params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    head_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                    mConentView.addView(getContentHead(), head_params);
                    params_content.addRule(RelativeLayout.BELOW, getContentHead().getId());
                }

                // The refreshable view is cast to ListView so header and footer rows can go inside
                // the scrolling list, unlike the content head and bottom, which stay fixed outside
                // it.
                ListView listView = (ListView) mRefreshListView.getRefreshableView();
                if (getHeaderView() != null) {
                    AbsListView.LayoutParams Headerparams = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                    getHeaderView().setLayoutParams(Headerparams);
                    listView.addHeaderView(getHeaderView());
                }
                if (getFooterView() != null) {
                    AbsListView.LayoutParams Footerparams = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                    getFooterView().setLayoutParams(Footerparams);
                    listView.addFooterView(getFooterView());
                }

                mConentView.addView(mRefreshListView, params_content);

                // The same single-instance rule applies to getContentBottom. The ABOVE rule is
                // added after addView, but params_content is the object the list now holds, so the
                // list still ends above the bottom view at the next layout.
                if (getContentBottom() != null) {
                    if (getContentBottom().getId() == View.NO_ID) {
                        getContentBottom().setId(R.id.baseloading_bottom_view);
                    }

                    RelativeLayout.LayoutParams bottom_params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bottom_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    mConentView.addView(getContentBottom(), bottom_params);
                    params_content.addRule(RelativeLayout.ABOVE, getContentBottom().getId());

                    mRefreshListView.setBackgroundColor(UIUtils.getColor(R.color.white));
                }

                // Created here but attached only when refreshMode finds no further pages.
                mNoMoreBottomView = getNoMoreBottomView();

            }
        }
    }

    /**
     * Hook for subclasses; position already indexes mDataList, with header rows subtracted.
     */
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 获取header数
     */
    public int getHeaderViewsCount() {
        // Used to turn list positions into mDataList indices; returns 0 while no list has been
        // built.
        if (mRefreshListView != null && mRefreshListView.getRefreshableView() != null) {
            return ((ListView) mRefreshListView.getRefreshableView()).getHeaderViewsCount();
        }
        return 0;
    }

    /**
     * 获取footer数
     */
    public int getFooterViewsCount() {
        if (mRefreshListView != null && mRefreshListView.getRefreshableView() != null) {
            return ((ListView) mRefreshListView.getRefreshableView()).getFooterViewsCount();
        }
        return 0;
    }

    /**
     * 判断所有item的submenu是否都是展开状态
     */
    public boolean isAllSubMenuOpened() {
        // This method and the next two cast the refreshable view to SwipeMenuListView, so they
        // work only when the list is one; any other list type makes the cast throw
        // ClassCastException.
        if (mRefreshListView != null) {
            return ((SwipeMenuListView) mRefreshListView.getRefreshableView()).isAllSubMenuOpened();
        }
        return false;
    }

    /**
     * 收缩所有item的submenu
     */
    public void closeAllSubMenu() {
        if (mRefreshListView != null) {
            ((SwipeMenuListView) mRefreshListView.getRefreshableView()).closeAllSubMenu();
        }
    }

    /**
     * 展开所有item的submenu
     */
    public void openAllSubMenu() {
        if (mRefreshListView != null) {
            ((SwipeMenuListView) mRefreshListView.getRefreshableView()).openAllSubMenu();
        }
    }

    /**
     * 根据当前的状态改变页面
     */
    protected void refreshView() {
        // Cleared on every render, including errors, so isShowLoading returns false for all later
        // requests.
        isFirst = false;
        // The adapter gets mDataList only in the success state, so empty and error results leave
        // the adapter's previous data untouched.
        if (mConentView != null && mRefreshListView != null && state == STATE_SUCCESS) {
            mAdapter.setData(mDataList);
            // 处理adapter
            if (mAdapter instanceof MaExpandAdapter) {
                // Every group is expanded again after each data change, which matches the group
                // click handler that blocks collapsing.
                for (int i = 0; i < ((MaExpandAdapter) mAdapter).getGroupCount(); i++) {
                    ((BasePullToRefreshExpandableListView) mRefreshListView).getRefreshableView().expandGroup(i);
                }
            }
        }

        switch (state) {
            case STATE_SUCCESS:
                displayContentView();
                // 当不是正在加载更多时,刷新完成后,滚动到头部
                if (!loadMore && mRefreshListView != null) {
                    ((ListView) mRefreshListView.getRefreshableView()).setSelectionAfterHeaderView();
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
     * 根据情况改变刷新的模式
     */
    public void refreshMode() {
        // Runs after every request through onRequestDataEnd. The default, empty and error states
        // disable both pulls. Success allows both while hasMore is true; otherwise only pull-down
        // is allowed and the no-more footer is shown.
        if (mRefreshListView != null) {
            switch (state) {
                case STATE_DEFAULT:
                case STATE_EMPTY:
                case STATE_ERROR:
                    mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    dismissNoMoreBottomView();
                    break;
                case STATE_SUCCESS:
                    if (hasMore) {
                        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        dismissNoMoreBottomView();
                    } else {
                        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        showNoMoreBottomView();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showNoMoreBottomView() {
        // Removing first keeps the footer from being added twice, since this runs after every
        // successful request that reaches the last page.
        if (mNoMoreBottomView != null && mRefreshListView != null) {
            ((ListView) mRefreshListView.getRefreshableView()).removeFooterView(mNoMoreBottomView);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            mNoMoreBottomView.setLayoutParams(params);
            ((ListView) mRefreshListView.getRefreshableView()).addFooterView(mNoMoreBottomView);
        }
    }

    private void dismissNoMoreBottomView() {
        if (mNoMoreBottomView != null && mRefreshListView != null) {
            ((ListView) mRefreshListView.getRefreshableView()).removeFooterView(mNoMoreBottomView);
        }
    }

    @Override
    public void onFirstUserVisible() {
        // The first visible moment always requests; later visits request again only while no rows
        // are held.
        requestData();
    }

    @Override
    public void onUserVisible() {
        // The repeat request reuses the current pageIndex and loadMore rather than resetting them.
        if (mDataList == null || mDataList.size() == 0) {
            requestData();
        }
    }

    public void requestData() {
        // The listener receives isShowLoading(), which is true only before the first render.
        AbstractUIRequestListener<E> listener = new AbstractUIRequestListener<E>(
                mActivity, isShowLoading()) {

            @Override
            public void onRequestFailure(Exception e) {
                // Closes the activity's loading dialog when the activity is still alive, then
                // applies the failure state and renders. It also calls onRequestEnd itself, so the
                // pull is completed and the mode recomputed.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.closeLoadingDialog();
                }
                applyFailureState();
                refreshView();
                onRequestEnd();
            }

            @Override
            public void onFailure(String error_code, String error_msg) {
                // Applies the same state change and render as onRequestFailure, but does not close
                // the dialog or call onRequestEnd itself.
                applyFailureState();
                refreshView();
            }

            @Override
            public void onSuccess(E result) {
                // getDataSuccess must set state and rows before refreshView reads them.
                getDataSuccess(result);
                refreshView();
            }

            @Override
            public void onRequestEnd() {
                // After the base listener's own end handling, onRequestDataEnd completes the pull
                // animation and recomputes the pull mode.
                super.onRequestEnd();
                onRequestDataEnd();
            }

        };
        listener.resultClass(resultClass());
        // The map starts with page_num and page_size as strings, for example "2" and "10" for the
        // second page. getParams may add or replace entries, and its return value is what gets
        // sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_num", pageIndex + "");
        params.put("page_size", pageSize + "");
        getRequest().params(getParams(params))
                .requestListener(listener)
                .isCache(isCache())
                .onCacheListener(getCacheListener())
                .request();
    }

    // A failed load-more keeps the rows already shown and steps back the page index.
    private void applyFailureState() {
        // Example: a pull-up moved pageIndex from 2 to 3 and the request failed. pageIndex goes
        // back to 2, so the next pull-up asks for page 3 again, and state stays SUCCESS so the
        // shown rows remain.
        if (loadMore) {
            pageIndex = pageIndex - 1;
            state = STATE_SUCCESS;
        } else {
            state = STATE_ERROR;
        }
    }

    /**
     * 是否缓存该次请求
     */
    protected boolean isCache() {
        // Default true; the cached result then reaches the callback returned by getCacheListener.
        return true;
    }

    /**
     * 请求前对缓存数据的处理
     */
    protected OnCacheListener<E> getCacheListener() {
        return new OnCacheListener<E>() {

            @Override
            public void handleCacheInfo(final E result) {
                // Cached rows are used only on a fresh load; during load-more they are ignored so
                // appended pages are not replaced. The result is read as a MaPager.IPager, and a
                // null list is swapped for an empty one so later addAll and size calls always have
                // a list.
                closeDialog();
                if (!loadMore) {
                    mDataList = ((MaPager.IPager) result).getResultList(getResultListType());
                    if (mDataList != null) {
                        state = STATE_SUCCESS;
                        refreshView();
                    } else {
                        mDataList = new ArrayList<L>();
                    }
                }
            }
        };
    }

    /**
     * 维护刷新之后,复位列表刷新初始状态
     */
    protected void onRequestDataEnd() {
        // Does nothing before the list exists; otherwise it ends the pull, then sets the pull mode
        // from the new state.
        if (mRefreshListView != null) {
            mRefreshListView.onRefreshComplete();
            refreshMode();
        }
    }

    /**
     * 结果处理
     */
    protected void getDataSuccess(E result) {
        mResultBean = result;
        // A null or non-paged result leaves the rows as they are. It gives SUCCESS during
        // load-more and EMPTY on a fresh load.
        if (mResultBean != null && mResultBean instanceof MaPager.IPager) {
            MaPager pager = ((MaPager.IPager) mResultBean).getPager();
            List<L> list = ((MaPager.IPager) mResultBean).getResultList(getResultListType());
            // An empty page, a missing pager or a zero page size stops here, so the division below
            // never meets a zero page size; hasMore keeps its previous value.
            if (list == null || list.size() <= 0 || pager == null || pager.getPageSize() == 0) {
                if (loadMore) {
                    state = STATE_SUCCESS;
                } else {
                    state = STATE_EMPTY;
                }
                return;
            }
            // Example: 23 items at 10 per page gives ceil(2.3) = 3 pages.
            pageCount = (int) Math.ceil((double) pager.getItemCount() / pager.getPageSize());
            if (pager.getItemCount() == 0 || pageCount == 0) {
                hasMore = false;
                state = STATE_EMPTY;
                return;
            }

            // Compares the server's page index, not the local pageIndex. In the example, page 3 of
            // 3 sets hasMore false and page 2 of 3 sets it true.
            if (pager.getPageIndex() == pageCount) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // assembleData appends or replaces rows and returns the state that matches the
            // resulting list.
            state = assembleData();
        } else {
            if (loadMore) {
                state = STATE_SUCCESS;
            } else {
                state = STATE_EMPTY;
            }
        }
    }

    /**
     * Passed to getResultList to choose which list in the response is read; 0 by default.
     */
    protected int getResultListType() {
        return 0;
    }

    /**
     * 将结果数据填充到列表
     */
    protected int assembleData() {
        int correct_state;
        if (mResultBean != null && mResultBean instanceof MaPager.IPager) {
            List<L> list = ((MaPager.IPager) mResultBean).getResultList(getResultListType());
            if (mDataList == null) {
                mDataList = new ArrayList<L>();
            }
            // A fresh load clears old rows first; load-more keeps them and appends the new page
            // after them.
            if (!loadMore) {
                mDataList.clear();
            }
            mDataList.addAll(list);
            correct_state = getCorrectState();
        } else {
            correct_state = STATE_EMPTY;
        }
        return correct_state;
    }

    protected int getCorrectState() {
        // A non-empty list gives SUCCESS, an empty list EMPTY, and a null list ERROR.
        return (mDataList != null && mDataList.size() > 0) ? STATE_SUCCESS : (mDataList != null && mDataList.size() == 0) ? STATE_EMPTY
                : STATE_ERROR;
    }

    protected void closeDialog() {
        // Expects the host activity to be a BaseActivity; with no activity attached it does
        // nothing.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.closeLoadingDialog();
        }
    }

    /**
     * 当底部无更多数据时,展示view
     */
    protected View getNoMoreBottomView() {
        // An override may return null to show no footer, since showNoMoreBottomView and
        // dismissNoMoreBottomView skip a null view.
        return View.inflate(getActivity(), R.layout.foot_listview_no_more, null);
    }

    /**
     * The default null means initSuccessView builds no list; a subclass must override this to get
     * one.
     */
    public BaseLoadingLayoutManager getBaseLoadingLayoutManager() {
        return null;
    }

    /**
     * These four view hooks are read only while initSuccessView builds the layout.
     */
    protected View getContentHead() {
        return null;
    }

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
     * Read once per request and passed to that request's listener.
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
     * 加载更多数据
     */
    protected void pullUpToRefresh() {
        // Without more pages, no request is sent; the pull is only ended, after a 100 ms delay
        // through TaskUtil.postTaskDelay.
        if (hasMore) {
            pageIndex++;
            loadMore = true;
            requestData();
        } else {
            TaskUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshListView != null) {
                        mRefreshListView.onRefreshComplete();
                    }
                }
            }, 100);
        }
    }

    /**
     * 下拉刷新数据
     */
    public void pullDownToRefresh() {
        // Starts again at page 1 in replace mode, so assembleData clears mDataList before adding
        // the result.
        pageIndex = 1;
        loadMore = false;
        requestData();
    }

    @Override
    public void setPullToRefreshEnabled(boolean enabled) {
        if (mRefreshListView != null) {
            mRefreshListView.setPullToRefreshEnabled(enabled);
        }
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        // These getters return false while no list has been built, and the setters above do
        // nothing then.
        boolean enabled = false;
        if (mRefreshListView != null) {
            enabled = mRefreshListView.isPullToRefreshEnabled();
        }
        return enabled;
    }

    @Override
    public void setPullUpToRefreshEnabled(boolean enabled) {
        if (mRefreshListView != null) {
            mRefreshListView.setPullUpToRefreshEnabled(enabled);
        }
    }

    @Override
    public void setPullDownToRefreshEnabled(boolean enabled) {
        if (mRefreshListView != null) {
            mRefreshListView.setPullDownToRefreshEnabled(enabled);
        }
    }

    @Override
    public boolean isPullUpToRefreshEnabled() {
        boolean enabled = false;
        if (mRefreshListView != null) {
            enabled = mRefreshListView.isPullUpToRefreshEnabled();
        }
        return enabled;
    }

    @Override
    public boolean isPullDownToRefreshEnabled() {
        boolean enabled = false;
        if (mRefreshListView != null) {
            enabled = mRefreshListView.isPullDownToRefreshEnabled();
        }
        return enabled;
    }

    @Override
    public boolean isBottomShow() {
        // In the success state the answer comes from the list's last visible item, or false with
        // no list. In other states it is delegated to mUnusualView.
        return (state == STATE_SUCCESS) ? ((mRefreshListView != null) ? mRefreshListView.isLastItemVisible() : false) : mUnusualView
                .isBottomShow();
    }

    @Override
    public boolean isTopShow() {
        // Same split as isBottomShow, using the first visible item instead.
        return (state == STATE_SUCCESS) ? ((mRefreshListView != null) ? mRefreshListView.isFirstItemVisible() : false) : mUnusualView.isTopShow();
    }

}
