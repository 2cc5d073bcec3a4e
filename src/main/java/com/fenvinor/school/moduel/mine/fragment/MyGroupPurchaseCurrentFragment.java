/*
 * Lists the user's ongoing group purchases six per page and keeps each item's countdown running. A
 * three-unit TickTok pushes an elapsed-seconds value into the adapter and redraws the visible
 * rows. Every resume reloads page 1. That resets the reference time, zeroes the adapter's elapsed
 * count and clears the list. Later pages have their remain_time shifted so every item counts from
 * page 1's arrival. After each successful page the ticker is given the seconds since that moment
 * and restarted. It is destroyed with the fragment.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.adapter.MyGroupPurchaseCurrentAdapter;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.TickTok;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 进行中的拼团
 */

public class MyGroupPurchaseCurrentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnMoreListener,
        TickTok.OnTickTokListener {
    private EasyRecyclerView mRv_recyclerView;
    /**
     * Adapter built once in initData; it holds both the list and the elapsed-seconds value applied
     * to every countdown.
     */
    private MyGroupPurchaseCurrentAdapter mCurrentAdapter;
    /**
     * Kept so onTickTok can find which rows are on screen.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 1-based page number. onRefresh sets it to 1, onMoreShow increments it and a failed load-more
     * decrements it.
     */
    private int page_num;
    /**
     * Created in initData with the argument 3. Its callbacks drive onTickTok and it is destroyed
     * in onDestroy.
     */
    private TickTok tickTok;

    /**
     * Reset whenever page 1 arrives; each countdown offset is measured from this moment.
     */
    private long time = System.currentTimeMillis();


    public static MyGroupPurchaseCurrentFragment newInstance() {
        return new MyGroupPurchaseCurrentFragment();
    }

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_my_group_purchase_current_layout, null);
        mRv_recyclerView = view.findViewById(R.id.rv_fragment_my_group_purchase_current);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Setup runs only on the first initData. Later calls keep the same adapter and ticker, so
        // the ticker never gets a second listener.
        if (mCurrentAdapter == null) {
            mCurrentAdapter = new MyGroupPurchaseCurrentAdapter(mActivity);
            mCurrentAdapter.setMore(R.layout.page_loadmore, this);
            mCurrentAdapter.setNoMore(R.layout.page_nomore);
            mCurrentAdapter.setError(R.layout.pager_error);
            mRv_recyclerView.setAdapter(mCurrentAdapter);

            mLinearLayoutManager = new LinearLayoutManager(mActivity);
            mRv_recyclerView.setLayoutManager(mLinearLayoutManager);
            mRv_recyclerView.setRefreshListener(this);
            mRv_recyclerView.setVerticalScrollBarEnabled(false);
            // Shows the refresh spinner until the first reply; the actual load is started from
            // onResume.
            mRv_recyclerView.setRefreshing(true);
            tickTok = new TickTok(3);
            tickTok.addOnTickTokListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds page 1 and resyncs all countdowns against a fresh
        // reference time.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        loadCurrentGroupSeries();
    }

    @Override
    public void onMoreShow() {
        page_num++;
        loadCurrentGroupSeries();
    }

    @Override
    public void onMoreClick() {

    }

    public void loadCurrentGroupSeries() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_num", page_num + "");
        params.put("page_size", "6");
        HttpUtil.send(MaUrlConstant.SUB_URL.GROUP_MY_ACTIVE, params)
                .execute(new DataCallBack<List<GroupPurchaseListBean>>(mActivity, new TypeToken<List<GroupPurchaseListBean>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<GroupPurchaseListBean> data) {
                        super.onSuccess(data);
                        onDataGet(data);

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        // A failure on page 1 switches the list to the error view; a failed
                        // load-more keeps the list, shows the error footer and steps back a page.
                        if (page_num > 1) {
                            page_num--;
                            mCurrentAdapter.pauseMore();
                        } else {
                            mRv_recyclerView.showError();
                        }
                    }
                });
    }

    private void onDataGet(List<GroupPurchaseListBean> data) {
        if (data != null) {
            // Page 1 replaces the list and later pages append. An empty page 1 clears the list
            // and shows the empty view.
            if (page_num == 1) {
                time = System.currentTimeMillis();
                mCurrentAdapter.setSecondsPast(0);
                mCurrentAdapter.clear();
                if (data.size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            } else {
                // a later page's remain_time counts from its own answer: move it onto page 1's
                int secondsSincePage1 = (int) Math.ceil((System.currentTimeMillis() - time) / 1000F);
                for (GroupPurchaseListBean bean : data) {
                    bean.setRemain_time(String.valueOf(StringUtils.parseInt(bean.getRemain_time()) + secondsSincePage1));
                }
            }
            mCurrentAdapter.addAll(data);
            mCurrentAdapter.notifyDataSetChanged();
            if (tickTok != null) {
                // Seconds elapsed since page 1 arrived
                int second = (int) Math.ceil((System.currentTimeMillis() - time) / 1000F) + 1;
                // For example, 2500 ms after page 1 arrived gives ceil(2.5) + 1 = 4. The ticker is
                // restarted after every successful page, load-more included.
                tickTok.setSecondsPast(second);
                tickTok.start();
            }
        }
    }

    @Override
    public void onTickTok(int millis) {
        // Ticks are ignored unless the fragment is at least RESUMED, so no redraws happen while it
        // is paused or stopped.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mCurrentAdapter.setSecondsPast(millis);
            runOnMainThread(() -> {
                // Bumped by one only while it is below the adapter's item count, and passed as the
                // item count. For example, with rows 0 to 4 visible the call refreshes 5 rows
                // starting at 0.
                int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                if (lastPosition < mCurrentAdapter.getCount()) {
                    lastPosition++;
                }
                mCurrentAdapter.notifyItemRangeChanged(mLinearLayoutManager.findFirstVisibleItemPosition(), lastPosition);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tickTok != null) {
            // The ticker is set up only in initData, so it may still be null here.
            tickTok.destroy();
        }
    }
}
