/*
 * Shows a vertical list of hot single courses fetched from the COURSE_HOT endpoint, with no
 * request parameters. initView inflates the layout and finds the list, and initData attaches the
 * adapter and turns on the refresh spinner. Every onResume and every pull-to-refresh calls
 * loadCourseSeries. Its callback may hand over a cached list and then a network list, and both go
 * through onDataGet, which replaces the shown items. A failed request switches the list to the
 * error view.
 */
package com.fenvinor.school.moduel.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.BestAndHotCourseSingleAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 热门单课
 */

public class BestAndHotCourseSingleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private EasyRecyclerView mRv_recyclerView;
    private BestAndHotCourseSingleAdapter mCourseSingleAdapter;

    public static BestAndHotCourseSingleFragment newInstance() {
        return new BestAndHotCourseSingleFragment();
    }

    @Override
    protected View initView() {
        // The view is inflated without a parent, and initData relies on mRv_recyclerView being
        // found here first.
        View rootView = View.inflate(mActivity, R.layout.fragment_course_type_list_base_layout, null);
        mRv_recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.rv_fragment_course_type_list_base);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        // A new adapter is built on every initData call, so items held by an earlier adapter are
        // dropped.
        mCourseSingleAdapter = new BestAndHotCourseSingleAdapter(mActivity);
        mRv_recyclerView.setAdapter(mCourseSingleAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        // Only the spinner starts here; the request itself is sent from onResume and onRefresh.
        mRv_recyclerView.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on each resume means that coming back to this screen fetches the list again, not
        // just the first time it is shown.
        loadCourseSeries();
    }

    @Override
    public void onRefresh() {
        loadCourseSeries();
    }


    public void loadCourseSeries() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        // The response is parsed as List<CourseListEntity>; the anonymous TypeToken subclass
        // carries that generic type, which a plain Class object cannot express.
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_HOT, stringHashMap).execute(new DataCallBackWithCache<List<CourseListEntity>>(mActivity, new TypeToken<List<CourseListEntity>>() {
        }.getType()) {
            @Override
            public void onCacheData(List<CourseListEntity> entity) {
                super.onCacheData(entity);
                onDataGet(entity);
            }

            @Override
            public void onSuccess(List<CourseListEntity> entity) {
                super.onSuccess(entity);
                onDataGet(entity);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Only the view state changes here; the adapter keeps whatever items an earlier
                // load put in it.
                mRv_recyclerView.showError();
            }
        });
    }

    /**
     * Cached and network results both land here, possibly one after the other. Every non-null
     * list clears the adapter first, so it replaces the shown items rather than appending to them.
     * An empty list shows the empty view, and null is ignored.
     */
    private void onDataGet(List<CourseListEntity> entity) {
        if (entity != null) {
            if (entity.size() == 0) {
                mCourseSingleAdapter.clear();
                mRv_recyclerView.showEmpty();
            } else {
                mCourseSingleAdapter.clear();
            }
            // For an empty list addAll adds nothing, so the empty view chosen above stays visible.
            mCourseSingleAdapter.addAll(entity);
            mCourseSingleAdapter.notifyDataSetChanged();
        }

    }


}
