/*
 * Fetches a course list from the COURSE_NEW endpoint and shows it in a pull-to-refresh list.
 * initData wires the adapter and refresh listener to the EasyRecyclerView, shows the spinner and
 * calls onRefresh, which sends the request. Cached and network results both go to onDataGet, which
 * replaces the adapter contents, and a failed request switches the list to its error view.
 */
package com.fenvinor.school.moduel.home.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.UpdateCourseWeeklyAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 更新课程列表
 */
public class UpdateCourseWeeklyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 更新课程列表
     */
    private EasyRecyclerView                    mRv_recyclerView;
    /**
     * 更新课程Adapter
     */
    private UpdateCourseWeeklyAdapter           mUpdateCourseWeeklyAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_update_course_weekly_layout);
    }

    @Override
    protected void initView() {
        mRv_recyclerView           = findViewById(R.id.rv_activity_update_course_weekly);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created in initData rather than initView because it needs the activity context and must
        // exist before onDataGet can run.
        mUpdateCourseWeeklyAdapter = new UpdateCourseWeeklyAdapter(mCurActivity);

        mRv_recyclerView.setAdapter(mUpdateCourseWeeklyAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mCurActivity));
        // Pull-to-refresh calls onRefresh, the same entry point used for the first load below.
        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);

        /** easyRecyclerView显示SwipeRefreshLayout进度条 */
        mRv_recyclerView.setRefreshing(true);

        // The first load is started by calling onRefresh directly; the setRefreshing call above
        // only shows the progress indicator.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadCourseSeries();
    }

    /**
     * 获取数据
     */
    public void loadCourseSeries() {
        // The request is sent with no parameters.
        HashMap<String, String> params = new HashMap<>();

        // The TypeToken carries the full List<CourseListEntity> type so the response parses as a
        // list. Cached and fresh results are handled the same way, so whichever arrives last is
        // what the list shows.
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_NEW, params).execute(new DataCallBackWithCache<List<CourseListEntity>>(mCurActivity, new TypeToken<List<CourseListEntity>>() {}.getType()) {
            @Override
            public void onCacheData(List<CourseListEntity> baseEntity) {
                super.onCacheData(baseEntity);
                onDataGet(baseEntity);
            }

            @Override
            public void onSuccess(List<CourseListEntity> baseEntity) {
                super.onSuccess(baseEntity);
                onDataGet(baseEntity);
            }

            @Override
            public void onFailure(String errorMsgArg, String httpCodeArg) {
                super.onFailure(errorMsgArg, httpCodeArg);
                // Items that are already shown stay in the adapter; only the error view is
                // switched on.
                mRv_recyclerView.showError();
            }
        });
    }

    /**
     * 数据获取后
     */
    private void onDataGet(List<CourseListEntity> baseEntity) {
        // A null result leaves the list and its state as they were.
        if (baseEntity != null) {
            if (baseEntity.size() == 0) {
                mUpdateCourseWeeklyAdapter.clear();
                //显示空白页
                mRv_recyclerView.showEmpty();
            } else {
                // Clearing first means a refresh, or a cached result followed by a network result,
                // replaces the rows instead of appending duplicates.
                mUpdateCourseWeeklyAdapter.clear();
            }

            mUpdateCourseWeeklyAdapter.addAll(baseEntity);
            mUpdateCourseWeeklyAdapter.notifyDataSetChanged();
        }
    }
}
