package com.pelbetix.base.view.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets the user drag it right from the left edge; released past
 * a third of the width (or flung right) the content slides out and the activity finishes without
 * a transition. Two switches must both be on: the page's swipe-back setting (reported to the
 * OnEnableChangeListeners) and the gesture switch, which views inside (e.g. swipe-menu rows) turn
 * off while they handle a horizontal drag themselves.
 */
public class SwipeBackLayout extends FrameLayout {
    private static final float FINISH_THRESHOLD = 1 / 3f;

    private ViewDragHelper mDragHelper;
    private View mContentView;
    private Activity mActivity;
    private boolean mSwipeBackEnable = true;
    private boolean mEnableGesture = true;
    private boolean mDisallowIntercept;
    private SwipeListener mSwipeListener;
    private final List<OnEnableChangeListener> mOnEnableChangeListeners = new ArrayList<>();

    public SwipeBackLayout(Context context) {
        super(context);
        setSensitivity(1.0f);
    }

    public interface OnEnableChangeListener {
        void onEnableChanged(boolean enable);
    }

    interface SwipeListener {
        /**
         * percent: how far the content has moved right, 0 to 1 of the width.
         */
        void onScroll(float percent);
    }

    void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    void setSensitivity(float sensitivity) {
        mDragHelper = ViewDragHelper.create(this, sensitivity, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    void setDisallowInterceptTouchEvent(boolean disallow) {
        mDisallowIntercept = disallow;
    }

    /**
     * Moves the activity's content from the window's decor view into this layout.
     */
    void attachToActivity(Activity activity, int backgroundRes) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null || decorChild == this) {
            return;
        }
        decorChild.setBackgroundResource(backgroundRes);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    View getContentView() {
        return mContentView;
    }

    /**
     * The page's swipe-back setting; the listeners are told of each change.
     */
    void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
        for (OnEnableChangeListener listener : new ArrayList<>(mOnEnableChangeListeners)) {
            listener.onEnableChanged(enable);
        }
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    public void addOnEnableChangeListener(OnEnableChangeListener listener) {
        mOnEnableChangeListeners.add(listener);
    }

    public void removeOnEnableChangeListener(OnEnableChangeListener listener) {
        mOnEnableChangeListeners.remove(listener);
    }

    private boolean isSwipeable() {
        return mSwipeBackEnable && mEnableGesture && mContentView != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isSwipeable() || mDisallowIntercept) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Multi-touch events can reach the helper with a pointer it never saw.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwipeable()) {
            return false;
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            float percent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            if (mSwipeListener != null) {
                mSwipeListener.onScroll(percent);
            }
            if (percent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            boolean out = xvel > 0 || (xvel == 0 && releasedChild.getLeft() > width * FINISH_THRESHOLD);
            mDragHelper.settleCapturedViewAt(out ? width : 0, 0);
            invalidate();
        }
    }
}
