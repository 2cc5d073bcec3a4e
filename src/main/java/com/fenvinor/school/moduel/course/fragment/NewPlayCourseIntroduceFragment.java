/*
 * Shows the introduction tab for a course: title, score, play count and lesson count, a cover
 * image whose height comes from w and h parameters in its URL, a teacher card and a horizontal
 * strip of clips fetched from the server. newInstance stores the course and teacher as JSON.
 * initView inflates the layout and binds views, then initData parses the arguments back, fills the
 * screen and finally calls loadCourseTidbits to request the clip list.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.CourseListBean;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.entity.TeacherEntity;
import com.fenvinor.school.moduel.teacher.LecturerDetailActivity;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.Map;

public class NewPlayCourseIntroduceFragment extends BaseFragment {

    TextView authorDesTv;
    MaImageView authorMiv;
    TextView authorNameTv;
    TextView courseCountTv;
    TextView evaluateTv;
    LinearLayout freeCourseLly;
    EasyRecyclerView freeCourseRly;
    TextView hasBuyTv;
    private RelativeLayout teacherRly;
    TextView titleTv;
    private CourseEntity courseEntity;
    private TeacherEntity teacherEntity;
    MaImageView course;

    /**
     * Called from initView, so every field is bound before initData uses them.
     */
    private void bindViews(View view) {
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        evaluateTv = (TextView) view.findViewById(R.id.evaluateTv);
        hasBuyTv = (TextView) view.findViewById(R.id.hasBuyTv);
        courseCountTv = (TextView) view.findViewById(R.id.courseCountTv);
        teacherRly = (RelativeLayout) view.findViewById(R.id.teacherRly);
        authorMiv = (MaImageView) view.findViewById(R.id.authorMiv);
        authorNameTv = (TextView) view.findViewById(R.id.authorNameTv);
        authorDesTv = (TextView) view.findViewById(R.id.authorDesTv);
        freeCourseLly = (LinearLayout) view.findViewById(R.id.freeCourseLly);
        freeCourseRly = (EasyRecyclerView) view.findViewById(R.id.freeCourseRly);
        course = (MaImageView) view.findViewById(R.id.course);
    }

    /**
     * Both objects are stored as JSON under the keys initData reads back.
     */
    public static NewPlayCourseIntroduceFragment newInstance(CourseEntity course, TeacherEntity teacher) {
        Bundle args = new Bundle();
        NewPlayCourseIntroduceFragment fragment = new NewPlayCourseIntroduceFragment();
        args.putString("courseEntity", GsonUtil.serializedToJson(course));
        args.putString("teacherEntity", GsonUtil.serializedToJson(teacher));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.layout_new_play_course_introduce, null);
        bindViews(view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        courseEntity = GsonUtil.getGson().fromJson(getArguments().getString("courseEntity"), CourseEntity.class);
        teacherEntity = GsonUtil.getGson().fromJson(getArguments().getString("teacherEntity"), TeacherEntity.class);
        titleTv.setText(courseEntity.getName());
        // Labels read score, played count and lesson count, e.g. a score of 4.8 shows "评分:4.8".
        evaluateTv.setText("评分:" + courseEntity.getScore());
        hasBuyTv.setText("已播放:" + courseEntity.getPlay_num());
        courseCountTv.setText("课时:" + courseEntity.getChildren_num());


        Map<String, String> map = CRequestUtil.URLRequest(courseEntity.getSummary());

        // size the cover from the w/h query parameters of the summary image URL
        if (!TextUtils.isEmpty(map.get("w")) && !TextUtils.isEmpty(map.get("h"))) {
            // Both parameters must be present, otherwise the layout's own cover size is kept; e.g.
            // w=750 and h=400 on a 1080 px window give 1080*400/750 = 576 px, multiplying before
            // dividing so integer division loses less.
            int w = Integer.parseInt(map.get("w"));
            int h = Integer.parseInt(map.get("h"));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) course.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;

            params.height = DeviceUtil.getWindowWidth(getContext()) * h / w;
            course.setLayoutParams(params);
        }


        // The image is loaded whether or not its size could be read.
        ImageLoaderManager.display(courseEntity.getSummary(), course);

        ImageLoaderManager.displayCircle(teacherEntity.getHead(), authorMiv);
        authorNameTv.setText(teacherEntity.getName());
        // Set only for a non-empty title; each "<br>" becomes a comma, so "A<br>B" shows "A,B".
        if (!TextUtils.isEmpty(teacherEntity.getTitle()))
            authorDesTv.setText(teacherEntity.getTitle().replace("<br>", ","));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The clip strip scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        freeCourseRly.setLayoutManager(layoutManager);
        teacherRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the lecturer page for this teacher's id.
                LecturerDetailActivity.startActivity(getContext(), teacherEntity.getId());

            }
        });
        loadCourseTidbits(courseEntity);
    }

    /**
     * Requests clips for the course; an empty list hides the whole section, otherwise a new
     * adapter with every clip replaces the previous one.
     */
    public void loadCourseTidbits(CourseEntity entity) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("course_id", entity.getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_CLIPLIST, maps)
                .execute(new DataCallBack<CourseListBean>(getContext(), CourseListBean.class) {
                    @Override
                    public void onSuccess(CourseListBean data) {
                        super.onSuccess(data);
                        if (data.getList().size() == 0) {
                            freeCourseLly.setVisibility(View.GONE);
                        } else {
                            freeCourseLly.setVisibility(View.VISIBLE);
                            CourseTidbitsAdapter adapter = new CourseTidbitsAdapter(getContext());
                            adapter.addAll(data.getList());
                            freeCourseRly.setAdapter(adapter);
                            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * A single view type: each clip is shown with cover, duration and name.
     */
    class CourseTidbitsAdapter extends RecyclerArrayAdapter<CourseListEntity> {
        public CourseTidbitsAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_course_tidbits_layout);
        }


        class ViewHolder extends BaseViewHolder<CourseListEntity> {
            private MaImageView coverMiv;
            private TextView timeTv;
            private TextView titleTv;

            public ViewHolder(ViewGroup parent, int res) {
                super(parent, res);
                // BaseViewHolder's $ finds these children inside the inflated item layout.
                coverMiv = $(R.id.coverMiv);
                timeTv = $(R.id.timeTv);
                titleTv = $(R.id.titleTv);
            }

            @Override
            public void setData(CourseListEntity data) {
                super.setData(data);
                ImageLoaderManager.displayRoundImage(data.getImage2(), coverMiv, R.mipmap.default_course_cover);
                timeTv.setText(data.getDuration());
                titleTv.setText(data.getName());
            }
        }
    }

}
