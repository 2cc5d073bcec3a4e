/*
 * Shows the course ranking in a page with a title bar and a back button. initView inflates the
 * layout, and onViewCreated binds the title bar and list views. initData then uses those views to
 * set the title, attach a CommonCourseAdapter and request the ranking with an empty parameter map.
 * The response is added to the adapter as one list, with no paging.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 课程榜单
 */
public class CourseRankFragment extends BaseFragment {

    TextView titleTv;
    ImageView backIv;
    RelativeLayout titleRly;
    EasyRecyclerView dataEasyRecyclerView;
    CommonCourseAdapter courseAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        backIv = (ImageView) view.findViewById(R.id.backIv);
        titleRly = (RelativeLayout) view.findViewById(R.id.titleRly);
        dataEasyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.data_easyRecyclerView);
        // The back icon closes this page through finishTopFragment.
        backIv.setOnClickListener(v->finishTopFragment());
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_column_layout, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("课程榜单");
        courseAdapter = new CommonCourseAdapter(getContext());
        dataEasyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataEasyRecyclerView.setAdapter(courseAdapter);
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSELIST_RANK, new HashMap<>()).execute(new DataCallBack<List<CourseListEntity>>(getContext(),new TypeToken<List<CourseListEntity>>(){}.getType()) {
            @Override
            public void onSuccess(List<CourseListEntity> courseListEntities) {
                super.onSuccess(courseListEntities);
                // addAll appends, so a second successful response adds to the existing entries
                // instead of replacing them.
                courseAdapter.addAll(courseListEntities);
            }
        });
        // The item click handler acts only for logged-out users, sending them to LoginActivity.
        courseAdapter.setOnItemClickListener(position -> {
            if(!AccountManager.getInstance().isLogin()){
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
    }
}
