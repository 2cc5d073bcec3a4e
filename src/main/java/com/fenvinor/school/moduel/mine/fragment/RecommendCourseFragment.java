/*
 * Shows a vertical list of recommended courses fetched from the HOME_COMPETITIVE endpoint.
 * initView inflates the layout and finds the list, and initData wires the layout manager, refresh
 * listener and adapter before starting the first request. getData is the single loader: it runs on
 * that first setup, on pull-to-refresh and every time the fragment becomes visible to the user.
 * Its success callback replaces the adapter's contents with the server list, and item clicks only
 * log an analytics event.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.SpUtils;

import java.util.HashMap;
import java.util.List;

public class RecommendCourseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    EasyRecyclerView dataRly;
    private CommonCourseAdapter adapter;

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.normal_recycleview_layout, null);
        dataRly = (EasyRecyclerView) view.findViewById(R.id.dataRly);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        dataRly.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataRly.setRefreshListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded because View's own nested-scrolling switch exists only from Lollipop (API
            // 21) on.
            dataRly.setNestedScrollingEnabled(false);
        }
        adapter = new CommonCourseAdapter(getContext());
        // The error layout registered here is the one the adapter shows when loading fails.
        adapter.setError(R.layout.pager_error);
        dataRly.setAdapter(adapter);
        dataRly.setVerticalScrollBarEnabled(false);
        getData();
        adapter.setOnItemClickListener(position -> AnalyticsUtils.onEvent(getContext(), "study_recommend_course"));
    }


    private void getData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The stored "family" int, defaulting to 1 when never saved, is sent as its decimal
        // string, e.g. 1 becomes "1".
        paramsMap.put("family", SpUtils.getInt("family", 1) + "");
        // The anonymous TypeToken subclass keeps the generic List<CourseListEntity> type so the
        // callback can deserialize a JSON array into course entities.
        HttpUtil.send(MaUrlConstant.SUB_URL.HOME_COMPETITIVE, paramsMap).execute(new DataCallBack<List<CourseListEntity>>(getContext(), new TypeToken<List<CourseListEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<CourseListEntity> data) {
                super.onSuccess(data);
                // The adapter is cleared first, so each reload replaces the shown courses instead
                // of appending to them, and an empty result leaves none behind.
                if (data != null) {
                    adapter.clear();
                    // An empty list switches the view to its empty state; addAll below then adds
                    // nothing.
                    if (data.size() == 0)
                        dataRly.showEmpty();
                    adapter.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Reloads on each return to visibility, so the list follows server changes without a
        // manual refresh.
        getData();
    }
}
