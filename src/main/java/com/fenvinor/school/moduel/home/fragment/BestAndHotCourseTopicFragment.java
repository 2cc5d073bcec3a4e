/*
 * Shows a vertical list of hot course topics loaded from the PACKAGE_HOT endpoint, using an empty
 * parameter map. initView finds the EasyRecyclerView in its own topic layout. initData then gives
 * it a fresh topic adapter, a linear layout and this fragment as the refresh listener. The request
 * runs again on every resume and on every pull-to-refresh. Cached and network answers both pass
 * through onDataGet, and whichever arrives later replaces the items shown. A failure shows the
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
import com.fenvinor.school.moduel.course.adapter.BestAndHotCourseTopicAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 热门专题
 */

public class BestAndHotCourseTopicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private EasyRecyclerView mRv_recyclerView;
    private BestAndHotCourseTopicAdapter mCourseTopicAdapter;

    public static BestAndHotCourseTopicFragment newInstance() {
        return new BestAndHotCourseTopicFragment();
    }

    @Override
    protected View initView() {
        // initData depends on mRv_recyclerView being set here, so initView has to run first.
        View rootView = View.inflate(mActivity, R.layout.fragment_best_and_hot_course_topic_layout, null);
        mRv_recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.rv_fragment_best_and_hot_course_topic);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        // Each initData call replaces the adapter, so nothing carries over from a previous one.
        mCourseTopicAdapter = new BestAndHotCourseTopicAdapter(mActivity);
        mRv_recyclerView.setAdapter(mCourseTopicAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        // The spinner is switched on here, but no request is sent until onResume or a
        // pull-to-refresh calls loadCourseSeries.
        mRv_recyclerView.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched every time the fragment resumes, not only on its first display.
        loadCourseSeries();
    }

    @Override
    public void onRefresh() {
        loadCourseSeries();
    }


    public void loadCourseSeries() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        // A TypeToken subclass supplies the generic List<CourseListEntity> type that Gson needs in
        // order to parse a JSON array into entities.
        HttpUtil.send(MaUrlConstant.SUB_URL.PACKAGE_HOT, stringHashMap).execute(new DataCallBackWithCache<List<CourseListEntity>>(mActivity, new TypeToken<List<CourseListEntity>>() {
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
                // The error view is shown, but items already in the adapter are left as they are.
                mRv_recyclerView.showError();
            }
        });
    }

    /**
     * Called for both cached and network data. A non-empty list clears the adapter before adding,
     * so the later result replaces the earlier one. An empty list clears the adapter and switches
     * to the empty view, and null leaves the screen as it is.
     */
    private void onDataGet(List<CourseListEntity> entity) {
        if (entity != null) {
            if (entity.size() == 0) {
                mCourseTopicAdapter.clear();
                mRv_recyclerView.showEmpty();
            } else {
                mCourseTopicAdapter.clear();
            }
            // When the list is empty this adds nothing and the empty view shown above stays.
            mCourseTopicAdapter.addAll(entity);
            mCourseTopicAdapter.notifyDataSetChanged();
        }

    }


}
