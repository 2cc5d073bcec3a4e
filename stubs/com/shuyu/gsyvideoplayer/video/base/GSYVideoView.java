// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), not served by any registry: the play state of a player view. Nothing is
// decoded: startPlayLogic() goes to preparing, then (posted on the main thread) to playing at the seek-on-start
// position; pause, resume and release move the state and the shared media player (GSYVideoManager) with it, and
// the registered VideoAllCallBack is told as the real player would tell it.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected String mUrl;
    protected String mTitle;
    protected float mSpeed = 1f;
    protected long mSeekOnStart = -1;
    protected VideoAllCallBack mVideoAllCallBack;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getLayoutId();

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        IPlayerManager media = GSYVideoManager.instance().open(this, mUrl);
        media.pause();
        setState(CURRENT_STATE_PREPAREING);
        callBack().onStartPrepared(mUrl, mTitle, this);
        // The media tells whichever view drives it by then (a fullscreen copy may have taken it over).
        MAIN.post(() -> {
            GSYVideoView owner = GSYVideoManager.instance().getOwner();
            if (GSYVideoManager.instance().getPlayer() == media && owner != null && owner.mCurrentState == CURRENT_STATE_PREPAREING) {
                owner.onPrepared();
            }
        });
    }

    /** The media is ready: playing starts (at the seek-on-start position, if one was set). */
    public void onPrepared() {
        IPlayerManager media = ownedMedia();
        if (media == null) {
            return;
        }
        if (mSeekOnStart > 0) {
            media.seekTo(mSeekOnStart);
            mSeekOnStart = -1;
        }
        media.start();
        setState(CURRENT_STATE_PLAYING);
        callBack().onPrepared(mUrl, mTitle, this);
    }

    /** The media reached its end (this stand-in reads no media, so only a caller says so). */
    public void onAutoCompletion() {
        IPlayerManager media = ownedMedia();
        if (media != null) {
            media.pause();
        }
        setState(CURRENT_STATE_AUTO_COMPLETE);
        callBack().onAutoComplete(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            IPlayerManager media = ownedMedia();
            if (media != null) {
                media.pause();
            }
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            IPlayerManager media = ownedMedia();
            if (media != null) {
                media.start();
            }
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (ownsMedia()) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        setState(CURRENT_STATE_NORMAL);
    }

    /** The shared media player was released or taken by another view. */
    public void onMediaReleased() {
        setState(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getCurrentPositionWhenPlaying() {
        IPlayerManager media = ownedMedia();
        boolean playing = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        return media != null && playing ? (int) media.getCurrentPosition() : 0;
    }

    public int getDuration() {
        IPlayerManager media = ownedMedia();
        return media != null ? (int) media.getDuration() : 0;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Moves to a new state; subclasses update their controls. */
    protected void setState(int state) {
        mCurrentState = state;
    }

    protected boolean ownsMedia() {
        return GSYVideoManager.instance().getOwner() == this;
    }

    private IPlayerManager ownedMedia() {
        return ownsMedia() ? GSYVideoManager.instance().getPlayer() : null;
    }

    protected VideoAllCallBack callBack() {
        return mVideoAllCallBack != null ? mVideoAllCallBack : new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack();
    }
}
