package com.pelbetix.base.view.swipebacklayout;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * The swipe-back state of one activity; the setters return the page so they can be chained.
 */
public class SwipeBackPage {
    private final Activity mActivity;
    private final SwipeBackLayout mSwipeBackLayout;
    private boolean mEnable = true;
    private boolean mRelateEnable = false;
    private int mRelateOffset = 500;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
        mSwipeBackLayout = new SwipeBackLayout(activity);
        mSwipeBackLayout.setSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScroll(float percent) {
                SwipeBackPage pre = SwipeBackHelper.getPrePage(SwipeBackPage.this);
                if (mRelateEnable && pre != null) {
                    // The page below slides in with this one, from mRelateOffset to its place.
                    pre.getContentView().setTranslationX(percent > 0 ? mRelateOffset * (percent - 1) : 0);
                }
            }
        });
    }

    /**
     * The window itself becomes transparent, so the page below shows while this one is swiped.
     */
    void onCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackground(null);
    }

    /**
     * Puts the activity's content into the SwipeBackLayout, with the theme's window background.
     */
    void onPostCreate() {
        TypedArray a = mActivity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        mSwipeBackLayout.attachToActivity(mActivity, background);
    }

    Activity getActivity() {
        return mActivity;
    }

    View getContentView() {
        return mSwipeBackLayout.getContentView() != null ? mSwipeBackLayout.getContentView() : mSwipeBackLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        mSwipeBackLayout.setSwipeBackEnable(enable);
        return this;
    }

    public boolean isSwipeBackEnable() {
        return mEnable;
    }

    /**
     * sensitivity from 0 to 1; higher starts the swipe after a shorter move.
     */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        mSwipeBackLayout.setSensitivity(sensitivity);
        return this;
    }

    /**
     * Whether the page below moves along while this one is swiped.
     */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        mRelateEnable = enable;
        return this;
    }

    /**
     * How far left (in pixels) the page below starts when it moves along.
     */
    public SwipeBackPage setSwipeRelateOffset(int offset) {
        mRelateOffset = offset;
        return this;
    }

    /**
     * true: the swipe does not take touches away from the content; it starts only from touches
     * the content leaves unhandled.
     */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        mSwipeBackLayout.setDisallowInterceptTouchEvent(disallow);
        return this;
    }
}
