/*
 * Loads the courses for one tag and shows them as inflated rows inside a LinearLayout held in a
 * scroll view. newInstance stores the tag id. initData sends it to the tag-course endpoint and, on
 * success, clears the container and calls loadCourse once for each course, in response order.
 * loadCourse builds each row with its own views and click handling. A click sends logged-in users
 * to the course detail and everyone else to the login screen.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.entity.TagCourseEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.widget.HoverScrollView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

/**
 * 课程列表
 */
public class CourseListFragment extends BaseFragment {
    HoverScrollView rootScrollView;
    LinearLayout dataRly;

    /**
     * @param tag_id 标签id
     */
    public static CourseListFragment newInstance(String tag_id) {
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tag_id);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView() {
        // The container and scroll view are looked up here, so dataRly is already set when the
        // initData callback fills it.
        View view = View.inflate(getContext(), R.layout.course_list_fragment, null);
        dataRly = (LinearLayout) view.findViewById(R.id.dataRly);
        rootScrollView = (HoverScrollView) view.findViewById(R.id.rootScrollView);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to "0" when the arguments have no tagId entry or hold a null value for it.
        String tagId = getArguments().getString("tagId", "0");
        HashMap<String, String> params = new HashMap<>();
        params.put("tag_id", tagId);
        HttpUtil.send(MaUrlConstant.SUB_URL.HOME_TAGCOURSE, params)
                .execute(new DataCallBack<TagCourseEntity>
                        (getContext(), new TypeToken<TagCourseEntity>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(TagCourseEntity tagCourseEntity) {
                        super.onSuccess(tagCourseEntity);
                        if (!isAvailable()) {
                            return;
                        }
                        if (dataRly == null) {
                            return;
                        }
                        // Clearing first means a repeated success rebuilds the list instead of
                        // adding duplicate rows.
                        dataRly.removeAllViews();
                        for (CourseListEntity courseEntity : tagCourseEntity.getCourse()) {
                            loadCourse(dataRly, courseEntity);
                        }
                    }
                });
    }

    //加载每个课程
    private void loadCourse(LinearLayout containerLly, CourseListEntity course) {
        //所有控件必须在此初始化，不能定义为全局变量，否则都是最后一个course的显示
        View courseView = View.inflate(getContext(), R.layout.item_common_course_layout, null);

        MaImageView coverMiv = (MaImageView) courseView.findViewById(R.id.coverMiv);
        ImageView courseTypeFlagMiv = (ImageView) courseView.findViewById(R.id.courseTypeFlagMiv);
        TextView courseTitleTv = (TextView) courseView.findViewById(R.id.courseTitleTv);
        TextView priceTv = (TextView) courseView.findViewById(R.id.priceTv);
        TextView courseAuthorTv = (TextView) courseView.findViewById(R.id.courseAuthorTv);
        TextView durationTv = (TextView) courseView.findViewById(R.id.durationTv);
        TextView studyNumTv = (TextView) courseView.findViewById(R.id.studyNumTv);
        LinearLayout rootLly = (LinearLayout) courseView.findViewById(R.id.rootLly);
        TextView originPriceTv = (TextView) courseView.findViewById(R.id.originPriceTv);
        ImageView course_lock_img = (ImageView) courseView.findViewById(R.id.course_lock_img);
        // Only pay_status "1" hides the lock icon. Any other value, including null, leaves it
        // showing, and calling equals on the literal avoids a NullPointerException. INVISIBLE
        // keeps the icon's space so the row layout does not shift.
        if ("1".equals(course.getPay_status())){
            course_lock_img.setVisibility(View.INVISIBLE);
        }
        ImageLoaderManager.displayRoundImage(course.getImage2(), coverMiv, R.mipmap.default_course_cover);

        // media_type 0 gets the video badge; every other value gets the audio badge.
        if (course.getMedia_type() == 0) {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
        } else {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
        }

        // The current price view is hidden; only the struck-through original price is shown.
        priceTv.setVisibility(View.INVISIBLE);
        // The title falls back to course_name when name is null or empty.
        courseTitleTv.setText(TextUtils.isEmpty(course.getName()) ? course.getCourse_name() : course.getName());
        courseAuthorTv.setText(course.getTeacher_name() + "·" + course.getTeacher_description());
        durationTv.setText(course.getDuration());
        studyNumTv.setText("" + course.getPlay_num());
        originPriceTv.setText("原价:" + course.getOrigin_price());
        // Strike-through is added to the paint's existing flags.
        originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A logged-out user goes to LoginActivity. For a logged-in user, course_id is preferred,
        // then id, and the package id is passed along; for example, course_id "" and id "12" opens
        // course "12". If both are empty, the first video id is used, and if that is also empty
        // the click does nothing.
        rootLly.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(course.getCourse_id()) || !TextUtils.isEmpty(course.getId())) {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(course.getCourse_id()) ? course.getId() : course.getCourse_id(), course.getPackage_id());
                } else if (!TextUtils.isEmpty(course.getFirst_video_id()))
                    JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), course.getFirst_video_id());
            } else {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }

        });

        // Rows are appended in call order, so the list follows the order of the response.
        containerLly.addView(courseView);
    }
}
