/*
 * Shows a vertical course list from the STOCK_INVEST endpoint for one fixed column id. initData
 * sets up the adapter and turns on the spinner, and both onResume and pull-to-refresh call
 * loadCourseSeries. page_num starts at 1 and is only ever set back to 1, so every cached or
 * network response replaces the whole list through onDataGet. A failed request shows the error
 * view.
 */
package com.fenvinor.school.moduel.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.FreeCourseZoneAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListBean;

import java.util.HashMap;

/**
 * 股票投资
 */

public class StockInvestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView mRv_recyclerView;
    private FreeCourseZoneAdapter mFreeCourseZoneAdapter;
    /**
     * Nothing in this class increments this, so every request asks for page 1.
     */
    private int page_num = 1;
    private boolean isCache;

    public static StockInvestFragment newInstance() {
        return new StockInvestFragment();
    }

    @Override
    protected View initView() {
        View rootView = View.inflate(mActivity, R.layout.fragment_course_type_list_base_layout, null);
        mRv_recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.rv_fragment_course_type_list_base);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        // A new adapter is built on each initData call, so earlier items are not carried over.
        mFreeCourseZoneAdapter = new FreeCourseZoneAdapter(mActivity);
        mRv_recyclerView.setAdapter(mFreeCourseZoneAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        mRv_recyclerView.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume refetches the list whenever the user returns to this screen.
        loadCourseSeries();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        loadCourseSeries();
    }


    public void loadCourseSeries() {
        HashMap<String, String> map = new HashMap<>();
        //起始页
        map.put("page_num", page_num + "");
        map.put("page_size", MaUrlConstant.PAGE_SIZE);
        // A fixed column id is sent with every request; StockManageFragment uses the same layout
        // and adapter with its own id.
        map.put("column_id", "1007");
        HttpUtil.send(MaUrlConstant.SUB_URL.STOCK_INVEST, map).execute(new DataCallBackWithCache<CourseListBean>(getActivity(), CourseListBean.class) {
            @Override
            public void onCacheData(CourseListBean json) {
                super.onCacheData(json);
                isCache = true;
                onDataGet(json);
            }

            @Override
            public void onSuccess(CourseListBean json) {
                super.onSuccess(json);
                isCache = false;
                onDataGet(json);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The error view is shown, while the adapter keeps any items from an earlier load.
                mRv_recyclerView.showError();
            }
        });
    }

    /**
     * Cached and network results both arrive here, so the network list overwrites the cached one.
     * Since page_num is 1 on each request, a non-null response always clears the adapter before
     * adding. An empty list also shows the empty view, and a null response leaves the screen
     * unchanged.
     */
    private void onDataGet(CourseListBean json) {
        if (json != null) {
            if (page_num == 1) {
                mFreeCourseZoneAdapter.clear();
                if (json.getCourse_list() != null && json.getCourse_list().size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }

            // For an empty list nothing is added, so the empty view set above remains.
            mFreeCourseZoneAdapter.addAll(json.getCourse_list());
            mFreeCourseZoneAdapter.notifyDataSetChanged();
        }

    }

}
