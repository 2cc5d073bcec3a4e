/*
 * Shows a paged list of free courses with an optional advertising banner above it. onRefresh runs
 * once from initData and again on pull-to-refresh; it resets page_num to 1 and requests both the
 * banner and the first page. onMoreShow asks for the next page when the list end appears. page_num
 * and isCache are shared by every callback of loadCourseSeries: page_num decides whether a result
 * replaces or extends the list and what to undo on failure, and isCache holds paging back while
 * the list shows cached first-page data. The banner opens VipCenterActivity for logged-in users
 * and the login flow otherwise.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.FreeCourseZoneAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.vip.VipCenterActivity;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class FreeCourseZoneActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private TitleView mTv_title;
    private MaImageView mIv_advertisement;
    private EasyRecyclerView mRv_recyclerView;
    /**
     * 1-based number of the page last requested; raised by onMoreShow, lowered again when a later
     * page fails.
     */
    private int page_num;
    /**
     * True while the shown first page came from the cache and no network result has arrived yet.
     */
    private boolean isCache;
    private FreeCourseZoneAdapter mFreeCourseZoneAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_free_course_zone_layout);
    }

    @Override
    protected void initView() {
        mTv_title = findViewById(R.id.tv_activity_free_course_zone_title);
        mIv_advertisement = findViewById(R.id.iv_activity_free_course_zone_advertisement);
        mRv_recyclerView = findViewById(R.id.rv_activity_free_course_zone_list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIv_advertisement.setOnClickListener(view->{
            if (AccountManager.getInstance().isLogin()) {
                startActivity(new Intent(mCurActivity, VipCenterActivity.class));
            }else {
                AccountManager.getInstance().goLogin(mCurActivity);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mFreeCourseZoneAdapter = new FreeCourseZoneAdapter(mCurActivity);
        // Registers this activity as the load-more listener, so the adapter's footer calls
        // onMoreShow to drive paging.
        mFreeCourseZoneAdapter.setMore(R.layout.page_loadmore,this);
        mFreeCourseZoneAdapter.setNoMore(R.layout.page_nomore);
        mFreeCourseZoneAdapter.setError(R.layout.pager_error);
        mRv_recyclerView.setAdapter(mFreeCourseZoneAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mCurActivity));
        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        mRv_recyclerView.setRefreshing(true);

        // Loads immediately instead of waiting for a pull; the refresh listener set above reuses
        // the same method.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        loadAdvert();
        loadCourseSeries();
    }

    @Override
    public void onMoreShow() {
        // Paging waits until a network result has cleared isCache, so page 2 is only requested on
        // top of a page 1 that came from the server.
        if(!isCache){
            page_num = page_num + 1;
            loadCourseSeries();
        }
    }

    @Override
    public void onMoreClick() {

    }

    public void loadAdvert() {
        HashMap<String, String> params = new HashMap<>();
        params.put("advert_id", "1001");
        HttpUtil.send(MaUrlConstant.SUB_URL.ADVERT_COURSE1, params).execute(new DataCallBack<CourseListBean>(mCurActivity, CourseListBean.class) {

            @Override
            public void onSuccess(CourseListBean courseListBean) {
                super.onSuccess(courseListBean);
                // The banner is hidden when the response carries no advert, and also for a user
                // whose getIsVip is "1". Otherwise its image is loaded and shown; with no user
                // info at all the VIP check is skipped and the banner shows.
                if(courseListBean == null || courseListBean.getAdvert() ==null){
                    mIv_advertisement.setVisibility(View.GONE);
                    return;
                }
                if(AccountManager.getInstance().getUserinfo() !=null&& "1".equals(AccountManager.getInstance().getUserinfo().getIsVip())){
                    mIv_advertisement.setVisibility(View.GONE);
                    return;
                }
                ImageLoaderManager.display(courseListBean.getAdvert().getImage(),mIv_advertisement);
                mIv_advertisement.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadCourseSeries() {
        HashMap params = new HashMap<>();
        params.put("page_num", "" + page_num);
        params.put("page_size", MaUrlConstant.PAGE_SIZE);
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX2_FREE_COURSE, params).execute(new DataCallBackWithCache<CourseListBean>(mCurActivity, CourseListBean.class) {

            @Override
            public void onCacheData(CourseListBean courseListBean) {
                super.onCacheData(courseListBean);
                // The cache only stands in for the first page; for page 2 onward a cached result
                // is ignored, so it is never appended as if it were new.
                if (page_num > 1) {
                    return;
                }
                isCache = true;
                onDataGet(courseListBean);
            }

            @Override
            public void onSuccess(CourseListBean courseListBean) {
                super.onSuccess(courseListBean);
                isCache = false;
                onDataGet(courseListBean);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A failed later page undoes the increment, so the next onMoreShow asks for the
                // same page again: page 3 failing sets page_num back to 2, and the retry requests
                // 3. A failed first page shows the error view instead.
                if (page_num > 1) {
                    page_num = page_num - 1;
                    mFreeCourseZoneAdapter.pauseMore();
                } else {
                    mRv_recyclerView.showError();
                }
            }
        });
    }

    private void onDataGet(CourseListBean courseListBean) {
        if (courseListBean != null) {
            // The title comes from each response's module_name, so every page, cached or fresh,
            // refreshes it.
            mTv_title.setTitleText(courseListBean.getModule_name());
            // On the first page, a non-null but empty course list clears the previous items and
            // shows the empty view. Any other result first clears the previous items.
            if (page_num == 1) {
                if (courseListBean.getCourse_list() != null && courseListBean.getCourse_list().size() == 0) {
                    mFreeCourseZoneAdapter.clear();
                    mRv_recyclerView.showEmpty();
                } else {
                    mFreeCourseZoneAdapter.clear();
                }
            }
            // Later pages are appended after whatever earlier pages left in the adapter.
            mFreeCourseZoneAdapter.addAll(courseListBean.getCourse_list());
            mFreeCourseZoneAdapter.notifyDataSetChanged();
        }
    }

}
