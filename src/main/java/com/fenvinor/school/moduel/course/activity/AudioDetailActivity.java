/*
 * Plays a course's audio items one at a time through a StandardVideoPlayer, with a seek bar,
 * elapsed and total time labels, a catalog list, playback speed, sharing and an offline-download
 * entry. initData reads the course, teacher and item list from the intent's JSON extras, fills the
 * catalog and starts the item at the "catalog" index; next, previous, catalog taps and
 * auto-completion all move playItemPosition and go through isCanPlay before a new URI is set up.
 * The last position of each URI is kept as a JSON map under the "video_info" preference; it is
 * read when an item is prepared and written when the user switches items, an item finishes, or the
 * screen is destroyed. A one-second timer mirrors the player position into the labels and seek bar
 * until onDestroy cancels it.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseConstant;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.moduel.basic.HomePageController;
import com.fenvinor.school.moduel.course.adapter.CourseCatalogAdapter;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.TeacherEntity;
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
import com.fenvinor.school.widget.bottomdialog.Item;
import com.fenvinor.school.widget.bottomdialog.OnItemClickListener;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.util.VideoAllCallBackAdapter;
import com.fenvinor.school.widget.video.StandardVideoPlayer;
import com.mob.MobSDK;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioDetailActivity extends BaseActivity {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.speedTv)
    TextView speedTv;
    @BindView(R.id.courseTitleTv)
    TextView courseTitleTv;
    @BindView(R.id.indexTimeTv)
    TextView indexTimeTv;
    @BindView(R.id.durationTimeTv)
    TextView durationTimeTv;
    @BindView(R.id.playProgress)
    SeekBar playProgress;
    @BindView(R.id.prePlayIv)
    ImageView prePlayIv;
    @BindView(R.id.playActionIv)
    ImageView playActionIv;
    @BindView(R.id.nextPlayIv)
    ImageView nextPlayIv;
    @BindView(R.id.downloadIv)
    TextView downloadIv;
    @BindView(R.id.catalogIv)
    ImageView catalogIv;
    @BindView(R.id.shareIv)
    ImageView shareIv;
    @BindView(R.id.catalogTitleTv)
    TextView catalogTitleTv;
    @BindView(R.id.closeTv)
    TextView closeTv;
    @BindView(R.id.catalogRly)
    EasyRecyclerView catalogRly;
    @BindView(R.id.catalogLly)
    RelativeLayout catalogLly;
    @BindView(R.id.teacherTv)
    TextView teacherTv;
    @BindView(R.id.avatarMiv)
    MaImageView avatarMiv;
    @BindView(R.id.teacherDesTv)
    TextView teacherDesTv;
    /**
     * Shared by the speed menu and the share menu; each click builds a new dialog and overwrites
     * this field, so the listeners dismiss whichever one was opened last.
     */
    private BottomDialog dialog;
    @BindView(R.id.authorMiv)
    MaImageView authorMiv;
    @BindView(R.id.commentTv)
    TextView commentTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    CourseCatalogAdapter courseCatalogAdapter;

    private CourseEntity courseEntity;
    private CourseIntroduceEntity courseIntroduceEntity;
    /**
     * Index of the current item in the catalog adapter and in videoEntityList; next and previous
     * keep it within 0 to size minus one.
     */
    private int playItemPosition;
    /**
     * Taken from courseIntroduceEntity.getVideo() in initData, and used by auto-advance and the
     * download fragment; the adapter holds the same items.
     */
    List<VideoEntity> videoEntityList;
    /**
     * Built in code rather than bound from the layout; seeking and position reads go through the
     * GSYVideoManager singleton's media player.
     */
    StandardVideoPlayer standardVideoPlayer;
    /**
     * Fires every second on a background thread and posts its UI work to the main thread; it must
     * be cancelled in onDestroy.
     */
    Timer timer;
    /**
     * Last seek bar value as a percentage from 0 to 100; it changes on user drags and on the
     * timer's programmatic updates, so resuming seeks to the last shown position.
     */
    private int playProgressNum;
    /**
     * The item now playing; playAudio and auto-advance replace it, and recordCurrentVideo and
     * getLastFlagTime key their stored positions by its URI.
     */
    private VideoEntity videoEntity;
    /**
     * Id of the current item as sent in the point-award and play-analytics requests.
     */
    private String mVideoId;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_audio_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Sizes the cover image relative to the window, e.g. a 1080 by 1920 window gives 572 by
        // 700 pixels (0.53 and 0.365, truncated).
        RelativeLayout.LayoutParams coverIvLayoutParams = (RelativeLayout.LayoutParams) authorMiv.getLayoutParams();
        coverIvLayoutParams.height = (int) (DeviceUtil.getWindowHeight(this) * 0.365);
        coverIvLayoutParams.width = (int) (DeviceUtil.getWindowWidth(this) * 0.53);
        authorMiv.setLayoutParams(coverIvLayoutParams);
        catalogRly.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        super.initData();
        // Expects the extras "courseIntroduceData" and "catalog"; the course, teacher and item
        // list used below all come from courseIntroduceData.
        Bundle bundle = getIntent().getExtras();
        String course = bundle.getString("course");
        String videoList = bundle.getString("videoList");
        String author = bundle.getString("author");

        // Start index chosen by the caller; it must be a valid position in the item list, since
        // getItem and get are called with it below.
        playItemPosition = bundle.getInt("catalog");
        courseEntity = GsonUtil.getGson().fromJson(course, CourseEntity.class);
        TeacherEntity teacherEntity = GsonUtil.getGson().fromJson(author, TeacherEntity.class);
        String courseIntroduceData = bundle.getString("courseIntroduceData");
        courseIntroduceEntity = GsonUtil.getGson().fromJson(courseIntroduceData, CourseIntroduceEntity.class);
        courseEntity = courseIntroduceEntity.getCourse();
        teacherEntity = courseIntroduceEntity.getTeacher();
        videoEntityList = GsonUtil.getGson().fromJson(videoList, new TypeToken<List<VideoEntity>>() {

        }.getType());
        videoEntityList = courseIntroduceEntity.getVideo();
        ImageLoaderManager.displayCircle(teacherEntity.getHead(), avatarMiv, R.mipmap.ic_mine_head_new2);
        teacherTv.setText(teacherEntity.getName());
        if(!TextUtils.isEmpty(teacherEntity.getTitle())) {
            // Line-break tags in the teacher title are turned into commas so it fits on one line.
            teacherDesTv.setText(teacherEntity.getTitle().replace("<br>", ","));
        }


        courseEntity.getId();
        courseTitleTv.setText(courseEntity.getName());


        courseCatalogAdapter = new CourseCatalogAdapter(this);
        catalogRly.setAdapter(courseCatalogAdapter);
        courseCatalogAdapter.addAll(videoEntityList);
        // Read from the adapter after addAll so the adapter and videoEntityList point at the same
        // starting item.
        videoEntity = courseCatalogAdapter.getItem(playItemPosition);
        mVideoId = videoEntity.getId();

        // Caps the catalog at six visible rows of 70 dp each, e.g. 10 items give 6 rows, 420 dp; 3
        // items give 210 dp, and the list scrolls past six.
        int visibleRowCount = videoEntityList.size() > 6 ? 6 : videoEntityList.size();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) catalogRly.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(this, 70) * visibleRowCount;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        catalogRly.setLayoutParams(layoutParams);
        ImageLoaderManager.display(courseEntity.getImage(), authorMiv);
        // Order matters in this listener: recordCurrentVideo runs while videoEntity is still the
        // old item, so its position is saved under the old URI before playAudio switches to the
        // tapped one.
        courseCatalogAdapter.setOnItemClickListener((position) -> {
            //上传记录
            recordCurrentVideo();
            LogUploadController.sendRecord();
            playItemPosition = position;
            courseCatalogAdapter.setPlayPosition(position);
            courseCatalogAdapter.notifyDataSetChanged();
            catalogLly.setVisibility(View.GONE);
            playActionIv.setImageResource(R.mipmap.btn_stop_play_audio);

            playAudio();
        });


        // Highlights the starting row before the catalog is first opened.
        courseCatalogAdapter.setPlayPosition(playItemPosition);
        standardVideoPlayer = new StandardVideoPlayer(getCurActivity());
        standardVideoPlayer.setStandardVideoAllCallBack(new VideoAllCallBackAdapter() {

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);


            }
        });
        // Installs the prepare and completion callbacks before setUp and startPlayLogic, so the
        // first item can also resume from its stored position.
        initPlayer();
        // Sets the title and URI for the first item from the same index used for the adapter item
        // above.
        videoEntity = videoEntityList.get(playItemPosition);
        titleTv.setText(videoEntity.getName());
        String url = videoEntity.getUri();
        standardVideoPlayer.setUp(url, false, "");
        standardVideoPlayer.startPlayLogic();

        timer = new Timer();

        // Starts at once and repeats every 1000 ms; posting through indexTimeTv moves the view
        // updates onto the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                indexTimeTv.post(() -> {
                    int currentPlayPosition = (int) GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
                    int duration = standardVideoPlayer.getDuration();

                    // Skips the tick until the player reports both a duration and a position, so
                    // the labels don't show 00:00 while an item is still loading.
                    if (duration == 0 || currentPlayPosition == 0) {
                        return;
                    }
                    durationTimeTv.setText(getTime(duration));
                    indexTimeTv.setText(getTime(currentPlayPosition) + "");
                    // Percent played, e.g. position 30000 ms of 120000 ms gives 30000 * 100 /
                    // 120000 = 25.
                    int progress = currentPlayPosition * 100 / duration;
                    playProgress.setProgress(progress);




                });
            }
        }, 0, 1000);
        playProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                playProgressNum = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the dropped percentage back to milliseconds, e.g. 25 on a 120000 ms
                // item seeks to 25 * 120000 / 100 = 30000.
                playProgressNum = seekBar.getProgress();

                GSYVideoManager.instance()
                        .getMediaPlayer()
                        .seekTo(seekBar.getProgress() * standardVideoPlayer.getDuration()
                                / 100);
                playProgress.setProgress(seekBar.getProgress());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the position timer so it no longer posts updates for this screen.
        timer.cancel();

        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", "" + videoEntity.getId());
        // Seconds listened since the stored position of this URI, e.g. now at 90000 ms with 30000
        // ms stored gives (90000 - 30000) / 1000 = 60; recordCurrentVideo runs afterwards, so the
        // old stored value is still the one read here.
        map.put("duration", "" + (standardVideoPlayer.getCurrentPositionWhenPlaying() - getLastFlagTime()) / 1000);
        LogUploadController.record("play_exit", map);
        // 2 = playing state of the player
        if (standardVideoPlayer.getCurrentState() != 2) {
            SpUtils.putBoolean("audio_state", false);
        } else {
            // While playing, saves the cover, item name, full course JSON and index, with the
            // index as a string, so they stay available after this screen closes; otherwise only
            // the flag is cleared.
            SpUtils.putBoolean("audio_state", true);
            SpUtils.putString("courseCover", courseEntity.getImage());
            SpUtils.putString("videoName", videoEntity.getName());
            SpUtils.putString("audioInfo", GsonUtil.serializedToJson(courseIntroduceEntity));
            SpUtils.putString("playItemPosition", playItemPosition + "");
        }
        recordCurrentVideo();
        LogUploadController.sendRecord();
    }


    @Override
    protected Dialog getLoadingDialog() {
        // No loading dialog is supplied for this screen.
        return null;
    }

    @OnClick({R.id.backIv, R.id.speedTv, R.id.downloadIv, R.id.catalogIv,  R.id.nextPlayIv, R.id.playActionIv, R.id.shareIv, R.id.prePlayIv, R.id.closeTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.speedTv:

                dialog = new BottomDialog(this);
                dialog.title("")
                        .orientation(1)
                        .inflateMenu(R.menu.audio_speed_menu, new OnItemClickListener() {
                            @Override
                            public void click(Item item) {
                                // Menu item titles pick the speed factor (1, 1.25, 1.5 or 2); a
                                // title not listed leaves the speed unchanged, and the dialog is
                                // dismissed either way.
                                switch (item.getTitle()) {
                                    case "normal":
                                        standardVideoPlayer.setSpeed(1, true);
                                        break;
                                    case "1.25倍速":
                                        standardVideoPlayer.setSpeed(1.25f, true);
                                        break;
                                    case "1.5倍速":
                                        standardVideoPlayer.setSpeed(1.5f, true);
                                        break;
                                    case "2倍速":
                                        standardVideoPlayer.setSpeed(2, true);
                                        break;
                                }
                                dialog.dismiss();
                            }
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
                break;
            case R.id.downloadIv:
                if (courseEntity == null) {
                    return;
                }
                // isCanPlay may also open the login screen; download is offered only when the
                // course status is "1" or its price is zero, otherwise a toast asks the user to
                // buy membership.
                if (!isCanPlay()) {
                    return;
                }
                if (courseEntity != null) {
                    String status = courseEntity.getStatus();
                    // Double.valueOf parses price_num as text, so the price must be a number
                    // string.
                    if ("1".equals(status) || Double.valueOf(courseEntity.getPrice_num()) == 0) {
                        addFragment(ChoiceDownLoadCourseFragment.newInstance(courseEntity, videoEntityList), true);
                        return;
                    } else {
                        ToastUtils.showToast(mCurActivity, "请先购买会员");
                        return;
                    }
                }


                break;
            case R.id.catalogIv:
                // Reopens the catalog with the row of the current index highlighted, since the
                // index may have changed through next, previous or auto-advance while it was
                // hidden.
                catalogLly.setVisibility(View.VISIBLE);

                courseCatalogAdapter.setPlayPosition(playItemPosition);
                courseCatalogAdapter.notifyDataSetChanged();
                break;
            case R.id.playActionIv:
                // State 2 is treated as playing: a tap then pauses and reports "stop"; from any
                // other state it resumes and reports "start".
                if (standardVideoPlayer.getCurrentState() == 2) {
                    standardVideoPlayer.onVideoPause();//不是onVideoStop

                    playActionIv.setImageResource(R.mipmap.btn_play_play_audio);
                    sendPlayAnalytics("stop","");
                } else {
                    // Seeks to the last seek bar percentage before resuming, e.g. 40 on a 200000
                    // ms item gives 80000 ms.
                    GSYVideoManager.instance()
                            .getMediaPlayer()
                            .seekTo(playProgressNum * standardVideoPlayer.getDuration()
                                    / 100);
                    standardVideoPlayer.onVideoResume();

                    playActionIv.setImageResource(R.mipmap.btn_stop_play_audio);
                    // Each resume also requests the point award for the current item.
                    pointPlay();
                    sendPlayAnalytics("start", "");
                }



                break;
            case R.id.shareIv:
                dialog = new BottomDialog(this);
                dialog.title("")
                        .orientation(0)
                        .inflateMenu(R.menu.share_course_menu, item -> {
                            dialog.dismiss();
                            // The share link is built from the current item's id, and the item
                            // name becomes the title.
                            shareVideo(item.getTitle(), "http://school.example/video_web?video_id=" + videoEntity.getId() , videoEntity.getName());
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

                break;
            case R.id.nextPlayIv:
                // Moves only within the list; at either end the tap does nothing, and playAudio
                // restores the index if the item may not be played.
                if (playItemPosition + 1 < courseCatalogAdapter.getAllData().size()) {
                    playItemPosition++;
                    playAudio();
                }
                break;
            case R.id.prePlayIv:
                if (playItemPosition - 1 >= 0) {
                    playItemPosition--;
                    playAudio();
                }
                break;
            case R.id.closeTv:
                catalogLly.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Switches to the item at playItemPosition, which the caller has already set. If isCanPlay
     * refuses, videoEntity, mVideoId and playItemPosition go back to the item that was playing,
     * and a logged-in user is sent to PayActivity with the course JSON; a user who isn't logged in
     * has already been sent to login by isCanPlay.
     */
    private void playAudio() {
        VideoEntity playingEntity = videoEntity;
        videoEntity = courseCatalogAdapter.getItem(playItemPosition);
        mVideoId = videoEntity.getId();
        if (isCanPlay()) {
            // Clears the bar at once so the old item's percentage isn't shown until the timer
            // reports the new item.
            playProgress.setProgress(0);
            String url = courseCatalogAdapter.getAllData().get(playItemPosition).getUri();
            titleTv.setText(courseCatalogAdapter.getAllData().get(playItemPosition).getName());
            standardVideoPlayer.setUp(url, false, "");
            standardVideoPlayer.startPlayLogic();
        } else {
            videoEntity = playingEntity;
            mVideoId = videoEntity.getId();
            // Recomputes the index from the restored item instead of undoing the caller's
            // increment or decrement, so it is right however the index was moved.
            playItemPosition = courseCatalogAdapter.getAllData().indexOf(videoEntity);
            if (AccountManager.getInstance().isLogin()) {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("data", GsonUtil.serializedToJson(courseIntroduceEntity));

                startActivity(intent);
            }
        }
    }


    /**
     * 将毫秒转化为时间格式
     */
    public String getTime(int time) {
        // Formats milliseconds as minutes and seconds, e.g. 75000 gives "01:15".
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        return sdf.format(date);
    }

    public void shareVideo(String type, String url, String title) {
        // Initializes the sharing SDK before each share; the type is the tapped menu title,
        // choosing WechatMoments or Wechat, and any other title shares nothing.
        MobSDK.init(this);
        switch (type) {
            case "朋友圈":
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setTitle(title);
                sp.setText(videoEntity.getName());
                // Both share targets use the same fixed logo image and put the current item name
                // in the text.
                sp.setImageUrl("http://school.example/images/distribution/share_logo.png");
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.share(sp);
                break;

            case "微信好友":
                Platform.ShareParams wc = new Platform.ShareParams();
                wc.setShareType(Platform.SHARE_WEBPAGE);
                wc.setUrl(url);
                wc.setTitle(title);
                wc.setText(videoEntity.getName());
                wc.setImageUrl("http://school.example/images/distribution/share_logo.png");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.share(wc);
                break;

        }
    }

    /**
     * 初始化视频播放器
     */
    private void initPlayer() {

        // Resumes each prepared URI from its stored position, and on completion records the
        // finish, resets that URI's position to zero and moves on to the next item in the list.
        standardVideoPlayer.setStandardVideoAllCallBack(new VideoAllCallBackAdapter() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                try {
                    // A missing preference parses as an empty map; the text "null" is replaced by
                    // "0" before parsing, and any parse error is ignored, so playback then starts
                    // from the beginning.
                    HashMap<String, Integer> hashMap = GsonUtil.getGson().fromJson(SpUtils.getString("video_info", "{}").replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
                    }.getType());
                    if (hashMap != null) {
                        if (hashMap.containsKey(url)) {
                            int currentPosition = hashMap.get(url);
                            // The position is applied when playback starts, e.g. a stored 45000
                            // resumes the item at 45 seconds.
                            standardVideoPlayer.setSeekOnStart(currentPosition);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                //上传播放完成日志
                HashMap<String, String> map = new HashMap<>();
                map.put("video_id", "" + videoEntity.getId());
                // Duration in seconds since the stored position, computed before
                // recordCurrentVideo overwrites that position.
                map.put("duration", "" + (GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() - getLastFlagTime()) / 1000);
                LogUploadController.record("play_complete", map);
                recordCurrentVideo();
                HashMap<String, Integer> hashMap = GsonUtil.getGson().fromJson(SpUtils.getString("video_info", "").replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
                }.getType());
                if (hashMap == null) {
                    hashMap = new HashMap<>();
                }

                // Sets the finished URI back to 0 after recordCurrentVideo has stored the end
                // position, so a replay starts from the beginning.
                hashMap.put(url, 0);
                SpUtils.putString("video_info", GsonUtil.serializedToJson(hashMap));
                LogUploadController.sendRecord();
                //当前正在播放第几个
                int flagVideo = 0;
                for (int i = 0; i < videoEntityList.size(); i++) {
                    VideoEntity bean = videoEntityList.get(i);
                    if (bean.getId() == videoEntity.getId()) {
                        if (i == videoEntityList.size() - 1) {
                            break;
                        }
                        flagVideo = i + 1;
                        break;
                    }
                }
                // The index, title and catalog highlight move to the next item at once; playback
                // waits 500 ms and only then checks isCanPlay.
                if (flagVideo != 0) {
                    playItemPosition = flagVideo;
                    videoEntity = videoEntityList.get(flagVideo);
                    titleTv.setText(videoEntity.getName());

                    courseCatalogAdapter.setPlayPosition(playItemPosition);
                    courseCatalogAdapter.notifyDataSetChanged();
                    int finalFlagVideo = flagVideo;
                    standardVideoPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If playback is refused, the index and title already point at the
                            // next item, but nothing plays; a logged-in user is sent to
                            // PayActivity.
                            if (isCanPlay()) {
                                mVideoId = videoEntityList.get(finalFlagVideo).getId();
                                standardVideoPlayer.setUp(videoEntity.getUri(), false, "");
                                standardVideoPlayer.startPlayLogic();

                            } else if (AccountManager.getInstance().isLogin()) {
                                Intent intent = new Intent(AudioDetailActivity.this, PayActivity.class);
                                intent.putExtra("data", GsonUtil.serializedToJson(courseIntroduceEntity));
                                startActivity(intent);
                            }
                        }
                    }, 500);


                }

            }
        });
    }

    /**
     * Stores the player's current position in milliseconds under the current item's URI in the
     * "video_info" map and writes the map back; nothing is stored for a missing item or empty URI,
     * and any error is ignored.
     */
    public void recordCurrentVideo() {
        try {
            HashMap<String, Integer> hashMap = GsonUtil.getGson().fromJson(SpUtils.getString("video_info", "").replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
            }.getType());
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            if (videoEntity != null && !TextUtils.isEmpty(videoEntity.getUri())) {
                hashMap.put(videoEntity.getUri(), standardVideoPlayer.getCurrentPositionWhenPlaying());
                SpUtils.putString("video_info", GsonUtil.serializedToJson(hashMap));
            }
        } catch (Exception e) {
        }

    }

    /**
     * 获取上次记录位置
     */
    public int getLastFlagTime() {
        // Returns the stored position of the current item's URI, or 0 when no position, item or
        // map is found; callers subtract it from the live position to get seconds listened.
        int flagTime = 0;
        HashMap<String, Integer> hashMap = GsonUtil.getGson().fromJson(SpUtils.getString("video_info", "").replaceAll("null", "0"), new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        if (videoEntity != null && hashMap != null) {
            if (hashMap.containsKey(videoEntity.getUri())) {
                flagTime = hashMap.get(videoEntity.getUri());
            }
        }
        return flagTime;
    }

    private void pointPlay() {
        // Requests the point award for mVideoId; on success a toast announces the two points
        // earned, and failures go only to the base callback.
        HomePageController.INSTANCE.PointPlay(mVideoId + "", new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(final BaseEntity result) {
                super.onSuccess(result);
                ToastUtils.showToast(AudioDetailActivity.this, "恭喜获取2个积分");

            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
            }
        });

    }

    private void sendPlayAnalytics(String behavior_type,String content) {
        // Reports a play behaviour ("start" or "stop") and content for mVideoId; the results are
        // left to the base callback.
        HomePageController.INSTANCE.sendPlayAnalytics(mVideoId + "", behavior_type,content,new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(final BaseEntity result) {
                super.onSuccess(result);

            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
            }
        });

    }
    /**
     * Returns true when there is no current item. For a course priced above zero, free items and
     * paid courses may play, and any other item is refused. For a course with a zero price, a
     * logged-in user may play. When the user is refused because they aren't logged in, the login
     * screen is started for a result, so calling this also has that effect.
     */
    private boolean isCanPlay() {
        boolean canPlay = true;
        if (videoEntity != null) {
            if (Double.valueOf(courseEntity.getPrice_num()) > 0) {
                if ("1".equals(videoEntity.getIs_free())) {
                    canPlay = true;
                } else {
                    if (courseEntity.isPay_status()) {
                        canPlay = true;
                    } else {
                        if (!AccountManager.getInstance().isLogin()) {
                            startActivityForResult(new Intent(this, LoginActivity.class), BaseConstant.INTENT_REQUEST_CODE.LOGIN);
                            canPlay = false;
                        } else {
                            canPlay = false;
                        }
                    }
                }
            } else {
                if (!AccountManager.getInstance().isLogin()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), BaseConstant.INTENT_REQUEST_CODE.LOGIN);
                    canPlay = false;
                } else {
                    canPlay = true;
                }
            }
        }

        return canPlay;
    }
}
