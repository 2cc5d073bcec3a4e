/*
 * Shows a course's video catalog and a list of related courses. newInstance stores the catalog as
 * a JSON string, together with the course id, in the arguments. init parses the catalog into the
 * first list, sizes that list's height to fit every row, and requests related courses by id for
 * the second list. onCreateView binds both list views, and init uses both, so they must be bound
 * first.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.adapter.CourseCatalogAdapter;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDetailFragment extends BaseFragment {

    @BindView(R.id.catalogRly)
    EasyRecyclerView catalogRly;
    @BindView(R.id.aboutCourseRly)
    EasyRecyclerView aboutCourseRly;
    Unbinder unbinder;
    CourseCatalogAdapter courseCatalogAdapter;
    CommonCourseAdapter commonCourseAdapter;

    List<VideoEntity> videoEntityList = new ArrayList<>();
    private String courseId;

    /**
     * Both values are read back in init. data must hold a JSON array of video entries for the
     * parse there to succeed.
     */
    public static CourseDetailFragment newInstance(String courseId, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("courseId", courseId);
        CourseDetailFragment courseDetailFragment = new CourseDetailFragment();
        courseDetailFragment.setArguments(bundle);
        return courseDetailFragment;
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.layout_course_detail, null);
        return view;
    }

    @Override
    public void init() {
        super.init();
        // Requires the arguments set by newInstance.
        String data = getArguments().getString("data");
        String courseId = getArguments().getString("courseId");
        courseCatalogAdapter = new CourseCatalogAdapter(getContext());
        commonCourseAdapter = new CommonCourseAdapter(getContext());
        catalogRly.setLayoutManager(new LinearLayoutManager(getContext()));
        catalogRly.setAdapter(courseCatalogAdapter);

        aboutCourseRly.setLayoutManager(new LinearLayoutManager(getContext()));
        aboutCourseRly.setAdapter(commonCourseAdapter);

        // Gson builds a List<VideoEntity> from the string. An empty array gives a size of 0, and
        // so a catalog of zero height.
        List<VideoEntity> list = GsonUtil.getGson().fromJson(data, new TypeToken<List<VideoEntity>>() {
        }.getType());
        // The cast requires catalogRly's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) catalogRly.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Each row gets a fixed 70 dp, so every row fits in the list's height. For example, 4
        // videos give 4 × dp2px(70) pixels.
        layoutParams.height = DensityUtil.dp2px(getContext(), 70) * list.size();
        catalogRly.setLayoutParams(layoutParams);
        courseCatalogAdapter.addAll(list);

        HashMap<String, String> params = new HashMap<>();
        // The course id from the arguments is sent as course_id. The returned courses are appended
        // to the second list when the reply arrives.
        params.put("course_id", courseId);
        HttpUtil.send("http://api.example:3344/course_series", params).execute(new DataCallBack<List<CourseListEntity>>(getContext(), new TypeToken<List<CourseListEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<CourseListEntity> courseList) {
                super.onSuccess(courseList);
                commonCourseAdapter.addAll(courseList);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds catalogRly and aboutCourseRly inside the root supplied by the base class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
