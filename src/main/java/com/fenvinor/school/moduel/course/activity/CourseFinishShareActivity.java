/*
 * Shows a shareable card summarising a learner's progress on one course and sends a snapshot of it
 * to WeChat. startActivity serialises both entities to JSON extras, and initData parses them back
 * under the same keys and fills in the card. Which texts appear depends on whether a
 * completed-course record is present. Tapping the card toggles it between full size and a shrunk
 * state that reveals the share bar; isCheck tracks which state is showing. A share tap first
 * restores full size, then after the animation captures rootLly as a bitmap and hands it to
 * MmShare.
 */
package com.fenvinor.school.moduel.course.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.FinishCourseShareEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class  CourseFinishShareActivity extends BaseActivity {

    /**
     * Parsed from the "learnedCoursesBean" extra; may be null, in which case the progress texts
     * are left unset.
     */
    FinishCourseShareEntity learnedCoursesBean;

    /**
     * Parsed from the "courseIntroduceEntity" extra; initData reads its course and teacher without
     * null checks, so both must be present.
     */
    CourseIntroduceEntity courseIntroduceEntity;

    ImageView finishIv;
    ImageView weChatIv;
    ImageView momentShareIv;
    CheckBox saveLocalCk;
    TextView courseNameTv;
    MaImageView courseCoverMiv;
    TextView authorNameTv;
    TextView cancelTv;
    MaImageView avatarMiv;
    TextView nameTv;
    TextView leaningProgressTv;
    /**
     * True while the card is shrunk with the share bar open, false while it is at full size;
     * narrow and enlarge set it.
     */
    private boolean isCheck;
    TextView desTv;
    ImageView qrCodeIv;
    TextView firstWordTv;
    TextView secondWordTv;
    TextView thirdWordTv;
    TextView flagtv;
    RelativeLayout contentRLy;
    RelativeLayout animationRly;
    LinearLayout shareLLy;
    LinearLayout rootLly;



    @Override
    protected void initRootView() {
        setContentView(R.layout.course_finish_share_layout);
        contentRLy = (RelativeLayout) findViewById(R.id.contentRLy);
        weChatIv = (ImageView) findViewById(R.id.weChatIv);
        momentShareIv = (ImageView) findViewById(R.id.momentShareIv);
        courseCoverMiv = (MaImageView)findViewById(R.id.courseCoverMiv);
        saveLocalCk = (CheckBox) findViewById(R.id.saveLocalCk);
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        shareLLy = (LinearLayout) findViewById(R.id.shareLLy);
        rootLly = (LinearLayout) findViewById(R.id.rootLly);
        finishIv = (ImageView) findViewById(R.id.finishIv);
        animationRly = (RelativeLayout) findViewById(R.id.animationRly);
        courseNameTv = (TextView) findViewById(R.id.courseNameTv);
        authorNameTv = (TextView) findViewById(R.id.authorNameTv);
        avatarMiv = (MaImageView) findViewById(R.id.avatarMiv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        desTv = (TextView) findViewById(R.id.desTv);
        qrCodeIv = (ImageView) findViewById(R.id.qrCodeIv);
        flagtv = (TextView) findViewById(R.id.flagtv);
        firstWordTv = (TextView) findViewById(R.id.firstWordTv);
        secondWordTv = (TextView) findViewById(R.id.secondWordTv);
        thirdWordTv = (TextView) findViewById(R.id.thirdWordTv);
        leaningProgressTv = (TextView) findViewById(R.id.leaningProgressTv);
        firstWordTv = (TextView) findViewById(R.id.firstWordTv);
        firstWordTv = (TextView) findViewById(R.id.firstWordTv);

        // The activity itself handles these clicks; onClick switches on the view id.
        contentRLy.setOnClickListener(this);
        shareLLy.setOnClickListener(this);
        rootLly.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        weChatIv.setOnClickListener(this);
        momentShareIv.setOnClickListener(this);

        // The background arrives asynchronously, so the callback checks that the activity is still
        // available and that the layout is still bound before applying it.
        Glide.with(this).asBitmap().load("http://images.example/images/videov3/bg1.png").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if(isAvailable()&&rootLly!=null)
                    rootLly.setBackground(new BitmapDrawable(getResources(),resource));
            }
        });

    }

    /**
     * Entities are passed as JSON strings, and initData decodes them with the matching extra keys
     * and classes.
     */
    public static void startActivity(Context mContext, FinishCourseShareEntity learnedCoursesBean,CourseIntroduceEntity courseIntroduceEntity) {
        Intent intent = new Intent(mContext, CourseFinishShareActivity.class);
        intent.putExtra("learnedCoursesBean", GsonUtil.serializedToJson(learnedCoursesBean));
        intent.putExtra("courseIntroduceEntity", GsonUtil.serializedToJson(courseIntroduceEntity));
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();

        // Fills views bound in initRootView, so those views must already be bound when this runs.
        learnedCoursesBean = GsonUtil.getGson().fromJson(getIntent().getStringExtra("learnedCoursesBean"), FinishCourseShareEntity.class);
        courseIntroduceEntity = GsonUtil.getGson().fromJson(getIntent().getStringExtra("courseIntroduceEntity"), CourseIntroduceEntity.class);

        // Centre-crops the cover and rounds only the top corners with radius 30 and no margin.
        MultiTransformation multi = new MultiTransformation<Bitmap>(new CenterCrop(),
                new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.TOP));
        Glide.with(this).load(courseIntroduceEntity.getCourse().getImage2())
                .apply(RequestOptions.bitmapTransform(multi))
                .into(courseCoverMiv);

        nameTv.setText(AccountManager.getInstance().getUserinfo().getName());
        courseNameTv.setText(courseIntroduceEntity.getCourse().getName());
        authorNameTv.setText(courseIntroduceEntity.getTeacher().getName()+"\t\t\t"+courseIntroduceEntity.getTeacher().getIntroduction_v2());
        ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(),avatarMiv, R.mipmap.ic_mine_head_new2);
        // If a completed-course record exists, the card shows time taken and rank with the finish
        // badge. Otherwise it shows time so far, how many others finished, and a percentage label.
        if(learnedCoursesBean!=null){
            String pattern="yyyy-MM-dd";
            // Prefixes today's date in yyyy-MM-dd form to the count of courses this user has
            // finished.
            desTv.setText(DateUtil.getCurrentDate(pattern)+"学完"+learnedCoursesBean.getCourses_count_i_leaned()+"门课");
            if(learnedCoursesBean.getCourse_learned()!=null){
                // Cost time must parse as an int; a non-numeric value throws NumberFormatException
                // here.
                String hour = DateUtil.secondToHour(Integer.valueOf(learnedCoursesBean.getCourse_learned().getCost_time()));
                // Only the hour figure is highlighted. For example, with hour "3" the text "历时3小时"
                // is styled at indices 2 to 3.
                firstWordTv.setText(changeColor("历时"+hour+"小时", hour));
                secondWordTv.setText(changeColor("是第" + learnedCoursesBean.getCourse_learned().getRank() + "名看完这门课程的人", learnedCoursesBean.getCourse_learned().getRank()));
                finishIv.setVisibility(View.VISIBLE);
                leaningProgressTv.setVisibility(View.GONE);
                thirdWordTv.setText(learnedCoursesBean.getCourse_learned().getLogion());
            }else {
                String hour = DateUtil.secondToHour(Integer.valueOf(learnedCoursesBean.getCost_time_learning()));
                firstWordTv.setText(changeColor("历时"+hour+"小时", hour));
                secondWordTv.setText(changeColor("已有"+learnedCoursesBean.getLearned_user_count()+"名同学学完这门课程的人",String.valueOf(learnedCoursesBean.getLearned_user_count())));
                thirdWordTv.setText(learnedCoursesBean.getLogion_for_learning());
                finishIv.setVisibility(View.GONE);
                leaningProgressTv.setVisibility(View.VISIBLE);
                leaningProgressTv.setText(learnedCoursesBean.getCourse_percent_learning()+"%");


                //完成度动画
                RotateAnimation rotateAnimation = new RotateAnimation(0,-30f,
                        Animation.RELATIVE_TO_SELF, (float) 0.5,Animation.RELATIVE_TO_SELF, (float) 0.5
                );        //由0度旋转到-30度      RELATIVE_TO_SELF 根据自身大小旋转       0.5 0.5 表示以中心为轴
                // With a 1 ms duration, one repeat and fill-after, the label effectively appears
                // already tilted -30° about its centre. setAnimation makes it run when the view is
                // next drawn instead of starting it immediately.
                rotateAnimation.setDuration(1);                     //时间
                rotateAnimation.setRepeatCount(1);                 //重复1次
                rotateAnimation.setFillAfter(true);                //停留在动画结束的位置
                leaningProgressTv.setAnimation(rotateAnimation);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles between shrinking the card to reveal the share bar and restoring it to full
            // size.
            case R.id.contentRLy:
                if (!isCheck) {
                    narrow();
                } else {
                    enlarge();
                }
                break;
            case R.id.cancelTv:
                finish();
                break;
            case R.id.weChatIv:
                // Restores full size first and waits 500 ms, the length of the enlarge animations,
                // so the capture shows the full-size card with the share bar collapsing. If the
                // card is already full size, the 0.8-to-1 scale plays again.
                enlarge();
                new Handler().postDelayed(()->{
                    // The Handler is created on the click thread, so the capture runs on the same
                    // thread that handled the click.
                    Bitmap bitmap = getViewBitmap(rootLly);
                    MmShare mmShare = new MmShare();
                    mmShare.shareImage(MmShare.Target.WECHAT_FRIEND,bitmap);
                },500);
                break;
            case R.id.momentShareIv:
                enlarge();
                new Handler().postDelayed(()->{
                    Bitmap bitmap = getViewBitmap(rootLly);
                    MmShare mmShare = new MmShare();
                    mmShare.shareImage(MmShare.Target.WECHAT_MOMENTS,bitmap);
                },500);
                break;
        }

    }

    //收起
    private void narrow() {
        //缩小到0.8
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行时间
        scaleAnimation.setDuration(500);
        //true是停留在动画结束时的状态，false是回到动画开始时的状态
        scaleAnimation.setFillAfter(true);
        //启动（执行动画）
        animationRly.startAnimation(scaleAnimation);
        // Runs alongside the scale animation for the same 500 ms, growing the share bar from 0 to
        // 115 dp.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        //时间
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> {
            float avatarHeight = (float) animation.getAnimatedValue();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareLLy.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is the animated fraction times 115 dp in pixels; at a fraction of 0.5 the bar
            // is half of that.
            params.height = (int) (avatarHeight * DeviceUtil.dip2px(CourseFinishShareActivity.this, 115));
            shareLLy.setLayoutParams(params);
        });
        valueAnimator.start();
        // Set as soon as the animations start, not when they finish, so a quick second tap
        // reverses straight away.
        isCheck = true;

    }

    //展开
    private void enlarge() {

        //从0.8恢复到1
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行时间
        scaleAnimation.setDuration(500);
        //true是停留在动画结束时的状态，false是回到动画开始时的状态
        scaleAnimation.setFillAfter(true);
        //启动（执行动画）
        animationRly.startAnimation(scaleAnimation);
        // Mirrors narrow: over 500 ms the share bar shrinks from 115 dp to 0 while the card scales
        // back from 0.8 to 1.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        //时间
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> {
            float avatarHeight = (float) animation.getAnimatedValue();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareLLy.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Uses 1 minus the fraction, so at a fraction of 0.25 the bar is three quarters of 115
            // dp.
            params.height = (int) ((1 - avatarHeight) * DeviceUtil.dip2px(this, 115));
            shareLLy.setLayoutParams(params);
        });
        valueAnimator.start();
        isCheck = false;
    }

    /**
     * Takes the same snapshot as PlayController.getViewBitmap, copying the drawing cache into a
     * separate bitmap before destroying the cache.
     */
    private Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }


    /**
     * Styles the first occurrence of changedStr inside wholeStr in black, bold and 50 px.
     * changedStr must occur in wholeStr; otherwise indexOf gives -1 and setSpan rejects the range.
     */
    public SpannableStringBuilder changeColor(String wholeStr, String changedStr) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(wholeStr);
        int startIndext = wholeStr.indexOf(changedStr);
        // End is exclusive. For example, "12" inside "是第12名" starts at 2 and ends at 4.
        int endIndext = changedStr.length() + startIndext;
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), startIndext, endIndext,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndext, endIndext,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(50), startIndext, endIndext, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  spannableString;
    }

}
