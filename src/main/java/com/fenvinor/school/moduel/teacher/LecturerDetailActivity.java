/*
 * Shows one lecturer's profile and course list. Callers use the static startActivity helper, which
 * stores the teacher id under "teacherId". initData reads that extra, requests the teacher with a
 * single page of up to 1000 courses, fills the header views, and adds one course row per entry
 * through loadCourse. The activity itself is the click listener for the back and expand icons, and
 * onClick toggles the long introduction through the zoom flag. Course rows open course detail for
 * logged-in users and the login screen otherwise.
 */
package com.fenvinor.school.moduel.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class LecturerDetailActivity extends BaseActivity {

    private ImageView backIv;
    private ImageView actionIv;
    private MaImageView avatarMiv;
    private TextView nameTv;
    private TextView desShortTv;
    private TextView desTv;
    private LinearLayout courseLly;
    private RelativeLayout titleRly;
    private TextView titleTv;
    private ImageView rightIcon;
    private TextView rightTv;
    private ImageView lineIv;

    /**
     * Must run after setContentView in initRootView, since every lookup targets that layout. It
     * also registers this activity as the listener for the back and expand icons, and onClick
     * tells them apart by view id.
     */
    private void bindViews() {
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTv = (TextView) findViewById(R.id.rightTv);
        avatarMiv = (MaImageView) findViewById(R.id.avatarMiv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        desShortTv = (TextView) findViewById(R.id.desShortTv);
        lineIv = (ImageView) findViewById(R.id.lineIv);
        desTv = (TextView) findViewById(R.id.desTv);
        actionIv = (ImageView) findViewById(R.id.actionIv);
        courseLly = (LinearLayout) findViewById(R.id.courseLly);

        backIv.setOnClickListener(this);
        actionIv.setOnClickListener(this);
    }

    /**
     * Entry point for other screens; the id passed here is the only input initData uses to choose
     * the lecturer.
     */
    public static void startActivity(Context context, String teId) {
        Intent intent = new Intent(context, LecturerDetailActivity.class);
        intent.putExtra("teacherId", teId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_lecturer_layout);
        bindViews();
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> params = new HashMap<>();
        params.put("teacher_id", getIntent().getStringExtra("teacherId"));
        // Page 1 with size 1000 asks for the whole course list in one response; courses beyond the
        // first 1000 are not requested.
        params.put("page_num", "1");
        params.put("page_size", "1000");
        HttpUtil.send(MaUrlConstant.SUB_URL.TEACHER_GET, params).execute(new DataCallBack<LecturerEntity>(this, LecturerEntity.class) {
            @Override
            public void onSuccess(LecturerEntity entity) {
                super.onSuccess(entity);
                // The header title is the teacher name followed by "主页", so a name T gives "T主页".
                titleTv.setText(entity.getTeacher().getName() + "主页");
                ImageLoaderManager.displayCircle(entity.getTeacher().getHead(), avatarMiv);
                nameTv.setText(entity.getTeacher().getName());
                desShortTv.setText(entity.getTeacher().getDescription());
                desTv.setText(entity.getTeacher().getIntroduction());
                // Only the course list is null-checked. Each course is appended to courseLly
                // without clearing it first, so a second successful load would add a second set of
                // rows.
                if(entity.getCourse() != null) {
                    for (CourseListEntity courseListEntity : entity.getCourse()) {
                        loadCourse(courseLly, courseListEntity);
                    }
                }
            }
        });
    }

    /**
     * Tracks whether the introduction is expanded; it starts false, so the first tap on actionIv
     * shows the text.
     */
    private boolean zoom = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.actionIv:
                // When collapsed, the tap shows the divider and introduction and switches to the
                // up icon; when expanded, it hides both with GONE and switches back to the down
                // icon.
                if (!zoom) {
                    lineIv.setVisibility(View.VISIBLE);
                    desTv.setVisibility(View.VISIBLE);
                    zoom = true;
                    actionIv.setImageResource(R.mipmap.icon_up);
                } else {
                    lineIv.setVisibility(View.GONE);
                    desTv.setVisibility(View.GONE);
                    zoom = false;
                    actionIv.setImageResource(R.mipmap.icon_down);
                }
                break;
        }
    }

    /**
     * Inflates one course card, fills its texts and images from the entity, wires its click, and
     * appends it to the given container.
     */
    private void loadCourse(LinearLayout linearLayout, final CourseListEntity courseListEntity) {
        View view = View.inflate(this, R.layout.item_common_course_layout, null);
        MaImageView coverMiv = (MaImageView) view.findViewById(R.id.coverMiv);
        ImageView courseTypeFlagMiv = (ImageView) view.findViewById(R.id.courseTypeFlagMiv);
        TextView courseTitleTv = (TextView) view.findViewById(R.id.courseTitleTv);
        TextView priceTv = (TextView) view.findViewById(R.id.priceTv);
        TextView courseAuthorTv = (TextView) view.findViewById(R.id.courseAuthorTv);
        TextView authorIntroduceTv = (TextView)view.findViewById(R.id.authorIntroduceTv);
        TextView durationTv = (TextView) view.findViewById(R.id.durationTv);
        TextView studyNumTv = (TextView) view.findViewById(R.id.studyNumTv);
        LinearLayout rootLly = (LinearLayout) view.findViewById(R.id.rootLly);
        TextView originPriceTv = (TextView) view.findViewById(R.id.originPriceTv);
        ImageView pay_statusIv = (ImageView) view.findViewById(R.id.course_lock_img);

        // Pay status "1" hides the lock icon; INVISIBLE keeps its space so the row does not shift.
        // Any other value leaves the icon as the layout defines it.
        if("1".equals(courseListEntity.getPay_status())){
            pay_statusIv.setVisibility(View.INVISIBLE);
        }

        originPriceTv.setText("原价:"+courseListEntity.getOrigin_price());
        // OR-ing keeps the paint's existing flags while adding strike-through, so a price such as
        // "原价:99" is drawn crossed out.
        originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoaderManager.displayRoundImage(courseListEntity.getImage2(), coverMiv, R.mipmap.default_course_cover);
        // Media type 0 gets the video badge; every other value gets the audio badge.
        if (courseListEntity.getMedia_type() == 0) {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
        } else {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
        }
        //隐藏列表价格显示
        priceTv.setVisibility(View.INVISIBLE);
        // name is preferred; course_name is used only when name is null or empty.
        courseTitleTv.setText(TextUtils.isEmpty(courseListEntity.getName()) ? courseListEntity.getCourse_name() : courseListEntity.getName());
        courseAuthorTv.setText(courseListEntity.getTeacher_name() + "·" + courseListEntity.getTeacher_description());
        durationTv.setText(courseListEntity.getDuration());
        studyNumTv.setText(courseListEntity.getPlay_num() + "");

        rootLly.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                //如果course_id为空则进入单集播放
                //否则进入套课界面
                if (TextUtils.isEmpty(courseListEntity.getCourse_id()) && TextUtils.isEmpty(courseListEntity.getId())) {
                    if (!TextUtils.isEmpty(courseListEntity.getFirst_video_id())) {
                        JumpUtil.INSTANCE.goToCourseDetailByVideoId(this, courseListEntity.getFirst_video_id());
                    }
                } else {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(this, TextUtils.isEmpty(courseListEntity.getCourse_id()) ? courseListEntity.getId() : courseListEntity.getCourse_id(),courseListEntity.getPackage_id());
                }
            } else {
                // Logged-out users are sent to the login screen instead of any course screen.
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
        linearLayout.addView(view);
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }
}
