/*
 * Shows the user's favorite courses in a vertical list. initData sets up the adapter and layout
 * manager first and then calls loadCourseSeries. That method requests the favorites list with
 * empty params. Both the cached copy and the fresh response go through onDataGet, so the list can
 * be filled twice, and the second fill replaces the first. A failed request switches the recycler
 * view to its error state.
 */
package com.fenvinor.school.moduel.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.CourseListBean;
import com.fenvinor.school.moduel.mine.adapter.MyCollectionAdapter;

import java.util.HashMap;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    private EasyRecyclerView mRv_recyclerView;
    private MyCollectionAdapter mMyCollectionAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_my_collection_layout);
    }

    @Override
    protected void initView() {
        mRv_recyclerView = (EasyRecyclerView) findViewById(R.id.rv_activity_my_collection_list);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is attached before the request starts, so cache and network callbacks always
        // find it in place.
        mMyCollectionAdapter = new MyCollectionAdapter(mCurActivity);
        mRv_recyclerView.setAdapter(mMyCollectionAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mCurActivity));
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        loadCourseSeries();

    }

    /**
     * 获取收藏列表
     */
    public void loadCourseSeries() {
        // No paging or filter params are sent; the whole favorites list comes back in one
        // response.
        HashMap<String, String> params = new HashMap<>();
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_FAVORITE_LIST, params).execute(new DataCallBackWithCache<CourseListBean>(mCurActivity, CourseListBean.class) {
            @Override
            public void onCacheData(CourseListBean courseListBean) {
                super.onCacheData(courseListBean);
                onDataGet(courseListBean);
            }

            @Override
            public void onSuccess(CourseListBean courseListBean) {
                super.onSuccess(courseListBean);
                onDataGet(courseListBean);
            }

            @Override
            public void onFailure(String errorno, String strMsg) {
                super.onFailure(errorno, strMsg);
                // The error state is shown even if cached data was already delivered.
                mRv_recyclerView.showError();
            }
        });
    }

    /**
     * A null bean is ignored. An empty list shows the empty view. The adapter is cleared
     * first, so a later delivery replaces the earlier one instead of appending to it.
     */
    private void onDataGet(CourseListBean courseListBean) {
        if (courseListBean != null) {

            // The empty view is shown only for a list that is present and has zero items; a null
            // list takes the else branch.
            if (courseListBean.getList() != null && courseListBean.getList().size() == 0) {
                mMyCollectionAdapter.clear();
                mRv_recyclerView.showEmpty();
            } else {
                mMyCollectionAdapter.clear();
            }
            mMyCollectionAdapter.addAll(courseListBean.getList());
            mMyCollectionAdapter.notifyDataSetChanged();
        }
    }
}
