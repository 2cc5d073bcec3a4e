/*
 * Shows the user's favourite course list with pull-to-refresh and load-more paging. initData wires
 * the EasyRecyclerView to a CommonCourseAdapter and calls onRefresh, which resets page_num to 1,
 * while onMoreShow raises it. Both end in getData, which requests ten rows for the current page.
 * Its callback either fills the adapter or shows the error view. page_num is the state shared
 * between these paths.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListBean;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

public class CollectionActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    CommonCourseAdapter adapter;


    @BindView(R.id.dataRly)
    EasyRecyclerView dataRly;
    /**
     * One-based page index; a request for page 1 clears the list when its reply arrives.
     */
    private int page_num;


    @Override
    protected void initRootView() {
        setContentView(R.layout.layout_collection_course);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("我的收藏");

        dataRly.setLayoutManager(new LinearLayoutManager(this));
        dataRly.setRefreshListener(this);

        adapter = new CommonCourseAdapter(this);
        adapter.setFlag(-1);
        dataRly.setAdapter(adapter);
        adapter.setError(R.layout.pager_error);
        adapter.setNoMore(R.layout.page_nomore);
        // Registering this activity as the more listener makes the adapter call onMoreShow when
        // its load-more footer comes into view.
        adapter.setMore(R.layout.page_loadmore, this);

        // Loads the first page right away, once the adapter exists for the callbacks to fill.
        onRefresh();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @OnClick(R.id.backIv)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        // The page number is raised before the request and is rolled back on failure, so the
        // next request asks for the failed page again.
        page_num++;
        getData();

    }

    @Override
    public void onMoreClick() {

    }


    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        String user_id = AccountManager.getInstance().getUserinfo().getId();
        map.put("user_id", user_id);
        // The page is captured per request, so the callbacks judge a reply by the page it asked
        // for, even if page_num changes before the reply arrives.
        final int requestPage = page_num;
        map.put("page_num", requestPage + "");
        map.put("page_size", "10");
        HttpUtil.send("http://school.example:3344/course_favoritelist", map).execute(new DataCallBack<CourseListBean>(this, CourseListBean.class) {

            @Override
            public void onSuccess(CourseListBean result) {
                super.onSuccess(result);
                // On page 1 the old rows are cleared first, so a refresh replaces the list
                // instead of appending to it, and an empty reply shows the empty view.
                if (requestPage == 1) {
                    adapter.clear();
                    // The reply's list must be non-null here and at addAll below, since size() is
                    // called on it directly.
                    if (result.getList().size() == 0) {
                        dataRly.showEmpty();
                    }
                }
                adapter.addAll(result.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // Rollback happens only for load-more pages and only if no newer request has moved
                // page_num. For example, a failed page 3 sets page_num back to 2, so the next
                // onMoreShow asks for 3 again; a failed page 1 leaves it at 1.
                if (requestPage > 1 && page_num == requestPage) {
                    page_num--;
                }
                dataRly.showError();

            }
        });
    }
}
