/*
 * Pull-to-refresh header layout that runs a frame animation on its header image. refreshingImpl
 * starts the inherited mHeaderImage's AnimationDrawable and resetImpl stops it, while the
 * pull-stage hooks change nothing on screen.
 */
package com.fenvinor.school.view.pulltorefresh.loadinglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.fenvinor.school.R;
import com.pelbetix.base.view.pulltorefresh.PullToRefreshBase;

public class TopLoadingLayout extends LoadingLayout {

	static final int ROTATION_ANIMATION_DURATION = 1200;
	private final Matrix mHeaderImageMatrix;
	private float mRotationPivotX, mRotationPivotY;
	private final boolean mRotateDrawableWhilePulling;

	public TopLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		// Reads the rotate-while-pulling style flag, which defaults to true when the attribute is
		// absent; attrs must be the PullToRefresh styleable array.
		mRotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptr_p_rotateDrawableWhilePulling, true);
		mHeaderImageMatrix = new Matrix();
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (imageDrawable != null) {
			// The pivot is the drawable's centre rounded to whole pixels, so a 45x30 drawable
			// gives (23, 15); a null drawable keeps the previous pivot.
			mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	public void onPullImpl(float scaleOfLayout) {
		final float angle;
		if (mRotateDrawableWhilePulling) {
			angle = scaleOfLayout * 90f;
		} else {
			angle = Math.max(0f,
					Math.min(180f, scaleOfLayout * 360f - 180f));
		}
	}

	@Override
	public void pullToRefreshImpl() {
	}

	@Override
	public void refreshingImpl() {
		// The header drawable must be an AnimationDrawable or null, because the cast fails for any
		// other type; null just skips starting.
		AnimationDrawable animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
	}

	@Override
	public void releaseToRefreshImpl() {
	}

	@Override
	public void resetImpl() {
		AnimationDrawable animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}


	@Override
	public int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}	
						
						

}
