package com.fenvinor.school.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fenvinor.school.R;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The standard player with a share icon. The back button and the share icon are reported to the
 * MyVideoCallback, if one is set.
 */
public class StandardVideoPlayer extends StandardGSYVideoPlayer {
    public ImageView shareIv;
    private MyVideoCallback myVideoCallback;

    public StandardVideoPlayer(Context context) {
        super(context);
        init();
    }

    public StandardVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init();
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shareIv = findViewById(R.id.shareIv);
        if (shareIv != null) {
            shareIv.setOnClickListener(v -> {
                if (myVideoCallback != null) {
                    myVideoCallback.share();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    /**
     * Takes over the back button: a tap goes to the callback instead.
     */
    public void setMyVideoCallback(MyVideoCallback myVideoCallback) {
        this.myVideoCallback = myVideoCallback;
        View back = getBackButton();
        if (back != null) {
            back.setOnClickListener(v -> myVideoCallback.back());
        }
    }

    public void setStandardVideoAllCallBack(VideoAllCallBack callBack) {
        setVideoAllCallBack(callBack);
    }

    /**
     * soundTouch (keep the pitch at other speeds) is not supported here; only the speed is set.
     */
    public void setSpeed(float speed, boolean soundTouch) {
        setSpeed(speed);
    }

    public void showShareIcon() {
        if (shareIv != null) {
            shareIv.setVisibility(VISIBLE);
        }
    }

    public void hideShareIcon() {
        if (shareIv != null) {
            shareIv.setVisibility(GONE);
        }
    }
}
