/*
 * Plays one video, with window full screen, whose URL and title arrive as intent extras through
 * the static startActivity helper. onCreate inflates the layout, configures the player in initPlay
 * and starts playback itself; initRootView and initView stay empty. The onEnterFullscreen flag is
 * set by the fullscreen button and the enter callback and cleared by the quit callback. It decides
 * whether the player's back button closes the screen. Rotation changes and the system back key
 * enter or leave window full screen.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import moe.codeest.enviews.ENPlayView;

public class HorizontalPlayerActivity extends BaseActivity {


    JRXYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    /**
     * True while the player is in window full screen; the player's back button checks it before
     * finishing.
     */
    boolean onEnterFullscreen;

    /**
     * Packs the URL, the id (under the key videoId) and the name as extras, which onCreate reads
     * back.
     */
    public static void startActivity(Context context, String url, String id, String name) {
        Intent intent = new Intent(context, HorizontalPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("videoId", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initRootView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.horizontal_viedeo_palyer);

        videoPlayer = findViewById(R.id.offlinePlayer);

        initPlay();

        String url = getIntent().getStringExtra("url");
        String id = getIntent().getStringExtra("videoId");
        String name = getIntent().getStringExtra("name");

        // The name extra becomes the player's title, which initPlay limits to one line with an
        // ellipsis at the end.
        videoPlayer.setUp(url, false, name);

        videoPlayer.startPlayLogic();

    }

    @Override
    public void onBackPressed() {
        // Restores portrait and leaves window full screen first; otherwise the screen closes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // backFromWindowFull returns true when it closed a full-screen window, and the back press
        // is then consumed instead of closing the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the media player through the shared GSYVideoManager instance.
        GSYVideoManager.instance().releaseMediaPlayer();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Turning to landscape opens window full screen if the player is not already in it; any
        // other orientation leaves full screen and turns orientation tracking back on.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.startWindowFullscreen(this, true, true);
            }
        } else {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                GSYVideoManager.backFromWindowFull(this);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    public void initPlay() {
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        MaImageView maImageView = new MaImageView(this);
        maImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderManager.display("http://ssl.school.example/images/course/clip.jpg", maImageView);
        videoPlayer.setThumbImageView(maImageView);
        videoPlayer.setThumbPlay(true);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);


        // Rotates through OrientationUtils and opens window full screen, setting the flag so the
        // back button stops finishing the activity.
        videoPlayer.getFullscreenButton().setOnClickListener((v) -> {
            orientationUtils.resolveByClick();
            videoPlayer.startWindowFullscreen(this, true, true);
            onEnterFullscreen = true;
        });
        // While the player is locked, orientation tracking is off; unlocking turns it back on.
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

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                onEnterFullscreen = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            // Leaving full screen clears the flag and returns to portrait, so the next back-button
            // tap finishes the activity.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {

                if (orientationUtils != null) {
                    onEnterFullscreen = false;
                    orientationUtils.backToProtVideo();

                }
            }
        });

        videoPlayer.getBackButton().setOnClickListener((v) -> {

            // In full screen the tap does nothing here; otherwise the activity closes.
            if (onEnterFullscreen) {

            } else {
                finish();
            }
        });

        ImageView shareIv = videoPlayer.findViewById(R.id.shareIv);
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ENPlayView start = videoPlayer.findViewById(R.id.start);

        // Chooses by current state: playing pauses, paused resumes, and any other state starts
        // playback.
        start.setOnClickListener((v) -> {

            if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {

                videoPlayer.onVideoPause();
            } else if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                videoPlayer.onVideoResume();
            } else {

                videoPlayer.startPlayLogic();
            }
        });

        TextView speedTv = videoPlayer.findViewById(R.id.smallSpeedTv);
        speedTv.setOnClickListener((v) -> {

            // Cycles the speed 1, 1.2, 1.5, 2 and back to 1, and shows it; e.g. at 1.5 the next
            // tap sets 2 and shows "2.0x". Any speed outside the cycle resets to 1.
            if (videoPlayer.getSpeed() == 1f) {
                videoPlayer.setSpeed(1.2f);
                speedTv.setText(1.2f + "x");
            } else if (videoPlayer.getSpeed() == 1.2f) {
                videoPlayer.setSpeed(1.5f);
                speedTv.setText(1.5f + "x");
            } else if (videoPlayer.getSpeed() == 1.5f) {
                videoPlayer.setSpeed(2f);
                speedTv.setText(2f + "x");
            } else {
                videoPlayer.setSpeed(1f);
                speedTv.setText(1f + "x");
            }
        });
    }
}
