/*
 * Loads the user's course list page by page from COURSE_LIST, ten rows per request, with ftype
 * fixed at 3. It follows the same refresh and load-more scheme as HaveBuyCourseFragment. The
 * difference is that every request is tagged with a sequence number, so success or failure replies
 * from superseded requests are dropped. The title bar is hidden, and the error view's retry button
 * calls onRefresh.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.view.View;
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
import com.fenvinor.school.moduel.course.entity.CourseListBean;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

public class MyCourseFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener,SwipeRefreshLayout.OnRefreshListener {

    RelativeLayout titleRly;
    TextView titleTv;
    EasyRecyclerView dataEasyRecyclerView;


    CommonCourseAdapter adapter;

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_column_layout, null);
        // The back arrow pops this fragment.
        view.findViewById(R.id.backIv).setOnClickListener(v -> {
            finishTopFragment();
        });

        titleTv = (TextView) view.findViewById(R.id.titleTv);
        dataEasyRecyclerView = (EasyRecyclerView) view.findViewById(R.id.data_easyRecyclerView);
        titleRly = (RelativeLayout) view.findViewById(R.id.titleRly);

        view.findViewById(R.id.btn_error_retry).setOnClickListener(v -> onRefresh());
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
        adapter.setError(R.layout.pager_error);
        adapter.setNoMore(R.layout.page_nomore);
        // Registering this as the more-listener is what drives onMoreShow when the load-more
        // footer scrolls into view.
        adapter.setMore(R.layout.page_loadmore, this);

        titleRly.setVisibility(View.GONE);


        // The first page is requested straight away.
        onRefresh();
    }


    private int page_num;

    // Only the reply to the most recent request is applied.
    private int requestSeq;

    @Override
    public void onMoreShow() {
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
        // The counter is raised before sending. For example, a refresh sends seq 3 and a load-more
        // then sends seq 4. When reply 3 arrives, requestSeq is already 4, so that reply is
        // ignored.
        final int seq = ++requestSeq;
        String user_id = AccountManager.getInstance().getUserinfo().getId();
        params.put("ftype", "3");
        params.put("user_id", user_id);
        // page_num is read when the request is sent, after onRefresh or onMoreShow has already
        // updated it.
        params.put("page_num", "" + page_num);
        params.put("page_size", "10");
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_LIST, params)
                .execute(new DataCallBack<CourseListBean>(getActivity(), CourseListBean.class) {
                    @Override
                    public void onSuccess(CourseListBean resultData) {
                        super.onSuccess(resultData);
                        if (seq != requestSeq) {
                            return;
                        }
                        // On the first page existing rows are cleared, and an empty result shows
                        // the empty view.
                        if (page_num == 1) {
                            adapter.clear();
                            if (resultData.getList().size() == 0) {
                                dataEasyRecyclerView.showEmpty();
                            }
                        }
                        adapter.addAll(resultData.getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errorCode, String result) {
                        super.onFailure(errorCode, result);
                        // A stale failure is ignored, so it cannot overwrite a list that a newer
                        // request has already filled.
                        if (seq != requestSeq) {
                            return;
                        }
                        dataEasyRecyclerView.showError();
                    }
                });
    }
}
