/*
 * Shows a floating audio-player bar, built with the FloatWindow library, that mirrors the global
 * GSYVideoManager player using values read through SpUtils: cover, title, course JSON and item
 * index. init builds the window once from getView, and hide and show act on that window
 * afterwards. show re-runs updateView on the same view, which rebinds the click handlers and
 * restarts the shared static timer. The timer polls the player every 100 ms to move a ring
 * progress bar and posts a sticky HomePlayEntity on EventBus. Tapping the bar saves the current
 * position for that URI and opens NewPlayActivity.
 */
package com.fenvinor.school.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.home.entity.HomePlayEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public enum FloatWindowUtil {
    INSTANCE;
    /**
     * isPlay and timer are static, so every view bound by updateView shares one play/pause state
     * and one polling timer; isPlay starts true, meaning the bar assumes playback is running.
     */
    private static boolean isPlay = true;
    //进度条栏值得更新
    static Timer timer;

    public void init(Context context) {
        float windowHeight = (float) DeviceUtil.getWindowHeight(context) * 1.0f;
        // The bar is 143 dp high and sits that far above the bottom edge. For example, with a 2000
        // px window and 143 dp = 429 px, the fraction is 0.2145 and the ratio passed to setY is
        // about 0.786.
        float bandHeightFraction = (float) DensityUtil.dp2px(context, 143.0f) / windowHeight;
        // The window spans the full screen width, and setFilter lists MainActivity as the screen
        // it belongs to. hide and show do nothing until this has run, because FloatWindow.get() is
        // null before build().
        FloatWindow.with(SchoolApplication.getInstance())
                .setView(getView(context))
                .setWidth(DeviceUtil.getWindowWidth(context))//设置悬浮控件宽高
                .setHeight(0,0.2f)
                .setX(0)                                   //设置控件初始位置
                .setY(1,1.0f-bandHeightFraction)
                .setDesktopShow(false)                        //桌面显示
                .setMoveType(1)
                .setFilter(true, MainActivity.class)
                .setViewStateListener(new ViewStateListener() {
                    @Override
                    public void onPositionUpdate(int x, int y) {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onMoveAnimStart() {

                    }

                    @Override
                    public void onMoveAnimEnd() {

                    }

                    @Override
                    public void onBackToDesktop() {

                    }
                })
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("ysc","onSuccess");
                    }

                    // On refusal this only logs and shows a toast; nothing here asks for the
                    // permission again.
                    @Override
                    public void onFail() {
                        Log.i("ysc","onFail");
                        ToastUtils.showToast("\u4e3a\u4e86\u7ed9\u60a8\u63d0\u4f9b\u7684\u66f4\u597d\u7684\u64ad\u653e\u4f53\u9a8c\uff0c\u9700\u8981\u60a8\u6253\u5f00\u60ac\u6d6e\u7a97\u6743\u9650\u3002");
                    }
                })
                .build();
    }

    /**
     * Does nothing while no window has been built.
     */
    public void hide() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().hide();
        }
    }

    /**
     * Besides making the window visible, this refreshes the cover, title, progress max and timer
     * from stored values, which may have changed while it was hidden.
     */
    public void show() {
        if (FloatWindow.get() != null) {
            FloatWindow.get().show();
            updateView(FloatWindow.get().getView());
        }
    }

    /**
     * The view is inflated with no parent because init hands it to FloatWindow. It is bound at
     * once, so the first show already has content.
     */
    public View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_window_layout, null);
        updateView(view);
        return view;
    }

    /**
     * Looks the children up on every call, so it works both on a fresh inflate and on the window's
     * existing view; it returns the same view.
     */
    private View updateView(View view) {
        MaImageView coverMiv = view.findViewById(R.id.coverMiv);
        RingProgressBar playProgressbar = view.findViewById(R.id.playProgressbar);
        TextView titleTv = view.findViewById(R.id.titleTv);
        ImageLoaderManager.display(SpUtils.getString("courseCover",""), coverMiv);
        titleTv.setText(SpUtils.getString("videoName",""));
        ImageView playIv = view.findViewById(R.id.playIv);
        ImageView cancelIv = view.findViewById(R.id.cancelIv);
        ImageView flagIv = view.findViewById(R.id.flagIv);
        // Toggles on the static isPlay flag rather than asking the player, so the icon and the
        // flag stay paired even when no player exists.
        playIv.setOnClickListener(v -> {
            try{
                if (isPlay) {
                    playIv.setImageResource(R.mipmap.btn_play_home);
                    isPlay = false;
                    if (GSYVideoManager.instance().getPlayer() != null) {
                        GSYVideoManager.instance().getPlayer().pause();
                    }
                    cancelIv.setVisibility(View.VISIBLE);
                }else {
                    playIv.setImageResource(R.mipmap.btn_stop_home);
                    isPlay = true;
                    if (GSYVideoManager.instance().getPlayer() != null) {
                        GSYVideoManager.instance().getPlayer().start();
                    }else {
                        // With no live player, playback is rebuilt from the stored course JSON and
                        // the item index, and a new JRXYVideoPlayer is started; any parse or index
                        // failure lands in the catch below and is only logged.
                        CourseIntroduceEntity courseIntroduceEntity = GsonUtil.getGson().fromJson(SpUtils.getString("audioInfo", ""),CourseIntroduceEntity.class);
                        VideoEntity item = courseIntroduceEntity.getVideo().get(Integer.parseInt(SpUtils.getString("playItemPosition","")));
                        JRXYVideoPlayer jrxyVideoPlayerView = new JRXYVideoPlayer(UIUtils.getContext());
                        jrxyVideoPlayerView.setUp(item.getUri(),false,"");
                        jrxyVideoPlayerView.startPlayLogic();
                    }
                    cancelIv.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                Log.i("ysc",e.toString());
            }

        });
        // Cancel releases the player and stops the progress timer until the next show().
        cancelIv.setOnClickListener(v -> {
            try{
                FloatWindowUtil.INSTANCE.hide();
                // The progress timer reads this flag to choose between posting the item id and
                // posting "0".
                SpUtils.putBoolean("audio_state",false);
                GSYVideoManager.instance().releaseMediaPlayer();
                if (timer != null) {
                    timer.cancel();
                }
            }catch (Exception e){ }
        });
        // A tap on the bar itself requires login; it saves the progress before leaving, so the
        // player screen can resume from it.
        view.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()){
                CourseIntroduceEntity courseIntroduceEntity = GsonUtil.getGson().fromJson(SpUtils.getString("audioInfo", ""),CourseIntroduceEntity.class);
                VideoEntity item = courseIntroduceEntity.getVideo().get(Integer.parseInt(SpUtils.getString("playItemPosition","0")));
                recordCurrentVideo(item);
                goToPlayer(courseIntroduceEntity);
            }else {
                ToastUtils.showToast("请先登录");
            }

        });
        // Progress tracking is set up only while a player exists; otherwise no timer is started
        // and the ring keeps its old values.
        if (GSYVideoManager.instance().getPlayer()!=null) {
            int max = (int) GSYVideoManager.instance().getPlayer().getDuration();
            final int duration = max;
            // The max is clamped to at least 1. duration keeps the raw duration, which is used for
            // the end check below.
            if (max<=0) {
                max = 1;
            }
            playProgressbar.setMax(max);
            // If the stored course parses, its length in seconds times 1000 replaces the
            // player-based max, e.g. 90 s gives 90000, in the same unit as the player position. A
            // parse failure keeps the earlier max.
            try {
                CourseIntroduceEntity courseIntroduceEntity = GsonUtil.getGson().fromJson(SpUtils.getString("audioInfo", ""),CourseIntroduceEntity.class);
                playProgressbar.setMax(courseIntroduceEntity.getCourse().getSecond() * 1000);
            }catch (Exception e){

            }
            // Cancelling the previous timer stops repeated show() calls from stacking several
            // pollers on the shared field.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            try {
                // run executes on the Timer thread; posting to the progress bar moves the player
                // reads and UI updates onto that view's thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        playProgressbar.post(() -> {
                            if (GSYVideoManager.instance().getPlayer() == null) {
                                return;
                            }
                            int position = (int) GSYVideoManager.instance().getPlayer().getCurrentPosition();
                            Log.i("ysc", "i:" + position);
                            playProgressbar.setProgress(position);
                            // While the position differs from the raw duration, every tick posts a
                            // sticky HomePlayEntity: the current item's id when audio_state is
                            // true, or "0" otherwise. At exactly the end, nothing is posted.
                            if (position!= duration) {
                                if (SpUtils.getBoolean("audio_state",false)) {
                                    try {
                                        CourseIntroduceEntity courseIntroduceEntity = GsonUtil.getGson().fromJson(SpUtils.getString("audioInfo", ""), CourseIntroduceEntity.class);
                                        VideoEntity item = courseIntroduceEntity.getVideo().get(Integer.parseInt(SpUtils.getString("playItemPosition","0")));
                                        EventBus.getDefault().postSticky(new HomePlayEntity(item.getId()));
                                    }catch (Exception e){}
                                }else {
                                    EventBus.getDefault().postSticky(new HomePlayEntity("0"));
                                }
                            }
                        });
                    }
                }, 0, 100);
            }catch (Exception e){}
        }
        return view;
    }
    /**
     * Passes the stored course JSON and item index as extras, and flags the launch as coming from
     * the floating player.
     */
    private void goToPlayer(CourseIntroduceEntity courseIntroduceEntity) {
        Intent intent = new Intent(SchoolApplication.getInstance().getCurActivity(), NewPlayActivity.class);
        intent.putExtra("courseId", courseIntroduceEntity.getCourse().getId());
        intent.putExtra("package_id",courseIntroduceEntity.getCourse().getPackage_id());
        intent.putExtra("playItemPosition",Integer.parseInt(SpUtils.getString("playItemPosition","0")));
        intent.putExtra("courseIntroduceEntity", SpUtils.getString("audioInfo", ""));
        intent.putExtra("isFromFloatPlayer",true);
        // getPlayer() may be null, so the position extra is optional and the failure is swallowed.
        try{
            intent.putExtra("currentPlayPosition",GSYVideoManager.instance().getPlayer().getCurrentPosition());
        }catch (Exception e){
        }

        SchoolApplication.getInstance().getCurActivity().startActivity(intent);
    }
    /**
     * Keeps a JSON map from video URI to last position. For example, {"a":5000} with video "b" at
     * 12000 becomes {"a":5000,"b":12000}; recording "a" again overwrites its value.
     */
    public void recordCurrentVideo(VideoEntity videoEntity){
        String data = SpUtils.getString("video_info","");
        HashMap<String,Integer> dataMap = GsonUtil.getGson().fromJson(data,new TypeToken<HashMap<String,Integer>>(){}.getType());
        // A missing or empty stored string parses to null, so it starts an empty map.
        if (dataMap==null) {
            dataMap = new HashMap<>();
        }
        // Nothing is written unless the entity has a URI and a player exists, so the stored map
        // stays as it was in those cases.
        if (videoEntity!=null && !TextUtils.isEmpty(videoEntity.getUri()) && GSYVideoManager.instance().getPlayer() != null) {
            int currentVideoProgress = (int)GSYVideoManager.instance().getPlayer().getCurrentPosition();
            dataMap.put(videoEntity.getUri(), currentVideoProgress);
            SpUtils.putString("video_info", GsonUtil.serializedToJson(dataMap));
        }
    }
}
