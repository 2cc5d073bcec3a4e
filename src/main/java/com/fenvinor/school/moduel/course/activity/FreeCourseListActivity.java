/*
 * Shows a paged list of free course clips and opens FreeCourseActivity for the clip that is
 * tapped. initData wires the adapter and its error, no-more and load-more footers, then calls
 * onRefresh to fetch page 1. When the load-more footer appears, onMoreShow advances page_num and
 * fetches the next page. The response callback reads page_num to decide whether to replace the
 * list or append to it.
 */
package com.fenvinor.school.moduel.course.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.FreeCourseJsonEntity;
import com.fenvinor.school.moduel.homepage.adapter.FreeCourseAdapter;
import com.fenvinor.school.moduel.homepage.entity.FreeCourseEntity;

import java.util.HashMap;

public class FreeCourseListActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    RelativeLayout titleRly;
    TextView titleTv;
    EasyRecyclerView dataRly;
    FreeCourseAdapter freeVideoAdapter;
    ImageView backIv;
    /**
     * Page index for requests: onRefresh resets it to 1 and onMoreShow increments it.
     */
    int page_num = 1;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_free_course_layout);
        titleRly = findViewById(R.id.titleRly);
        titleTv = findViewById(R.id.titleTv);
        dataRly = findViewById(R.id.dataRly);
        findViewById(R.id.backIv).setOnClickListener(v -> {

            finish();
        });
    }

    @Override
    protected void initView() {

        titleTv.setText("课程花絮");
    }

    @Override
    protected void initData() {
        super.initData();

        dataRly.setLayoutManager(new LinearLayoutManager(this));
        dataRly.setRefreshListener(this);
        dataRly.setVerticalScrollBarEnabled(false);

        freeVideoAdapter = new FreeCourseAdapter(this);
        freeVideoAdapter.setFlag(-1);
        dataRly.setAdapter(freeVideoAdapter);
        freeVideoAdapter.setError(R.layout.pager_error);
        freeVideoAdapter.setNoMore(R.layout.page_nomore);
        // The load-more footer calls onMoreShow on this activity when it comes into view; the
        // error and no-more layouts cover the footer's other states.
        freeVideoAdapter.setMore(R.layout.page_loadmore, this);
        // Loads page 1 for the first fill, through the same path as pull-to-refresh.
        onRefresh();

        dataRly.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        });

        freeVideoAdapter.setOnItemClickListener(position -> {

            // Looks the clip up in getAllData by the clicked position and sends its fields as
            // extras, which FreeCourseActivity reads back under the same keys.
            FreeCourseEntity item = freeVideoAdapter.getAllData().get(position);

            Intent intent = new Intent(this, FreeCourseActivity.class);
            intent.putExtra("url", item.getUri());
            intent.putExtra("name", item.getName());
            intent.putExtra("refer", item.getRefer());
            intent.putExtra("id", item.getId());
            startActivity(intent);
        });
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_num", page_num + "");
        // Ten items per page; the callback below reads page_num again when the response arrives.
        map.put("page_size", "10");
        HttpUtil.send(MaUrlConstant.SUB_URL.CLIP_LIST, map).execute(new DataCallBack<FreeCourseJsonEntity>(this, FreeCourseJsonEntity.class) {
            @Override
            public void onSuccess(FreeCourseJsonEntity entity) {
                super.onSuccess(entity);
                // Page 1 replaces the list; if it comes back empty, the empty view shows. Later
                // pages append.
                if (page_num == 1) {
                    freeVideoAdapter.clear();
                    if (entity.getList().size() == 0) {
                        dataRly.showEmpty();
                    }
                }
                freeVideoAdapter.addAll(entity.getList());
                freeVideoAdapter.notifyDataSetChanged();
            }
        });
    }
}
