/*
 * Shows a vertical course list from the STOCK_MANAGE endpoint, always asking for page 1 of one
 * fixed column. initData attaches a fresh adapter, the linear layout and the refresh listener, and
 * starts the spinner. The request is sent from onResume and again on each pull-to-refresh. Its
 * callback may deliver a cached list and then a network one, and each goes through onDataGet,
 * which replaces the shown items. A failed request switches to the error view.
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
 * 股票管理
 */

public class StockManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private EasyRecyclerView mRv_recyclerView;
    private FreeCourseZoneAdapter mFreeCourseZoneAdapter;
    /**
     * Starts at 1 and is only ever reset to 1, so paging never moves past the first page.
     */
    private int page_num = 1;
    private boolean isCache;

    public static StockManageFragment newInstance() {
        return new StockManageFragment();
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
        // Every initData call builds a new adapter, so nothing from an earlier one remains.
        mFreeCourseZoneAdapter = new FreeCourseZoneAdapter(mActivity);
        mRv_recyclerView.setAdapter(mFreeCourseZoneAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        // Turning the spinner on here sends no request; that waits for onResume or a
        // pull-to-refresh.
        mRv_recyclerView.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because loading happens on each resume, returning to the screen fetches the list again.
        loadCourseSeries();
    }

    @Override
    public void onRefresh() {
        // The reset has no effect beyond what page_num already holds, since nothing in this class
        // raises it.
        page_num = 1;
        loadCourseSeries();
    }


    public void loadCourseSeries() {
        HashMap<String, String> map = new HashMap<>();
        //起始页
        map.put("page_num", page_num + "");
        map.put("page_size", MaUrlConstant.PAGE_SIZE);
        // This column id is fixed and sent with every request; StockInvestFragment has the same
        // structure with its own id and endpoint.
        map.put("column_id", "1008");
        HttpUtil.send(MaUrlConstant.SUB_URL.STOCK_MANAGE, map).execute(new DataCallBackWithCache<CourseListBean>(getActivity(), CourseListBean.class) {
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
                // Items from an earlier successful load stay in the adapter; only the view state
                // changes.
                mRv_recyclerView.showError();
            }
        });
    }

    /**
     * Receives cached and network results alike. Since page_num is always 1, every non-null list
     * clears the adapter first and so replaces the old items. An empty list shows the empty view,
     * and null changes nothing.
     */
    private void onDataGet(CourseListBean json) {
        if (json != null) {
            if (page_num == 1) {
                mFreeCourseZoneAdapter.clear();
                if (json.getCourse_list() != null && json.getCourse_list().size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }

            // When the list is empty this adds nothing, so the empty view shown above stays.
            mFreeCourseZoneAdapter.addAll(json.getCourse_list());
            mFreeCourseZoneAdapter.notifyDataSetChanged();
        }

    }

}
