/*
 * Lists the user's past group purchases six per page, with pull-to-refresh and load-more. initData
 * builds the adapter and list settings only once, but reloads page 1 on every call. onRefresh and
 * onMoreShow set page_num and call loadHistoryGroupSeries. Its reply either goes to onDataGet,
 * which replaces the list or appends to it, or to the failure handler, which shows the error view
 * or steps the page back.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.view.View;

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
import com.fenvinor.school.moduel.mine.adapter.MyGroupPurchaseHistoryAdapter;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 过往的拼团
 */

public class MyGroupPurchaseHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnMoreListener {
    /**
     * Assigned in initView, which has to run before initData configures it.
     */
    private EasyRecyclerView mRv_recyclerView;
    private MyGroupPurchaseHistoryAdapter mHistoryAdapter;
    /**
     * 1-based page number. onRefresh sets it to 1, onMoreShow increments it and a failed load-more
     * decrements it.
     */
    private int page_num;

    public static MyGroupPurchaseHistoryFragment newInstance() {
        return new MyGroupPurchaseHistoryFragment();
    }

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_my_group_purchase_history_layout, null);
        mRv_recyclerView = view.findViewById(R.id.rv_fragment_my_group_purchase_history);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Adapter and list settings are applied only once, so repeated initData calls keep the
        // loaded state.
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new MyGroupPurchaseHistoryAdapter(mActivity);
            mHistoryAdapter.setMore(R.layout.page_loadmore, this);
            mHistoryAdapter.setNoMore(R.layout.page_nomore);
            mHistoryAdapter.setError(R.layout.pager_error);
            mRv_recyclerView.setAdapter(mHistoryAdapter);
            mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRv_recyclerView.setRefreshListener(this);
            mRv_recyclerView.setVerticalScrollBarEnabled(false);
            mRv_recyclerView.setRefreshing(true);
        }
        // Runs on every initData call, not only the first, so the list is reloaded from page 1
        // each time.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        loadHistoryGroupSeries();
    }

    @Override
    public void onMoreShow() {
        page_num++;
        // Load-more footer came into view: the next page is requested and appended by onDataGet.
        loadHistoryGroupSeries();
    }

    @Override
    public void onMoreClick() {

    }

    public void loadHistoryGroupSeries() {
        HashMap<String, String> params = new HashMap<>();
        // The page number is read when the request is built, and onDataGet reads page_num again
        // when the reply arrives.
        params.put("page_num", page_num + "");
        params.put("page_size", "6");
        HttpUtil.send(MaUrlConstant.SUB_URL.GROUP_MY_HISTORY, params)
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
                        // A page 1 failure switches the list to the error view; a load-more
                        // failure keeps the loaded items and restores the page counter.
                        if (page_num > 1) {
                            page_num--;
                            mHistoryAdapter.pauseMore();
                        } else {
                            mRv_recyclerView.showError();
                        }
                    }
                });
    }

    private void onDataGet(List<GroupPurchaseListBean> data) {
        if (data != null) {
            // Page 1 replaces the list and later pages append. An empty page 1 clears the list
            // and shows the empty view. A null response changes nothing.
            if (page_num == 1) {
                mHistoryAdapter.clear();
                if (data.size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }
            mHistoryAdapter.addAll(data);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }
}
