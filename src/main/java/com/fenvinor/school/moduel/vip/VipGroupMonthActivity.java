/*
 * Shows a paged list of month-card group purchases whose rows count down together from one shared
 * timer. Each resume or pull-to-refresh restarts at page 1, and reaching the load-more footer asks
 * for the next page. Every reply goes through onDataGet, which clears on page 1, appends the rows
 * and restarts the TickTok at a second offset measured from when page 1 arrived. Each tick stores
 * the elapsed seconds in the adapter and redraws the visible rows. A BuyVipPageInfo fetched on its
 * own is handed to the adapter when it arrives.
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
import com.fenvinor.school.moduel.mine.adapter.GroupPurchaseMonthAdapter;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.util.TickTok;

import java.util.HashMap;
import java.util.List;

public class VipGroupMonthActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener, TickTok.OnTickTokListener , BuyVipPageInfoFetcher.OnBuyVipPageInfoListener{
    private EasyRecyclerView mRv_recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private GroupPurchaseMonthAdapter mMonthAdapter;
    /**
     * The page for the next request. onRefresh sets it to 1 and onMoreShow raises it, so it can
     * run ahead of replies still in flight.
     */
    private int page_num;
    private TickTok tickTok;
    /**
     * Handed to the adapter when it is built, and replaced by the intent extra in initView.
     */
    private String mHave_group = "0";
    /**
     * Reset whenever page 1 arrives. It is the zero point for the countdown offset computed after
     * each load.
     */
    private long time = System.currentTimeMillis();
    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_vip_group_month_layout);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            mHave_group = getIntent().getStringExtra("have_group");
        }
        mRv_recyclerView = findViewById(R.id.rv_activity_vip_group_month_recyclerview);
    }

    @Override
    public void initData() {
        super.initData();
        // The null check stops a repeat call from building a second adapter, timer and listener
        // set.
        if (mMonthAdapter == null) {
            mMonthAdapter = new GroupPurchaseMonthAdapter(mCurActivity, mHave_group);
            mMonthAdapter.setMore(R.layout.page_loadmore, this);
            mMonthAdapter.setNoMore(R.layout.page_nomore);
            mMonthAdapter.setError(R.layout.pager_error);
            mRv_recyclerView.setAdapter(mMonthAdapter);

            // The list's own vertical scrolling is off, and onTickTok reads the visible range from
            // this manager.
            mLinearLayoutManager = new LinearLayoutManager(mCurActivity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRv_recyclerView.setLayoutManager(mLinearLayoutManager);
            mRv_recyclerView.setRefreshListener(this);
            mRv_recyclerView.setVerticalScrollBarEnabled(false);
            // Shows the refresh indicator before any reply arrives; onResume then starts the page
            // 1 load.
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
        // The fetcher is created only once, but every call to this method asks for the info again.
        if (buyVipPageInfoFetcher == null){
            buyVipPageInfoFetcher = new BuyVipPageInfoFetcher();
            buyVipPageInfoFetcher.setOnBuyVipPageInfoListener(this);
        }
        buyVipPageInfoFetcher.fetchVipInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which also resets the countdown base in onDataGet.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        page_num = 1;
        loadMonthSeries();
    }

    @Override
    public void onMoreShow() {
        page_num++;
        loadMonthSeries();
    }

    @Override
    public void onMoreClick() {

    }

    public void loadMonthSeries() {
        HashMap<String, String> parash = new HashMap<>();
        // page_size is fixed at six rows, and target_type limits the group list to the month card.
        parash.put("page_num", page_num + "");
        parash.put("page_size", "6");
        parash.put("target_type", "月卡");
        // Copied so the callback handles the page it asked for, even if page_num changes before
        // the reply comes.
        final int requestPage = page_num;

        HttpUtil.send(MaUrlConstant.SUB_URL.GET_GROUP_LIST, parash).execute(new DataCallBack<List<GroupPurchaseListBean>>(mCurActivity, new TypeToken<List<GroupPurchaseListBean>>() {}.getType()) {

            @Override
            public void onSuccess(List<GroupPurchaseListBean> data) {
                super.onSuccess(data);
                onDataGet(data, requestPage);
            }

            @Override
            public void onFailure(String errorType, String message) {
                super.onFailure(errorType, message);
                // A failed request shows the error layout whatever the page, and page_num keeps
                // its raised value.
                mRv_recyclerView.showError();
            }
        });
    }

    private void onDataGet(List<GroupPurchaseListBean> data, int page) {
        // A null body changes nothing: no clear, no append and no timer restart.
        if(data != null) {
            if (page == 1) {
                time = System.currentTimeMillis();
                mMonthAdapter.setSecondsPast(0);
                // The list is cleared for every page 1; an empty one then shows the empty view.
                mMonthAdapter.clear();
                if (data.size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }

            mMonthAdapter.addAll(data);

            mMonthAdapter.notifyDataSetChanged();

            if (tickTok != null) {
                // Whole seconds since page 1 arrived, rounded up, plus one. For example, 2300 ms
                // gives 2.3, which ceils to 3, giving 4.
                int startSec = (int) (Math.ceil((System.currentTimeMillis() - time) / 1000f)) + 1;

                // A reply that arrives at the very moment page 1 did gives 0 ms, so the timer
                // starts at second 1, not 0.
                tickTok.setSecondsPast(startSec);
                tickTok.start();
            }
        }
    }

    @Override
    public void onTickTok(final int second) {
        // Ticks are dropped unless the activity is at least resumed, so a paused screen leaves the
        // adapter alone.
        Lifecycle.State state = getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            mMonthAdapter.setSecondsPast(second);
            // The seconds are stored before this runs; the notify goes through runOnMainThread
            // because it acts on the recycler view.
            runOnMainThread(() -> {
                int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                lastPosition = lastPosition < mMonthAdapter.getCount() ? lastPosition + 1 : lastPosition;
                mMonthAdapter.notifyItemRangeChanged(mLinearLayoutManager.findFirstVisibleItemPosition(), lastPosition);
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
        // Delivered by the fetch started in initListener; the adapter keeps it, and no rows are
        // redrawn here.
        mMonthAdapter.setmBuyVipPageInfo(bean);
    }

    @Override
    public void onGetBuyVipPageInfoFailed(String code, String msg) {

    }
}
