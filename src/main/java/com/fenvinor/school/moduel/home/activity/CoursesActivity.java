/*
 * Lists the courses for one tag, taken with its display name from the launching intent, as rows
 * inflated into a linear layout. The "more" icon opens ChooseLabelActivity for a result, and a
 * returned tag reloads the list under a new title. getData posts the user id, a fixed ftype and
 * the tag, and on success replaces every row with ones built by loadCourse; refresh and load-more
 * run the same request with the tag from the intent. Tapping a row opens course details for
 * logged-in users and the login screen otherwise.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.home.entity.CourseList2Entity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

/**
 * desc   :按标签展示的课程列表页面
 */
public class CoursesActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener,
        SwipeRefreshLayout.OnRefreshListener{
    RelativeLayout titleRly;
    TextView titleTv;
    ImageView backIv,rightIcon;
    LinearLayout coursesLy;
    private String tag_id;
    private String name;

    @Override
    protected void initView() {
    }

    /**
     * The views are looked up here right after setContentView, which leaves initView with nothing
     * to do.
     */
    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_courses_layout);
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        coursesLy = (LinearLayout) findViewById(R.id.coursesLy);

    }

    @Override
    protected void initData() {
        super.initData();
        Log.i("ysc",System.currentTimeMillis()+"__CoursesActivity");
        Intent intent = getIntent();
        tag_id = intent.getStringExtra("tag_id");
        name = intent.getStringExtra("name");
        // The name and tag_id extras are used as they come, with no check for a missing value.
        titleTv.setText(name);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.more);
        backIv.setOnClickListener(view -> {
            finish();
        });
        rightIcon.setOnClickListener((view)->{
            Intent chooseLabelIntent = new Intent();
            chooseLabelIntent.putExtra("name",name);
            chooseLabelIntent.putExtra("tag_id",tag_id);
            chooseLabelIntent.setClass(CoursesActivity.this, ChooseLabelActivity.class);
            // Request code 2 is sent, but onActivityResult does not check it and reacts to any
            // result that carries data.
            startActivityForResult(chooseLabelIntent,2);
        });
        getData(tag_id);
    }

    /**
     * Back finishes the activity, and every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data changes nothing; otherwise the title and list come from the
        // returned name and tag_id extras.
        if (data==null)return;
        String tagId = data.getStringExtra("tag_id");
        Log.i("lyy",tagId+"_____after");
        titleTv.setText(data.getStringExtra("name"));
        getData(tagId);

    }

    @Override
    public void onMoreShow() {
        getData(tag_id);
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onRefresh() {
        getData(tag_id);
    }

    private void getData(String tag_id){
        HashMap<String, String> params = new HashMap<>();
        // Each call sends the user id, the fixed ftype "10" and the given tag; the old rows stay
        // on screen until a success arrives.
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("ftype", "10");
        params.put("tag_id", tag_id);
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_COURSE_LIST2, params).execute(new DataCallBack<CourseList2Entity>(this, CourseList2Entity.class) {
            @Override
            public void onSuccess(CourseList2Entity resultBean) {
                super.onSuccess(resultBean);
                List<CourseListEntity> list = resultBean.getList();
                // Clearing first makes each success replace the list instead of adding to it, so
                // refresh and load-more show the same single result set again.
                coursesLy.removeAllViews();
                for (int i=0;i<list.size();i++){
                    loadCourse(coursesLy,list.get(i));
                }
            }
        });
    }

    /**
     * Inflates one course row, fills it from the entity and appends it to the given layout.
     */
    private void loadCourse(LinearLayout coursesLy, final CourseListEntity courseListEntity) {
        View courseV = View.inflate(this, R.layout.item_common_course_layout, null);
        MaImageView coverMiv = courseV.findViewById(R.id.coverMiv);
        ImageView courseTypeFlagMiv = (ImageView) courseV.findViewById(R.id.courseTypeFlagMiv);
        TextView courseTitleTv = (TextView) courseV.findViewById(R.id.courseTitleTv);
        TextView priceTv = (TextView) courseV.findViewById(R.id.priceTv);
        TextView courseAuthorTv = (TextView) courseV.findViewById(R.id.courseAuthorTv);
        TextView authorIntroduceTv = (TextView) courseV.findViewById(R.id.authorIntroduceTv);
        TextView durationTv = (TextView) courseV.findViewById(R.id.durationTv);
        TextView studyNumTv = (TextView) courseV.findViewById(R.id.studyNumTv);
        LinearLayout rootLly = (LinearLayout) courseV.findViewById(R.id.rootLly);
        TextView originPriceTv = (TextView) courseV.findViewById(R.id.originPriceTv);
        //锁图标
        ImageView ivCourseLock = (ImageView) courseV.findViewById(R.id.course_lock_img);

        // The lock stays visible unless pay_status is "1"; INVISIBLE keeps its space so the row
        // layout does not shift.
        if ("1".equals(courseListEntity.getPay_status())){
            ivCourseLock.setVisibility(View.INVISIBLE);
        }

        originPriceTv.setText("原价:" + courseListEntity.getOrigin_price());
        // OR-ing the strike-through flag into the current paint flags keeps any flags already set.
        originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoaderManager.displayRoundImage(courseListEntity.getImage2(), coverMiv, R.mipmap.default_course_cover);

        // Media type 0 gets the video badge; any other value gets the audio one.
        if (courseListEntity.getMedia_type() == 0) {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
        } else {
            courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
        }
        priceTv.setText(courseListEntity.getPrice());
        priceTv.setVisibility(View.VISIBLE);


        // name is shown, with course_name as the fallback when name is empty.
        courseTitleTv.setText(TextUtils.isEmpty(courseListEntity.getName()) ? courseListEntity.getCourse_name() : courseListEntity.getName());
        courseAuthorTv.setText(courseListEntity.getTeacher_name() + "·" + courseListEntity.getTeacher_description());
        durationTv.setText(courseListEntity.getDuration());
        studyNumTv.setText(courseListEntity.getPlay_num() + "");
        rootLly.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                // With neither course_id nor id the row opens by first_video_id and does nothing
                // if that is empty too; otherwise course_id is preferred over id, and the package
                // id is passed along.
                if (TextUtils.isEmpty(courseListEntity.getCourse_id()) && TextUtils.isEmpty(courseListEntity.getId())) {
                    if (!TextUtils.isEmpty(courseListEntity.getFirst_video_id())) {
                        JumpUtil.INSTANCE.goToCourseDetailByVideoId(this, courseListEntity.getFirst_video_id());
                    }
                } else {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(this, TextUtils.isEmpty(courseListEntity.getCourse_id()) ? courseListEntity.getId() : courseListEntity.getCourse_id(), courseListEntity.getPackage_id());
                }
            } else {
                // Logged-out users go to the login screen instead of the course.
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
        coursesLy.addView(courseV);
    }



}
