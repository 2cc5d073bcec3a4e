/*
 * Shows a course's introduction page: the header, the chapter catalog, the author and the latest
 * comments. On every resume the injected presenter loads the course by course id or, failing that,
 * by video id, and it hands the results back through the view methods this class implements. Those
 * callbacks fill introduceEntity, videoEntityList, teacherEntity and courseId, which the click
 * handlers read later. jumpToDetailOrPay is the single place that decides whether a tap on the buy
 * bar or on a catalog row opens the payment screen or the video or audio player.
 */
package com.fenvinor.school.moduel.course.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.course.CourseContract;
import com.fenvinor.school.moduel.course.CourseIntroducePresenter;
import com.fenvinor.school.moduel.course.adapter.CourseCatalogAdapter;
import com.fenvinor.school.moduel.course.dialog.GiveCourseDialog;
import com.fenvinor.school.moduel.course.entity.CommentEntity;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.GiftRecordBean;
import com.fenvinor.school.moduel.course.entity.TeacherEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.course.fragment.CommentFragment;
import com.fenvinor.school.moduel.course.fragment.GiveRecordDetailFragment;
import com.fenvinor.school.moduel.course.fragment.GiveRecordFragment;
import com.fenvinor.school.moduel.course.inject.CourseIntroduceModule;
import com.fenvinor.school.moduel.course.inject.DaggerCourseIntroduceComponent;
import com.fenvinor.school.moduel.invite.fragment.InviteFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.bottomdialog.Item;
import com.fenvinor.school.widget.bottomdialog.OnItemClickListener;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.mob.MobSDK;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 课程介绍
 */
public class CourseIntroduceActivity extends BaseActivity implements CourseContract.CourseIntroduceView {

    /**
     * Views bound by ButterKnife in initRootView. They stay null until that bind has run.
     */
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.shareIv)
    ImageView shareIv;
    @BindView(R.id.titleRly)
    RelativeLayout titleRly;
    @BindView(R.id.contentSlv)
    ScrollView contentSlv;
    @BindView(R.id.giftTv)
    TextView giftTv;
    @BindView(R.id.evaluateIv)
    ImageView evaluateIv;
    @BindView(R.id.oldPriceTv)
    TextView oldPriceTv;
    @BindView(R.id.payDesTv)
    TextView payDesTv;
    @BindView(R.id.actionLly)
    LinearLayout actionLly;
    @BindView(R.id.courseFlagIv)
    ImageView courseFlagIv;
    @BindView(R.id.coverMiv)
    MaImageView coverMiv;
    @BindView(R.id.courseInfoLly)
    LinearLayout courseInfoLly;
    @BindView(R.id.catalogRly)
    EasyRecyclerView catalogRly;
    @BindView(R.id.catalogLly)
    LinearLayout catalogLly;
    @BindView(R.id.courseEvaluateLly)
    LinearLayout courseEvaluateLly;
    @BindView(R.id.authorIntroduceTv)
    TextView authorIntroduceTv;
    @BindView(R.id.authorTv)
    TextView authorTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.summaryIv)
    MaImageView summaryIv;
    @BindView(R.id.studyNumTv)
    TextView studyNumTv;
    @BindView(R.id.courseTimeTv)
    TextView courseTimeTv;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.lookAllCommentTv)
    TextView lookAllCommentTv;
    @BindView(R.id.earnMoneyTv)
    TextView earnMoneyTv;
    /**
     * Created in initData and attached to catalogRly. The catalog rows themselves are inflated by
     * hand into catalogLly in initCourseCatalogView.
     */
    CourseCatalogAdapter courseCatalogAdapter;

    /**
     * Supplied by the Dagger component in initData, which runs before onResume first uses it.
     */
    @Inject
    CourseIntroducePresenter presenter;

    /**
     * Starts as the intent extra, but initHeadView overwrites it with the loaded course's own id.
     * A page opened only by video id therefore uses a real course id for comments, rating, invite
     * and later reloads.
     */
    private String courseId;
    /**
     * Used for loading only while courseId is empty.
     */
    String videoId;
    /**
     * Kept in a field so the menu and outside-touch listeners can dismiss the same dialog that was
     * shown.
     */
    private BottomDialog dialog;
    /**
     * Set together with isGriveCourse and giftAmount when a non-cash gift payment is started from
     * the gift dialog.
     */
    private String chargerId;
    private int giftAmount;

    /**
     * Whole loaded introduction, stored by returnEntity. It stays null until the first load, and
     * the share, gift and rating handlers check for that.
     */
    private CourseIntroduceEntity introduceEntity;
    private boolean isGriveCourse;
    TeacherEntity teacherEntity;
    /**
     * Catalog list kept so jumpToDetailOrPay can read the free flag at a tapped position and pass
     * the whole list on to the player screens.
     */
    private List<VideoEntity> videoEntityList;

    @Override
    protected void initRootView() {
        // The layout must be set before binding, or ButterKnife finds no views.
        setContentView(R.layout.activity_course_introduce_layout);
        ButterKnife.bind(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void initView() {
        // Past 300 px of scroll the title bar turns opaque white and the back and share icons are
        // tinted with the body colour. Otherwise the bar is transparent and the icons are
        // untinted. The filters are cleared first so that only one tint is ever applied.
        contentSlv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 300) {
                    titleRly.setBackgroundColor(ContextCompat.getColor(getCurActivity(), R.color.white));
                    backIv.clearColorFilter();
                    shareIv.clearColorFilter();
                    backIv.setColorFilter(ContextCompat.getColor(getCurActivity(), R.color.colorBody), PorterDuff.Mode.MULTIPLY);
                    shareIv.setColorFilter(ContextCompat.getColor(getCurActivity(), R.color.colorBody), PorterDuff.Mode.MULTIPLY);
                } else {
                    titleRly.setBackgroundColor(ContextCompat.getColor(getCurActivity(), R.color.transparent));
                    backIv.clearColorFilter();
                    shareIv.clearColorFilter();
                }
            }

        });
        // The cover fills the screen width, and its height follows a 520:750 ratio plus 40 px, in
        // integer arithmetic. For a 1080 px screen: 520*1080/750 = 748, plus 40 gives 788.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverMiv.getLayoutParams();
        params.width = DeviceUtil.getWindowWidth(this);
        //设置图片的相对于屏幕的宽高比
        params.height = 520 * params.width / 750 + 40;
        coverMiv.setLayoutParams(params);
        // The catalog recycler needs a vertical layout manager before it can lay out rows.
        catalogRly.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras may be absent, and onResume then loads nothing.
        courseId = getIntent().getStringExtra("courseId");
        videoId = getIntent().getStringExtra("videoId");
        // The module wraps this activity as the contract's view, and inject fills the presenter
        // field.
        DaggerCourseIntroduceComponent.builder()
                .courseIntroduceModule(new CourseIntroduceModule(this))
                .build()
                .inject(this);
        // The adapter needs the activity context and must exist before setAdapter.
        courseCatalogAdapter = new CourseCatalogAdapter(getCurActivity());
        catalogRly.setAdapter(courseCatalogAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes pay status, progress and comments after returning
        // from payment, rating or a player. A course id takes priority over a video id.
        if (!TextUtils.isEmpty(courseId)) {
            presenter.loadCourseIntroduceByCourseId(courseId);
        } else if (!TextUtils.isEmpty(videoId)) {
            presenter.loadCourseIntroduceByVideoId(videoId);
        }
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    /**
     * Dispatches taps on the bound views by id. VdsAgent.onClick is called first so the click is
     * recorded before it is handled.
     */
    @OnClick({2131689621, 2131689636, 2131689677, 2131689678, 2131689664, 2131689679, 2131689675})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.shareIv:
                // Builds a horizontal bottom sheet from the share menu. The chosen item's title
                // selects the platform in shareVideo, and nothing is shared while the introduction
                // is still unloaded.
                dialog = new BottomDialog(CourseIntroduceActivity.this);
                BottomDialog dialog1 = dialog.title("").orientation(LinearLayout.HORIZONTAL).inflateMenu(R.menu.share_course_menu, new OnItemClickListener() {
                    @Override
                    public void click(Item item) {
                        dialog.dismiss();
                        if (introduceEntity == null) {
                            return;
                        }
                        shareVideo(item.getTitle(), "http://school.example/course_detail?course_id=" + introduceEntity.getCourse().getId() + "&app=1",
                                introduceEntity.getCourse().getName());

                    }
                });
                // Goes through VdsAgent.showDialog when the sheet is a Dialog, and otherwise uses
                // its own show.
                if ((Object) dialog1 instanceof Dialog) {
                    VdsAgent.showDialog((Dialog) (Object) dialog1);
                }else {
                    dialog1.show();
                }
                // A touch outside the sheet or a cancel dismisses it.
                dialog.setListener(new DialogListener() {
                    @Override
                    public void touchOutside() {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                break;
            // The gift dialog opens only once the introduction is loaded, because setData needs
            // it.
            case R.id.giftTv:
                if (introduceEntity != null) {
                    GiveCourseDialog giveCourseDialog = new GiveCourseDialog(getCurActivity(), new GiveCourseDialog.Callback() {
                        @Override
                        public void pay(String charge, String chargeId, int amount) {
                            // A cash charge does nothing here. Any other charge marks this as a
                            // gift payment, stores the charge id and amount, and passes the charge
                            // string to Ping++ to start the payment.
                            if (!"cash".equals(charge)) {
                                isGriveCourse = true;
                                chargerId = chargeId;
                                giftAmount = amount;
                                Pingpp.createPayment(CourseIntroduceActivity.this, charge);
                            }
                        }

                        @Override
                        public void payFree(GiftRecordBean entity) {
                            // The record id string must parse as an integer, or Integer.valueOf
                            // throws.
                            addFragment(GiveRecordDetailFragment.newInstance(Integer.valueOf(entity.getId())), true);
                        }

                        @Override
                        public void goToRecord() {
                            addFragment(new GiveRecordFragment(), true);
                        }
                    });
                    // The dialog is given the course data before it is shown.
                    giveCourseDialog.setData(introduceEntity);
                    if (giveCourseDialog instanceof Dialog) {
                        VdsAgent.showDialog((Dialog) giveCourseDialog);
                    }else {
                        giveCourseDialog.show();
                    }

                }
                break;
            case R.id.lookAllCommentTv:
                // The full comment list needs a course id. After a load it holds the id that
                // initHeadView stored.
                if (!TextUtils.isEmpty(courseId)) {
                    addFragment(CommentFragment.newInstance(courseId), true);
                }
                break;
            case R.id.evaluateIv:
                // Rating needs both a course id and the loaded introduction.
                if (!TextUtils.isEmpty(courseId) && introduceEntity != null) {
                    // Assumes the user score of introduceEntity is loaded. A true status means
                    // the user has already rated, so only a toast is shown.
                    CourseIntroduceEntity.Score score = introduceEntity.getUser_score();
                    if (!score.isStatus()) {
                        // The score screen receives the course id under the key course_id.
                        Intent intent = new Intent(CourseIntroduceActivity.this, CourseScoreActivity.class);
                        intent.putExtra("course_id", courseId);
                        VdsAgent.startActivity(this, intent);
                    } else {
                        ToastUtils.showToast(this, "你已经评论过此课程");
                    }
                }
                break;
            case R.id.earnMoneyTv:
                // The invite page gets the current courseId, which may still be null before any
                // load.
                addFragment(InviteFragment.newInstance(courseId), true);
                break;
        }
    }

    /**
     * Hides the view-all link when there are no comments, then rebuilds the list from scratch. The
     * outer try stops at the first row that throws, and rows already added stay visible.
     */
    @Override
    public void initEvaluateView(List<CommentEntity> data) {
        if (data.size() == 0) {
            lookAllCommentTv.setVisibility(View.GONE);
        } else {
            lookAllCommentTv.setVisibility(View.VISIBLE);
        }
        courseEvaluateLly.removeAllViews();
        try {
            for (CommentEntity datum : data) {
                // One inflated row per comment, filled with avatar, name, time, rating and text.
                View view = View.inflate(CourseIntroduceActivity.this, R.layout.item_evaluate_layout, null);
                MaImageView avatarMiv = view.findViewById(R.id.avatarMiv);
                TextView nameTv = view.findViewById(R.id.nameTv);
                TextView timeTv = view.findViewById(R.id.timeTv);
                RatingBar ratingBar = view.findViewById(R.id.ratingBar);
                TextView contentTv = view.findViewById(R.id.contentTv);
                ImageLoaderManager.displayCircle(datum.getUser_image(), avatarMiv);
                nameTv.setText(datum.getUser_name());
                timeTv.setText(datum.getCreate_time());
                // The score string is parsed as a float. A failure leaves the rating at its
                // default.
                try {
                    ratingBar.setRating(Float.valueOf(datum.getScore()));
                } catch (Exception ex) {
                }
                contentTv.setText(datum.getComment());
                courseEvaluateLly.addView(view);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Stores the list for jumpToDetailOrPay, clears the old rows and inflates one row per video.
     * The per-row try means a row that fails while being filled is still added and still
     * clickable.
     */
    @Override
    public void initCourseCatalogView(final List<VideoEntity> data) {
        videoEntityList = data;
        catalogLly.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final VideoEntity videoEntity = data.get(i);
            View view = View.inflate(CourseIntroduceActivity.this, R.layout.item_catalog_layout, null);
            final ImageView tryFlagIv = view.findViewById(R.id.tryFlagIv);
            ImageView playIv = view.findViewById(R.id.playIv);
            TextView titleTv = view.findViewById(R.id.titleTv);
            TextView durationTv = view.findViewById(R.id.durationTv);
            TextView studyNumTv = view.findViewById(R.id.studyNumTv);
            ImageView downloadIv = view.findViewById(R.id.downloadIv);
            TextView percentTv = view.findViewById(R.id.percentTv);
            ImageView hasStudyAllIv = view.findViewById(R.id.hasStudyAllIv);
            try {
                // Only the value "0" hides the trial badge. Any other value, including null, shows
                // it.
                if ("0".equals(videoEntity.getIs_free())) {
                    tryFlagIv.setVisibility(View.GONE);
                } else {
                    tryFlagIv.setVisibility(View.VISIBLE);
                }
                titleTv.setText(videoEntity.getName());
                durationTv.setText("时长" + videoEntity.getDuration());
                studyNumTv.setText("学习" + videoEntity.getPlay_num2() +"次");
                // Uses the locally tracked progress when it is nonzero, and the entity's own
                // percent otherwise. getPercent already returns the larger of the two. For
                // example, local 40 and server 30 give 40.
                int percent;
                if(getPercent(videoEntity) != 0){
                    percent = getPercent(videoEntity);
                }else{
                    percent = videoEntity.getPercent();
                }
                // Below 100 the row shows a learned-percent label. At 100 or more it shows the
                // completed icon and uses the assist colour for the title.
                if(percent < 100){
                    percentTv.setVisibility(View.VISIBLE);
                    hasStudyAllIv.setVisibility(View.GONE);
                    percentTv.setText("已学"+percent+"%");
                    titleTv.setTextColor(ContextCompat.getColor(this,R.color.colorTitle));
                }else{
                    percentTv.setVisibility(View.GONE);
                    hasStudyAllIv.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(ContextCompat.getColor(this,R.color.colorAssist));
                }
            } catch (Exception ex) {

            }
            // The index is copied into a final so the listener opens this row's position. The
            // course comes from introduceEntity at tap time.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    jumpToDetailOrPay(introduceEntity.getCourse(), position);
                }
            });
            catalogLly.addView(view);
        }

    }

    /**
     * Line breaks in the title are turned from <br> into newlines. The teacher image is drawn into
     * the cover view with a default placeholder, and the teacher is kept for the audio player.
     */
    @Override
    public void initAuthorIntroduceView(TeacherEntity teacher) {

        if (!TextUtils.isEmpty(teacher.getTitle())) {
            authorIntroduceTv.setText(teacher.getTitle().replace("<br>", "\n"));
        }
        authorTv.setText(teacher.getName());
        ImageLoaderManager.display(teacher.getImage2(), this.coverMiv, R.mipmap.teacher_default);
        this.teacherEntity = teacher;
    }

    /**
     * The summary image URL must carry integer w and h query values, or parsing throws. The image
     * spans the screen width and keeps that aspect ratio: w=750, h=1000 on a 1080 px screen gives
     * a height of 1080*1000/750 = 1440.
     */
    @Override
    public void initHeadView(final CourseEntity entity) {
        Map<String, String> queryParams = CRequestUtil.URLRequest(entity.getSummary());
        int W = Integer.parseInt(queryParams.get("w"));
        int H = Integer.parseInt(queryParams.get("h"));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) summaryIv.getLayoutParams();
        //设置图片的相对于屏幕的宽高比
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = DeviceUtil.getWindowWidth(this) * H / W;
        summaryIv.setLayoutParams(params);
        ImageLoaderManager.display(entity.getSummary(), this.summaryIv);
        studyNumTv.setText(entity.getPlay_num() + "人学习");
        courseTimeTv.setText(entity.getChildren_num() + "课时");
        scoreTv.setText(entity.getScore() + "评分");
        // A media type of "0" marks a video course, and any other value an audio course.
        // jumpToDetailOrPay uses the same test.
        if ("0".equals(entity.getMedia_type())) {
            courseFlagIv.setImageResource(R.mipmap.tap_video_all);
        } else {
            courseFlagIv.setImageResource(R.mipmap.tap_audio_all);
        }

        titleTv.setText(entity.getName());
        // Replaces the intent's course id with the loaded one, which later reloads and the click
        // handlers use.
        courseId = entity.getId();
        // For an unpaid course with a nonzero price, the bar shows the old price and a buy label
        // with the price, and the rating button is greyed and made non-clickable. A paid or free
        // course shows learn-now and an active rating button. The price string must parse as a
        // double.
        if (!entity.isPay_status() && Double.parseDouble(entity.getPrice_num()) != 0) {
            oldPriceTv.setVisibility(View.VISIBLE);
            payDesTv.setText(entity.getPrice() + "立即购买");
            evaluateIv.setClickable(false);
            evaluateIv.setImageResource(R.mipmap.btn_comment_gray_class_info);
        } else {
            oldPriceTv.setVisibility(View.GONE);
            payDesTv.setText("立即学习");
            evaluateIv.setClickable(true);
            evaluateIv.setImageResource(R.mipmap.btn_comment_active_class_info);
        }
        // The buy or learn bar acts like a tap on the first catalog entry.
        actionLly.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                jumpToDetailOrPay(entity, 0);
            }
        });
    }

    /**
     * Opens payment only when all three hold: the course is unpaid, its price is nonzero and the
     * video at position is not flagged "1" as free. Otherwise it opens the player that matches the
     * media type. For example, in an unpaid course priced 9.9, a free first video plays while a
     * chapter flagged "0" opens payment. videoEntityList must already be loaded and hold the
     * position.
     */
    private void jumpToDetailOrPay(CourseEntity course, int position) {
        if (!course.isPay_status() && Double.parseDouble(course.getPrice_num()) != 0 && !"1".equals(videoEntityList.get(position).getIs_free())) {
            Intent intent = new Intent(CourseIntroduceActivity.this, PayActivity.class);
            // The payment screen receives the whole introduction as JSON.
            intent.putExtra("data", GsonUtil.serializedToJson(introduceEntity));
            VdsAgent.startActivity(this, intent);
        } else {
            if ("0".equals(course.getMedia_type())) {
                Intent intent = new Intent(getCurActivity(), VideoDetailActivity.class);
                // The video player gets the course, the list, the position (under both catalog and
                // catalogPosition) and the introduction, all as JSON apart from the position.
                intent.putExtra("course", GsonUtil.serializedToJson(course));
                intent.putExtra("videoList", GsonUtil.serializedToJson(videoEntityList));
                intent.putExtra("catalog", position);
                intent.putExtra("courseIntroduceData", GsonUtil.serializedToJson(introduceEntity));
                intent.putExtra("catalogPosition", position);
                VdsAgent.startActivity(this, intent);
            } else {
                // The audio player also gets the author as JSON, taken from
                // initAuthorIntroduceView. It does not get catalogPosition.
                Intent intent = new Intent(getCurActivity(), AudioDetailActivity.class);
                intent.putExtra("course", GsonUtil.serializedToJson(course));
                intent.putExtra("videoList", GsonUtil.serializedToJson(videoEntityList));
                intent.putExtra("author", GsonUtil.serializedToJson(teacherEntity));
                intent.putExtra("catalog", position);
                intent.putExtra("courseIntroduceData", GsonUtil.serializedToJson(introduceEntity));
                VdsAgent.startActivity(this, intent);
            }
        }
    }

    @Override
    public void returnEntity(CourseIntroduceEntity entity) {
        // Stores the loaded introduction that the share, gift, rating, payment and catalog
        // handlers depend on.
        introduceEntity = entity;
    }

    public void shareVideo(String item, String url, String courseName) {
        // The share SDK is initialised on every share, before any platform is fetched.
        MobSDK.init(this);
        MaUserInfoBean userInfoBean = AccountManager.getInstance().getUserinfo();
        String userName = "";
        // The share text uses the account's name, or a fixed fallback name when it is empty.
        if (!TextUtils.isEmpty(userInfoBean.getName())) {
            userName = userInfoBean.getName();
        } else {
            userName = "金融大师";
        }
        String content = userName + "带你上示例学院，与800万人一同学习，新年向'钱'进!";

        // The menu item's title chooses WeChat friends or Moments. Any other title shares nothing.
        // Both branches send the same webpage share with the course URL, course name, text and
        // logo.
        switch (item) {
            case "微信好友":
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);   //微信分享文字/图片和链接
                sp.setUrl(url);
                sp.setTitle(courseName);
                sp.setText(content);
                sp.setImageUrl("http://school.example/images/distribution/share_logo.png");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);  //微信好友
                wechat.share(sp);
                break;
            case "朋友圈":
                Platform.ShareParams sp2 = new Platform.ShareParams();
                sp2.setShareType(Platform.SHARE_WEBPAGE);   //微信分享文字/图片和链接
                sp2.setUrl(url);
                sp2.setTitle(courseName);
                sp2.setText(content);
                sp2.setImageUrl("http://school.example/images/distribution/share_logo.png");
                Platform wechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);  //微信朋友圈
                wechatMoment.share(sp2);
                break;
        }
    }
    /**
     * Turns the "mm:ss" duration into milliseconds. It looks up the saved play position for this
     * video's URI in the video_info JSON map, where the text null is turned into 0 before parsing,
     * and returns the larger of the local percentage and the server's. Example: "10:30" is 630000
     * ms, a saved 315000 gives 50, and with a server 30 it returns 50. The duration needs at least
     * two numeric parts and must be nonzero.
     */
    public int getPercent(VideoEntity videoEntity){
        String[] durationParts = StringUtils.explode(videoEntity.getDuration(),":");
        int duration = Integer.parseInt(durationParts[0]) * 60 * 1000 + Integer.parseInt(durationParts[1]) * 1000;
        String videos = SpUtils.getString("video_info", "");
        Gson gson = GsonUtil.getGson();
        // With no saved data the empty string parses to a null map, so flagTime stays 0 and the
        // server percent is used.
        HashMap<String, Integer> videoMap = gson.fromJson(videos.replaceAll("null","0"), new TypeToken<HashMap<String, Integer>>() {}.getType());
        int flagTime = 0;
        if(videoEntity != null && videoMap != null){
            if(videoMap.containsKey(videoEntity.getUri())){
                flagTime = videoMap.get(videoEntity.getUri());
            }
        }
        // Integer division truncates, so 314999 of 630000 ms gives 49.
        int percent = (flagTime * 100) / duration;
        if(percent > videoEntity.getPercent()){
            return percent;
        }else{
            return  videoEntity.getPercent();
        }
    }

}
