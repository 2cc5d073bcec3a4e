/*
 * Plays one course video above a three-tab pager of course detail, teacher and comments, and keeps
 * the player controls, play state and tab titles in step with it. init reads the video id from the
 * launching intent; initView builds the tabs and finds the player views that initListener then
 * wires up; loadVideoDetail asks the server for the video's details, and its reply fills the tabs,
 * sets the player's URI and decides whether playback starts. Play state lives in isPlaying,
 * currentPosition, duration and the static progress bar. Player actions such as start, pause,
 * stop, drag, screen switch, completion and errors are reported to the server through
 * logPlayAction.
 */
package com.fenvinor.school.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MaBaseActivity;
import com.fenvinor.school.bean.EmptyBean;
import com.fenvinor.school.bean.VideoDetailBean;
import com.fenvinor.school.view.videoview.view.MyVideoView;
import com.pelbetix.base.MaBaseFragment;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.MaRequestManager;
import com.pelbetix.base.imageloader.MaImageView;
import com.fenvinor.school.widget.indicator.FixedIndicatorView;
import com.fenvinor.school.widget.indicator.IndicatorViewPager;

import adapter.CoursePagerAdapter;
import fragment.CommentFragment;
import fragment.CourseDetailFragment;
import fragment.TeacherFragment;
import account.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
* @ClassName: VideoActivity 
* @Description: 视频播放界面
 */
public class VideoActivity extends MaBaseActivity {
    /**
     * These four overlay icons are static, are hidden by hideIcons during initView, and are set
     * back to null in onDestroy.
     */
    public static ImageView voiceView; // 音量
    public static ImageView brightnessView; // 亮度
    public static ImageView speedView; // 进度
    public static ImageView rewindView; // 快退
    /**
     * Progress is treated as a percentage of the video's length: BufferingListener writes
     * position*100/duration into it, and SeekBarListener reads it back as progress*duration/100.
     */
    private static SeekBar progressBar; // 进度拖动条;
    /**
     * Written in onPause and on each buffering update, and shown as the bar's secondary progress.
     */
    private static int bufferPercent = 0; // 缓冲百分比
    
    private ViewPager viewPager;
    private FixedIndicatorView indicatorView;
    private IndicatorViewPager indicatorViewPager;
    private int pageIndex;
    private TextView studyCountText;
    private TextView scoreText;
    private Button scoreButton;
    private RelativeLayout commentLayout;
    private CourseDetailFragment courseDetailFragment;
    private TeacherFragment teacherFragment;
    private CommentFragment commentFragment;
    private CoursePagerAdapter pagerAdapter;
    /**
     * Comes from the intent extra "video_id", which is 0 when the extra is absent. It is sent with
     * every detail request and every play log.
     */
    private int videoId; // 当前播放的视频ID
    /**
     * Set only when a detail reply arrives, and passed to the scoring screen. It stays 0 until
     * that reply comes.
     */
    private int courseId; // 当前观看的课程ID（视频信息中包含的ID）
    private MyVideoView videoView;
    private ImageView startView;
    private ImageView stopView;
    private ImageView fullScreenView;
    private LinearLayout bottomLayout;
    private MaImageView backgroundImage;
    private List<MaBaseFragment> fragments = new ArrayList<MaBaseFragment>();
    /**
     * Flipped at the end of toggleOrientation, after the layout and orientation for the new mode
     * are set.
     */
    private Boolean isHalfScreen = true; // 是否是半屏状态
    private Boolean bottomBarHidden = true; // 底部工具条是否隐藏，默认隐藏
    private int duration = 0; // 视频总的时长
    /**
     * PreparedListener seeks the player to this value once the player is prepared. It is reset to
     * 0 by startPlayback, stopVideo and completion, and saved in onPause and toggleOrientation.
     */
    private int currentPosition = 0; // 当前时刻在时间轴上的位置（视频已播放的时刻）
    /**
     * Starts true, so the score button stays hidden until a detail reply reports a status of
     * false.
     */
    private Boolean hasEvaluated = true; // 是否已评分
    private Boolean isPlaying = false; // 是否正在播放
    private AlphaAnimation fadeOutAnimation = null;
    private AlphaAnimation fadeInAnimation = null;

    /**
     * 设置播放状态
     * 
     * @param playing
     */
    private void setPlaying(Boolean playing) {
        // isPlaying is written only here, so the start button's pause or play icon stays matched
        // to it.
        this.isPlaying = playing;
        if (playing) {
            startView.setImageResource(R.drawable.ic_seekbar_pause);
        } else {
            startView.setImageResource(R.drawable.ic_seekbar_start);
        }
    }
    
    /**
     * 设置视频ID
     * 
     * @param videoId
     */
    public void setVideoId(int videoId) {
        // Only stores the id. Nothing is reloaded until loadVideoDetail is called.
        this.videoId = videoId;
    }
    
    @Override
    protected void init() {
        pageIndex = 0;
        Intent intent = getIntent();
        // Reads the id to load. initData later sends it in the detail request.
        this.videoId = intent.getIntExtra("video_id", 0);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that later getIntent calls return this new intent rather than the
        // one that first launched the screen.
        setIntent(intent);
        pageIndex = 0;
        indicatorViewPager.setCurrentItem(pageIndex, true);
        this.videoId = intent.getIntExtra("video_id", 0);
        // Reloads for the new video id without auto-playing. startPlayback(false) inside the reply
        // rewinds to 0 and pauses.
        loadVideoDetail(false);
    }
    
    @Override
    protected void initView() {
        setMainContentView(R.layout.activity_video);
        viewPager = (ViewPager)findView(R.id.vp_activity_course_detail);
        indicatorView = (FixedIndicatorView)findView(R.id.fiv_activity_indicator);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        studyCountText = (TextView)findView(R.id.tv_study_count);
        scoreText = (TextView)findView(R.id.tv_score);
        commentLayout = (RelativeLayout)findView(R.id.lay_comment);
        scoreButton = (Button)findView(R.id.btn_course_score);
        courseDetailFragment = new CourseDetailFragment();
        // Only the course detail fragment is given a reference to this activity.
        courseDetailFragment.setActivity(this);
        // Fragments are added in the same order as titles below, so index 2 is the comments tab
        // that the page-change listener checks.
        fragments.add(courseDetailFragment);
        teacherFragment = new TeacherFragment();
        fragments.add(teacherFragment);
        commentFragment = new CommentFragment();
        fragments.add(commentFragment);
        String[] titles = {
            getString(R.string.course_detail), getString(R.string.course_teacher), 
            getString(R.string.course_comment)
        };
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), titles, fragments);
        indicatorViewPager.setAdapter(pagerAdapter);
        // Opens on the first tab without the page animation.
        indicatorViewPager.setCurrentItem(pageIndex, false);
        
        // 视频播放界面
        videoView = (MyVideoView)findViewById(R.id.id_vv_videoview);
        startView = (ImageView)findViewById(R.id.id_iv_start);
        stopView = (ImageView)findViewById(R.id.id_iv_stop);
        fullScreenView = (ImageView)findViewById(R.id.id_iv_all);
        progressBar = (SeekBar)findViewById(R.id.id_sk_seekbar);
        voiceView = (ImageView)findViewById(R.id.id_iv_voice);
        brightnessView = (ImageView)findViewById(R.id.id_iv_brightness);
        speedView = (ImageView)findViewById(R.id.id_iv_speed);
        rewindView = (ImageView)findViewById(R.id.id_iv_rewind);
        bottomLayout = (LinearLayout)findViewById(R.id.id_layout_bottom);
        backgroundImage = (MaImageView)findView(R.id.video_background);
        
        // 隐藏音量、亮度、进度、快退图标
        hideIcons();
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void initListener() {
        super.initListener();
        scoreButton.setOnClickListener(new EvaluateClickListener());
        commentLayout.setOnClickListener(new EvaluateClickListener());
        // 底部控制栏按钮监听
        startView.setOnClickListener(new ControlClickListener());
        stopView.setOnClickListener(new ControlClickListener());
        fullScreenView.setOnClickListener(new ControlClickListener());
        
        videoView.setOnClickListener(new VideoClickListener()); // 单击回放区域事件
        progressBar.setOnSeekBarChangeListener(new SeekBarListener()); // 进度拖动条监听
        
        videoView.setOnPreparedListener(new PreparedListener());
        videoView.setOnCompletionListener(new CompletionListener());
        videoView.setOnInfoListener(new VideoInfoListener());
        videoView.setOnErrorListener(new VideoErrorListener());
        backgroundImage.setOnClickListener(new BackgroundClickListener());
        // IndicatorViewPager页面切换监听
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                scoreButton.setVisibility(View.INVISIBLE);
                if (currentItem == 2 && !hasEvaluated) {
                    scoreButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    @Override
    protected void onPause() {
        // 记录当前播放的位置
        currentPosition = videoView.getCurrentPosition();
        duration = videoView.getDuration();
        bufferPercent = videoView.getBufferPercentage();
        System.out.println("onPause调用");
        videoView.pause(); // 暂停播放
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        // Shows the play icon on every resume. The player stays paused until the user presses
        // start or the cover.
        setPlaying(false);
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        videoView.destroyDrawingCache();
        // These fields are static, so they are cleared here to stop them holding this activity's
        // views after it is destroyed.
        voiceView = null;
        brightnessView = null;
        speedView = null;
        rewindView = null;
        progressBar = null;
        super.onDestroy();
    }
    
    /**
     * 全屏切换
     */
    private void toggleOrientation() {
        // In half-screen mode the video is stretched to fill its parent and landscape is
        // requested. Otherwise the other rule set is applied and portrait is requested. Both
        // branches keep the current position through the switch.
        if (this.isHalfScreen) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // 解除视频宽高，默认第一步，预处理
            videoView.setLayoutParams(params);
            fullScreenView.setImageResource(R.drawable.ic_seekbar_all);
            // startPlayback rewinds to 0 and then starts or pauses to match isPlaying, so the
            // position is read first and sought back to afterwards. For example, playing at 42000
            // gives startPlayback(true), then seekTo(42000), and currentPosition becomes 42000.
            int position = videoView.getCurrentPosition();
            startPlayback(isPlaying);
            videoView.seekTo(position);
            currentPosition = position;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 全全屏
            logPlayAction("full", "");
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_TOP);
            params.addRule(RelativeLayout.ALIGN_LEFT);
            params.addRule(RelativeLayout.ALIGN_RIGHT); // 解除视频宽高，默认第一步，预处理
            videoView.setLayoutParams(params);
            fullScreenView.setImageResource(R.drawable.ic_seekbar_max);
            int position = videoView.getCurrentPosition();
            startPlayback(isPlaying);
            videoView.seekTo(position);
            currentPosition = position;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 半全屏
            logPlayAction("half", "");
        }
        // The flag is flipped only after the switch is done, so the next call takes the other
        // branch.
        this.isHalfScreen = !this.isHalfScreen;
    }
    
    /**
     * 隐藏图标
     */
    private void hideIcons() {
        // All four are made INVISIBLE rather than GONE, so they keep their layout space.
        voiceView.setVisibility(View.INVISIBLE);
        brightnessView.setVisibility(View.INVISIBLE);
        speedView.setVisibility(View.INVISIBLE);
        rewindView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected void initData() {
        super.initData();
        // Loads without auto-play, so the cover image stays up until the user taps it.
        loadVideoDetail(false); // 获取
    }

    /**
     * 加载课程视频的详细信息：视频地址、评分、评论数、学习人数等信息
     * 
     * @param autoPlay 是否自动播放
     */
    public void loadVideoDetail(final Boolean autoPlay) {
        // Hidden until the reply sets hasEvaluated. It only reappears on a later change to the
        // comments tab.
        scoreButton.setVisibility(View.INVISIBLE);
        // 用户信息
        String userId = UserInfoManager.getInstance().getUserInfo().getId();
        // 请求参数
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with an empty string turns the int id into its decimal text, for example 0
        // becomes "0".
        params.put("video_id", "" + videoId);
        params.put("user_id", userId);
        // 请求回调
        AbstractUIRequestListener<VideoDetailBean> listener = new AbstractUIRequestListener(this) {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to the bean type that resultClass names below.
                handleVideoDetail((VideoDetailBean)response);
            }
            
            public void handleVideoDetail(VideoDetailBean bean) {
                courseDetailFragment.setVideoDetail(bean);
                teacherFragment.setTeacher(bean.getTeacher(), bean.getVideo().getId());
                commentFragment.setCourseId(bean.getCourse().getId());
                // Both texts are built from format string resources filled with the course's
                // learner count and score.
                studyCountText.setText(mCurActivity.getString(R.string.course_study_count, bean.getCourse_learn_number()));
                scoreText.setText(mCurActivity.getString(R.string.main_home_score, bean.getCourse_evaluate().getScore()));
                String score_count = bean.getCourse_evaluate().getScore_count();
                // TextUtils.isEmpty is true for both null and "", so a missing count shows as 0. A
                // count of "12" makes the third tab title the comment label followed by "(12次)".
                String scoreCountText = TextUtils.isEmpty(score_count) ? "0" : score_count;
                String[] titles = {
                    getString(R.string.course_detail), getString(R.string.course_teacher), 
                    getString(R.string.course_comment) + "(" + scoreCountText + "次)"
                };
                pagerAdapter.setTitles(titles);
                Uri uri = Uri.parse(bean.getVideo().getUri());
                // The URI is set before startPlayback, so the rewind and the start or pause apply
                // to the new video.
                videoView.setVideoURI(uri);
                startPlayback(autoPlay);
                setTitle(bean.getVideo().getName());
                // Stored after the tabs are filled. It decides both the score button's visibility
                // and whether EvaluateClickListener opens the scoring screen.
                hasEvaluated = bean.getCourse_evaluate().getStatus();
                courseId = bean.getCourse().getId();
            }
            
            @Override
            public void onFailure(String errorCode, String errorDesc) {
                // The base class handles the failure first. Nothing is reset here, so the previous
                // video and texts stay on screen.
                super.onFailure(errorCode, errorDesc);
                System.out.println("请求发送失败");
            }
        };
        // 缓存设置
        listener.resultClass(VideoDetailBean.class);
        MaRequestManager.getInstance().getCahceRequest("http://school.example:3344/video_detail")
            .requestListener(listener).params(params).request();
    }
    
    /**
     * 开始重头播放
     * 
     * @param play 是否播放
     */
    private void startPlayback(Boolean play) {
        // Always rewinds the bar, the saved position and the player to 0, whatever play is.
        progressBar.setProgress(0);
        currentPosition = 0;
        videoView.seekTo(0);
        if (play) {
            // Playing also removes the cover image and shows the video surface. The paused branch
            // leaves both as they are.
            backgroundImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
            setPlaying(true);
        } else {
            videoView.pause();
            setPlaying(false);
        }
    }
    
    /**
     * 切换播放、暂停
     * 
     * @param isFirstStart 是否是第一次播放
     */
    private void togglePlayback(boolean isFirstStart) {
        // isFirstStart only changes which action is logged on start: "start" from the cover tap,
        // "continue" from the start button.
        if (isPlaying) {
            videoView.pause(); // 暂停播放
            setPlaying(false);
            logPlayAction("pause", "");
        } else {
            videoView.start(); // 开始播放
            setPlaying(true);
            if (isFirstStart) {
                logPlayAction("start", "");
            } else {
                logPlayAction("continue", "");
            }
        }
    }
    
    /**
     * 停止播放
     */
    private void stopVideo() {
        // Pauses and rewinds to 0 rather than releasing the player, so the loaded URI stays and
        // start can play it again.
        progressBar.setProgress(0);
        currentPosition = 0;
        videoView.pause();
        videoView.seekTo(0);
        setPlaying(false);
        logPlayAction("stop", "");
    }
    
    /**
     * 记录播放日志
     * 
     * @param action
     * @param content
     */
    private void logPlayAction(String action, String content) {
        // 用户信息与参数
        String userId = UserInfoManager.getInstance().getUserInfo().getId();
        // Every log carries the video id, the user id and the action name. content is empty except
        // for player errors.
        Map<String, String> params = new HashMap<String, String>();
        params.put("video_id", "" + videoId);
        params.put("user_id", userId);
        params.put("action", action);
        params.put("log_content", content);
        // 请求回调
        AbstractUIRequestListener<EmptyBean> listener = new AbstractUIRequestListener(this) {
            @Override
            public void onSuccess(Object response) {
                handleLogResponse((EmptyBean)response);
            }
            
            public void handleLogResponse(EmptyBean response) {
                // 无需处理
            }
            
            // Log failures are ignored and nothing is shown to the user.
            @Override
            public void onFailure(String errorCode, String errorDesc) {
            }
        };
        // 发送请求
        listener.resultClass(EmptyBean.class);
        MaRequestManager.getInstance().getCahceRequest("http://school.example:3344/analytics_play")
            .requestListener(listener).params(params).request();
    }
    
    /**
     * 隐藏视图
     * 
     * @param view 视图
     * @param time 动画执行的时间
     */
    public void fadeOut(final View view, int time) {
        if (fadeOutAnimation != null || fadeInAnimation != null) {
            fadeInAnimation = null;
            fadeOutAnimation = null;
        }
        // A null view or a negative time leaves the view untouched.
        if (view != null && time >= 0) {
            if (fadeOutAnimation != null) {
                fadeOutAnimation.cancel();
            }
            fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setDuration(time);
            // fillAfter keeps the view at alpha 0 once the fade ends.
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The view stops taking taps as soon as the fade starts, and becomes GONE when
                    // the fade ends.
                    view.setClickable(false);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }
            });
            view.startAnimation(fadeOutAnimation);
        }
    }
    
    /**
     * 显示视图
     * 
     * @param view 视图
     * @param time 动画执行的时间
     */
    public void fadeIn(final View view, int time) {
        if (fadeOutAnimation != null || fadeInAnimation != null) {
            fadeInAnimation = null;
            fadeOutAnimation = null;
        }
        // A null view or a negative time leaves the view untouched.
        if (view != null && time >= 0) {
            if (fadeInAnimation != null) {
                fadeInAnimation.cancel();
            }
            fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setDuration(time);
            // fillAfter keeps the view at alpha 1 once the fade ends.
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The view becomes VISIBLE when the fade starts, but it takes taps again only
                    // after the fade ends.
                    view.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setClickable(true);
                }
            });
            view.startAnimation(fadeInAnimation);
        }
    }

    /**
    * @ClassName: EvaluateClickListener 
    * @Description: 跳转评分界面
     */
    private class EvaluateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A logged-out user is sent to login. A logged-in user opens the scoring screen only
            // while the course is unscored; otherwise the tap does nothing.
            if (!UserInfoManager.getInstance().isLogin()) {
                UserInfoManager.getInstance().goLogin(mCurActivity);
            } else { // 已登录
                if (!hasEvaluated) { // 未评分
                    Intent intent = new Intent(mCurActivity, CourseScoreActivity.class);
                    // courseId comes from the last detail reply and is 0 before any reply.
                    intent.putExtra("course_id", courseId);
                    mCurActivity.startActivity(intent);
                }
            }
        }
    }
    
    /**
    * @ClassName: BackgroundClickListener 
    * @Description: 视频封面点击事件处理器
     */
    private class BackgroundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Removes the cover and toggles playback with isFirstStart set. From the paused state
            // this starts the video and logs "start".
            backgroundImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            togglePlayback(true);
        }
    }
    
    /**
    * @ClassName: VideoErrorListener 
    * @Description: 视频播放错误时处理器
     */
    private class VideoErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setPlaying(false);
            // The what and extra codes are packed into the log text, for example what 1 and extra
            // 2 give "what: 1, extra: 2".
            logPlayAction("error", String.format("what: %d, extra: %d", what, extra));
            // Returning false reports the error as not handled by this listener.
            return false;
        }
    }
    
    private class VideoInfoListener implements MediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Buffering start needs no action. When buffering ends, the video surface is made
            // visible only if the player is still playing.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START: // 数据缓冲开始

                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END: // 数据缓冲结束
                    if (mp.isPlaying()) {
                        videoView.setVisibility(View.VISIBLE); // 显示视频图像
                    }
            }
            // Returns true for every info event, including codes not matched above.
            return true;
        }
        
    }
    
    /**
    * @ClassName: CompletionListener 
    * @Description: 播放完成时处理的方法，将整个播放状态调整成：停止的状态
     */
    private class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Resets exactly as stopVideo does, but logs "complete" instead of "stop".
            progressBar.setProgress(0);
            currentPosition = 0;
            videoView.seekTo(0); // 播放器到最开始
            setPlaying(false);
            logPlayAction("complete", "");
        }
    }
    
    /**
    * @ClassName: BufferingListener 
    * @Description: 设置视频文件的缓冲监听器
     */
    private class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Recomputes the bar from the player on each buffering update using integer math. For
            // example, position 30000 and duration 120000 give 30000*100/120000 = 25.
            currentPosition = videoView.getCurrentPosition();
            duration = videoView.getDuration();
            int progressValue = 0;
            progressValue = progressValue + currentPosition * 100 / duration;
            progressBar.setProgress(progressValue);
            bufferPercent = percent;
            // The buffer percent from the player is shown directly as secondary progress.
            progressBar.setSecondaryProgress(bufferPercent);
            System.out.println("当前缓冲的进度=" + bufferPercent);
        }
    }
    
    /**
    * @ClassName: PreparedListener 
    * @Description: 播放准备好时处理的方法，视频是从停止状态-准备开始播放调用的方法
     */
    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Resumes from the saved position, which is 0 after a fresh load or a stop, or the
            // value saved by onPause or toggleOrientation.
            mp.seekTo(currentPosition);
            mp.setLooping(true); // 循环播放
            // The buffering listener is attached only once the player is prepared, so the bar is
            // not updated before then.
            mp.setOnBufferingUpdateListener(new BufferingListener()); // 设置缓冲监听器
        }
    }
    
    /**
    * @ClassName: VideoClickListener 
    * @Description: 视频点击事件处理器
     */
    private class VideoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            System.out.println("点击了VideoView");
            // bottomBarHidden starts true, so the first tap fades the bar in over 1500 ms. The
            // flag flips at once rather than when the fade ends.
            if (bottomBarHidden) { // 如果底部按钮已经隐藏
                fadeIn(bottomLayout, 1500); // 显示底部按钮
                bottomBarHidden = false;
            } else {
                fadeOut(bottomLayout, 1500); // 隐藏底部按钮
                bottomBarHidden = true;
            }
        }
    }
    
    /**
    * @ClassName: SeekBarListener 
    * @Description: 拖动控制播放进度
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes, including ones made in code, only print. Seeking happens in
            // onStopTrackingTouch.
            System.out.println("停止拖动");
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            System.out.println("开始拖动");
        }
        
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            System.out.println("停止拖动");
            duration = videoView.getDuration();
            // Maps the percentage back to a player position. For example, progress 25 of a 120000
            // duration seeks to 30000.
            int seekPosition = seekBar.getProgress() * duration / 100;
            videoView.seekTo(seekPosition);
            logPlayAction("drag", "");
        }
    }
    
    /**
    * @ClassName: ControlClickListener 
    * @Description: 视频播放界面事件
     */
    public class ControlClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // One class serves the start, stop and full-screen buttons and picks the action from
            // the tapped view's id.
            switch (view.getId()) {
            case R.id.id_iv_start: // 开始
                System.out.println("开始播放");
                togglePlayback(false);
                break;
            case R.id.id_iv_stop: // 停止
                System.out.println("停止播放");
                stopVideo();
                break;
            case R.id.id_iv_all: // 全屏
                toggleOrientation();
                break;
            default:
                break;
            }
        }
    }

}
