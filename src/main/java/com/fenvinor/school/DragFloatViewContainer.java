/*
 * Places a dismiss target in the bottom-end corner of this frame and reacts to drags reported by
 * the first child, a DragFloatView, through the OnDragListener callbacks. Width and height are
 * cached in onMeasure, and each drag position is measured as a straight-line distance from that
 * corner. showingSize is the radius used for hit tests. It is 0 while the target is hidden, size/2
 * while it is shown, and size/2 + scaleSize while the finger is inside it. Releasing the drag
 * within that radius hides the float view and calls its handleDismiss, and the target is then
 * animated away again.
 */
package com.fenvinor.school;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvinor.school.widget.dragfloat.DragFloatView;

/**
 * desc: 可拖动的悬浮球容器
 */

public class DragFloatViewContainer extends FrameLayout implements DragFloatView.OnDragListener {

    private DragFloatView dragFloatView;
    /**
     * Square view that starts fully off-screen past the corner and slides in by size/2 while a
     * drag is in progress.
     */
    private View dismissZone;
    private int size;
    /**
     * Current hit radius around the bottom-right corner: 0, size/2 or size/2 + scaleSize.
     */
    private int showingSize;
    /**
     * Extra slide distance and extra radius used while the finger is inside the target.
     */
    private int scaleSize;
    /**
     * Stays true while the show animation runs, so repeated onDragging calls do not start it
     * again.
     */
    private boolean animatingShow;
    private int width;
    private int height;

    public DragFloatViewContainer(@NonNull Context context) {
        super(context);
    }

    public DragFloatViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Margins of -size against bottom-end gravity push the square just past the corner, so it is
     * hidden until translated back by negative amounts.
     */
    private void init() {
        dismissZone = new View(getContext());
        dismissZone.setBackgroundResource(R.drawable.bg_dismiss_float);
        size = getResources().getDimensionPixelSize(R.dimen.size_dismiss_float);
        dismissZone.setMinimumHeight(size);
        dismissZone.setMinimumWidth(size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.rightMargin = -size;
        params.bottomMargin = -size;
        addView(dismissZone, params);
        dismissZone.setVisibility(INVISIBLE);
        scaleSize = getResources().getDimensionPixelSize(R.dimen.view_size_10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first child is checked. When it is a DragFloatView, this container becomes its
        // drag listener.
        View child = getChildAt(0);
        if (child instanceof DragFloatView) {
            dragFloatView = (DragFloatView) child;
            dragFloatView.setOnDragListener(this);
            init();
            // The dismiss target was added after the float view, so the float view is raised to
            // stay drawn above it.
            dragFloatView.bringToFront();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the container never consumes touches, so touches outside the float
        // view reach the views below.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached as the bottom-right corner used by both drag callbacks.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public void onDragging(int startX, int startY, int x, int y) {
        int deltaX = width - x;
        int deltaY = height - y;
        // Distance from the finger to the corner. For example, with width 1080, height 1920 and a
        // touch at (1000, 1850), deltaX is 80 and deltaY is 70, and sqrt(6400 + 4900) truncates to
        // 106.
        int delta = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        if (dismissZone.getVisibility() == VISIBLE) {
            if (delta <= showingSize) {
                onEnterDismissZone();
            } else {
                onLeaveDismissZone();
            }
        } else {
            // The first drag event only shows the target. Hit tests start on later events, once
            // the view is VISIBLE.
            showDismissZone();
        }
    }

    private void onLeaveDismissZone() {
        // translationXBy is relative, so this guard keeps repeated leave events from pushing the
        // target further out.
        if (showingSize == size / 2) {
            return;
        }
        dismissZone.animate().translationXBy(scaleSize).translationYBy(scaleSize).setDuration(100).start();
        showingSize = size / 2;
    }

    private void onEnterDismissZone() {
        // Same guard for entering. Without it, each move inside the zone would slide the target
        // further in.
        if (showingSize == size / 2 + scaleSize) {
            return;
        }
        dismissZone.animate().translationXBy(-scaleSize).translationYBy(-scaleSize).setDuration(100).start();
        showingSize = size / 2 + scaleSize;
    }

    private void showDismissZone() {
        if (showingSize == size / 2 || animatingShow) {
            return;
        }
        animatingShow = true;
        // The radius is set before the animation starts, so hit tests use size/2 right away.
        showingSize = size / 2;
        dismissZone.setVisibility(VISIBLE);
        dismissZone.animate()
                .translationXBy(-showingSize)
                .translationYBy(-showingSize)
                .alpha(1.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatingShow = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animatingShow = false;
                    }
                })
                .setDuration(300).start();
    }

    private void hideDismissZone() {
        dismissZone.animate()
                .translationX(0)
                .translationY(0)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismissZone.setVisibility(INVISIBLE);
                        // The radius drops to 0 only when the fade ends, so a drag during the hide
                        // still uses the old radius.
                        showingSize = 0;
                    }
                })
                .setDuration(300).start();
    }

    @Override
    public void onUnDragged(int startX, int startY, int x, int y) {
        int deltaX = width - x;
        int deltaY = height - y;
        int delta = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // Uses the radius from the last drag state. For example, with size 200 and scaleSize 30, a
        // release within 130 px of the corner after entering the zone dismisses the float view.
        if (delta <= showingSize) {
            if (dragFloatView != null) {
                dragFloatView.setVisibility(GONE);
                dragFloatView.handleDismiss();
            }
        }
        // Runs on every release, whether or not the float view was dismissed.
        hideDismissZone();
    }
}
