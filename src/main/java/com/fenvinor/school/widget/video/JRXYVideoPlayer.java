/*
 * Extends a GSY standard video player with course-specific controls that appear only in the
 * fullscreen copy it creates. startWindowFullscreen keeps the fullscreen player in a field, looks
 * up its views and wires them to this object's onClick. That field is then shared by the catalog
 * list, the speed cycle and fullNextPlay, so they all act on the fullscreen instance. Pause,
 * resume and prepare write a shared "audio_state" preference. onClickUiToggle also shows or hides
 * a speed label and a screenshot button along with the base player's controls.
 */
package com.fenvinor.school.widget.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.PlayController;
import com.fenvinor.school.moduel.course.adapter.PlayerCatalogAdapter;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.share.MmShare;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.HashMap;

import moe.codeest.enviews.ENPlayView;

public class JRXYVideoPlayer extends StandardGSYVideoPlayer implements View.OnClickListener {
    /**
     * True only while a fullscreen copy set up with a course entity is showing; backToNormal
     * clears it.
     */
    private boolean isFull;
    public ImageView collectionIv;
    public ImageView downloadIv;
    public ImageView bottomPlayIv;
    public TextView speedTv;
    public TextView catalogTv;
    public ImageView cutScreenIv;
    public RelativeLayout videoPlayerCatalogView;
    public EasyRecyclerView videoPlayerCatalogRly;
    public RelativeLayout shareRly;
    public LinearLayout screenShareLly;
    public TextView weixinShareTv;
    public TextView momentShareIv;
    public ImageView screenIv;
    public TextView smallSpeedTv;
    public ImageView audioIv;
    public ImageView nextIv;
    /**
     * Last screenshot taken by the cut-screen button; share() sends this image.
     */
    private Bitmap bitmap;
    private ImageView shareIv;// 隐藏 分享按钮
    /**
     * Tracks the speed step locally so the speed button can pick the next step without asking the
     * player.
     */
    private float currentSpeed;
    /**
     * Fullscreen instance returned by the base class; null until startWindowFullscreen has run.
     */
    private GSYBaseVideoPlayer player;
    private CourseIntroduceEntity courseIntroduceEntity;
    /**
     * Notified when a catalog entry that PlayController refuses is tapped; may be unset.
     */
    private ClickNeedPayVideoCallback clickNeedPayVideoCallback;

    public void setCourseIntroduceEntity(CourseIntroduceEntity courseIntroduceEntity) {
        this.courseIntroduceEntity = courseIntroduceEntity;
    }

    public JRXYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public JRXYVideoPlayer(Context context) {
        super(context);
    }

    public JRXYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swaps in the app's own layout, which holds the extra views looked up by id below.
     */
    @Override
    public int getLayoutId() {
        return R.layout.prjy_player_layout;
    }

    /**
     * Runs the base fullscreen switch, then adds the course controls to the new player. If no
     * course entity is set, the player comes back unchanged and isFull stays false. The view
     * fields are pointed at the fullscreen copy's views, so onClick acts on what the user sees in
     * fullscreen.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        player = super.startWindowFullscreen(context, actionBar, statusBar);


        if (courseIntroduceEntity != null) {
            // Seeds the speed cycle from the player; 1.0f shows as "1.0x" at the label below.
            currentSpeed = player.getSpeed();

            smallSpeedTv = player.findViewById(R.id.smallSpeedTv);
            smallSpeedTv.setVisibility(GONE);
            collectionIv = player.findViewById(R.id.collectionIv);
            downloadIv = player.findViewById(R.id.downloadIv);
            bottomPlayIv = player.findViewById(R.id.playIv);
            speedTv = player.findViewById(R.id.speedTv);
            catalogTv = player.findViewById(R.id.catalogTv);
            cutScreenIv = player.findViewById(R.id.cutScreenIv);
            cutScreenIv.setOnClickListener(this);
            videoPlayerCatalogView = player.findViewById(R.id.videoPlayerCatalogView);
            screenIv = player.findViewById(R.id.screenIv);
            videoPlayerCatalogRly = player.findViewById(R.id.videoPlayerCatalogRly);
            screenShareLly = player.findViewById(R.id.screenShareLly);
            screenShareLly.setOnClickListener(this);
            shareRly = player.findViewById(R.id.shareRly);
            shareRly.setOnClickListener(this);
            weixinShareTv = player.findViewById(R.id.weixinShareTv);
            weixinShareTv.setOnClickListener(this);
            momentShareIv = player.findViewById(R.id.momentShareIv);
            momentShareIv.setOnClickListener(this);
            shareIv = player.findViewById(R.id.shareIv);
            shareIv.setVisibility(GONE);

            downloadIv.setVisibility(VISIBLE);
            downloadIv.setOnClickListener(this);
            collectionIv.setVisibility(VISIBLE);
            collectionIv.setOnClickListener(this);
            catalogTv.setVisibility(VISIBLE);
            catalogTv.setOnClickListener(this);
            speedTv.setVisibility(VISIBLE);
            speedTv.setOnClickListener(this);
            speedTv.setText(currentSpeed + "x");
            videoPlayerCatalogRly.setVisibility(VISIBLE);
            videoPlayerCatalogRly.setLayoutManager(new LinearLayoutManager(getContext()));
            PlayerCatalogAdapter playerCatalogAdapter = new PlayerCatalogAdapter(getContext());
            playerCatalogAdapter.addAll(courseIntroduceEntity.getVideo());
            videoPlayerCatalogRly.setAdapter(playerCatalogAdapter);
            videoPlayerCatalogRly.setVisibility(VISIBLE);
            videoPlayerCatalogView.setOnClickListener(view -> {
                videoPlayerCatalogView.setVisibility(GONE);
            });
            // Indexes the course's video list with the adapter position, so the adapter must hold
            // that same list in the same order.
            playerCatalogAdapter.setOnItemClickListener(position -> {
                VideoEntity videoEntity = courseIntroduceEntity.getVideo().get(position);
                // Plays the entry on the fullscreen player, marks it in the list and closes the
                // catalog only when PlayController allows it; otherwise the pay callback fires if
                // one is set.
                if (PlayController.INSTANCE.isCanPlay(videoEntity, courseIntroduceEntity.getCourse())) {
                    player.setUp(courseIntroduceEntity.getVideo().get(position).getUri(), false, courseIntroduceEntity.getVideo().get(position).getName());
                    player.startPlayLogic();
                    playerCatalogAdapter.setPlayPosition(position);
                    videoPlayerCatalogView.setVisibility(GONE);
                } else {
                    if (clickNeedPayVideoCallback != null) {
                        clickNeedPayVideoCallback.onNeedPayVideoClick();
                    }
                }
            });

            ENPlayView start = player.findViewById(R.id.start);
            // Replaces the default start-button handling: playing pauses, paused resumes, and any
            // other state starts playback from scratch.
            start.setOnClickListener(view -> {
                //开始按键点击
                if (player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
                    player.onVideoPause();
                } else if (player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PAUSE) {
                    player.onVideoResume();
                } else {
                    player.startPlayLogic();
                }
            });

            isFull = true;
        }
        return player;
    }

    public void setClickNeedPayVideoCallback(ClickNeedPayVideoCallback clickNeedPayVideoCallback) {
        this.clickNeedPayVideoCallback = clickNeedPayVideoCallback;
    }

    /**
     * Clears isFull so onClickUiToggle again shows the speed and screenshot views in the paused
     * state.
     */
    @Override
    protected void backToNormal() {
        super.backToNormal();
        isFull = false;
    }

    /**
     * Plays on the stored fullscreen player, not on this inline view, so it needs
     * startWindowFullscreen to have run first.
     */
    public void fullNextPlay(String uri, String name) {
        player.setUp(uri, false, name);
        player.startPlayLogic();
    }

    /**
     * Lets the base class flip mLockCurScreen, then sets the lock icon to match the new state.
     */
    @Override
    protected void lockTouchLogic() {
        super.lockTouchLogic();
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.mipmap.ico_lock);
        } else {
            mLockScreen.setImageResource(R.mipmap.ico_unlock);
        }
    }


    /**
     * Handles the extra controls wired in startWindowFullscreen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screenShareLly:
                screenShareLly.setVisibility(GONE);
                shareRly.setVisibility(VISIBLE);
                break;
            case R.id.shareRly:
                shareRly.setVisibility(GONE);
                break;
            case R.id.cutScreenIv:
                // The screenshot arrives in a callback; it is kept for sharing and shown in the
                // share panel preview.
                taskShotPic(bitmap -> {
                    this.bitmap = bitmap;
                    screenShareLly.setVisibility(VISIBLE);
                    screenIv.setImageBitmap(bitmap);
                });
                break;
            case R.id.catalogTv:
                videoPlayerCatalogView.setVisibility(VISIBLE);
                videoPlayerCatalogRly.setVisibility(VISIBLE);
                break;
            case R.id.collectionIv:
                // Flips the local favorite flag between "1" and "0" and the star icon before the
                // request; the request carries no flag and its reply does not change either one.
                if ("1".equals(courseIntroduceEntity.getCourse().getUser_favorite())) {
                    courseIntroduceEntity.getCourse().setUser_favorite("0");
                    collectionCourse();
                    collectionIv.setImageResource(R.mipmap.ico_comment_star);
                } else {
                    courseIntroduceEntity.getCourse().setUser_favorite("1");
                    collectionCourse();
                    collectionIv.setImageResource(R.mipmap.ico_collectioned);
                }
                break;
            case R.id.weixinShareTv:
                // The strings passed here must match the cases in share(), or nothing is sent.
                share("微信好友");
                screenShareLly.setVisibility(GONE);
                break;
            case R.id.momentShareIv:
                screenShareLly.setVisibility(GONE);
                share("朋友圈");
                break;
            case R.id.speedTv:
                // Cycles 1.0 → 1.2 → 1.5 → 2.0 → 1.0; any other value, e.g. 0.75 from the player,
                // goes to 1.0.
                if (currentSpeed == 1.0f) {
                    currentSpeed = 1.2f;
                    player.setSpeed(1.2f);
                    speedTv.setText("1.2x");
                } else if (currentSpeed == 1.2f) {
                    currentSpeed = 1.5f;
                    player.setSpeed(1.5f);
                    speedTv.setText("1.5x");
                } else if (currentSpeed == 1.5f) {
                    currentSpeed = 2.0f;
                    player.setSpeed(2.0f);
                    speedTv.setText("2.0x");
                } else {
                    currentSpeed = 1.0f;
                    player.setSpeed(1.0f);
                    speedTv.setText("1.0x");
                }
                break;
        }
    }

    /**
     * Toggles the base controls by playback state, and moves the speed label and screenshot button
     * with them. The views are looked up again on each call because the fields may point at the
     * fullscreen copy's views.
     */
    @Override
    public void onClickUiToggle() {
        smallSpeedTv = findViewById(R.id.smallSpeedTv);
        cutScreenIv = findViewById(R.id.cutScreenIv);
        // A locked fullscreen screen only shows the lock button, so the other controls stay
        // hidden.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                    smallSpeedTv.setVisibility(INVISIBLE);
                    cutScreenIv.setVisibility(INVISIBLE);
                } else {
                    changeUiToPreparingShow();
                    smallSpeedTv.setVisibility(VISIBLE);
                    cutScreenIv.setVisibility(VISIBLE);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                    smallSpeedTv.setVisibility(INVISIBLE);
                    cutScreenIv.setVisibility(INVISIBLE);
                } else {
                    changeUiToPlayingShow();
                    smallSpeedTv.setVisibility(VISIBLE);
                    cutScreenIv.setVisibility(VISIBLE);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                    smallSpeedTv.setVisibility(INVISIBLE);
                    cutScreenIv.setVisibility(INVISIBLE);
                } else {
                    changeUiToPauseShow();
                    // In fullscreen the pause case returns here, so the two extra views keep their
                    // state and the fullscreen rule at the end does not run.
                    if (isFull) {
                        return;
                    }
                    smallSpeedTv.setVisibility(VISIBLE);
                    cutScreenIv.setVisibility(VISIBLE);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear();
                    smallSpeedTv.setVisibility(INVISIBLE);
                    cutScreenIv.setVisibility(INVISIBLE);
                } else {
                    changeUiToCompleteShow();
                    smallSpeedTv.setVisibility(VISIBLE);
                    cutScreenIv.setVisibility(VISIBLE);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START && mBottomContainer != null) {
            if (mBottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
                smallSpeedTv.setVisibility(VISIBLE);
                cutScreenIv.setVisibility(VISIBLE);
            }
        }
        // Whatever the state branch did, fullscreen keeps the small speed label hidden, and the
        // inline player keeps the screenshot button hidden.
        if (mIfCurrentIsFullscreen) {
            smallSpeedTv.setVisibility(INVISIBLE);
        } else {
            cutScreenIv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sends the user id and course id to the favorite endpoint. The success handler adds nothing
     * beyond the base DataCallBack.
     */
    public void collectionCourse() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("course_id", courseIntroduceEntity.getCourse().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_UPDATE_USER_FAVORITE, params).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        });
    }

    /**
     * Maps "朋友圈" to WeChat Moments and "微信好友" to a WeChat friend; any other string does nothing.
     */
    public void share(String type) {
        switch (type) {
            case "朋友圈":
                new MmShare().shareImage(MmShare.Target.WECHAT_MOMENTS, bitmap);
                break;
            case "微信好友":
                new MmShare().shareImage(MmShare.Target.WECHAT_FRIEND, bitmap);
                break;
        }
    }

    /**
     * Records that audio is stopped; onVideoResume and onPrepared set the same key back to true.
     */
    @Override
    public void onVideoPause() {
        super.onVideoPause();
        SpUtils.putBoolean("audio_state", false);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        SpUtils.putBoolean("audio_state", true);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        SpUtils.putBoolean("audio_state", true);
    }

    /**
     * Implemented by the host so it can react when a locked lesson is picked from the fullscreen
     * catalog.
     */
    public interface ClickNeedPayVideoCallback {

        void onNeedPayVideoClick();
    }


}
