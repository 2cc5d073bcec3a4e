/*
 * Shows a paged course list loaded from the GET_COURSE endpoint, filtered by the "ftype" and
 * "course_label_id" intent extras and titled by "title". initRootView binds the views, and
 * initData reads the extras, sets up the list with error, no-more and load-more layouts, and runs
 * the first load. onRefresh sets page_num to 1 and onMoreShow increments it; both then call
 * getData. getData asks for 10 items per page and, in its callback, replaces the list for page 1
 * or appends to it for later pages.
 */
package com.fenvinor.school.moduel.home.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.home.entity.CourseList2Entity;

import java.util.HashMap;
import java.util.List;

public class AllCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    TextView titleTv;
    ImageView backIv;
    ImageView rightIcon;
    EasyRecyclerView allCourseLy;
    RelativeLayout titleRly;
    /**
     * Sent to the server unchanged; when it equals "13", course_label_id is sent too.
     */
    private String ftype;
    private String title;
    private String course_label_id;
    /**
     * 1-based page counter shared by refresh and load-more.
     */
    private int page_num = 1;
    private CommonCourseAdapter courseAdapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_all_course_layout);
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        allCourseLy = (EasyRecyclerView) findViewById(R.id.allCourseLy);
    }

    @Override
    protected void initData() {
        super.initData();
        ftype = getIntent().getStringExtra("ftype");
        title = getIntent().getStringExtra("title");
        course_label_id = getIntent().getStringExtra("course_label_id");

        // Falls back to a fixed title when the extra is missing or empty.
        if (TextUtils.isEmpty(title)) {
            titleTv.setText("全部课程");
        } else {
            titleTv.setText(title);
        }
        backIv.setOnClickListener(view -> {
            finish();
        });
        allCourseLy.setLayoutManager(new LinearLayoutManager(this));
        allCourseLy.setRefreshListener(this);
        courseAdapter = new CommonCourseAdapter(this);
        allCourseLy.setAdapter(courseAdapter);
        courseAdapter.setError(R.layout.pager_error);
        courseAdapter.setNoMore(R.layout.page_nomore);
        // Registers this activity as the load-more listener, so onMoreShow runs when the load-more
        // footer appears.
        courseAdapter.setMore(R.layout.page_loadmore, this);
        // The first load goes through onRefresh so page_num starts at 1.
        onRefresh();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ftype", ftype);
        map.put("page_size", "10");
        // The page is captured before the asynchronous request, so the callback checks the page it
        // actually asked for even if page_num changes meanwhile.
        final int requestPage = page_num;
        map.put("page_num", page_num + "");
        // Comparing against the literal keeps this check from failing when ftype is null; only
        // ftype "13" adds the label filter.
        if ("13".equals(ftype)) {
            map.put("course_label_id", course_label_id);
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_COURSE, map).execute(new DataCallBack<CourseList2Entity>(this, CourseList2Entity.class) {
            @Override
            public void onSuccess(CourseList2Entity data) {
                super.onSuccess(data);
                List<CourseListEntity> courseEntityList = data.getList();
                // Only page 1 replaces the list; later pages append. An empty first page clears the
                // list and shows the empty view.
                if (requestPage == 1) {
                    courseAdapter.clear();
                    if (courseEntityList.size() == 0) {
                        allCourseLy.showEmpty();
                    }
                }
                // For later pages the new items are appended to those already shown.
                courseAdapter.addAll(courseEntityList);
                courseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }
        });
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        // Incremented before the request, so after the first page the first onMoreShow asks for
        // page 2.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }
}
