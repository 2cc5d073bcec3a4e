// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), not served by any registry: a player view with its controls. It inflates
// getLayoutId() and takes the controls from it by id name (start, back, fullscreen, title, layout_bottom,
// lock_screen, thumb), making plain ones for those the layout lacks. Fullscreen is a second player of the same
// class laid over the activity's content, sharing the media; backFromWindowFull() removes it again.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import moe.codeest.enviews.ENPlayView;

/**
 * Unlike GSYVideoPlayer, whose player views decode and show the video and carry a seek bar, time
 * labels and swipe gestures, this stub's controls are only start, back, fullscreen, title, a
 * bottom bar, lock and cover. Its swipe, auto-rotate, landscape-lock and fullscreen-animation
 * setters keep nothing.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    private static final String FULL_TAG = "gsy_fullscreen_player";

    protected ViewGroup mBottomContainer;
    protected ImageView mLockScreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;

    private View startButton;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private TextView titleTextView;
    private ViewGroup thumbContainer;
    private boolean thumbPlay;
    private LockClickListener lockClickListener;
    private GSYBaseVideoPlayer fullPlayer;
    private GSYBaseVideoPlayer smallPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init();
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        }
        thumbContainer = find("thumb", null);
        if (thumbContainer == null) {
            thumbContainer = new FrameLayout(getContext());
            addView(thumbContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startButton = find("start", new ENPlayView(getContext()));
        backButton = find("back", new ImageView(getContext()));
        fullscreenButton = find("fullscreen", new ImageView(getContext()));
        titleTextView = find("title", new TextView(getContext()));
        mBottomContainer = find("layout_bottom", new LinearLayout(getContext()));
        mLockScreen = find("lock_screen", new ImageView(getContext()));
        mLockScreen.setVisibility(GONE);

        startButton.setOnClickListener(v -> clickStart());
        backButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                backFromWindowFull(getContext());
            }
        });
        fullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                backFromWindowFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mLockScreen.setOnClickListener(v -> {
            lockTouchLogic();
            if (lockClickListener != null) {
                lockClickListener.onClick(v, mLockCurScreen);
            }
        });
        thumbContainer.setOnClickListener(v -> {
            if (thumbPlay && mCurrentState == CURRENT_STATE_NORMAL) {
                callBack().onClickStartThumb(mUrl, mTitle, this);
                startPlayLogic();
            } else {
                onClickUiToggle();
            }
        });
        setOnClickListener(v -> {
            onClickUiToggle();
            if (mIfCurrentIsFullscreen) {
                callBack().onClickBlankFullscreen(mUrl, mTitle, this);
            } else {
                callBack().onClickBlank(mUrl, mTitle, this);
            }
        });
    }

    /** The view with this id name in the layout; else the given one (added, and given that id). */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name, T fallback) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View found = id != 0 ? findViewById(id) : null;
        if (found != null || fallback == null) {
            return (T) found;
        }
        if (id != 0) {
            fallback.setId(id);
        }
        addView(fallback, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return fallback;
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mIfCurrentIsFullscreen) {
                callBack().onClickStopFullscreen(mUrl, mTitle, this);
            } else {
                callBack().onClickStop(mUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mIfCurrentIsFullscreen) {
                callBack().onClickResumeFullscreen(mUrl, mTitle, this);
            } else {
                callBack().onClickResume(mUrl, mTitle, this);
            }
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            callBack().onClickStartIcon(mUrl, mTitle, this);
            startPlayLogic();
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        titleTextView.setText(title);
        return set;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // The cover shows until playing starts.
        thumbContainer.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING ? VISIBLE : INVISIBLE);
    }

    // ---- controls ----

    public ImageView getBackButton() {
        return backButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a tap on the cover starts playing. */
    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    /** Whether the lock button shows in fullscreen. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }

    /** Swipe gestures for seek, volume and brightness: none here, whatever is asked. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** Turning with the device: none here, whatever is asked. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /** Landscape lock in fullscreen: none here, whatever is asked. */
    public void setLockLand(boolean lockLand) {
    }

    /** Fullscreen animation: none here, whatever is asked. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    /** No frame is decoded: the capture is a black picture the size of the view. */
    public void taskShotPic(GSYVideoShotListener listener) {
        // GSYVideoPlayer hands the listener a capture of the frame on screen. Here the picture is
        // at least 1×1 even before layout, since a view with no size has width and height 0.
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        listener.getBitmap(frame);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** A tap on the picture: shows the controls if hidden, else hides them (only the lock while locked). */
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mBottomContainer.getVisibility() == VISIBLE) {
            changeUiToPlayingClear();
        } else {
            changeUiToPlayingShow();
        }
    }

    /** The lock button: locks or unlocks the controls. */
    protected void lockTouchLogic() {
        // Only the flag flips here. GSYVideoPlayer also swaps the lock and unlock icons and hides
        // the other controls when locking; in this stub the icon keeps its picture and the
        // controls stay as they were.
        mLockCurScreen = !mLockCurScreen;
    }

    private void showControls(boolean show) {
        setViewShowState(mBottomContainer, show ? VISIBLE : INVISIBLE);
        setViewShowState(startButton, show ? VISIBLE : INVISIBLE);
        setViewShowState(mLockScreen, show && mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    protected void changeUiToPrepareingClear() {
        showControls(false);
    }

    protected void changeUiToPreparingShow() {
        showControls(true);
    }

    protected void changeUiToPlayingClear() {
        showControls(false);
    }

    protected void changeUiToPlayingShow() {
        showControls(true);
    }

    protected void changeUiToPauseClear() {
        showControls(false);
    }

    protected void changeUiToPauseShow() {
        showControls(true);
    }

    protected void changeUiToPlayingBufferingClear() {
        showControls(false);
    }

    protected void changeUiToPlayingBufferingShow() {
        showControls(true);
    }

    protected void changeUiToCompleteClear() {
        showControls(false);
    }

    protected void changeUiToCompleteShow() {
        showControls(true);
    }

    // ---- fullscreen ----

    /** Lays a fullscreen player of this class over the activity's content; it takes over the media. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (activity == null || fullPlayer != null) {
            return fullPlayer;
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            try {
                full = getClass().getConstructor(Context.class).newInstance(activity);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("no (Context) constructor in " + getClass(), e2);
            }
        }
        full.mIfCurrentIsFullscreen = true;
        full.smallPlayer = this;
        copyStateTo(full);
        full.setTag(FULL_TAG);
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Only the platform action bar is hidden, and only if the activity has one. GSYVideoPlayer
        // hides the support action bar of an AppCompat activity.
        if (actionBar && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        if (ownsMedia()) {
            GSYVideoManager.instance().setOwner(full);
        }
        full.setViewShowState(full.mLockScreen, mNeedLockFull ? VISIBLE : GONE);
        callBack().onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** Called on the normal-size player when its fullscreen copy goes away. */
    protected void backToNormal() {
        GSYBaseVideoPlayer full = fullPlayer;
        if (full == null) {
            return;
        }
        fullPlayer = null;
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        full.copyStateTo(this);
        if (full.ownsMedia()) {
            GSYVideoManager.instance().setOwner(this);
        }
        Activity activity = activityOf(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        }
        callBack().onQuitFullscreen(mUrl, mTitle, this);
    }

    /** Removes the fullscreen player laid over this activity; false if there is none. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activityOf(context);
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewWithTag(FULL_TAG);
        if (!(full instanceof GSYBaseVideoPlayer) || ((GSYBaseVideoPlayer) full).smallPlayer == null) {
            return false;
        }
        ((GSYBaseVideoPlayer) full).smallPlayer.backToNormal();
        return true;
    }

    public GSYBaseVideoPlayer getFullWindowPlayer() {
        return fullPlayer;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    private void copyStateTo(GSYBaseVideoPlayer other) {
        other.mUrl = mUrl;
        other.mTitle = mTitle;
        other.titleTextView.setText(mTitle);
        other.mSpeed = mSpeed;
        other.mSeekOnStart = mSeekOnStart;
        other.mVideoAllCallBack = mVideoAllCallBack;
        other.lockClickListener = lockClickListener;
        other.mNeedLockFull = mNeedLockFull;
        other.thumbPlay = thumbPlay;
        other.setState(mCurrentState);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
