/*
 * Shows a paged list of offline courses with pull-to-refresh and load-more. onRefresh resets
 * page_num to 1, and onMoreShow advances it. Both then call loadCourseSeries, whose callback can
 * deliver cached data before the network result and passes either one to onDataGet. isCache
 * records whether the shown first page came from the cache, and while it does, load-more is held
 * back. On failure, page_num is stepped back so the same page is requested again next time.
 */
package com.fenvinor.school.moduel.home.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.OfflineCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListBean;

import java.util.HashMap;

/**
 * 名称：OfflineCourseActivity
 * 简述：离线课程界面
 */
public class OfflineCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private OfflineCourseAdapter mOfflineCourseAdapter;       // 离线课程
    private EasyRecyclerView mRv_recyclerView;        //课程列表
    private int page_num;   //页码数
    /**
     * Set to true when a cached first page is shown and reset to false after any network success.
     */
    private boolean isCache;//是否是 缓存数据

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_offline_course_layout);
    }

    @Override
    protected void initView() {
        mRv_recyclerView = findViewById(R.id.rv_activity_offline_course_list);
    }

    @Override
    protected void initData() {
        super.initData();
        /** 课程列表 */
        mOfflineCourseAdapter = new OfflineCourseAdapter(mCurActivity);
        // Registers this activity as the load-more listener, so onMoreShow runs when the footer
        // comes into view.
        mOfflineCourseAdapter.setMore(R.layout.page_loadmore, this);
        mOfflineCourseAdapter.setNoMore(R.layout.page_nomore);
        mOfflineCourseAdapter.setError(R.layout.pager_error);
        mRv_recyclerView.setAdapter(mOfflineCourseAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mCurActivity));
        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        // The first load goes through onRefresh, so page_num starts at 1.
        onRefresh();
    }

    /** 下拉刷新 */
    @Override
    public void onRefresh() {
        page_num = 1; //下拉后 就是第一页
        loadCourseSeries();
    }


    /**
     * 加载更多课程列表
     */
    @Override
    public void onMoreShow() {
        // While only cached data is shown, the page number does not advance. This keeps page 2
        // from being requested before the network has answered for page 1.
        if (!isCache) {
            page_num++;
            loadCourseSeries();
        }
    }

    @Override
    public void onMoreClick() {
    }

    /**
     * 获取课程列表
     */
    public void loadCourseSeries() {
        HashMap<String, String> map = new HashMap<>();
        // The page number is sent as a string along with the shared page size constant.
        map.put("page_num", page_num + "");
        map.put("page_size", MaUrlConstant.PAGE_SIZE);
        HttpUtil.send(MaUrlConstant.SUB_URL.CLIP_LIST, map).execute(new DataCallBackWithCache<CourseListBean>(mCurActivity, CourseListBean.class) {
            @Override
            public void onCacheData(CourseListBean data) {
                super.onCacheData(data);
                // Later pages wait for network data, so the cached copy is not appended as well.
                if (page_num > 1) {
                    return;
                }
                isCache = true;
                onDataGet(data);
            }

            @Override
            public void onSuccess(CourseListBean data) {
                super.onSuccess(data);
                isCache = false;
                onDataGet(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A later page steps page_num back and keeps the shown items; the first page shows the error view.
                if (page_num > 1) {
                    page_num--;
                    mOfflineCourseAdapter.pauseMore();
                } else {
                    mRv_recyclerView.showError();
                }
            }
        });
    }


    /**
     * 数据获取到
     */
    private void onDataGet(CourseListBean data) {
        if (data != null) {
            // Page 1 replaces the list: old items are cleared first, so network data replaces
            // earlier cached items, and an empty first page shows the empty view.
            if (page_num == 1) {
                mOfflineCourseAdapter.clear();
                if (data.getList().size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }
            // Pages after the first are appended to the items already shown.
            mOfflineCourseAdapter.addAll(data.getList());
            mOfflineCourseAdapter.notifyDataSetChanged();
        }
    }

}
