/*
 * A FrameLayout that the user can drag anywhere inside its parent and that slides to the nearer
 * left or right side on release. onMeasure caches its own and its parent's sizes.
 * onInterceptTouchEvent claims the gesture once the finger passes the touch slop. onTouchEvent
 * then moves the view through onDrag, which clamps it to the parent, and on release runs
 * animateToBorder. The shared left/top/right/bottom fields hold the dragged position; a
 * layout-change listener reapplies them when the parent lays the view out at its original place
 * again.
 */
package com.fenvinor.school.widget.dragfloat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class DragFloatView extends FrameLayout implements View.OnLayoutChangeListener {

    /**
     * Minimum finger travel in pixels before a gesture counts as a drag, taken from the system
     * configuration.
     */
    private int mTouchSlop;
    private float downX;
    private float downY;
    private int width;
    private int height;
    private int parentWidth;
    private int parentHeight;
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Set by the first drag. Until then onLayout keeps recording the laid-out position as the
     * origin, and no edge snap or layout fix runs.
     */
    private boolean counted;
    private OnDragListener onDragListener;
    private boolean isAnimating;
    private int originLeft;
    private int originTop;
    private int leftMargin;
    private int rightMargin;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The margins are read once here and become the snap animation's stopping distance from
        // each side.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            leftMargin = marginLayoutParams.leftMargin;
            rightMargin = marginLayoutParams.rightMargin;
        }
        addOnLayoutChangeListener(this);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the position from before the first drag is kept as the origin.
        if (!counted) {
            originLeft = left;
            originTop = top;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A parent re-layout puts the view back at its XML origin. When that happens after a drag,
        // the dragged bounds are reapplied so the view does not jump back.
        if (counted && originLeft == left && originTop == top) {
            fixLayout();
        }
    }

    private void getParentSize() {
        //在xml中控件的第一个父布局必须是有实际大小的控件，不能是merge,那样这里可能得不到正确的值
        View parent = (View) getParent();
        parentWidth = parent.getMeasuredWidth();
        parentHeight = parent.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The parent size is refreshed on every measure because onDrag clamps to it and
        // animateToBorder uses it.
        getParentSize();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isAnimating) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float xDistance = ev.getX() - downX;
                    float yDistance = ev.getY() - downY;
                    // For example, with a slop of 8, a move of 6 px on each axis gives about 8.49,
                    // so the gesture is intercepted.
                    double distance = Math.sqrt(Math.abs(xDistance) * Math.abs(xDistance) + Math.abs(yDistance) * Math.abs(yDistance));
                    if (distance > mTouchSlop) {
                        // Returning true takes the gesture away from child views, so the following
                        // events reach onTouchEvent as a drag.
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The parent may not have been measured yet when onMeasure ran, so its size is read again
        // here if still zero.
        if (parentHeight <= 0) {
            getParentSize();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // downX/downY stay fixed while the view follows the finger, so the local offset is
                // the movement since the last layout, which onDrag adds to getLeft and getTop.
                onDrag(event.getX() - downX, event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateToBorder();
                if (onDragListener != null) {
                    // Reports the bounds left by the last drag, before the snap animation changes
                    // left and right.
                    onDragListener.onUnDragged(left, top, right, bottom);
                }
                break;
            default:
                break;
        }
        // Always consumes the event so that this view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    /**
     * Only forwards to the dismissal listener; the view itself is not changed here.
     */
    public void handleDismiss() {
        if (onDragFloatViewListener != null) {
            onDragFloatViewListener.onDismissed();
        }
    }

    private OnDragFloatViewListener onDragFloatViewListener;

    public void setOnDragFloatViewListener(OnDragFloatViewListener listener) {
        onDragFloatViewListener = listener;
    }


    private void animateToBorder() {
        // Skipped before any drag, because left to bottom are still zero then, and while a snap is
        // already running.
        if (!counted || isAnimating) {
            return;
        }
        isAnimating = true;
        int dest;
        // Compares the view's centre with the parent's centre; for example, with parentWidth 1080,
        // width 200 and left 500, 600 > 540, so the view goes right to 880 - rightMargin.
        if (left + width / 2 > parentWidth / 2) {  //靠近右边
            dest = parentWidth - rightMargin - width;
        } else {  //靠近左边
            dest = leftMargin;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(left, dest).setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            left = (int) animation.getAnimatedValue();
            right = left + width;
            // Only the horizontal position animates; top and bottom keep their dragged values.
            layout(left, top, right, bottom);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag on both end and cancel lets onInterceptTouchEvent start
                // watching for drags again.
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }
        });
        valueAnimator.start();
    }

    public void fixLayout() {
        layout(left, top, right, bottom);
    }

    private void onDrag(float xDistance, float yDistance) {
        // For example, with parentWidth 1080, width 200, getLeft 950 and xDistance 50, left
        // becomes 1000 and right 1200; right is clamped to 1080 and left becomes 880.
        left = (int) (getLeft() + xDistance);
        right = left + width;
        top = (int) (getTop() + yDistance);
        bottom = top + height;
        if (left < 0) {
            left = 0;
            right = left + width;
        } else if (right > parentWidth) {
            right = parentWidth;
            left = right - width;
        }
        if (top < 0) {
            top = 0;
            bottom = top + height;
        } else if (bottom > parentHeight) {
            bottom = parentHeight;
            top = bottom - height;
        }
        // Marks that the bounds fields now hold a real position, which enables snapping and the
        // layout fix.
        counted = true;
        layout(left, top, right, bottom);
        if (onDragListener != null) {
            onDragListener.onDragging(left, top, right, bottom);
        }
    }

    public interface OnDragListener {
        void onDragging(int left, int top, int right, int bottom);

        void onUnDragged(int left, int top, int right, int bottom);
    }

    public interface OnDragFloatViewListener {
        void onDismissed();
    }
}
