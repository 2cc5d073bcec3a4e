/*
 * Shows a small floating player panel by calling a Toast's internal TN object through reflection
 * instead of Toast.show. The four-argument setView fills the panel from values saved with SpUtils
 * and wires play/pause, close and open-player taps to the shared GSYVideoManager player. It then
 * starts a Timer that updates a ring progress bar every 100 ms and calls setView(View), which
 * installs the view and runs initTN. show and hide only work once initTN has succeeded, and their
 * failures are only printed.
 */
package com.fenvinor.school.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.fenvinor.school.R;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.moduel.course.activity.AudioDetailActivity;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AlwaysShowToast {

    private Toast toast;
    Timer timer;
    /**
     * Found by initTN; if that lookup fails they stay null and show and hide just print the
     * resulting exception.
     */
    private Object mTN;
    private Method show;
    private Method hide;
    /**
     * Becomes true only after the reflective show call returns; hide clears it before calling TN,
     * even if that call then fails.
     */
    public boolean isShow;
    /**
     * Toggled only by the play button, so it starts true and does not follow pauses or resumes
     * made elsewhere.
     */
    private boolean isPlay = true;
    /**
     * initTN copies these into the window params, so they must hold their final values before
     * setView(View) runs.
     */
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    public AlwaysShowToast(Context applicationContext) {
        toast = new Toast(applicationContext);
    }

    /**
     * 设置悬浮播放器的视图、尺寸，并启动播放进度刷新
     */
    public void setView(View view, int width, int height, boolean isInBottom) {
        mWidth = width;
        mHeight = height;

        //找出自定义View里面的控件，并对其进行设值

        MaImageView coverIv = view.findViewById(R.id.coverMiv);
        RingProgressBar ringProgressBar = view.findViewById(R.id.playProgressbar);
        TextView titleTv = view.findViewById(R.id.titleTv);
        ImageLoaderManager.display(SpUtils.getString("courseCover", ""), coverIv);
        titleTv.setText(SpUtils.getString("videoName", ""));

        ImageView mPlayBtn = view.findViewById(R.id.playIv);
        ImageView cancelIv = view.findViewById(R.id.cancelIv);
        ImageView flagIv = view.findViewById(R.id.flagIv);
        if (isInBottom) {
            flagIv.setVisibility(View.VISIBLE);
        } else {
            flagIv.setVisibility(View.GONE);
        }
        // The first tap pauses and swaps in the play icon, the next resumes and swaps in the stop
        // icon; both show the close button.
        mPlayBtn.setOnClickListener(v -> {
            if (isPlay) {
                mPlayBtn.setImageResource(R.mipmap.btn_play_home);
                isPlay = false;
                if (null != GSYVideoManager.instance().getMediaPlayer()) {
                    GSYVideoManager.instance().getMediaPlayer().pause();
                }
                cancelIv.setVisibility(View.VISIBLE);
            } else {
                mPlayBtn.setImageResource(R.mipmap.btn_stop_home);
                isPlay = true;
                GSYVideoManager.instance().getMediaPlayer().start();
                cancelIv.setVisibility(View.VISIBLE);
            }
        });
        // Closing hides the panel, stops the timer, stores audio_state as false and releases the
        // shared media player.
        cancelIv.setOnClickListener(v -> {
            AlwaysShowToast.this.hide();
            SpUtils.putBoolean("audio_state", false);
            GSYVideoManager.instance().releaseMediaPlayer();
        });
        // Parses the course saved as JSON under audioInfo and records the position of the item
        // stored at playItemPosition. Media type "1" then opens AudioDetailActivity; any other
        // type opens NewPlayActivity.
        view.setOnClickListener(v -> {

            String audioInfo = SpUtils.getString("audioInfo", "");
            CourseIntroduceEntity courseIntroduceData = GsonUtil.getGson().fromJson(audioInfo, CourseIntroduceEntity.class);
            //当点击悬浮窗回到播放页时，需记录当前视频所跳转到的位置
            recordCurrentVideo(courseIntroduceData.getVideo().get
                    (Integer.parseInt(SpUtils.getString("playItemPosition", ""))));
            if ("1".equals(courseIntroduceData.getCourse().getMedia_type())) {
                Intent intent = new Intent(SchoolApplication.getInstance().getCurActivity(), AudioDetailActivity.class);
                intent.putExtra("course", "");
                intent.putExtra("videoList", "");
                intent.putExtra("author", "");
                intent.putExtra("catalog", SpUtils.getString("playItemPosition", ""));
                intent.putExtra("courseIntroduceData", SpUtils.getString("audioInfo", ""));
                Activity mCurActivity = SchoolApplication.getInstance().getCurActivity();
                if (!(mCurActivity instanceof Context)) {
                    mCurActivity.startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) mCurActivity, intent);
                }
            }else {
                goToPlayer(courseIntroduceData);
            }
        });

        // Duration is read once; a zero or negative value sets the bar maximum to 1 so the bar
        // still has a usable range.
        int duration = (int) GSYVideoManager.instance().getMediaPlayer().getDuration();
        ringProgressBar.setMax(duration <= 0 ? 1 : duration);

        // Fires every 100 ms on the timer's own thread and posts each update to the bar's UI
        // thread. When the position equals the duration read above, the stored title and cover are
        // cleared.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                ringProgressBar.post(() -> {
                    int currentPosition = (int) GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
                    ringProgressBar.setProgress(currentPosition);
                    if (currentPosition == duration) {
                        SpUtils.putString("videoName", "");
                        SpUtils.putString("courseCover", "");
                    }
                });
            }
        }, 0, 100);
        setView(view);
    }

    /**
     * Passes the course id, saved item index (0 when none is stored), saved course JSON, a
     * floating-player flag and the player's current position.
     */
    private void goToPlayer(CourseIntroduceEntity bean) {
        Intent intent = new Intent(SchoolApplication.getInstance().getCurActivity(), NewPlayActivity.class);
        intent.putExtra("courseId", bean.getCourse().getId());
        String catalog = SpUtils.getString("playItemPosition", "0");
        intent.putExtra("playItemPosition", Integer.parseInt(catalog));
        intent.putExtra("courseIntroduceEntity", SpUtils.getString("audioInfo", ""));
        intent.putExtra("isFromFloatPlayer", true);
        intent.putExtra("currentPlayPosition", GSYVideoManager.instance().getMediaPlayer().getCurrentPosition());
        Activity mCurActivity = SchoolApplication.getInstance().getCurActivity();
        if (!(mCurActivity instanceof Context)) {
            mCurActivity.startActivity(intent);
        } else {
            VdsAgent.startActivity((Context) mCurActivity, intent);
        }

    }

    /**
     * Must run before show, because initTN reads toast.getView() and hands that view to TN.
     */
    public void setView(View view) {
        toast.setView(view);
        initTN();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        try {
            show.invoke(mTN);
            isShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot be reused; only the four-argument setView creates a new one.
     */
    public void hide() {
        try {
            isShow = false;
            hide.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
    }

    /**
     * Replaces TN's window flags with not-focusable and not-touch-modal, so the panel takes no
     * focus and touches outside it reach windows behind. It also applies mWidth and mHeight and
     * sets mNextView so TN.show displays this view. A missing field or method skips the remaining
     * steps.
     */
    private void initTN() {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            mTN = tnField.get(toast);

            show = mTN.getClass().getMethod("show");
            hide = mTN.getClass().getMethod("hide");

            Field tnParamsField = mTN.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParamsField.get(mTN);

            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            params.width = mWidth;
            params.height = mHeight;
            Field tnNextViewField = mTN.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(mTN, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the player's current position under the entity's uri in a uri-to-position map stored
     * as JSON under video_info. A null entity or empty uri leaves the stored map unchanged.
     */
    public void recordCurrentVideo(VideoEntity entity) {

        String videoStr = SpUtils.getString("video_info", "");
        HashMap<String, Integer> videoInfo = GsonUtil.getGson().fromJson(videoStr, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        if (videoInfo == null) {
            videoInfo = new HashMap<>();
        }
        if (null == entity || TextUtils.isEmpty(entity.getUri())) {
            return;
        }
        videoInfo.put(entity.getUri(), (int) GSYVideoManager.instance().getMediaPlayer().getCurrentPosition());
        SpUtils.putString("video_info", GsonUtil.serializedToJson(videoInfo));
    }
}
