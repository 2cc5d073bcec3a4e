/*
 * Runs the course playback screen: it loads one course's detail and plays its episodes, or plays a
 * single local file when started in offline mode. Online detail comes from JSON in the intent, or
 * from a request by course id or by video id, and every path ends in loadData. loadData picks the
 * starting episode from the last recorded catalog index, builds the introduce, catalog and comment
 * tabs, and sets up the player and the price-dependent bottom bar. Episode changes from catalog
 * events, the audio previous and next buttons and auto-completion all go through itemPlay, which
 * logs the outgoing episode before switching. onDestroy unregisters from EventBus, cancels the
 * audio progress timer and writes exit records and last-played info.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseConstant;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.HomePageController;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.course.PlayController;
import com.fenvinor.school.moduel.course.entity.CatalogUpdateEvent;
import com.fenvinor.school.moduel.course.entity.ChooseCatalogEvent;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.FinishCourseShareEntity;
import com.fenvinor.school.moduel.course.entity.PaySuccessEvent;
import com.fenvinor.school.moduel.course.entity.PriceList;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.course.fragment.CommentFragment;
import com.fenvinor.school.moduel.course.fragment.NewPlayCatalogFragment;
import com.fenvinor.school.moduel.course.fragment.NewPlayCourseIntroduceFragment;
import com.fenvinor.school.moduel.home.activity.CourseTopicDetailActivity;
import com.fenvinor.school.moduel.home.fragment.IndexFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.offline.fragment.ChoiceDownLoadCourseFragment;
import com.fenvinor.school.moduel.vip.VipCenterActivity;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticleFetcher;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import moe.codeest.enviews.ENPlayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives payment results: a successful trade of type "1" or "6" marks the course as paid
 * and switches the bottom bar to the comment view.
 */
public class NewPlayActivity extends BaseActivity implements PayHelper.OnPayListener {

    private LinearLayout cotainer;
    private CoordinatorLayout scrollview;
    private AppBarLayout id_appbarlayout;
    private CollapsingToolbarLayout collapsing_tool_bar_test_ctl;
    private JRXYVideoPlayer videoPlayer;
    private ImageView videoPlayerCover;
    private LinearLayout catalogLLy;
    private TextView introduceTv;
    private TextView catalogTabTv;
    private TextView evaluateTv;
    private ViewPager dataViewPage;
    private RelativeLayout audioRly;
    private ImageView audioBackIv;
    private ImageView audioShareIv;
    private ImageView audioCoverIv;

    private RelativeLayout audioActionRly;

    private ImageView audioPreviousIv;
    private ImageView audioNextIv;
    private LinearLayout layout_bottom;
    private TextView audioCurrentTv, audioTotal, audioSmallSpeedTv;
    private SeekBar audioProgress;


    private RelativeLayout normalHeader;
    private MaImageView normalCoverMiv;
    private ImageView normalBackIv;
    private ImageView normalShareIv;
    private TextView normalStudyNowTv;
    private TextView collectionTv;
    private TextView downloadTv;
    private TextView giftCourseTv;
    private TextView actionTv;
    /**
     * Online this is the course object inside courseIntroduceEntity, set by loadData; offline it
     * is parsed from intent JSON. Many handlers check it for null because it stays null until a
     * load succeeds.
     */
    private CourseEntity courseEntity;
    private String chargerId;
    /**
     * The three tab labels in pager order (introduce, catalog, comment); action indexes into this
     * list directly.
     */
    private List<TextView> actionViewList;
    /**
     * Backs mAdapter by reference; loadData clears and refills it on every call.
     */
    private List<BaseFragment> fragmentList;
    /**
     * Created in initPlay, which runs before any other use; onBackPressed and onDestroy still
     * check it for null.
     */
    OrientationUtils orientationUtils;

    private ImageView audioPlayActionIv;
    private LinearLayout vipLly;
    private TextView vipPriceTv;
    private RelativeLayout buyVipLly;
    private TextView tv_pls_buy_vip;

    private RelativeLayout groupActivityLly;
    private TextView groupVipPriceTv, collageNumTv;

    private LinearLayout packageLy;
    private TextView buy_package_btn;
    private BottomDialog bottomDialog;
    private FragmentPagerAdapter mAdapter;

    /**
     * Full course detail from the last loadData. It stays null in offline mode and before the
     * first successful load, so the code that dereferences it needs an online load first.
     */
    private CourseIntroduceEntity courseIntroduceEntity;
    /**
     * Kept as a field so onAutoComplete can mark the finished episode complete in the catalog.
     */
    NewPlayCatalogFragment newPlayCatalogFragment;
    /**
     * This holds the selected tab index (0–2).
     */
    private int currentPosition;
    /**
     * Set in onPrepared once any media has been prepared; onDestroy saves the last-played info
     * only when this is true.
     */
    private boolean indexHasPlay;

    /**
     * Views are bound in initRootView through bindViews, so nothing is done here.
     */
    @Override
    protected void initView() {

    }

    /**
     * Looks up every view field once. It needs the layout already set, so it must run after
     * setContentView. initAudioView looks several of these views up again into locals and
     * reassigns audioPlayActionIv.
     */
    private void bindViews() {
        cotainer = (LinearLayout) findViewById(R.id.cotainer);
        scrollview = (CoordinatorLayout) findViewById(R.id.scrollview);
        id_appbarlayout = (AppBarLayout) findViewById(R.id.id_appbarlayout);
        collapsing_tool_bar_test_ctl = (CollapsingToolbarLayout) findViewById(R.id.collapsing_tool_bar_test_ctl);
        videoPlayer = (JRXYVideoPlayer) findViewById(R.id.videoPlayer);
        videoPlayerCover = (ImageView) findViewById(R.id.videoPlayerCover);
        catalogLLy = (LinearLayout) findViewById(R.id.catalogLLy);
        introduceTv = (TextView) findViewById(R.id.introduceTv);
        catalogTabTv = (TextView) findViewById(R.id.catalogTabTv);
        evaluateTv = (TextView) findViewById(R.id.evaluateTv);
        dataViewPage = (ViewPager) findViewById(R.id.dataViewPage);
        // 音频
        audioRly = (RelativeLayout) findViewById(R.id.audioRly);
        audioBackIv = (ImageView) findViewById(R.id.audioBackIv);
        audioShareIv = (ImageView) findViewById(R.id.audioShareIv);
        audioCoverIv = (ImageView) findViewById(R.id.audioCoverIv);
        audioActionRly = (RelativeLayout) findViewById(R.id.audioActionRly);
        audioPlayActionIv = (ImageView) findViewById(R.id.audioPlayActionIv);


        audioPreviousIv = (ImageView) findViewById(R.id.audioPreviousIv);
        audioNextIv = (ImageView) findViewById(R.id.audioNextIv);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        audioCurrentTv = (TextView) findViewById(R.id.audioCurrentTv);
        audioProgress = (SeekBar) findViewById(R.id.audioProgress);
        audioTotal = (TextView) findViewById(R.id.audioTotal);
        audioSmallSpeedTv = (TextView) findViewById(R.id.audioSmallSpeedTv);


        // Cover header shown over the player before playback; each path that starts playback hides
        // it.
        normalHeader = (RelativeLayout) findViewById(R.id.normalHeader);
        normalCoverMiv = (MaImageView) findViewById(R.id.normalCoverMiv);
        normalBackIv = (ImageView) findViewById(R.id.normalBackIv);
        normalShareIv = (ImageView) findViewById(R.id.normalShareIv);
        normalStudyNowTv = (TextView) findViewById(R.id.normalStudyNowTv);


        collectionTv = (TextView) findViewById(R.id.collectionTv);
        downloadTv = (TextView) findViewById(R.id.downloadTv);
        giftCourseTv = (TextView) findViewById(R.id.giftCourseTv);

        actionTv = (TextView) findViewById(R.id.actionTv);

        vipLly = (LinearLayout) findViewById(R.id.vipLly);
        buyVipLly = (RelativeLayout) findViewById(R.id.buyVipLly);
        tv_pls_buy_vip = (TextView) findViewById(R.id.tv_pls_buy_vip);
        vipPriceTv = (TextView) findViewById(R.id.vipPriceTv);


        groupActivityLly = (RelativeLayout) findViewById(R.id.groupActivityLly);
        groupVipPriceTv = (TextView) findViewById(R.id.groupVipPriceTv);
        collageNumTv = (TextView) findViewById(R.id.collageNumTv);

        packageLy = (LinearLayout) findViewById(R.id.packageLy);
        buy_package_btn = (TextView) findViewById(R.id.buy_package_btn);


    }


    @Override
    protected void initRootView() {
        // The layout must be set before bindViews, otherwise every findViewById returns null.
        setContentView(R.layout.new_paly_layout);
        bindViews();
        // Puts a background image into Glide's cache in advance, so a later load of the same
        // address can be served without waiting for the network.
        Glide.with(this).load("http://ssl.school.example/images/videov3/bg1.png").preload();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception while restoring saved state is printed and swallowed, so the screen opens
        // with default view state instead of crashing.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // initPlay has to run before the intent is read: the offline branch below uses
        // orientationUtils and the configured player right away.
        initPlay();
        // Drawable alpha runs from 0 to 255, so 100 leaves the button background at about 39%
        // opacity.
        normalStudyNowTv.getBackground().setAlpha(100);
        introduceTv.setOnClickListener(this);
        catalogTabTv.setOnClickListener(this);
        evaluateTv.setOnClickListener(this);
        collectionTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);
        giftCourseTv.setOnClickListener(this);
        actionTv.setOnClickListener(this);
        videoPlayerCover.setOnClickListener(this);
        buy_package_btn.setOnClickListener(this);
        collapsing_tool_bar_test_ctl = (CollapsingToolbarLayout) findViewById(R.id.collapsing_tool_bar_test_ctl);
        normalBackIv.setOnClickListener(this);
        normalShareIv.setOnClickListener(this);
        normalStudyNowTv.setOnClickListener(this);
        groupActivityLly.setOnClickListener(this);
        buyVipLly.setOnClickListener(this);
        tv_pls_buy_vip.setOnClickListener(this);
        // Both lists must exist before loadData, which clears fragmentList and reaches
        // actionViewList through action.
        fragmentList = new ArrayList<>();
        actionViewList = new ArrayList<>();
        // Insertion order gives the tab index: 0 introduce, 1 catalog, 2 evaluate, matching the
        // fragment order in loadData.
        actionViewList.add(introduceTv);
        actionViewList.add(catalogTabTv);
        actionViewList.add(evaluateTv);

        isOffline = getIntent().getBooleanExtra(PlayController.IS_OFFLINE, false);
        if (!isOffline) {
            courseId = getIntent().getStringExtra("courseId");
            videoId = getIntent().getStringExtra("videoId");
            package_id = getIntent().getStringExtra("package_id");
            playItemPosition = getIntent().getIntExtra("playItemPosition", 0);
            data = getIntent().getStringExtra("courseIntroduceEntity");
            isFromFloatPlayer = getIntent().getBooleanExtra("isFromFloatPlayer", false);
            // The source is chosen in this order: serialized detail, then course id, then video
            // id. If all three are empty, nothing is loaded and the header stays up with no course
            // set.
            if (!TextUtils.isEmpty(data)) {
                // This local shadows the field; loadData stores it into the field.
                CourseIntroduceEntity courseIntroduceEntity = GsonUtil.getGson().fromJson(data, CourseIntroduceEntity.class);
                loadData(courseIntroduceEntity);
            } else if (!TextUtils.isEmpty(courseId)) {
                loadCourseIntroduceByCourseId(courseId);
            } else if (!TextUtils.isEmpty(videoId)) {
                loadCourseIntroduceByVideoId(videoId);
            }
        } else { // ****本地播放视频进入时***********

            // In offline mode the course and the episode arrive as JSON strings and the media is a
            // local path. courseIntroduceEntity is never set on this path.
            String course = getIntent().getStringExtra(PlayController.RECORD_COURSE);
            String chapter = getIntent().getStringExtra(PlayController.RECORD_VIDEO);

            courseEntity = GsonUtil.getGson().fromJson(course, CourseEntity.class);
            videoEntity = GsonUtil.getGson().fromJson(chapter, VideoEntity.class);

            String path = getIntent().getStringExtra(PlayController.LOCAL_PATH);
            package_id = courseEntity.getPackage_id();
            videoId = videoEntity.getId();

            videoPlayer.setUp(path, false, videoEntity.getName());
            // The seek-on-start position has to be set before startPlayLogic prepares the media,
            // otherwise playback begins at zero.
            checkToSeek();
            videoPlayer.startPlayLogic();
            normalHeader.setVisibility(View.GONE);
            // Offline playback always goes straight to fullscreen. onQuitFullscreen then finishes
            // the activity when offline, so leaving fullscreen closes the screen.
            orientationUtils.resolveByClick();

            videoPlayer.startWindowFullscreen(NewPlayActivity.this, true, true);

            onEnterFullscreen = true;


        }
        audioShareIv.setOnClickListener(this);

        // Called by the player when the user taps an episode that needs payment. It simulates a
        // tap on the player's fullscreen button and then shows the unlock toast.
        videoPlayer.setClickNeedPayVideoCallback(() -> {
            videoPlayer.findViewById(R.id.fullscreen).performClick();
            ToastUtils.showToast("剩余课程需付费解锁");
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the two @Subscribe methods receive ChooseCatalogEvent
        // and PaySuccessEvent on the main thread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * Handles clicks for every view that registered this activity as its listener. actionTv gets
     * its own listener later from showBottomBuyPackage or showCommentView, so its case here only
     * runs until one of those replaces it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.videoPlayerCover:
                // The cover is visible only when the episode is not playable (see loadData). A tap
                // then goes to the buy flow, and a playable state does nothing here.
                if (!PlayController.INSTANCE.isCanPlay(videoEntity, courseEntity)) {
                    directBuyOrGoVipCenter();
                    return;
                }
                break;
            case R.id.actionTv:
                AnalyticsUtils.onEvent(NewPlayActivity.this, "course_evaluate");//课程评价
                // Evaluation is allowed when price_num parses to zero or the course is paid.
                // Double.valueOf throws on a null or non-numeric price_num.
                if (courseEntity != null && (Double.valueOf(courseEntity.getPrice_num()) == 0 || courseEntity.isPay_status())) {
                    String courseId = getCourseId();
                    if (TextUtils.isEmpty(courseId)) return;
                    Intent intent = new Intent(this, CourseScoreActivity.class);
                    intent.putExtra("course_id", courseId);
                    startActivity(intent);
                } else {
                    directBuyOrGoVipCenter();
                }

                break;
            case R.id.downloadTv:
                AnalyticsUtils.onEvent(NewPlayActivity.this, "course_course_title");//点击专辑内课程列表
                // Downloading needs a loaded course, a video list and a playable current episode;
                // otherwise the user is told to buy first.
                if (courseEntity == null || courseIntroduceEntity.getVideo() == null || !PlayController.INSTANCE.isCanPlay(videoEntity, courseEntity)) {
                    ToastUtils.showToast(this, "请先购买课程");
                    return;
                }
                addFragment(ChoiceDownLoadCourseFragment.newInstance(courseEntity, courseIntroduceEntity.getVideo()), true);
                break;
            case R.id.buy_package_btn://购买专题
                Intent intent = new Intent();
                // If the intent carried no package id, the course's own package id is used. The
                // player then closes because the topic screen replaces it.
                if (TextUtils.isEmpty(package_id)) {
                    package_id = courseEntity.getPackage_id();
                }
                intent.putExtra("package_id", package_id);
                intent.setClass(this, CourseTopicDetailActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.groupActivityLly:
                startActivity(new Intent(getCurActivity(), VipCenterActivity.class));
                break;

            case R.id.giftCourseTv:
                // Gifting needs the full detail, which the next screen receives as JSON.
                if (courseIntroduceEntity == null) {
                    return;
                } else {
                    AnalyticsUtils.onEvent(NewPlayActivity.this, "course_gift");//点击赠送课程
                    Intent giveIntent = new Intent(NewPlayActivity.this, NewGiveActivity.class);
                    giveIntent.putExtra("data", GsonUtil.serializedToJson(courseIntroduceEntity));
                    startActivity(giveIntent);
                }
                break;

            case R.id.collectionTv:
                if (courseEntity == null) return;
                // "1" means favorited. The flag and the icon change locally at once;
                // collectionCourse only reports the ids to the server and its response is not
                // checked.
                if ("1".equals(courseEntity.getUser_favorite())) {
                    courseEntity.setUser_favorite("0");
                    collectionCourse();
                    collectionTv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ico_collection_course), null, null);
                } else {
                    courseEntity.setUser_favorite("1");
                    collectionCourse();
                    collectionTv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ico_collectioned), null, null);
                }
                break;
            case R.id.normalBackIv:
                finish();
                break;
            case R.id.buyVipLly:
                // && binds tighter than ||, so inside the parentheses this reads (price non-empty
                // and zero) or paid. Free or already paid courses skip the VIP page.
                if (courseEntity != null && (!TextUtils.isEmpty(courseEntity.getPrice_num()) && Double.valueOf(courseEntity.getPrice_num()) == 0 || courseEntity.isPay_status())) {
                    break;
                }
                Intent vipIntent = new Intent(this, VipCenterActivity.class);
                vipIntent.putExtra("data", GsonUtil.serializedToJson(courseIntroduceEntity));
                startActivity(vipIntent);
                break;
            case R.id.introduceTv:
                action(0);
                break;
            case R.id.catalogTabTv:
                action(1);

                break;
            case R.id.evaluateTv:
                action(2);

                break;
            case R.id.audioShareIv:
                share();
                break;

            case R.id.tv_pls_buy_vip:
                startActivity(new Intent(this, VipCenterActivity.class));
                break;
        }
    }

    /**
     * Fills courseId once and then reuses it: first the detail's course id, then courseEntity's
     * id. When courseId is empty, courseIntroduceEntity must be non-null because it is
     * dereferenced first.
     */
    private String getCourseId() {
        if ((TextUtils.isEmpty(courseId)) && courseIntroduceEntity.getCourse() != null) {
            courseId = courseIntroduceEntity.getCourse().getId();
        }
        if (TextUtils.isEmpty(courseId)) {
            courseId = courseEntity.getId();
        }
        return courseId;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the listener, the EventBus registration and the timer before any early return,
        // so they are freed even when no episode was loaded.
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (videoEntity == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("video_id", "" + videoEntity.getId());
        // Seconds watched since the last flag time, using integer division: at position 95,000 ms
        // with flag 5,000 ms the record is 90.
        hashMap.put("duration", "" + (videoPlayer.getCurrentPositionWhenPlaying() - PlayController.INSTANCE.getLastFlagTime(videoEntity)) / 1000 + "");
        LogUploadController.record("play_exit", hashMap);
        PlayController.INSTANCE.recordCurrentVideo(videoEntity, videoPlayer);

        if (!isOffline) {
            // Last-played info (cover, name, detail JSON, index) is saved only online, for a
            // playable episode that actually reached onPrepared.
            if (PlayController.INSTANCE.isCanPlay(videoEntity, courseEntity) && indexHasPlay) {
                SpUtils.putString("courseCover", courseEntity.getImage());
                SpUtils.putString("videoName", videoEntity.getName());
                SpUtils.putString("audioInfo", GsonUtil.serializedToJson(courseIntroduceEntity));
                SpUtils.putString("playItemPosition", "" + playItemPosition);
                SpUtils.getString("courseType", "1");
                // Stores the catalog index so the next loadData resumes here through
                // getCoursePlayPosition.
                LogUploadController.updateLastCatalog(getCourseId(), playItemPosition);

            }
        } else {
            // Offline playback owns the player alone, so it is released here; online playback is
            // left running.
            videoPlayer.release();
        }
        // Sends the records queued above; the null callback means nothing follows the upload.
        LogUploadController.sendRecord(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseCatalogEvent event) {
        itemPlay(event.getPosition());
    }

    /**
     * The loop is fixed to 0..2, so actionViewList must hold at least three labels. The selected
     * tab gets the dark colour and the underline drawable, and the others are cleared.
     */
    public void action(int position) {
        for (int index = 0; index <= 2; index++) {
            if (index == position) {
                actionViewList.get(index).setTextColor(ContextCompat.getColor(this, R.color.color_090f1f));
                actionViewList.get(index).setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.mipmap.bg_buyer_home));
            } else {
                actionViewList.get(index).setTextColor(ContextCompat.getColor(this, R.color.color_6e6c6f));
                actionViewList.get(index).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        currentPosition = position;
        // When this changes the page, the pager listener added in loadData calls action again with
        // the same index. That call finds the pager already on it, so no further callback follows.
        dataViewPage.setCurrentItem(position);


        HashMap<String, String> map = new HashMap<>();
        // Analytics positions are 1-based: tab 0 is sent as "1".
        map.put("tab_position", "" + (position + 1));
        AnalyticsUtils.onEventValue(NewPlayActivity.this, "course_tab", map, 1);
    }


    /**
     * Asks for the course detail by course id for the logged-in user, so getUserinfo must return a
     * user. Success feeds loadData; failure only runs the base callback, leaving the screen
     * unloaded.
     */
    public void loadCourseIntroduceByCourseId(String courseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.CORSE_DETAIL, map).execute(new DataCallBack<CourseIntroduceEntity>(SchoolApplication.getInstance(), CourseIntroduceEntity.class) {

            @Override
            public void onSuccess(CourseIntroduceEntity courseIntroduceEntity) {
                super.onSuccess(courseIntroduceEntity);
                loadData(courseIntroduceEntity);
            }

            @Override
            public void onFailure(String responseCode, String responseMsg) {
                super.onFailure(responseCode, responseMsg);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        });
    }

    /**
     * Same request keyed by video id. The playItemPosition set on success is recomputed from the
     * same record and clamped inside loadData.
     */
    public void loadCourseIntroduceByVideoId(String videoId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.CORSE_DETAIL, map).execute(new DataCallBack<CourseIntroduceEntity>(SchoolApplication.getInstance(), CourseIntroduceEntity.class) {

            @Override
            public void onSuccess(CourseIntroduceEntity courseIntroduceEntity) {
                super.onSuccess(courseIntroduceEntity);
                playItemPosition = LogUploadController.getCoursePlayPosition(courseIntroduceEntity.getCourse().getId());
                loadData(courseIntroduceEntity);
            }

            @Override
            public void onFailure(String responseCode, String responseMsg) {
                super.onFailure(responseCode, responseMsg);
            }
        });
    }

    /**
     * Sends only the user id and the course id; the favorite value set in onClick is not part of
     * the request.
     */
    public void collectionCourse() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("course_id", courseEntity.getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_UPDATE_USER_FAVORITE, map).execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        });
    }


    /**
     * Rebuilds the whole screen from one detail object. It runs on the first load and again after
     * PaySuccessEvent. The detail must have a teacher, a course and a non-empty video list,
     * because each is dereferenced without a check.
     */
    private void loadData(CourseIntroduceEntity courseIntroduceEntity) {

        ImageLoaderManager.display(courseIntroduceEntity.getTeacher().getImage2(), normalCoverMiv, R.mipmap.default_img);
        fragmentList.clear();
        // -1 means no recorded index and maps to 0. A stale index is also reset: a record of 7
        // with 5 episodes starts at 0.
        int playPosition = LogUploadController.getCoursePlayPosition(courseIntroduceEntity.getCourse().getId());
        playItemPosition = playPosition == -1 ? 0 : playPosition;
        if (playItemPosition >= courseIntroduceEntity.getVideo().size()) {
            playItemPosition = 0;
        }
        // finalFlagVideo follows the playing index so onAutoComplete can tell when the last
        // episode ends.
        finalFlagVideo = playItemPosition;
        this.courseIntroduceEntity = courseIntroduceEntity;
        courseEntity = courseIntroduceEntity.getCourse();
        videoEntity = courseIntroduceEntity.getVideo().get(playItemPosition);
        // The player is only set up here; it starts playing only in the autostart branch below or
        // on a user action.
        videoPlayer.setUp(videoEntity.getUri(), false, videoEntity.getName());
        // The fragment order must match the tab labels in actionViewList.
        NewPlayCourseIntroduceFragment courseIntroduceFragment = NewPlayCourseIntroduceFragment.newInstance(courseIntroduceEntity.getCourse(), courseIntroduceEntity.getTeacher());
        newPlayCatalogFragment = NewPlayCatalogFragment.newInstance(courseIntroduceEntity.getCourse(), courseIntroduceEntity.getVideo(), courseIntroduceEntity.getRecommend_package());
        CommentFragment commentFragment = CommentFragment.newInstance(courseIntroduceEntity.getCourse().getId());
        fragmentList.add(courseIntroduceFragment);
        fragmentList.add(newPlayCatalogFragment);
        fragmentList.add(commentFragment);
        // A new adapter is created on every call; it reads fragmentList, which was just refilled.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        dataViewPage.setAdapter(mAdapter);

        // Sticky, so a catalog fragment that subscribes after this post still gets the current
        // index.
        EventBus.getDefault().postSticky(new CatalogUpdateEvent(playItemPosition));


        // Restores the previously selected tab (0 on the first load) and sends the tab analytics
        // event.
        action(currentPosition);
        // Each loadData call adds one more listener; every listener forwards page changes to
        // action.
        dataViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                action(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only the filled icon is set here; the outline icon comes from the layout or from
        // onClick.
        if ("1".equals(courseEntity.getUser_favorite())) {
            collectionTv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ico_collectioned), null, null);
        }


        // The cover sits over the player and catches taps when the current episode cannot be
        // played, sending them to the buy flow in onClick.
        if (PlayController.INSTANCE.isCanPlay(videoEntity, courseEntity)) {
            videoPlayerCover.setVisibility(View.GONE);
        } else {
            videoPlayerCover.setVisibility(View.VISIBLE);
        }
        // Media types "1", "2" and "4" also show the audio panel. It starts with the
        // ico_play_puase image, which the autostart branch replaces with ico_audio_play.
        if ("1".equals(courseEntity.getMedia_type()) || "2".equals(courseEntity.getMedia_type()) || "4".equals(courseEntity.getMedia_type())) {
            initAudioView();
            audioPlayActionIv.setImageResource(R.mipmap.ico_play_puase);
        }


        // Playback starts by itself when there is a recorded index or the detail came in the
        // intent; a first visit waits for a tap.
        if (playPosition != -1 || !TextUtils.isEmpty(data)) {
            normalHeader.setVisibility(View.GONE);
            videoPlayer.startPlayLogic();
            checkToSeek();
            if (audioPlayActionIv != null) {
                audioPlayActionIv.setImageResource(R.mipmap.ico_audio_play);
            }
            try {
                // Seeks the shared player to the last flag time. Any exception, for example when
                // there is no player yet, is ignored and playback continues from where it began.
                GSYVideoManager.instance().getPlayer().seekTo(PlayController.INSTANCE.getLastFlagTime(videoEntity));
            } catch (Exception e) {

            }

            // currentPosition holds the selected tab index.
            currentPosition = 1;
        }
        videoPlayer.setCourseIntroduceEntity(courseIntroduceEntity);
        // Replaces the listener set in initData: a playable episode starts and hides the header,
        // and an unplayable one opens the buy flow unless the course is already paid.
        normalStudyNowTv.setOnClickListener(view -> {
            if (PlayController.INSTANCE.isCanPlay(videoEntity, courseEntity)) {
                videoPlayer.startPlayLogic();
                if (audioPlayActionIv != null) {
                    audioPlayActionIv.setImageResource(R.mipmap.ico_audio_play);
                }
                normalHeader.setVisibility(View.GONE);
            } else {
                if (!courseEntity.isPay_status()) {
                    directBuyOrGoVipCenter();
                }
            }
        });
        normalShareIv.setOnClickListener(view -> share());

        // Called last because it needs courseEntity, which this method assigned above.
        showBottomView();

    }

    /**
     * 记录已经的播放位置
     */
    private boolean checkToSeek() {
        // Only a positive millisecond position from the intent is used; the default -1 or 0 leaves
        // the start position unchanged.
        long currentPlayPosition = getIntent().getLongExtra("currentPlayPosition", -1);
        if (currentPlayPosition > 0) {
            videoPlayer.setSeekOnStart(currentPlayPosition);
            return true;
        }
        return false;
    }

    /**
     * Shown for a single-sale course with no VIP price. The label shows the price list's price,
     * and the dialog is given courseEntity's price with the "￥" removed.
     */
    private void showXXCnyAndBuyNowView() {
        View view = findViewById(R.id.ll_xx_cny_buy_now);
        view.setVisibility(View.VISIBLE);
        TextView tvWtfPrice = (TextView) view.findViewById(R.id.tv_wtf_price);
        tvWtfPrice.setText(getString(R.string.cny__, courseEntity.getPrice_list().getPrice()));
        // replaceAll strips the currency sign, so "￥19.90" is passed as "19.90".
        view.setOnClickListener(v -> OwnBuyDialog.newInstance("1", getCourseId(), courseEntity.getPrice().replaceAll("￥", ""), true).show());
    }

    /**
     * Chooses the bottom bar: paid or free shows the comment view, a head course shows the package
     * buy, and a single-sale course shows the VIP or non-VIP layout, or the plain price when no
     * VIP price exists. Anything else shows the VIP prompt. priceList must be non-null, because it
     * is dereferenced right away.
     */
    private void showBottomView() {
        if (courseEntity == null) return;
        PriceList priceList = courseEntity.getPrice_list();
        if (courseEntity.isPay_status() || priceList.isFree()) {
            showCommentView();
        } else if (priceList.isHeadCourse()) {
            showBottomBuyPackage();
        } else if (priceList.isSingleSaleCourse()) {
            if (priceList.isVipPriceAvailable()) {
                if (courseEntity.isVip()) {
                    showVipBottom();
                } else {
                    showNotVipBottom();
                }
            } else {
                showXXCnyAndBuyNowView();
            }
        } else {
            showJumpBottom();
        }
    }

    /**
     * Hides the actionTv and both buy layouts and shows a prompt to buy VIP. The prompt embeds the
     * lowest VIP price: "9.9" becomes "￥9.9" inside the __spls_buy_vip string.
     */
    private void showJumpBottom() {
        tv_pls_buy_vip.setVisibility(View.VISIBLE);
        actionTv.setVisibility(View.GONE);
        findViewById(R.id.ll_buy_not_vip).setVisibility(View.GONE);
        findViewById(R.id.ll_vip_buy).setVisibility(View.GONE);
        vipPriceTv.setText(getString(R.string.cny__, courseEntity.getVip_price()));
        if (courseEntity != null && courseEntity.getPrice_list() != null) {
            String lowpriceStr = "￥" + courseEntity.getPrice_list().getVip_lowest_price();
            String join = getString(R.string.__spls_buy_vip, lowpriceStr);
            tv_pls_buy_vip.setText(join);
        }
    }

    @Override
    public void onPaySucceed(PayHelper.PayParams params, String result, Object payObj) {
        runOnMainThread(() -> {
            ToastUtils.showToast("购买成功");
            switch (params.getTrade_type()) {
                case "1":
                case "6":
                    // Online, courseEntity is the same object loadData took from the detail, so
                    // both setters mark one course. Offline the two are separate objects.
                    courseEntity.setPay_status(true);
                    courseIntroduceEntity.getCourse().setPay_status(true);
                    showCommentView();
                    break;
            }
        });
    }

    @Override
    public void onPayFailed(PayHelper.PayParams params, String payError) {
        ToastUtils.showToast("支付失败");
    }

    /**
     * Turns actionTv into a "购买专题" button that opens the topic detail and closes this screen. This
     * listener replaces onClick's handling of actionTv.
     */
    private void showBottomBuyPackage() {
        findViewById(R.id.ll_xx_cny_buy_now).setVisibility(View.GONE);
        actionTv.setText("购买专题");
        actionTv.setOnClickListener(v -> {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(package_id)) {
                package_id = courseEntity.getPackage_id();
            }
            intent.putExtra("package_id", package_id);
            intent.setClass(this, CourseTopicDetailActivity.class);
            startActivity(intent);
            finish();
        });
        tv_pls_buy_vip.setVisibility(View.GONE);
        vipLly.setVisibility(View.GONE);
        actionTv.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_buy_not_vip).setVisibility(View.GONE);
        findViewById(R.id.ll_vip_buy).setVisibility(View.GONE);
    }

    /**
     * For a VIP user on a course with a VIP price, only the ll_vip_buy layout is shown. Its dialog
     * uses courseEntity's VIP price, while the label shows the price list's VIP price.
     */
    private void showVipBottom() {
        findViewById(R.id.ll_xx_cny_buy_now).setVisibility(View.GONE);
        tv_pls_buy_vip.setVisibility(View.GONE);
        vipLly.setVisibility(View.GONE);
        actionTv.setVisibility(View.GONE);
        findViewById(R.id.ll_buy_not_vip).setVisibility(View.GONE);
        findViewById(R.id.ll_vip_buy).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_vip_buy).setOnClickListener(v -> OwnBuyDialog.newInstance("1", getCourseId(), courseEntity.getVip_price().replaceAll("￥", ""), true).show());
        TextView tvVipPrice = findViewById(R.id.tv_current_vip_price);
        String vipPrice = StringUtils.formatAmount(courseEntity.getPrice_list().getVip_price().replaceAll("￥", ""));
        String content = "￥" + vipPrice;
        SpannableString spannableString = new SpannableString(content);
        // Enlarges the integer part by 17/12, about 1.42. For "￥12.50" the span covers indexes 1
        // to 3, which is "12". formatAmount's result must contain a '.', because indexOf returns
        // -1 otherwise and setSpan rejects an end before the start.
        spannableString.setSpan(new RelativeSizeSpan(17f / 12f), content.indexOf("￥") + 1, content.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVipPrice.setText(spannableString);
    }

    /**
     * For a non-VIP user on a course that has a VIP price: shows both the own price and the VIP
     * price, with a button for each route.
     */
    private void showNotVipBottom() {
        findViewById(R.id.ll_xx_cny_buy_now).setVisibility(View.GONE);
        vipLly.setVisibility(View.GONE);
        tv_pls_buy_vip.setVisibility(View.GONE);
        actionTv.setVisibility(View.GONE);
        findViewById(R.id.ll_buy_not_vip).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_vip_buy).setVisibility(View.GONE);
        PriceList priceList = courseEntity.getPrice_list();
        String price = StringUtils.formatAmount(priceList.getPrice());
        TextView tvCurrentPrice = (TextView) findViewById(R.id.tv_current_price);
        TextView tvVipPrice = (TextView) findViewById(R.id.tv_vip_price);
        TextView tvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        tvOriginPrice.setText(priceList.getOrigin_price());
        String priceText = "￥" + price;
        SpannableString spannableString = new SpannableString(priceText);
        // Same enlargement as in showVipBottom: for "￥8.00" only "8" is scaled.
        spannableString.setSpan(new RelativeSizeSpan(17f / 12f), priceText.indexOf("￥") + 1, priceText.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCurrentPrice.setText(spannableString);
        String vipPriceText = "￥" + priceList.getVip_price();
        SpannableString vipSpannableString = new SpannableString(vipPriceText);
        // The VIP price is used as given, without formatAmount. Without a '.' the span runs to the
        // end of the text.
        int vipEnd = vipPriceText.indexOf(".") == -1 ? vipPriceText.length() : vipPriceText.indexOf(".");
        vipSpannableString.setSpan(new RelativeSizeSpan(17f / 12f), vipPriceText.indexOf("￥") + 1, vipEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVipPrice.setText(vipSpannableString);
        // Buying through VIP sends a logged-in user to the VIP center; otherwise it goes to login
        // first.
        findViewById(R.id.ll_buy_via_vip).setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                startActivity(new Intent(this, VipCenterActivity.class));
            } else {
                AccountManager.getInstance().goLogin(this);
            }
        });
        findViewById(R.id.ll_own_buy).setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                // The own-purchase dialog gets the price list's price with the currency sign
                // removed.
                OwnBuyDialog.newInstance("1", getCourseId(), priceList.getPrice().replaceAll("￥", ""), true).show();
            } else {
                AccountManager.getInstance().goLogin(this);
            }
        });
    }

    /**
     * Used once the course is paid or free: actionTv becomes the evaluation entry and every
     * purchase layout is hidden.
     */
    private void showCommentView() {
        actionTv.setText("评价");
        actionTv.setOnClickListener(v -> goComment());
        actionTv.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_buy_not_vip).setVisibility(View.GONE);
        findViewById(R.id.ll_vip_buy).setVisibility(View.GONE);
        tv_pls_buy_vip.setVisibility(View.GONE);
        findViewById(R.id.ll_xx_cny_buy_now).setVisibility(View.GONE);
    }

    /**
     * Opens the evaluation screen without the price check that onClick does; it is reached only
     * from the comment view.
     */
    private void goComment() {
        String courseId = getCourseId();
        if (TextUtils.isEmpty(courseId)) return;
        Intent intent = new Intent(this, CourseScoreActivity.class);
        intent.putExtra("course_id", courseId);
        startActivity(intent);
    }

    /**
     * Configures the player once per activity. It must run before any setUp or fullscreen call.
     */
    public void initPlay() {
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) videoPlayer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Gives the player a 16:9 height from the window width: 1080 px wide gives 1080×9/16 = 607
        // after integer division.
        layoutParams.height = DeviceUtil.getWindowWidth(this) * 9 / 16;
        videoPlayer.setLayoutParams(layoutParams);
        // The same LayoutParams object goes to the header, so the header exactly covers the
        // player.
        normalHeader.setLayoutParams(layoutParams);

        MaImageView thumbImageView = new MaImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderManager.display("http://ssl.school.example/images/course/clip.jpg", thumbImageView);
        videoPlayer.setThumbImageView(thumbImageView);
        // With thumbnail play on, a tap on the thumbnail image starts playback.
        videoPlayer.setThumbPlay(true);
        orientationUtils = new OrientationUtils(NewPlayActivity.this, videoPlayer);
        // Automatic rotation stays off. Fullscreen is entered through the button, and unlocking
        // the screen lock turns rotation back on.
        orientationUtils.setEnable(false);

        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        // The fullscreen button rotates first, then opens the fullscreen window without action bar
        // or status bar, and records that fullscreen is active for the back button.
        videoPlayer.getFullscreenButton().setOnClickListener(view -> {
            orientationUtils.resolveByClick();
            videoPlayer.startWindowFullscreen(this, true, true);

            onEnterFullscreen = true;
        });
        // While the screen lock is on, orientation handling is turned off; unlocking turns it back
        // on.
        videoPlayer.setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        });
        orientationUtils.setEnable(false);
        videoPlayer.getTitleTextView().setMaxLines(1);
        videoPlayer.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // isPlay gates onConfigurationChanged; indexHasPlay gates the last-played save in
                // onDestroy.
                isPlay = true;
                indexHasPlay = true;
                long currentPlayPosition = getIntent().getLongExtra("currentPlayPosition", -1);
                // A position in the intent wins. Otherwise the saved position for this URL is read
                // from the VIDEO_INFO map.
                if (currentPlayPosition > 0) {
                    videoPlayer.setSeekOnStart(currentPlayPosition);
                } else {
                    String positionStr = SpUtils.getString(VIDEO_INFO, "");
                    // Replaces the text "null" with "0" so null entries parse as the integer 0.
                    // When nothing is saved, Gson returns null for the empty default, which the
                    // check below covers.
                    positionStr = positionStr.replaceAll("null", "0");
                    HashMap<String, Integer> videoMap =
                            GsonUtil.getGson().fromJson(positionStr, new TypeToken<HashMap<String, Integer>>() {
                            }.getType());
                    if (videoMap != null && videoMap.containsKey(url)) {
                        int position = videoMap.get(url);
                        videoPlayer.setSeekOnStart(position);
                    }
                }
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                if (videoEntity == null) {
                    ToastUtils.showToast(NewPlayActivity.this, "数据加载失败");
                    return;
                }
                // 5 is AppBarLayout's SCROLL (1) and ENTER_ALWAYS (4) flags together. They are
                // changed on the existing params object without calling setLayoutParams.
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsing_tool_bar_test_ctl.getLayoutParams();
                params.setScrollFlags(5);
                // A priced course plays and records analytics when it is free or its status is
                // "1". Otherwise the user must log in, and a logged-in user who has not paid is
                // paused. A course priced at zero also needs a login.
                if (courseEntity != null && Double.valueOf(courseEntity.getPrice_num()) > 0) {

                    if (courseEntity.isIs_free() || "1".equals(courseEntity.getStatus())) {
                        // mVideoId is set only in itemPlay, so before the first episode change it
                        // holds its default value.
                        PlayController.INSTANCE.pointPlay(getCurActivity(), mVideoId);
                        sendPlayAnalytics("start", "");
                    } else {

                        if (!AccountManager.getInstance().isLogin()) {
                            startActivityForResult(new Intent(NewPlayActivity.this, LoginActivity.class), BaseConstant.INTENT_REQUEST_CODE.LOGIN);
                            return;
                        }
                        // 用户未购买该课程，暂停播放
                        videoPlayer.onVideoPause();

                    }
                } else {
                    if (!AccountManager.getInstance().isLogin()) {
                        startActivityForResult(new Intent(NewPlayActivity.this, LoginActivity.class), BaseConstant.INTENT_REQUEST_CODE.LOGIN);
                        return;
                    }
                    PlayController.INSTANCE.pointPlay(getCurActivity(), mVideoId);
                    sendPlayAnalytics("start", "");
                }
            }


            @Override
            public void onClickStop(String url, Object... objects) {
                sendPlayAnalytics("stop", "");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                sendPlayAnalytics("continue", "");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Records the seconds from the last flag time to the end, using the full duration
                // instead of the current position.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("video_id", "" + videoEntity.getId());
                hashMap.put("duration", "" + (videoPlayer.getDuration() - PlayController.INSTANCE.getLastFlagTime(videoEntity)) / 1000 + "");
                LogUploadController.record("play_complete", hashMap);
                PlayController.INSTANCE.recordCurrentVideo(videoEntity, videoPlayer);
                //清空进度
                String positionStr = SpUtils.getString(VIDEO_INFO, "");
                positionStr = positionStr.replaceAll("null", "0");
                HashMap<String, Integer> videoMap =
                        GsonUtil.getGson().fromJson(positionStr, new TypeToken<HashMap<String, Integer>>() {
                        }.getType());
                if (videoMap == null) {
                    videoMap = new HashMap<>();
                }
                // Resets this URL's saved position to 0, so the finished media starts from the
                // beginning next time.
                videoMap.put(url, 0);
                SpUtils.putString(VIDEO_INFO, GsonUtil.serializedToJson(videoMap));

                if (!isOffline) {


                    // The last episode has just finished: send the exit record, then ask the
                    // server whether to show the course-finished share screen.
                    if (finalFlagVideo == (courseIntroduceEntity.getVideo().size() - 1)) {

                        HashMap<String, String> exitRecordMap = new HashMap<>();
                        exitRecordMap.put("video_id", "" + videoEntity.getId());
                        try {
                            String[] durationParts = StringUtils.explode(videoEntity.getDuration(), ":");
                            // Reads the "mm:ss" duration: "12:30" gives (12×60+30)×1000 = 750,000
                            // ms. After a 600,000 ms flag that is 150 s. A parse error is printed
                            // and skips the record and the share check.
                            exitRecordMap.put("duration", "" + ((Integer.parseInt(durationParts[0]) * 60 + Integer.parseInt(durationParts[1])) * 1000 - PlayController.INSTANCE.getLastFlagTime(videoEntity)) / 1000 + "");
                            LogUploadController.record("play_exit", exitRecordMap);
                            // The share check runs in the upload callback, so it follows the
                            // record upload.
                            LogUploadController.sendRecord(new LogUploadController.CourseCallBack() {
                                @Override
                                public void callback() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                                    map.put("course_id", getCourseId());
                                    HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_CHECKCOURSESHARE, map).execute(new DataCallBack<FinishCourseShareEntity>(getCurActivity(), FinishCourseShareEntity.class) {
                                        @Override
                                        public void onSuccess(FinishCourseShareEntity finishCourseShareEntity) {
                                            super.onSuccess(finishCourseShareEntity);
                                            CourseFinishShareActivity.startActivity(getCurActivity(), finishCourseShareEntity, courseIntroduceEntity);
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        //看完了这节课 点击完成下一课
                        int nextPlayItemPosition = 0;
                        // Finds the finished episode in the list, marks it complete in the catalog
                        // and picks the next index, or stays on the last index. itemPlay then
                        // applies the access check.
                        for (int index = 0; index < courseIntroduceEntity.getVideo().size(); index++) {
                            if (courseIntroduceEntity.getVideo().get(index).getId() == videoEntity.getId()) {
                                newPlayCatalogFragment.setCatalogCompleteUpdate(index);
                                if (index != courseIntroduceEntity.getVideo().size() - 1) {
                                    nextPlayItemPosition = (index + 1);
                                } else {
                                    nextPlayItemPosition = (courseIntroduceEntity.getVideo().size() - 1);
                                }
                            }
                        }
                        itemPlay(nextPlayItemPosition);
                        // Set again after itemPlay, so even a blocked switch moves the
                        // last-episode marker.
                        finalFlagVideo = nextPlayItemPosition;
                        // Posts playItemPosition, which changed only if itemPlay allowed the
                        // switch.
                        EventBus.getDefault().postSticky(new CatalogUpdateEvent(playItemPosition));
                    }
                }
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                sendPlayAnalytics("full", "");
                onEnterFullscreen = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Leaving fullscreen returns the view to portrait. Offline playback has no inline
                // view, so the screen closes.
                if (orientationUtils != null) {
                    onEnterFullscreen = false;
                    orientationUtils.backToProtVideo();
                    sendPlayAnalytics("half", "");
                    if (isOffline) {
                        finish();
                    }
                }
            }

        });

        videoPlayer.getBackButton().setOnClickListener(view -> {
            // In online fullscreen this listener does nothing; in every other case the back icon
            // closes the screen.
            if (onEnterFullscreen && !isOffline) {

            } else {
                finish();
            }
        });
        ImageView shareIv = (ImageView) videoPlayer.findViewById(R.id.shareIv);
        shareIv.setOnClickListener(view -> share());
        ENPlayView enPlayView = (ENPlayView) videoPlayer.findViewById(R.id.start);
        enPlayView.setOnClickListener(view -> {
            // 2 and 5 are GSY's playing and paused state values: playing pauses, paused resumes,
            // and any other state starts from scratch.
            if (videoPlayer.getCurrentState() == 2) {
                videoPlayer.onVideoPause();
            } else if (videoPlayer.getCurrentState() == 5) {
                videoPlayer.onVideoResume();
            } else videoPlayer.startPlayLogic();

        });
        TextView smallSpeedTv = (TextView) videoPlayer.findViewById(R.id.smallSpeedTv);
        smallSpeedTv.setOnClickListener(view -> {
            // Cycles 1.0 → 1.2 → 1.5 → 2.0 → 1.0. Exact float comparison works because every speed
            // set here comes from the same literals; any other speed resets to 1.0.
            if (videoPlayer.getSpeed() == 1f) {
                videoPlayer.setSpeed(1.2f);
                smallSpeedTv.setText("1.2x");
            } else if (videoPlayer.getSpeed() == 1.2f) {
                videoPlayer.setSpeed(1.5f);
                smallSpeedTv.setText("1.5x");
            } else if (videoPlayer.getSpeed() == 1.5f) {
                videoPlayer.setSpeed(2.0f);
                smallSpeedTv.setText("2.0x");
            } else {
                videoPlayer.setSpeed(1.0f);
                smallSpeedTv.setText("1.0x");
            }

        });
    }


    /**
     * Switches to the episode at position. get(position) needs a valid index: the audio buttons
     * check bounds first, and -1 is ignored. Access is checked with isEnablePlay; a blocked switch
     * shows a toast and opens the buy flow.
     */
    public void itemPlay(final int position) {

        if (position == -1) {
            return;
        }
        if (isEnablePlay()) {

            normalHeader.setVisibility(View.GONE);
            playItemPosition = position;
            finalFlagVideo = position;
            String courseId = getCourseId();
            // Saves the new index before switching, so reopening the course resumes on this
            // episode.
            LogUploadController.updateLastCatalog(courseId, playItemPosition);

            HashMap<String, String> hashMap = new HashMap<>();
            // The exit record and the progress save must use the outgoing episode, so they come
            // before videoEntity is reassigned.
            hashMap.put("video_id", "" + videoEntity.getId());
            hashMap.put("duration", "" + (videoPlayer.getCurrentPositionWhenPlaying() - PlayController.INSTANCE.getLastFlagTime(videoEntity)) / 1000 + "");
            LogUploadController.record("play_exit", hashMap);
            PlayController.INSTANCE.recordCurrentVideo(videoEntity, videoPlayer);
            LogUploadController.sendRecord(null);
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
            videoEntity = courseIntroduceEntity.getVideo().get(position);
            mVideoId = videoEntity.getId();
            // In fullscreen the fullscreen player loads the next media in place; inline the player
            // is set up and started again.
            if (videoPlayer.getFullWindowPlayer() != null) {
                videoPlayer.fullNextPlay(videoEntity.getUri(), videoEntity.getName());
            } else {
                videoPlayer.setUp(videoEntity.getUri(), false, videoEntity.getName());
                videoPlayer.startPlayLogic();
                normalHeader.setVisibility(View.GONE);
                if ("1".equals(courseEntity.getMedia_type()) || "2".equals(courseEntity.getMedia_type()) || "4".equals(courseEntity.getMedia_type())) {
                    audioPlayActionIv.setImageResource(R.mipmap.ico_audio_play);
                }
            }
            // Sticky, so the catalog highlights the new index even if it subscribes later.
            EventBus.getDefault().postSticky(new CatalogUpdateEvent(playItemPosition));
        } else {
            ToastUtils.showToast("剩余课程需付费解锁");
            directBuyOrGoVipCenter();
        }
    }

    /**
     * Chooses the purchase route: a single-sale course opens the own-buy dialog with the VIP price
     * for VIP users or the normal price otherwise, a head course ("1") opens the topic screen, and
     * any other course opens the VIP center with the detail JSON. Nothing happens without a
     * course.
     */
    private void directBuyOrGoVipCenter() {
        if (courseEntity != null) {
            PriceList priceList = courseEntity.getPrice_list();
            if (priceList.isSingleSaleCourse()) {
                if (priceList.isVipPriceAvailable() && courseEntity.isVip()) {
                    OwnBuyDialog.newInstance("1", getCourseId(), courseEntity.getVip_price().replaceAll("￥", ""), true).show();
                } else {
                    OwnBuyDialog.newInstance("1", getCourseId(), courseEntity.getPrice().replaceAll("￥", ""), true).show();
                }
            } else if ("1".equals(courseEntity.getIs_head_course())) {
                Intent intent = new Intent();
                if (TextUtils.isEmpty(package_id)) {
                    package_id = courseEntity.getPackage_id();
                }
                intent.putExtra("package_id", package_id);
                intent.setClass(this, CourseTopicDetailActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, VipCenterActivity.class);
                intent.putExtra("data", GsonUtil.serializedToJson(courseIntroduceEntity));
                startActivity(intent);
            }
        }
    }

    /**
     * Playable when the price list says free, the course is paid, or a VIP price exists and the
     * user is VIP. With a null price list only a paid course passes; without a course it is false.
     */
    private boolean isEnablePlay() {
        if (courseEntity != null) {
            PriceList priceList = courseEntity.getPrice_list();
            if (priceList != null && priceList.isFree()) {
                return true;
            }
            if (courseEntity.isPay_status()) {
                return true;
            }
            return priceList != null && priceList.isVipPriceAvailable() && courseEntity.isVip();
        }
        return false;
    }

    private void sendPlayAnalytics(String status, String noOperateTime) {
        // Sends the current episode's id with the status. videoEntity must be set, and every call
        // in this class passes an empty noOperateTime.
        HomePageController.INSTANCE.sendPlayAnalytics("" + videoEntity.getId(), status, noOperateTime, new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
            }

            @Override
            public void onFailure(String responseCode, String responseMsg) {
                super.onFailure(responseCode, responseMsg);
            }
        });
    }


    public void shareVideo(String channel, String content, String imgUrl) {
        MmShare.Target target = null;

        // The channel must equal one of the two Chinese titles; any other value shares nothing.
        switch (channel) {
            case "微信好友":
                target = MmShare.Target.WECHAT_FRIEND;
                MmShare mmShare = new MmShare();
                mmShare.shareWebPage(target, content, imgUrl, courseEntity.getName(), "http://school.example/images/distribution/share_logo.png");

                break;
            case "朋友圈":
                target = MmShare.Target.WECHAT_MOMENTS;
                MmShare moment = new MmShare();
                moment.shareWebPage(target, content, imgUrl, courseEntity.getName(), "http://school.example/images/distribution/share_logo.png");

                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // In offline mode the player is released and the screen closes. Online, fullscreen only
        // returns to portrait; otherwise the screen closes.
        if (orientationUtils != null) {
            if (isOffline) {
                videoPlayer.release();
                finish();
                return;
            } else {
                orientationUtils.backToProtVideo();
            }
        }
        // backFromWindowFull returns true when it closed a fullscreen window, and then the back
        // press ends here.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent event) {
        // A successful payment elsewhere marks the course as paid and reruns loadData. That call
        // resets the player to the recorded episode and adds another pager listener; it needs a
        // loaded detail.
        courseIntroduceEntity.getCourse().setPay_status(true);
        loadData(courseIntroduceEntity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause && !isSamll) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.startWindowFullscreen(this, true, true);
                }
            } else {
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    GSYVideoManager.backFromWindowFull(this);
                }
                if (orientationUtils != null)
                    orientationUtils.setEnable(true);
            }
        }
    }

    /**
     * True when the intent asked for local-file playback; this changes behaviour in onDestroy,
     * onBackPressed and the fullscreen callbacks.
     */
    boolean isOffline;
    private boolean isPlay;
    private boolean isPause;
    private String mVideoId;
    private VideoEntity videoEntity;
    private String courseId;
    private String videoId;
    private String package_id;
    /**
     * Index of the episode treated as current; onAutoComplete compares it with the last index.
     */
    int finalFlagVideo;
    /**
     * Raw detail JSON from the intent; when it is non-empty, loadData starts playback by itself.
     */
    private String data;
    private int playItemPosition;

    private boolean isSamll;
    private boolean isFirstEnterByRecord;
    private boolean isFromFloatPlayer;
    private boolean onEnterFullscreen;

    /**
     * Preference key for a JSON map from media URL to saved position in milliseconds.
     */
    public static final String VIDEO_INFO = "video_info";

    /**
     * Updates the audio progress bar. initAudioView replaces it and onDestroy cancels it.
     */
    Timer timer;
    /**
     * Last seek bar value, 0–100.
     */
    int playProgressNum = 0;

    /**
     * Shows and wires the audio panel over the player at the same 16:9 size. The locals shadow the
     * fields bindViews filled; only audioPlayActionIv is written back to its field.
     */
    private void initAudioView() {
        RelativeLayout audioRly = (RelativeLayout) findViewById(R.id.audioRly);
        audioRly.setVisibility(View.VISIBLE);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) audioRly.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DeviceUtil.getWindowWidth(this) * 9 / 16;
        audioRly.setLayoutParams(layoutParams);
        // 音频
        ImageView audioBackIv = (ImageView) findViewById(R.id.audioBackIv);
        ImageView audioCoverIv = (ImageView) findViewById(R.id.audioCoverIv);
        audioPlayActionIv = (ImageView) findViewById(R.id.audioPlayActionIv);
        ImageView audioPreviousIv = (ImageView) findViewById(R.id.audioPreviousIv);
        ImageView audioNextIv = (ImageView) findViewById(R.id.audioNextIv);
        TextView audioCurrentTv = (TextView) findViewById(R.id.audioCurrentTv);
        SeekBar audioProgress = (SeekBar) findViewById(R.id.audioProgress);
        TextView audioTotal = (TextView) findViewById(R.id.audioTotal);
        TextView smallSpeedTv = (TextView) findViewById(R.id.audioSmallSpeedTv);
        audioBackIv.setOnClickListener(v -> finish());
        audioNextIv.setOnClickListener(v -> {


            // Next is allowed only while another episode follows; progress is saved before
            // itemPlay switches.
            if ((playItemPosition + 1) < courseIntroduceEntity.getVideo().size()) {
                PlayController.INSTANCE.recordCurrentVideo(videoEntity, videoPlayer);
                itemPlay(playItemPosition + 1);
            } else {
                ToastUtils.showToast(getCurActivity(), "已经是最后一节了");
            }
        });

        audioPreviousIv.setOnClickListener(v -> {
            // Previous is allowed only after the first episode.
            if (playItemPosition != 0) {
                PlayController.INSTANCE.recordCurrentVideo(videoEntity, videoPlayer);
                itemPlay(playItemPosition - 1);
            } else {

                ToastUtils.showToast(getCurActivity(), "已经是第一节了");
            }
        });

        // Uses the same state values as the player's start button (2 playing, 5 paused) and keeps
        // the panel icon in step.
        audioPlayActionIv.setOnClickListener(v -> {
            if (PlayController.INSTANCE.isCanPlay(videoEntity, courseEntity)) {
                if (videoPlayer.getCurrentState() == 2) {
                    videoPlayer.onVideoPause();
                    audioPlayActionIv.setImageResource(R.mipmap.ico_play_puase);

                } else if (videoPlayer.getCurrentState() == 5) {
                    videoPlayer.onVideoResume();
                    audioPlayActionIv.setImageResource(R.mipmap.ico_audio_play);

                } else {
                    videoPlayer.startPlayLogic();
                    audioPlayActionIv.setImageResource(R.mipmap.ico_audio_play);
                }
            } else {
                directBuyOrGoVipCenter();
            }
        });
        // The teacher's head image is used as the audio cover.
        ImageLoaderManager.display(courseIntroduceEntity.getTeacher().getHead(), audioCoverIv, R.mipmap.default_course_cover);
        // loadData can run more than once, so the old timer is cancelled first to keep a single
        // updater running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs off the UI thread, so the update is posted to the view. Every 500
                // ms it sets percent progress: 30,000 of 120,000 ms gives 25. Updates are skipped
                // while position or duration is zero, and errors are ignored.
                audioProgress.post(() -> {
                    try {
                        int playPosition = videoPlayer.getCurrentPositionWhenPlaying();
                        int duration = videoPlayer.getDuration();
                        if (duration != 0 && playPosition != 0) {
                            audioTotal.setText(getTime(duration));
                            audioCurrentTv.setText("" + getTime(playPosition));
                            audioProgress.setProgress((playPosition * 100) / duration);
                        }
                    } catch (Exception e) {
                    }
                });
            }
        }, 0, 500);

        audioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                playProgressNum = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    playProgressNum = seekBar.getProgress();
                    IPlayerManager iPlayer = GSYVideoManager.instance().getPlayer();
                    if (iPlayer != null) {
                        // Converts the percent back to milliseconds: 40% of 200,000 ms seeks to
                        // 80,000.
                        iPlayer.seekTo(seekBar.getProgress() * videoPlayer.getDuration() / 100);
                    }
                    if (audioProgress != null) {
                        audioProgress.setProgress(seekBar.getProgress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        smallSpeedTv.setOnClickListener(v -> {
            // Keeps its own currentSpeed and does not read the player, so it cycles separately
            // from the overlay speed button in initPlay.
            if (currentSpeed == 1.0f) {
                currentSpeed = 1.2f;
                videoPlayer.setSpeed(1.2f);
                smallSpeedTv.setText("1.2x");
            } else if (currentSpeed == 1.2f) {
                currentSpeed = 1.5f;
                videoPlayer.setSpeed(1.5f);
                smallSpeedTv.setText("1.5x");
            } else if (currentSpeed == 1.5f) {
                currentSpeed = 2.0f;
                videoPlayer.setSpeed(2.0f);
                smallSpeedTv.setText("2.0x");
            } else {
                currentSpeed = 1.0f;
                videoPlayer.setSpeed(1.0f);
                smallSpeedTv.setText("1.0x");
            }
        });
    }

    /**
     * Speed last chosen on the audio panel; it starts at normal speed.
     */
    float currentSpeed = 1.0f;

    /**
     * 格式话时间
     *
     * @param time 毫秒
     * @return 00:00
     */
    public String getTime(int time) {
        // Formats only minutes and seconds: 75,000 ms gives "01:15", and an hour or more drops the
        // hours, so 3,725,000 ms gives "02:05".
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        return sdf.format(date);
    }


    private void share() {
        BottomDialog dialog = new BottomDialog(this);
        // The chosen menu item's title is passed on as the share channel, so the menu titles must
        // match the strings in shareVideo.
        dialog.title("").orientation(LinearLayoutManager.HORIZONTAL).inflateMenu(R.menu.share_course_menu, item -> {
            dialog.dismiss();
            shareVideo(item.getTitle());
        }).show();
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
    }

    public void shareVideo(String channel) {
        // Fetches share content for the current episode and user. The listener may run off the UI
        // thread, so it checks the activity is still available and then moves to the UI thread. A
        // null result shows the failure toast.
        new ShareArticleFetcher()
                .setShare_article_id("1004")
                .setVideo_id(videoEntity.getId())
                .setUser_id(AccountManager.getInstance().getUserinfo().getId())
                .setOnGetShareArticleListener(content -> {
                    if (!isAvailable()) return;
                    runOnUiThread(() -> {
                        if (content == null) {
                            Toast.makeText(mCurActivity, R.string.tip_share_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MmShare.Target target;
                        MmShare mmShare;
                        switch (channel) {
                            case "微信好友":
                                target = MmShare.Target.WECHAT_FRIEND;
                                mmShare = new MmShare();
                                mmShare.shareWebPage(target, content.getUrl(), content.getTitle(), content.getSubtitle(), content.getImage());
                                // Reports the finished share with MmShare.mission_complete after
                                // the share is started.
                                MmShare.mission_complete(mmShare, 0);
                                break;
                            case "朋友圈":
                                target = MmShare.Target.WECHAT_MOMENTS;
                                MmShare moment = new MmShare();
                                moment.shareWebPage(target, content.getUrl(), content.getTitle(), content.getSubtitle(), content.getImage());
                                MmShare.mission_complete(moment, 0);
                                break;
                        }
                    });
                }).getShareArticle();
    }

    @Override
    protected Dialog getLoadingDialog() {
        // Returns null, so this screen gives the base class no loading dialog.
        return null;
    }

    @Override
    public void finish() {
        // Saves the audio state before the activity finishes.
        flushAudioState();
        super.finish();
    }

    /**
     * If the shared player is playing and this screen's current player is in a playing state (or
     * there is no player view), it clears IndexFragment.userDismissedFloat. Otherwise it writes
     * audio_state as false synchronously.
     */
    private void flushAudioState() {
        IPlayerManager iPlayer = GSYVideoManager.instance().getPlayer();
        boolean playing = iPlayer != null && iPlayer.isPlaying();
        JRXYVideoPlayer videoLoaded = videoPlayer;
        boolean videoPlaying = videoLoaded == null || (videoLoaded.getCurrentPlayer() != null && videoLoaded.getCurrentPlayer().isInPlayingState());
        if (playing && videoPlaying) {
            IndexFragment.userDismissedFloat = false;
        } else {
            SpUtils.putBooleanSync("audio_state", false);
        }
    }
}
