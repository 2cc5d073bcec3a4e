/*
 * Plays one lesson video from a course and lists the course's lessons and related courses, with
 * the course, lesson list and start position passed in as JSON strings in the launching intent's
 * extras. initData parses the extras, fills both lists, requests related courses, and calls
 * initPlay, which sets up the player's size, rotation, fullscreen, share and callbacks. Playback
 * is gated by isCanPlay and the start-icon callback, which send the user to login or payment when
 * the course price, the free flags or the login state require it. Each video's playback position
 * is saved to shared preferences as a URI-to-milliseconds JSON map, restored when a video is
 * prepared and reset to 0 on completion. Play, stop, fullscreen, completion and exit events go to
 * the analytics and log-upload controllers.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseConstant;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.basic.HomePageController;
import com.fenvinor.school.moduel.course.adapter.CommonCourseAdapter;
import com.fenvinor.school.moduel.course.adapter.CourseCatalogAdapter;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.offline.fragment.ChoiceDownLoadCourseFragment;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.video.MyVideoCallback;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.fenvinor.school.util.VideoAllCallBackAdapter;
import com.fenvinor.school.widget.video.StandardVideoPlayer;
import com.mob.MobSDK;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.videoPlayer)
    StandardVideoPlayer videoPlayer;
    @BindView(R.id.catalogRly)
    EasyRecyclerView catalogRly;

    @BindView(R.id.aboutCourseRly)
    EasyRecyclerView aboutCourseRly;
    @BindView(R.id.actionRly)
    RelativeLayout actionRly;


    /**
     * Lesson list parsed from the "videoList" extra; it also fills the catalog adapter, and its
     * size sets the catalog's fixed height.
     */
    List<VideoEntity> videoEntityList;

    @BindView(R.id.progressTv)
    TextView progressTv;
    private BottomDialog dialog;

    /**
     * Id of the lesson currently loaded, sent with the point and analytics requests; it changes
     * only when a lesson is actually switched to.
     */
    private String mVideoId;
    /**
     * Set by the fullscreen button and cleared when fullscreen is quit; back() reads it to choose
     * between leaving fullscreen and finishing the activity.
     */
    private boolean onEnterFullscreen;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_video_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    /**
     * The course and the lesson currently loaded; isCanPlay reads both, so onItemClick assigns
     * videoEntity before calling it.
     */
    private CourseEntity courseEntity;
    private VideoEntity videoEntity;

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        String course = bundle.getString("course");
        String videoList = bundle.getString("videoList");
        String courseIntroduceData = bundle.getString("courseIntroduceData");
        courseIntroduceEntity = GsonUtil.getGson().fromJson(courseIntroduceData, CourseIntroduceEntity.class);


        // getInt yields 0 when the extra is absent, so the first lesson is the default; any other
        // value must be a valid index into the list below.
        int catalogPosition = bundle.getInt("catalogPosition");
        courseEntity = GsonUtil.getGson().fromJson(course, CourseEntity.class);
        String courseId = courseEntity.getId();
        // Shows "Completed:" followed by the course's percent value.
        progressTv.setText("已完成:" + courseEntity.getPercent() + "%");


        courseCatalogAdapter = new CourseCatalogAdapter(this);
        commonCourseAdapter = new CommonCourseAdapter(this);
        catalogRly.setLayoutManager(new LinearLayoutManager(this));
        catalogRly.setAdapter(courseCatalogAdapter);

        aboutCourseRly.setLayoutManager(new LinearLayoutManager(this));
        aboutCourseRly.setAdapter(commonCourseAdapter);

        videoEntityList = GsonUtil.getGson().fromJson(videoList, new TypeToken<List<VideoEntity>>() {
        }.getType());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) catalogRly.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The list has no scrolling of its own here, so its height is fixed at 70dp per row; for
        // example 5 lessons at a density of 2 give 5 × 140 = 700 px.
        layoutParams.height = DensityUtil.dp2px(this, 70) * videoEntityList.size();
        catalogRly.setLayoutParams(layoutParams);


        courseCatalogAdapter.addAll(videoEntityList);

        if (videoEntityList != null && videoEntityList.size() > 0) {
            videoEntity = videoEntityList.get(catalogPosition);
            mVideoId = videoEntityList.get(catalogPosition).getId();
            // Only prepares the chosen lesson's URI and title; playback begins when the user taps
            // start.
            videoPlayer.setUp(videoEntity.getUri(), false, videoEntity.getName());
        }
        videoPlayer.shareIv.setVisibility(View.VISIBLE);
        courseCatalogAdapter.setPlayPosition(catalogPosition);

        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        // Loads the course series for this course id; on success the related list is sized to
        // 117dp per course, the same way as the catalog above, and then filled.
        HttpUtil.send("http://school.example:3344/course_series", params).execute(
                new DataCallBack<List<CourseListEntity>>(this,
                        new TypeToken<List<CourseListEntity>>() {
                        }.getType()) {
                    @Override
                    public void onSuccess(List<CourseListEntity> result) {
                        super.onSuccess(result);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) aboutCourseRly.getLayoutParams();
                        layoutParams.height = DensityUtil.dp2px(VideoDetailActivity.this, 117) * result.size();
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        aboutCourseRly.setLayoutParams(layoutParams);
                        commonCourseAdapter.addAll(result);
                    }
                });

        // Registered after the initial play position is set, so the startup selection does not go
        // through onItemClick.
        courseCatalogAdapter.setOnItemClickListener(this);
        // Must run after setUp above, because it installs the callbacks that restore the saved
        // position once the video is prepared.
        initPlay();
    }

    /**
     * True between onPause and onResume; onConfigurationChanged ignores rotation while the
     * activity is paused.
     */
    private boolean isPause;

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    CourseCatalogAdapter courseCatalogAdapter;
    CommonCourseAdapter commonCourseAdapter;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected Dialog getLoadingDialog() {
        // Supplies no loading dialog to the base class for this screen.
        return null;
    }

    @OnClick({2131689735, 2131689644, 2131689736, 2131689737})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionRly: {
                // Opens the lesson download chooser only when both the course and lesson list are
                // present and the current lesson may be played; isCanPlay may itself start the
                // login screen.
                if (courseEntity != null && videoEntityList != null) {
                    //判断是否可以播放
                    if (isCanPlay()) {
                        addFragment(ChoiceDownLoadCourseFragment.newInstance(courseEntity, videoEntityList), true);
                    }
                }
            }
            break;
        }

    }

    @Override
    public void onBackPressed() {
        // First returns the screen to portrait, then lets the player leave window fullscreen; when
        // the player reports it did, the back press is consumed and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HashMap<String, String> paramsRd = new HashMap<>();
        // Logs a "play_exit" event for the current lesson.
        paramsRd.put("video_id", (videoEntity != null ? videoEntity.getId() : "") + "");
        // Seconds watched since the last saved position; for example a current position of 95000
        // ms and a saved 35000 ms give (95000 − 35000) / 1000 = 60. This must be computed before
        // recordCurrentVideo overwrites the saved position, or the result would be 0.
        paramsRd.put("duration", (videoPlayer.getCurrentPositionWhenPlaying() - getLastFlagTime()) / 1000 + "");
        LogUploadController.record("play_exit", paramsRd);
        recordCurrentVideo();
        // Players are released only after the current position has been read for the log and the
        // saved record.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // Flushes the recorded exit event.
        LogUploadController.sendRecord();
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
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                // Back in portrait, re-enables the external rotation helper so the next landscape
                // turn can enter fullscreen again.
                if (orientationUtils != null)
                    orientationUtils.setEnable(true);
            }
        }
    }

    //记录当前播放进度
    public void recordCurrentVideo() {
        // The saved map is JSON of URI to milliseconds; "null" text is replaced with 0 so missing
        // values parse as integers, and an empty stored string gives no map, so a new one is
        // created.
        Map<String, Integer> recordMap = GsonUtil.getGson().fromJson(SpUtils.getString("video_info", "").replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        if (recordMap == null) {
            recordMap = new HashMap<>();
        }
        // Saves the current position under the lesson's URI; lessons with no URI are not recorded.
        if (videoEntity != null && !TextUtils.isEmpty(videoEntity.getUri())) {
            recordMap.put(videoEntity.getUri(), videoPlayer.getCurrentPositionWhenPlaying());
            SpUtils.putString("video_info", GsonUtil.serializedToJson(recordMap));
        }
    }

    /**
     * isPlay becomes true in onPrepared and is never reset here; both flags guard rotation
     * handling in onConfigurationChanged.
     */
    private boolean isPlay, isSamll;

    /**
     * Preference key holding the URI-to-position JSON map used for resuming and for duration
     * logging.
     */
    public static final String VIDEO_INFO = "video_info";

    /**
     * 获取最后的记录时间
     */
    public int getLastFlagTime() {
        // Returns the saved position in milliseconds for the current lesson's URI, or 0 when there
        // is no lesson, no stored map or no entry.
        int flagTime = 0;
        Map<String, Integer> recordMap = GsonUtil.getGson()
                .fromJson(SpUtils.getString(VIDEO_INFO, "")
                        .replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
                }.getType());
        if (videoEntity != null && recordMap != null && recordMap.containsKey(videoEntity.getUri())) {
            flagTime = recordMap.get(videoEntity.getUri());
        }
        return flagTime;
    }


    /**
     * 打点
     */
    private void pointPlay() {
        // Reports a play of the current lesson; on success the user sees a toast saying two points
        // were earned.
        HomePageController.INSTANCE.PointPlay("" + mVideoId, new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                ToastUtils.showToast(VideoDetailActivity.this, "恭喜获取2个积分");
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }


    /**
     * 发送统计 播放 暂停等
     */
    private void sendPlayAnalytics(String trigger_way, String trigger_content) {
        // Sends a playback event for the current lesson; the trigger_way values used in this class
        // are "start", "stop", "continue", "full" and "half".
        HomePageController.INSTANCE.sendPlayAnalytics("" + mVideoId, trigger_way, trigger_content, new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    OrientationUtils orientationUtils;

    public void initPlay() {
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Gives the player a 16:9 height from the window width with integer division; a 1080 px
        // width yields 9720 / 16 = 607 px.
        layoutParams.height = DeviceUtil.getWindowWidth(this) * 9 / 16;
        videoPlayer.setLayoutParams(layoutParams);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.video_bg);
        videoPlayer.setThumbImageView(imageView);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        videoPlayer.setIsTouchWiget(true);
        //跟进源的来回切换是否需要添加旋转
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        //程序里，打开全屏，隐藏虚拟按键，并且跟着外部的旋转，进入全屏效果
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();

            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            videoPlayer.startWindowFullscreen(VideoDetailActivity.this, true, true);
            // Lets back() know the view should first leave fullscreen rather than finish the
            // activity.
            onEnterFullscreen = true;
        });

        //锁屏
        videoPlayer.setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        });


        videoPlayer.getTitleTextView().setMaxLines(1);
        videoPlayer.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);
        //设置全屏切换进去和出来的回调
        videoPlayer.setStandardVideoAllCallBack(new VideoAllCallBackAdapter() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
                //获取保存的播放位置

                Map<String, Integer> recordMap = GsonUtil.getGson()
                        .fromJson(SpUtils.getString(VIDEO_INFO, "")
                                .replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
                        }.getType());
                if (recordMap != null && recordMap.containsKey(url)) {
                    int seekTime = recordMap.get(url);
                    videoPlayer.setSeekOnStart(seekTime);
                }
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                // Decides who may play. For a priced course, the point and start event are sent
                // when the course is free or its status is "1"; otherwise a logged-out user is
                // sent to login and a logged-in user has the video paused. For a course with price
                // 0 or less, login is required before the point and start event are sent.
                if (videoEntity == null) {
                    ToastUtils.showToast(VideoDetailActivity.this, "数据加载失败");
                    return;
                }

                if (Double.valueOf(courseEntity.getPrice_num()) > 0) {
                    //判断是否可以播放
                    //是否免费
                    if (courseEntity.isIs_free() || "1".equals(courseEntity.getStatus())) {
                        pointPlay();
                        sendPlayAnalytics("start", "");
                    } else {
                        //判断是否已经报名
                        if (!AccountManager.getInstance().isLogin()) {
                            //去登录
                            startActivityForResult(new Intent(VideoDetailActivity.this, LoginActivity.class), BaseConstant.INTENT_REQUEST_CODE.LOGIN);
                        } else {
                            videoPlayer.onVideoPause();
                        }
                    }
                } else {
                    if (!AccountManager.getInstance().isLogin()) {
                        //去登录
                        startActivityForResult(new Intent(VideoDetailActivity.this, LoginActivity.class), BaseConstant.INTENT_REQUEST_CODE.LOGIN);
                    } else {
                        pointPlay();
                        sendPlayAnalytics("start", "");
                    }
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                // Pausing and resuming are reported as "stop" and "continue" events.
                sendPlayAnalytics("stop", "");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                sendPlayAnalytics("continue", "");
            }


            @Override
            public void onAutoComplete(String url, Object... objects) {
                HashMap<String, String> params = new HashMap<>();
                // Logs "play_complete" with the seconds watched since the last saved position,
                // computed before that position is reset to 0 below.
                params.put("video_id", videoEntity.getId() + "");
                params.put("duration", (videoPlayer.getCurrentPositionWhenPlaying() - getLastFlagTime()) / 1000 + "");
                LogUploadController.record("play_complete", params);

                Map<String, Integer> recordMap = GsonUtil.getGson().fromJson(SpUtils.getString("video_info", "").replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
                }.getType());
                if (recordMap == null) {
                    recordMap = new HashMap<>();
                }
                // Resets the finished video's saved position to 0, so opening it again starts from
                // the beginning.
                recordMap.put(url, 0);
                SpUtils.putString("video_info", GsonUtil.serializedToJson(recordMap));
                LogUploadController.sendRecord();

                // Finds the index of the next lesson. It stays 0 when the finished lesson is the
                // last one or is not found; index 0 is never a target because a match gives i + 1.
                // For example, with 4 lessons, finishing index 1 gives 2, and finishing index 3
                // gives 0.
                int flagVideo = 0;
                for (int i = 0; i < courseCatalogAdapter.getAllData().size(); i++) {
                    VideoEntity bean = courseCatalogAdapter.getAllData().get(i);
                    if (bean.getId() == videoEntity.getId() && i != courseCatalogAdapter.getAllData().size() - 1) {
                        flagVideo = i + 1;
                    }
                }
                LogUploadController.sendRecord();
                int finalFlagVideo = flagVideo;

                // After a 500 ms delay, switches to the next lesson through onItemClick, which
                // runs the same save and permission checks as a user tap.
                videoPlayer.postDelayed(() -> {
                    if (finalFlagVideo != 0) {
                        onItemClick(finalFlagVideo);
                    }
                },500);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // Entering fullscreen hides the share icon and reports a "full" event; quitting
                // restores the icon, returns to portrait and reports "half".
                videoPlayer.hideShareIcon();
                sendPlayAnalytics("full", "");
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                onEnterFullscreen = false;
                if (orientationUtils != null) {
                    videoPlayer.showShareIcon();
                    orientationUtils.backToProtVideo();
                    sendPlayAnalytics("half", "");
                }

            }
        });
        videoPlayer.setMyVideoCallback(new MyVideoCallback() {
            @Override
            public void back() {
                //先返回正常状态
                if (onEnterFullscreen) {
                    videoPlayer.showShareIcon();
                    orientationUtils.backToProtVideo();
                    onEnterFullscreen = false;
                } else {
                    finish();
                }
            }

            @Override
            public void share() {
                // Shows a bottom menu of share targets, whose selected item title picks the
                // platform in shareVideo; the share title is built from the logged-in user's name,
                // so user info must be available.
                dialog = new BottomDialog(VideoDetailActivity.this);
                dialog.title("").orientation(0)
                        .inflateMenu(R.menu.share_course_menu, item -> {
                            dialog.dismiss();
                            shareVideo(item.getTitle(), "http://school.example/course_detail?course_id=" + courseEntity.getId() + "&app=1", AccountManager.getInstance().getUserinfo().getName() + "给你分享一门课");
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
        });
    }

    public void shareVideo(String platform, String url, String title) {
        // The Mob SDK is initialised before a platform is looked up; a title other than the two
        // menu labels shares nothing.
        MobSDK.init(this);
        switch (platform) {
            // Label for the moments target: shares the course page as a webpage with the course
            // name as text and a fixed logo image.
            case "朋友圈":
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(courseEntity.getName());
                sp.setImageUrl("http://school.example/images/distribution/share_logo.png");

                Platform moment = ShareSDK.getPlatform(WechatMoments.NAME);
                moment.share(sp);
                break;
            // Label for the friends target: same webpage share, sent through the Wechat platform
            // instead.
            case "微信好友":
                Platform.ShareParams spa = new Platform.ShareParams();
                spa.setShareType(Platform.SHARE_WEBPAGE);
                spa.setUrl(url);
                spa.setTitle(title);
                spa.setText(courseEntity.getName());
                spa.setImageUrl("http://school.example/images/distribution/share_logo.png");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.share(spa);
                break;
        }
    }


    @Override
    public void onItemClick(int position) {
        //去监测是否可以播放
        if (position == -1) {
            return;
        }
        // Saves and flushes the position of the lesson being left before anything else changes.
        recordCurrentVideo();
        LogUploadController.sendRecord();

        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        VideoEntity playingEntity = videoEntity;
        // The tapped lesson is assigned first because isCanPlay reads the videoEntity field; if it
        // is refused, the previous lesson is restored below.
        videoEntity = courseCatalogAdapter.getAllData().get(position);

        if (isCanPlay()) {
            courseCatalogAdapter.setPlayPosition(position);
            courseCatalogAdapter.notifyDataSetChanged();
            mVideoId = videoEntity.getId();
            // Loads the new lesson and starts it at once; onPrepared then seeks to its saved
            // position, if any.
            videoPlayer.setUp(videoEntity.getUri(), false, videoEntity.getName());
            //打开自动播放
            videoPlayer.startPlayLogic();

        } else {
            //该视频不可以播放
            videoEntity = playingEntity;
            // A refused logged-in user is sent to payment with the course introduction; a
            // logged-out user was already sent to login by isCanPlay.
            if (AccountManager.getInstance().isLogin()) {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("data", GsonUtil.serializedToJson(courseIntroduceEntity));
                startActivity(intent);
            }
        }

    }

    private CourseIntroduceEntity courseIntroduceEntity;

    /**
     * 判断该视频是否可以播放
     */
    private boolean isCanPlay() {
        // Playable by default, including when no lesson is loaded. For a priced course, a lesson
        // whose is_free is not "1" needs a paid course; without one the result is false, and login
        // is started first when logged out. A course with price 0 or less only needs a login;
        // without one, login is started and the result is false.
        boolean isPay = true;
        if (videoEntity != null) {
            //判断是否是目标类型以及有没有支付过
            if (Double.valueOf(courseEntity.getPrice_num()) > 0) {

                //是否免费
                if (!"1".equals(videoEntity.getIs_free())) {
                    //判断是否已经报名
                    if (!courseEntity.isPay_status()) {
                        //判断登录用户
                        if (!AccountManager.getInstance().isLogin()) {
                            startActivityForResult(new Intent(this, LoginActivity.class), BaseConstant.INTENT_REQUEST_CODE.LOGIN);
                            isPay = false;
                        } else {
                            isPay = false;
                        }
                    }
                }
            } else {
                if (!AccountManager.getInstance().isLogin()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), BaseConstant.INTENT_REQUEST_CODE.LOGIN);
                    isPay = false;
                }
            }
        }
        return isPay;
    }
}
