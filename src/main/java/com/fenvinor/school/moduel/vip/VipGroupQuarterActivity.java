/*
 * Lists quarter-card group purchases page by page, each row showing a countdown that one shared
 * timer advances. A resume or pull-to-refresh loads page 1, and the load-more footer loads the
 * following pages, six rows at a time. onDataGet handles each reply by resetting the rows and the
 * time base on page 1, appending the data and restarting the TickTok from the seconds that have
 * passed since page 1. On each tick the adapter gets the new second count and only the rows on
 * screen are rebound. BuyVipPageInfo is fetched separately and passed to the adapter when it comes
 * back.
 */
package com.fenvinor.school.moduel.vip;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.BuyVipPageInfoFetcher;
import com.fenvinor.school.moduel.mine.adapter.GroupPurchaseQuarterAdapter;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.util.TickTok;

import java.util.HashMap;
import java.util.List;

public class VipGroupQuarterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener, TickTok.OnTickTokListener , BuyVipPageInfoFetcher.OnBuyVipPageInfoListener{

    private EasyRecyclerView mRv_recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private GroupPurchaseQuarterAdapter mQuarterAdapter;
    /**
     * Raised by onMoreShow and set back to 1 by onRefresh; a reply for an older page may still be
     * pending when it changes.
     */
    private int page_num;
    private TickTok tickTok;
    /**
     * The default the adapter gets unless initView reads an intent extra over it.
     */
    private String mHave_group = "0";
    /**
     * Reset whenever page 1 arrives. Every load measures the timer's starting second from this
     * moment.
     */
    private long time = System.currentTimeMillis();

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_vip_group_quarter_layout);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            mHave_group = getIntent().getStringExtra("have_group");
        }

        mRv_recyclerView = findViewById(R.id.rv_activity_vip_group_quarter_recyclerview);
    }

    @Override
    public void initData() {
        super.initData();
        // Guarded so a repeat call does not build a second adapter or timer, or register this
        // activity twice.
        if (mQuarterAdapter == null) {
            mQuarterAdapter = new GroupPurchaseQuarterAdapter(mCurActivity, mHave_group);
            mQuarterAdapter.setMore(R.layout.page_loadmore, this);
            mQuarterAdapter.setNoMore(R.layout.page_nomore);
            mQuarterAdapter.setError(R.layout.pager_error);
            mRv_recyclerView.setAdapter(mQuarterAdapter);

            // The list cannot scroll by itself; onTickTok depends on this manager to find the rows
            // on screen.
            mLinearLayoutManager = new LinearLayoutManager(mCurActivity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            mRv_recyclerView.setLayoutManager(mLinearLayoutManager);
            mRv_recyclerView.setRefreshListener(this);
            mRv_recyclerView.setVerticalScrollBarEnabled(false);
            // The refresh indicator shows before the first reply; the load itself starts from
            // onResume.
            mRv_recyclerView.setRefreshing(true);
            mRv_recyclerView.setFocusable(false);
            tickTok = new TickTok(3);
            tickTok.addOnTickTokListener(this);

        }
    }

    private BuyVipPageInfoFetcher buyVipPageInfoFetcher;

    @Override
    protected void initListener() {
        super.initListener();
        // Built and wired once, while fetchVipInfo runs again on every call.
        if (buyVipPageInfoFetcher == null){
            buyVipPageInfoFetcher = new BuyVipPageInfoFetcher();
            buyVipPageInfoFetcher.setOnBuyVipPageInfoListener(this);
        }
        buyVipPageInfoFetcher.fetchVipInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 and so resets the countdown base.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        loadQuarterSeries();
    }

    @Override
    public void onMoreShow() {
        page_num++;
        loadQuarterSeries();
    }

    @Override
    public void onMoreClick() {

    }

    public void loadQuarterSeries() {
        HashMap<String, String> parash = new HashMap<>();
        parash.put("page_num", page_num + "");
        // Captured so that the reply is treated as the page it requested, whatever page_num is by
        // then.
        final int requestPage = page_num;
        parash.put("page_size", "6");
        // Always six rows per page, filtered to the quarter card.
        parash.put("target_type", "季卡");

        HttpUtil.send(MaUrlConstant.SUB_URL.GET_GROUP_LIST, parash).execute(new DataCallBack<List<GroupPurchaseListBean>>(mCurActivity, new TypeToken<List<GroupPurchaseListBean>>() {}.getType()) {

            @Override
            public void onSuccess(List<GroupPurchaseListBean> data) {
                super.onSuccess(data);
                onDataGet(data, requestPage);
            }

            @Override
            public void onFailure(String errorType, String message) {
                super.onFailure(errorType, message);
                // Any failed page shows the error layout; page_num is not lowered back.
                mRv_recyclerView.showError();
            }
        });
    }

    private void onDataGet(List<GroupPurchaseListBean> data, int page) {
        // With a null body the rows, the time base and the timer are all left as they were.
        if(data != null) {
            // A refresh, meaning page 1, replaces the rows, so a refresh never shows old and new
            // rows together; an empty one shows the empty view.
            if (page == 1) {
                time = System.currentTimeMillis();
                mQuarterAdapter.setSecondsPast(0);
                mQuarterAdapter.clear();
                if (data.size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }
            mQuarterAdapter.addAll(data);
            mQuarterAdapter.notifyDataSetChanged();
            if (tickTok != null) {
                // For example, 500 ms since page 1 gives 0.5, which ceils to 1, giving 2, so the
                // timer is always at least one second past the whole seconds elapsed.
                int startSec = (int) (Math.ceil((System.currentTimeMillis() - time) / 1000f)) + 1;

                tickTok.setSecondsPast(startSec);
                tickTok.start();
            }
        }
    }

    @Override
    public void onTickTok(final int second) {
        Lifecycle.State state = getLifecycle().getCurrentState();
        // Only a resumed activity updates the adapter; ticks before or after that are ignored.
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            mQuarterAdapter.setSecondsPast(second);
            runOnMainThread(() -> {
                int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION, which is -1, when
                // no row is laid out, so an empty or undrawn list skips the notify.
                if (firstPosition < 0 || lastPosition < firstPosition) {
                    return;
                }
                // The range covers the visible rows from the first to the last.
                mQuarterAdapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tickTok != null) {
            tickTok.destroy();
        }
    }

    @Override
    public void onGetBuyVipPageInfoSucceed(BuyVipPageInfo bean) {
        // Comes from the fetch in initListener; the adapter keeps it, and no rows are redrawn
        // here.
        mQuarterAdapter.setmBuyVipPageInfo(bean);
    }

    @Override
    public void onGetBuyVipPageInfoFailed(String code, String msg) {

    }
}
