/*
 * Loads the platform's expert teachers grouped by speciality and builds the screen in code inside
 * one vertical LinearLayout. Each group gets a bold header, a horizontal teacher list and, between
 * groups, a grey divider. The cached copy and the network result both go through onDataGet.
 * Because the container is cleared on every build, the network data replaces the cached views
 * instead of adding to them.
 */
package com.fenvinor.school.moduel.home.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.TeacherListBean;
import com.fenvinor.school.moduel.home.adapter.PlatformTeacherAdapter;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 名称：PlatformTeacherActivity
 * 简述：平台专家列表界面
 */
public class PlatformTeacherActivity extends BaseActivity {
    private LinearLayout mLl_container;  //容器

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_platform_teacher_layout);
    }

    @Override
    protected void initView() {
        mLl_container = findViewById(R.id.ll_activity_platform_teacher_container);
    }

    @Override
    protected void initData() {
        super.initData();
        loadTeacherSeries();
    }


    /**
     * 获取平台专家数据
     */
    public void loadTeacherSeries() {
        HashMap<String, String> map = new HashMap<>();
        // The request sends no parameters, and both the cached and the network results lead to the
        // same rebuild.
        HttpUtil.send(MaUrlConstant.SUB_URL.MMTEACHERS, map).execute(new DataCallBackWithCache<List<TeacherListBean>>(mCurActivity, new TypeToken<List<TeacherListBean>>() {
        }.getType()) {
            @Override
            public void onCacheData(List<TeacherListBean> data) {
                super.onCacheData(data);
                onDataGet(data);
            }

            @Override
            public void onSuccess(List<TeacherListBean> data) {
                super.onSuccess(data);
                onDataGet(data);
            }
        });
    }


    /**
     * 数据获取到
     */
    private void onDataGet(List<TeacherListBean> data) {
        // Null data leaves the current views in place.
        if (data != null) {
            buildHorizontalListView(data);
        }
    }


    /**
     * 遍历出来专家分类
     */
    public void buildHorizontalListView(List<TeacherListBean> data) {
        // Clearing first keeps a second delivery, such as network data after the cache, from
        // duplicating the groups.
        mLl_container.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView tv_header = new TextView(mCurActivity);
            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The header has a 20 dp margin on every side.
            headerParams.setMargins(DensityUtil.dp2px(mCurActivity, 20), DensityUtil.dp2px(mCurActivity, 20), DensityUtil.dp2px(mCurActivity, 20), DensityUtil.dp2px(mCurActivity, 20));
            tv_header.setLayoutParams(headerParams);
            tv_header.setTypeface(Typeface.DEFAULT_BOLD);
            tv_header.setTextSize(16);
            tv_header.setTextColor(UIUtils.getColor(R.color.color_title));
            // The header text is the title string resource followed by the group's good_at value.
            tv_header.setText(UIUtils.getString(R.string.platform_teacher_expert_title) + data.get(i).getGood_at());
            mLl_container.addView(tv_header);


            EasyRecyclerView recyclerView = new EasyRecyclerView(mCurActivity);
            LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The teacher row has a 20 dp left margin and a 28 dp bottom margin, with no right
            // margin, so it scrolls to the screen edge.
            recyclerViewParams.setMargins(DensityUtil.dp2px(mCurActivity, 20), 0, 0, DensityUtil.dp2px(mCurActivity, 28));
            recyclerView.setLayoutParams(recyclerViewParams);
            recyclerView.setLayoutManager(new LinearLayoutManager(mCurActivity, LinearLayoutManager.HORIZONTAL, false));

            // Each group gets its own adapter, built with the group index and filled with that
            // group's teachers.
            PlatformTeacherAdapter teacherAdapter = new PlatformTeacherAdapter(mCurActivity, i);
            teacherAdapter.addAll(data.get(i).getTeachers());
            recyclerView.setAdapter(teacherAdapter);

            recyclerView.setHorizontalScrollBarEnabled(false);
            mLl_container.addView(recyclerView);

            // Dividers go only between groups: three groups get two dividers, and nothing follows
            // the last group.
            if (i != data.size() - 1) {
                View view = new View(mCurActivity);
                // The divider is 10 dp tall, with a 10 dp gap below it before the next header.
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mCurActivity, 10));
                viewParams.setMargins(0, 0, 0, DensityUtil.dp2px(mCurActivity, 10));
                view.setLayoutParams(viewParams);
                view.setBackgroundColor(UIUtils.getColor(R.color.divider_color));
                mLl_container.addView(view);
            }
        }
    }
}
