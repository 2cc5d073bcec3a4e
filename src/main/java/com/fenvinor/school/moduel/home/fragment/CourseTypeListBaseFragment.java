/*
 * Shows one category's courses as a paged list with pull-to-refresh and load-more, fetched from
 * CATEGORY_COURSES_V273 six items per page. The host sets the category id, order, parent category
 * and OnRequestCallback before initData. initData sets up the adapter once and then calls
 * onRefresh, which requests page 1. page_num is shared by onRefresh, onMoreShow and the response
 * handlers: a refresh resets it to 1, reaching the footer increments it, and a failed later page
 * decrements it. isCache stops load-more while the shown first page came from cache. Every result
 * that is shown is also reported through OnRequestCallback.
 */
package com.fenvinor.school.moduel.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CourseTypeAdapter;
import com.fenvinor.school.moduel.course.entity.CourseTypeListBean;

import java.util.HashMap;

public class CourseTypeListBaseFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private EasyRecyclerView mRv_recyclerView;
    private CourseTypeAdapter mCourseTypeAdapter;
    private String mCategory_id;
    /**
     * onDataGet calls this without a check, so it has to be set before any response arrives.
     */
    OnRequestCallback mOnRequestCallback;
    private String mOrder;
    /**
     * Page being requested, counted from 1. onDataGet and the failure handler read it to decide
     * between replacing the list, appending to it or rolling back.
     */
    private int page_num;
    /**
     * True while the shown first page came from cache and no network result has yet replaced it.
     * onMoreShow does nothing in that state, so paging only continues from network data.
     */
    private boolean isCache;
    private String parent_category_id;

    public static CourseTypeListBaseFragment newInstance() {
        return new CourseTypeListBaseFragment();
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
        // The adapter and list setup run once per instance, but the onRefresh call below runs on
        // every initData and reloads page 1.
        if (mCourseTypeAdapter == null) {
            mCourseTypeAdapter = new CourseTypeAdapter(mActivity);
            // Registering this fragment as the OnMoreListener makes onMoreShow fire when the
            // load-more footer comes into view.
            mCourseTypeAdapter.setMore(R.layout.page_loadmore, this);
            mCourseTypeAdapter.setNoMore(R.layout.page_nomore);
            mCourseTypeAdapter.setError(R.layout.pager_error);
            mRv_recyclerView.setAdapter(mCourseTypeAdapter);
            mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRv_recyclerView.setRefreshListener(this);
            mRv_recyclerView.setVerticalScrollBarEnabled(false);
            mRv_recyclerView.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        loadCourseSeries();
    }

    @Override
    public void onMoreShow() {
        // While the list holds only cached data no next page is requested; the network result for
        // page 1 clears the flag and re-enables paging.
        if (!isCache) {
            page_num++;
            loadCourseSeries();
        }

    }

    @Override
    public void onMoreClick() {

    }

    public void setParent_category_id(String parent_category_id) {
        this.parent_category_id = parent_category_id;
    }

    public void loadCourseSeries() {
        HashMap<String, String> map = new HashMap<>();
        //起始页
        map.put("page_num", page_num + "");
        // The page number goes out as a decimal string, so page 3 is sent as "3", with six items
        // asked for per page.
        map.put("pageSize", "6");
        map.put("course_category_id", mCategory_id);
        map.put("order", mOrder);
        map.put("parent_category_id", parent_category_id);
        HttpUtil.send(MaUrlConstant.SUB_URL.CATEGORY_COURSES_V273, map).execute(new DataCallBackWithCache<CourseTypeListBean>(mActivity, CourseTypeListBean.class) {
            @Override
            public void onCacheData(CourseTypeListBean json) {
                super.onCacheData(json);
                // A cached page after the first would be appended to the list, so only a cached
                // page 1 is used and later pages wait for the network.
                if (page_num > 1) {
                    return;
                }
                isCache = true;
                onDataGet(json);
            }

            // This raw-string callback only passes through to the base class; the parsed onSuccess
            // below does the work.
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

            }

            @Override
            public void onSuccess(CourseTypeListBean json) {
                super.onSuccess(json);
                // Network data now backs the list, so the next onMoreShow may request the
                // following page.
                isCache = false;
                onDataGet(json);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed later page rolls page_num back, so the next onMoreShow asks for the
                // same page again. For example, if page 3 fails, page_num returns to 2 and the
                // retry increments it back to 3. Shown items stay and only the footer is paused. A
                // failed page 1 shows the error view instead.
                if (page_num > 1) {
                    page_num--;
                    mCourseTypeAdapter.pauseMore();
                } else {
                    mRv_recyclerView.showError();
                }
            }
        });
    }

    private void onDataGet(CourseTypeListBean json) {
        if (json != null) {
            // The adapter is cleared only for a page-1 request whose pager reports page 1; an empty
            // list then shows the empty view. Any other response is appended, so pages 2 and later
            // add to what page 1 showed.
            if (page_num == 1) {
                if (json.getPager() != null) {
                    if (json.getPager().getPageIndex() == page_num) {
                        mCourseTypeAdapter.clear();
                        if (json.getList() != null && json.getList().size() == 0) {
                            mRv_recyclerView.showEmpty();
                        }
                    }
                }
            }

            mCourseTypeAdapter.addAll(json.getList());
            mCourseTypeAdapter.notifyDataSetChanged();
            // This runs for cached and network results alike, so the host can get two calls for
            // one page-1 request.
            mOnRequestCallback.onCall(mCategory_id, json);
        }

    }

    public void setOnRequestCallback(OnRequestCallback onRequestCallback) {
        mOnRequestCallback = onRequestCallback;
    }

    public void setCategory_id(String categoryId) {
        mCategory_id = categoryId;
    }

    public void setOrder(String order) {
        mOrder = order;
    }

    /**
     * Implemented by the host to receive each shown response together with the category id it was
     * requested for.
     */
    public interface OnRequestCallback {
        void onCall(String categoryId, CourseTypeListBean json);
    }

}
