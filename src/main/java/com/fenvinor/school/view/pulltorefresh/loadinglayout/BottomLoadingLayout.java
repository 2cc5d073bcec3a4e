/*
 * The indicator that LoadingLayoutManager creates for the bottom of a pull-to-refresh view. It
 * animates a frame animation rather than a rotation. refreshingImpl starts the header image's
 * AnimationDrawable, and resetImpl clears any view animation and stops the frames. The pull,
 * pull-to-refresh and release-to-refresh hooks do nothing. The constructor reads the
 * rotate-while-pulling attribute, which defaults to true.
 */
package com.fenvinor.school.view.pulltorefresh.loadinglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.fenvinor.school.R;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;

public class BottomLoadingLayout extends LoadingLayout {

    static final int ROTATION_ANIMATION_DURATION = 1200;

    private float mRotationPivotX, mRotationPivotY;

    private final boolean mRotateDrawableWhilePulling;

    public BottomLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        //可自定义是否拖动时旋转图片
        //HeaderImage只能是AnimationDrawable
        mRotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptr_p_rotateDrawableWhilePulling, true);
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // The pivot is half the intrinsic size, rounded; for example, a width of 25 gives
            // 12.5, which rounds to 13.
            mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    public void onPullImpl(float scaleOfLayout) {
    }

    @Override
    public void refreshingImpl() {
        // A null drawable passes the cast and is skipped by the check, but any other
        // non-AnimationDrawable would throw a ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable)mHeaderImage.getDrawable();
        if(anim!=null){
            anim.start();
        }
    }

    @Override
    public void pullToRefreshImpl() {
        // Do nothing
    }

    @Override
    public void releaseToRefreshImpl() {
        // Do nothing
    }

    @Override
    public void resetImpl() {
        // Any view Animation is removed before the frame animation is stopped, so the image
        // returns to its resting state.
        mHeaderImage.clearAnimation();
        resetImageRotation();

        AnimationDrawable anim = (AnimationDrawable)mHeaderImage.getDrawable();
        if(anim!=null){
            anim.stop();
        }
    }

    private void resetImageRotation() {
    }

    //加载更多的loadingLayout时设置为自己的layout
    @Override
    public int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }


}
