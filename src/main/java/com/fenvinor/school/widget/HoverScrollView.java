package com.fenvinor.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position and lets the content be pulled past the top and
 * bottom edges. While pulled, the content follows the finger at half speed; on release it slides
 * back and the listener is told the pull has landed.
 */
public class HoverScrollView extends ScrollView {

    /**
     * Called when scrolling reaches the top or the bottom of the content.
     */
    public interface ISmartScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToBottom();
    }

    public interface ScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Pulls past an edge. scrollOffset is how far the content has been pulled (px); isLand is true
     * once the finger is lifted, and landDistance is then the offset at release.
     */
    public interface ScrollListener {
        void onBottomScrolledToUp(boolean isScrolledToBottom, float scrollOffset, boolean isLand, float landDistance);

        void onTopScrolledToDown(boolean isScrolledToTop, float scrollOffset, boolean isLand, float landDistance);

        void onScrolled();
    }

    private ISmartScrollChangedListener smartListener;
    private ScrollChangedListener scrollChangedListener;
    private ScrollListener scrollListener;
    private int initHeight;
    private boolean needHead;
    private float downY;
    private float pullOffset;
    /** 1: pulling down at the top, -1: pulling up at the bottom, 0: not pulling. */
    private int pullDirection;

    public HoverScrollView(Context context) {
        super(context);
    }

    public HoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.smartListener = listener;
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Height (px) of the bar that overlays the top of this view, e.g. the status bar.
     */
    public void setInitHeight(int initHeight) {
        this.initHeight = initHeight;
        applyHead();
    }

    /**
     * With a head, the content starts below the initHeight bar instead of under it.
     */
    public void setNeedHead(boolean needHead) {
        this.needHead = needHead;
        applyHead();
    }

    private void applyHead() {
        setPadding(getPaddingLeft(), needHead ? initHeight : 0, getPaddingRight(), getPaddingBottom());
    }

    private boolean isScrolledToTop() {
        return getScrollY() <= 0;
    }

    private boolean isScrolledToBottom() {
        View child = getChildAt(0);
        return child == null || getScrollY() + getHeight() >= child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (scrollListener != null) {
            scrollListener.onScrolled();
        }
        if (smartListener != null && t != oldt) {
            if (isScrolledToTop()) {
                smartListener.onScrolledToTop();
            } else if (isScrolledToBottom()) {
                smartListener.onScrolledToBottom();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded here, because a child may take the down event before this view intercepts.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener == null || getChildAt(0) == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pullDirection == 0) {
                    if (dy > 0 && isScrolledToTop()) {
                        pullDirection = 1;
                    } else if (dy < 0 && isScrolledToBottom()) {
                        pullDirection = -1;
                    } else {
                        downY = ev.getY();
                    }
                }
                if (pullDirection != 0) {
                    pullOffset = Math.max(0, dy * pullDirection);
                    if (pullOffset == 0) {
                        // Pulled back past the edge: hand the gesture to normal scrolling again.
                        pullDirection = 0;
                        getChildAt(0).setTranslationY(0);
                        downY = ev.getY();
                        break;
                    }
                    getChildAt(0).setTranslationY(pullDirection * pullOffset / 2);
                    report(false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection != 0) {
                    getChildAt(0).animate().translationY(0).setDuration(300).start();
                    report(true);
                    pullDirection = 0;
                    pullOffset = 0;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void report(boolean isLand) {
        float landDistance = isLand ? pullOffset : 0;
        if (pullDirection > 0) {
            scrollListener.onTopScrolledToDown(isScrolledToTop(), pullOffset, isLand, landDistance);
        } else {
            scrollListener.onBottomScrolledToUp(isScrolledToBottom(), pullOffset, isLand, landDistance);
        }
    }
}
