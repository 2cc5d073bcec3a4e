/*
 * Pages the user's bought courses into a CommonCourseAdapter, ten per request. onRefresh resets
 * the page to 1 and onMoreShow advances it. Both call getData, which captures the page it asked
 * for. A reply for page 1 replaces the list, and any later page is appended to it. A failure
 * switches the list to its error view, whose retry button calls onRefresh again.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.HaveBuyCourseEntity;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

/**
 * 已学课程
 */
public class HaveBuyCourseFragment extends BaseFragment implements
        RecyclerArrayAdapter.OnMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    RelativeLayout titleRly;
    TextView titleTv;
    ImageView backIv;
    EasyRecyclerView dataEasyRecyclerView;
    CommonCourseAdapter adapter;

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_column_layout, null);
        titleRly = (RelativeLayout) view.findViewById(R.id.titleRly);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        backIv = (ImageView) view.findViewById(R.id.backIv);
        dataEasyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.data_easyRecyclerView);

        // The retry button belongs to the error layout and is routed through onClick to onRefresh.
        view.findViewById(R.id.btn_error_retry).setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("已学课程");
        dataEasyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataEasyRecyclerView.setRefreshListener(this);
        adapter = new CommonCourseAdapter(getActivity());
        adapter.setFlag(-1);
        dataEasyRecyclerView.setAdapter(adapter);
        // Sets the error, no-more and load-more layouts. Passing this to setMore is what makes the
        // library call onMoreShow when the load-more footer appears.
        adapter.setError(R.layout.pager_error);
        adapter.setNoMore(R.layout.page_nomore);
        adapter.setMore(R.layout.page_loadmore, this);

        titleRly.setVisibility(View.GONE);

        backIv.setOnClickListener(this);

        backIv.setOnClickListener(this);
        // The first page is loaded as soon as the views are set up.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the back and retry ids are handled, and clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
            case R.id.btn_error_retry:
                onRefresh();
                break;
        }
    }

    /**
     * Holds the 1-based page number of the most recent request. onRefresh sets it to 1, and each
     * onMoreShow raises it by one.
     */
    private int page_num;

    @Override
    public void onMoreShow() {
        // The page number rises before the request is sent. For example, after page 1 has loaded,
        // the footer showing asks for page 2.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {
        page_num = 1;
        getData();
    }


    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // The page is copied so the callback tests the page this request asked for, not page_num
        // as it stands when the reply arrives.
        final int requestPage = page_num;
        params.put("page_num", "" + requestPage);
        params.put("page_size", "10");
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_USERBUYCOURSE, params)
                .execute(new DataCallBack<HaveBuyCourseEntity>(getActivity(), HaveBuyCourseEntity.class) {
                    @Override
                    public void onSuccess(HaveBuyCourseEntity resultData) {
                        super.onSuccess(resultData);
                        // When isAvailable() reports false, the reply is dropped and the adapter
                        // is left untouched.
                        if (!isAvailable()) {
                            return;
                        }
                        // On the first page, old rows are cleared, so a refresh replaces the list
                        // instead of appending to it, and an empty result shows the empty view.
                        if (requestPage == 1) {
                            adapter.clear();
                            if (resultData.getCourse().size() == 0) {
                                dataEasyRecyclerView.showEmpty();
                            }
                        }
                        // On page 1 with an empty result, this adds nothing, so the empty view set
                        // above stays.
                        adapter.addAll(resultData.getCourse());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errorCode, String result) {
                        super.onFailure(errorCode, result);
                        // The error view is shown only while the fragment is available and the
                        // list view exists.
                        if (isAvailable() && dataEasyRecyclerView != null) {
                            dataEasyRecyclerView.showError();
                        }
                    }
                });
    }
}
