/*
 * Shows the books of one category in a two-column grid from BOOK_GET_BY_CATEGORY and loads further
 * pages as the load-more footer appears. There is no pull-to-refresh: the first initData builds
 * the adapter and requests page 1, and onMoreShow is the only other trigger. page_num and isCache
 * are shared by onMoreShow and the response handlers. Paging waits while the first page shown came
 * from cache, and a failed later page is rolled back so it can be retried. setCategory_id has to
 * be called before initData, because the first request reads it.
 */
package com.fenvinor.school.moduel.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.ListeningOnRoadAdapter;
import com.fenvinor.school.moduel.course.entity.BookCategoryListBean;

import java.util.HashMap;

/**
 * 用听书吧
 */

public class ListeningOnRoadFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener {
    private EasyRecyclerView mRv_recyclerView;
    private ListeningOnRoadAdapter mListeningOnRoadAdapter;
    private String mCategory_id;
    private int page_num;
    private boolean isCache;

    public static ListeningOnRoadFragment newInstance() {
        return new ListeningOnRoadFragment();
    }

    @Override
    protected View initView() {
        View rootView = View.inflate(mActivity, R.layout.fragment_listening_on_road_layout, null);
        mRv_recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.rv_fragment_listening_on_road);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        // Later initData calls skip this block entirely, so page 1 is requested once per fragment
        // instance.
        if (mListeningOnRoadAdapter == null) {
            mListeningOnRoadAdapter = new ListeningOnRoadAdapter(mActivity);
            mListeningOnRoadAdapter.setMore(R.layout.page_loadmore, this);
            mListeningOnRoadAdapter.setError(R.layout.pager_error);
            mRv_recyclerView.setAdapter(mListeningOnRoadAdapter);
            // The grid has two columns, so each row holds two books.
            mRv_recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
            mRv_recyclerView.setVerticalScrollBarEnabled(false);
            mRv_recyclerView.setRefreshing(true);
            page_num = 1;
            loadCourseSeries();
        }

    }

    @Override
    public void onMoreShow() {
        // A page 1 that came from cache blocks paging until the network copy arrives and clears
        // isCache.
        if (!isCache) {
            page_num++;
            loadCourseSeries();
        }
    }

    @Override
    public void onMoreClick() {

    }

    public void loadCourseSeries() {
        HashMap<String, String> map = new HashMap<>();
        map.put("category_id", mCategory_id);
        map.put("page_num", page_num + "");
        // Unlike the course list fragment, the page size comes from the shared
        // MaUrlConstant.PAGE_SIZE.
        map.put("pageSize", MaUrlConstant.PAGE_SIZE);
        HttpUtil.send(MaUrlConstant.SUB_URL.BOOK_GET_BY_CATEGORY, map).execute(new DataCallBackWithCache<BookCategoryListBean>(mActivity, BookCategoryListBean.class) {
            @Override
            public void onCacheData(BookCategoryListBean json) {
                super.onCacheData(json);
                // A cached later page is ignored rather than appended, so only the network result
                // adds it to the grid.
                if (page_num == 1) {
                    isCache = true;
                    onDataGet(json);
                }
            }

            @Override
            public void onSuccess(BookCategoryListBean json) {
                super.onSuccess(json);
                // The grid now holds network data, so the next footer appearance may load the
                // following page.
                isCache = false;
                onDataGet(json);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // If page 2 fails, page_num drops back to 1, and the next onMoreShow asks for page
                // 2 again. A failure on page 1 shows the error view instead.
                if (page_num > 1) {
                    page_num--;
                    mListeningOnRoadAdapter.pauseMore();
                } else {
                    mRv_recyclerView.showError();
                }
            }
        });
    }

    /**
     * On page 1 the list replaces the adapter contents, and an empty one shows the empty view.
     * Later pages are appended, and a null response changes nothing.
     */
    private void onDataGet(BookCategoryListBean json) {
        if (json != null) {
            if (page_num == 1) {
                mListeningOnRoadAdapter.clear();
                if (json.getBook_list() != null && json.getBook_list().size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }
            mListeningOnRoadAdapter.addAll(json.getBook_list());
            mListeningOnRoadAdapter.notifyDataSetChanged();
        }

    }


    /**
     * The id is read on every request, so a change applies from the next page loaded while the
     * books already shown stay.
     */
    public void setCategory_id(String categoryId) {
        mCategory_id = categoryId;
    }
}
