/*
 * Lays out a top view, a "remain" view that stays on screen once the top view is scrolled off, and
 * a nested-scrolling child in a vertical stack. It then scrolls itself between 0 and the top
 * view's height, so the top view slides away before the child's content moves. Children are picked
 * by the flags in MyLayoutParam, and onMeasure makes this view tall enough to hold all three
 * parts. During a nested scroll, onNestedPreScroll asks showTopView(int) and hideTopView(int)
 * whether the parent should take the child's dy, and onStopNestedScroll runs refreshStatus, which
 * by Mode either snaps the top view open or closed or switches the child's pull-to-refresh
 * directions. Smooth scrolls and flings come from two scrollers stepped in computeScroll, and
 * every position passes through scrollTo, which clamps it and reports it to the scroll listener.
 */
package com.pelbetix.base.view.nestedscroll.parent;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.pelbetix.base.R;
import com.fenvinor.school.util.LogUtils;
import com.pelbetix.base.view.nestedscroll.INestedScrollChild;
import com.pelbetix.base.view.pulltorefresh.IPullToRefresh;

public class MyNestedScrollParent extends LinearLayout implements NestedScrollingParent {

    /**
     * Selects how refreshStatus, showTopView(int) and hideTopView(int) react; the int values let a
     * mode be chosen from a plain integer through mapIntToValue.
     */
    public enum Mode {
        /**
         * 禁用Parent滑动（不可滑动）
         */
        DISABLED(0),
        /**
         * 无影响，Child基本上属于普通状态，Parent状态无其他影响。
         */
        MANUAL_NORMAL(1),
        /**
         * 比率自动滑动, 手指抬起后，自动调用smoothScroller根据当前比率自动显示（隐藏）topView
         */
        RATION_AUTO_MOVE(2),
        /**
         * 保持关闭状态, 关闭后只能通过调用showTopView方法重新显示topView
         */
        KEEP_CLOSE(3),
        /**
         * 比率自动滑动，关闭后保持关闭状态。
         */
        RATION_AUTO_CLOSE_AND_KEEP(4);

        Mode(int intValue) {
            this.mIntValue = intValue;
        }

        static Mode getDefault() {
            return MANUAL_NORMAL;
        }

        /**
         * 根据值独到Scroller的mode
         */
        static Mode mapIntToValue(final int modeInt) {
            // Linear search over the declared values; an int matching none, such as 7, falls back
            // to getDefault(), which is MANUAL_NORMAL.
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        int getIntValue() {
            return mIntValue;
        }

        private int mIntValue;
    }

    public interface OnTopViewVisibleStatusChangedListener {
        void onTopViewVisibleStatusChanged(MyNestedScrollParent parent, View topView, boolean isVisible);
    }


    public interface OnScrollTopListener {
        void onScrollChanged(MyNestedScrollParent parent, int l, int t, int oldl, int oldt);
    }

    private OnTopViewVisibleStatusChangedListener mOnTopViewVisibleStatusChangedListener;

    private OnScrollTopListener mOnScrollTopListener;
    private NestedScrollingParentHelper mParentHelper;
    private ScrollerCompat mScroller;
    /**
     * Last touch y used by onTouchEvent; it is reset after each move so each scroll step uses only
     * the delta since the previous event.
     */
    private float downY;
    private float moveY;
    /**
     * Height of the top view, which is also the largest scrollY that scrollTo allows.
     */
    private int mTopHeight;
    /**
     * Height of the remain view, which is subtracted from the viewport when sizing the nested
     * child.
     */
    private int mRemainHeight;
    private int mChildHeight;
    private INestedScrollChild mScrollingChild;
    /**
     * Last clamped y and left value passed to the scroll listener, reported as its old values on
     * the next scrollTo.
     */
    private int oldT;
    private int oldL;
    private String Tag = "MyNestedScrollParent";
    private View mTopView;
    /**
     * KEEP_CLOSE modes use this to block a swipe from revealing the top view once it is closed,
     * and showTopView/dismissTopView use it to skip calls that would change nothing.
     */
    private boolean isTopVisible = true;
    private Mode mMode = Mode.MANUAL_NORMAL;
    /**
     * Fraction of mTopHeight that scrollY must exceed for a RATION mode to snap the top view
     * closed.
     */
    private static final float RATION_SCROLL_CLOSE_DEFAULT = 0.5f;//比率为0.5
    /**
     * 比率相关
     */
    private float ration = RATION_SCROLL_CLOSE_DEFAULT;
    private View mRemainView;

    public MyNestedScrollParent(Context context) {
        super(context);
        init();
    }

    public MyNestedScrollParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mParentHelper = new NestedScrollingParentHelper(this);
        // mScroller drives smoothScrollBy animations and mOverScroller drives fling; both are
        // stepped in computeScroll.
        mScroller = ScrollerCompat.create(getContext());
        mOverScroller = new OverScroller(getContext());

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout measures the children first, so the measured heights read below come from
        // this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // mTopView and mRemainView are looked up here as well as in onLayout, so the first measure
        // pass already sees them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof MyLayoutParam) {
                MyLayoutParam params = (MyLayoutParam) child.getLayoutParams();
                if (params.isTop) {
                    mTopView = child;
                } else if (params.isRemain) {
                    mRemainView = child;
                }
            }
        }
        if (mTopView != null) {
            mTopHeight = mTopView.getMeasuredHeight();
        }
        if (mRemainView != null) {
            mRemainHeight = mRemainView.getMeasuredHeight();
        }

        // Only the first child implementing INestedScrollChild is resized and counted before the
        // loop stops. The final height is the sum of the three parts, e.g. 300 + 100 + 900 = 1300
        // for a 1000 px viewport, which leaves exactly 300 px to scroll.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof INestedScrollChild) {
                // The new height is used by the next measure pass, while mChildHeight reads the
                // size from this pass. Example: a viewport of 1000 with a remain view of 100 gives
                // the child 900, so with the top view scrolled off, the remain view and the child
                // exactly fill the screen.
                child.getLayoutParams().height = getMeasuredHeight() - mRemainHeight;//防止过量滑动时，View布局因child的childView滑动而变化
                mChildHeight = child.getMeasuredHeight();
                // mScrollingChild is set here only while it is still null; onLayout reassigns it
                // to the child flagged isChild.
                if (mScrollingChild == null) {
                    mScrollingChild = (INestedScrollChild) child;
                }
                break;
            }

        }
        //根据（mTopHeight+mRemainHeight+mChildHeight）
        setMeasuredDimension(getMeasuredWidth(), mTopHeight + mRemainHeight + mChildHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MyLayoutParam, so their isTop, isRemain and isChild flags
        // are read.
        return new MyLayoutParam(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is expected to carry MyLayoutParam, as generateLayoutParams provides for
            // XML children.
            MyLayoutParam params = (MyLayoutParam) child.getLayoutParams();
            if (params.isTop) {
                mTopView = child;
            } else if (params.isRemain) {
                mRemainView = child;
            } else if (params.isChild) {
                mScrollingChild = (INestedScrollChild) child;
                // Scanning stops at the first isChild view, so flagged views after it are not
                // picked up here.
                break;
            }
        }

        // Positions are left to LinearLayout's vertical stacking; this override only refreshes the
        // view references.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        LogUtils.i(Tag, "onStartNestedScroll" +
                "--child:" + child + ",target:" + target +
                ",nestedScrollAxes:" + nestedScrollAxes);

        // Accepts every nested scroll on any axis, so each child scroll is offered to
        // onNestedPreScroll.
        return true;
    }

    private OverScroller mOverScroller;

    /**
     * Flings from the current scrollY with y bounded to 0..mTopHeight and x fixed at 0; invalidate
     * leads to computeScroll, which steps mOverScroller.
     */
    public void fling(int vy) {
        mOverScroller.fling(0, getScrollY(), // start
                0, vy, // velocities
                0, 0, // x
                0, mTopHeight); // y
        invalidate();
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        LogUtils.i(Tag, "onNestedScrollAccepted"
                +"child:" + child + ",target:" + target +
                ",nestedScrollAxes:" + axes);

        mParentHelper.onNestedScrollAccepted(child, target, axes);


    }

    @Override
    public void onStopNestedScroll(View target) {
        LogUtils.i(Tag, "onStopNestedScroll" +
                "--target:" + target);
        mParentHelper.onStopNestedScroll(target);
        // Settling runs once the child's gesture ends, whatever the mode.
        refreshStatus();
    }

    private void refreshStatus() {
        switch (mMode) {
            case DISABLED:
                break;
            case MANUAL_NORMAL:
            case KEEP_CLOSE: {
                // Pull-to-refresh directions are toggled only when the scrolling child also
                // implements IPullToRefresh.
                if (mScrollingChild != null && mScrollingChild instanceof IPullToRefresh) {
                    // Fully expanded with the child at its top: pull-down is allowed, and pull-up
                    // only if the child is also at its bottom. Fully collapsed with the child at
                    // its bottom: pull-up only. Any position in between turns both off.
                    if (getScrollY() == 0 && mScrollingChild.isTopShow()) {
                        ((IPullToRefresh) mScrollingChild).setPullDownToRefreshEnabled(true);
                        ((IPullToRefresh) mScrollingChild).setPullUpToRefreshEnabled(mScrollingChild.isBottomShow());
                    } else if (getScrollY() == mTopHeight && mScrollingChild.isBottomShow()) {
                        ((IPullToRefresh) mScrollingChild).setPullUpToRefreshEnabled(true);
                        ((IPullToRefresh) mScrollingChild).setPullDownToRefreshEnabled(false);
                    } else {
                        ((IPullToRefresh) mScrollingChild).setPullToRefreshEnabled(false);
                    }
                }
            }
            break;
            case RATION_AUTO_CLOSE_AND_KEEP:
            case RATION_AUTO_MOVE: {

                //默认隐藏
                if (getScrollY() > mTopHeight * ration) {
                    isTopVisible = false;
                    smoothScrollBy(0, getScrollY(), 0, mTopHeight - getScrollY());
                } else {
                    isTopVisible = true;
                    smoothScrollBy(0, getScrollY(), 0, -getScrollY());
                }
                // In these modes the listener is told after every stop, even when visibility did
                // not change.
                if (mOnTopViewVisibleStatusChangedListener != null) {
                    mOnTopViewVisibleStatusChangedListener.onTopViewVisibleStatusChanged(this, mTopView, isTopVisible);
                }

            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        LogUtils.i(Tag, "onNestedScroll" +
                "--target:" + target + ",dxConsumed" + dxConsumed + ",dyConsumed:" + dyConsumed
                + ",dxUnconsumed:" + dxUnconsumed + ",dyUnconsumed:" + dyUnconsumed
        );

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        //判断是否显示topView

        //显示topView
        {
            // showTopView(dy) handles dy < 0 and hideTopView(dy) handles dy > 0, so at most one
            // can be true. If one is, the whole dy is claimed even when scrollTo clamps the
            // movement: scrollY 280, mTopHeight 300 and dy 50 moves 20 but consumes 50.
            if (showTopView(dy)
                    || hideTopView(dy)) {
                consumed[1] = dy;
                scrollBy(0, dy);
                LogUtils.i("onNestedPreScroll", "Parent滑动：" + dy);
            }
        }
        LogUtils.i(Tag, "onNestedPreScroll" +
                "--getScrollY():" + getScrollY() + ",dx:" + dx + ",dy:" + dy + ",consumed:" + consumed
        );

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        LogUtils.i(Tag, "onNestedFling" +
                "--target:" + target);
        // Never consumes the fling after the child, leaving it to the child.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // The parent flings only a partly shown top view, and returning true stops the child's own
        // fling; at either end the child flings itself.
        if (getScrollY() < mTopHeight && getScrollY() != 0) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        LogUtils.i(Tag, "getNestedScrollAxes");
        return 0;
    }


    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy and both scrollers, lands here and is clamped to
        // 0..mTopHeight.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopHeight) {
            y = mTopHeight;
        }

        // Passes getLeft() rather than the scroll x, and fires even when y is unchanged; oldL and
        // oldT hold the previous call's values.
        if (mOnScrollTopListener != null) {
            mOnScrollTopListener.onScrollChanged(this, getLeft(), y, oldL, oldT);
        }
        oldL = getLeft();
        oldT = y;


        super.scrollTo(x, y);
    }

    public void setOnTopViewVisibleStatusChangedListener(OnTopViewVisibleStatusChangedListener onTopViewVisibleStatusChangedListener) {
        mOnTopViewVisibleStatusChangedListener = onTopViewVisibleStatusChangedListener;
    }

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        mOnScrollTopListener = onScrollTopListener;
    }

    @Override
    public void computeScroll() {

        // Both scrollers are checked each frame, so an animation and a fling can both feed
        // scrollTo, and each result is clamped there.
        if (mScroller.computeScrollOffset()) {
            //这里调用View的scrollTo()完成实际的滚动
            scrollTo(0, mScroller.getCurrY());
            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();
        }
        if (mOverScroller.computeScrollOffset()) {
            //这里调用View的scrollTo()完成实际的滚动
            scrollTo(0, mOverScroller.getCurrY());
            //必须调用该方法，否则不一定能看到滚动效果
            invalidate();
        }
    }


    public void showTopView(boolean isSmoothScroll) {
        // Does nothing when already visible; the instant path scrolls by -mTopHeight, which
        // scrollTo clamps to 0.
        if (!isTopVisible) {
            isTopVisible = true;
            if (isSmoothScroll) {
                smoothScrollBy(0, getScrollY(), 0, -getScrollY());
            } else {
                scrollBy(0, -mTopHeight);

            }
            if (mOnTopViewVisibleStatusChangedListener != null) {
                mOnTopViewVisibleStatusChangedListener
                        .onTopViewVisibleStatusChanged(this, mTopView, true);
            }
        }

    }

    public void showTopView() {
        showTopView(true);
    }

    public void dismissTopView(boolean isSmoothScroll) {
        // Does nothing when already hidden; the instant path scrollBy(mTopHeight) is clamped to
        // mTopHeight by scrollTo.
        if (isTopVisible) {
            isTopVisible = false;
            if (isSmoothScroll) {
                smoothScrollBy(0, getScrollY(), 0, mTopHeight - getScrollY());
            } else {
                scrollBy(0, mTopHeight);
            }
            if (mOnTopViewVisibleStatusChangedListener != null) {
                mOnTopViewVisibleStatusChangedListener
                        .onTopViewVisibleStatusChanged(this, mTopView, false);
            }
        }
    }

    public void dismissTopView() {
        dismissTopView(true);
    }

    /**
     * Length in milliseconds of each smoothScrollBy animation.
     */
    private static final int DURATION_ANIMATION = 600;

    //SmoothScroller
    public void smoothScrollBy(int startX, int startY, int dx, int dy) {
        //设置mScroller的滚动偏移量
        mScroller.startScroll(startX, startY, dx, dy, DURATION_ANIMATION);
        //通过mScroller.startScroll()方法只是给出了滚动所需要的一些数据与状态信息：比如起始点，持续时间，滚动偏移量等
        postInvalidate();
    }


    private boolean showTopView(int dy) {
        LogUtils.sf("mScrollingChild.isTopShow(): "+(mScrollingChild != null && mScrollingChild.isTopShow()));
        if (dy>= 0) {
            //向下滑动,一定为false
            return false;
        }
        // dy<0的情况下
        switch (mMode) {
            case DISABLED:
                return false;
            // In keep-closed modes a swipe reveals the top view only while isTopVisible is still
            // true; once it has been marked closed, only showTopView() brings it back.
            case KEEP_CLOSE:
            case RATION_AUTO_CLOSE_AND_KEEP:
                return isTopVisible
                        && mScrollingChild != null
                        && getScrollY() > 0
                        && mScrollingChild.isTopShow()
                        ;
            case MANUAL_NORMAL:
            case RATION_AUTO_MOVE:
                // The parent reveals the top view only after the child reports its own top is
                // showing and the parent is not already at 0, so the child's content scrolls back
                // first.
                return mScrollingChild != null
                        && getScrollY() > 0
                        && mScrollingChild.isTopShow()
                        ;
            default:
                return false;
        }
    }

    private boolean hideTopView(int dy) {
        // For dy > 0 the parent hides the top view before the child scrolls at all.
        if (dy <= 0) {
            return false;
        }
        switch (mMode) {
            case DISABLED:
                return false;
            case KEEP_CLOSE:
            case RATION_AUTO_CLOSE_AND_KEEP:
                // At the fully hidden position the top view is marked closed and the listener is
                // notified on every such pre-scroll, not only the first; returning false lets the
                // child take dy.
                if (getScrollY() < mTopHeight) {
                    return true;
                } else {
                    isTopVisible = false;
                    if (mOnTopViewVisibleStatusChangedListener != null) {
                        mOnTopViewVisibleStatusChangedListener
                                .onTopViewVisibleStatusChanged(this, mTopView, false);
                    }
                    return false;
                }
            case MANUAL_NORMAL:
            case RATION_AUTO_MOVE:
                // Once at mTopHeight these modes return false without changing isTopVisible, so a
                // later dy < 0 can reveal the top view again.
                if (getScrollY() < mTopHeight) {
                    return true;
                }
                break;
        }

        return false;
    }

    //============ Touch 事件======================

    /**
     * 规则：
     * <p>
     * 先走到dispatchTouchEvent,根据目的view（就近原则）来执行自己的onInterceptTouchEvent(由父类（自己）到子类)
     * <p>
     * 如果不对onInterceptTouchEvent做拦截，那么child的onInterceptTouchEvent也会被执行
     * <p>
     * 如果onInterceptTouchEvent拦截，那么事件由自己的OnToucheEvent执行
     * <p>
     * 如果不拦截，那么事件由子类的dispatchTouchEvent执行
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.i(Tag, "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is left to LinearLayout; this override only logs.
        boolean intercept = super.onInterceptTouchEvent(ev);
        LogUtils.i(Tag, "onInterceptTouchEvent" + intercept);
        LogUtils.i(Tag, "onInterceptTouchEvent");
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.i(Tag, "onTouchEvent");
        boolean result = true;
        // With direct touch scrolling turned off, touches get default view handling.
        if (!canParentTouchMove) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for DOWN (unless y <= 0) keeps the gesture's later events coming
                // to this view.
                downY = event.getY();
                if (downY <= 0) {
                    result = super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();
                if (getScrollY() <= 0 && getScrollY() >= mTopHeight) {
                    result = super.onTouchEvent(event);
                } else {
                    // Scrolls by the finger's movement since the previous event: downY 500 to
                    // moveY 480 scrolls +20, hiding more of the top view. downY is then reset so
                    // each MOVE applies only its own delta.
                    scrollBy(0, (int) (downY - moveY));
                    downY = event.getY();
                }
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }

    /**
     * Takes effect at the next pre-scroll or stop; the current scroll position is not changed.
     */
    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Used only by the RATION modes in refreshStatus; e.g. 0.25 hides the top view once more than
     * a quarter of it has scrolled off.
     */
    public void setRation(float ration) {
        this.ration = ration;
    }

    public boolean isCanParentTouchMove() {
        return canParentTouchMove;
    }

    /**
     * 设置能否通过触摸直接滑动这个Parent
     */
    public void setCanParentTouchMove(boolean canParentTouchMove) {
        this.canParentTouchMove = canParentTouchMove;
    }

    private boolean canParentTouchMove = true;




    //================ 内部类 ===================

    public class MyLayoutParam extends LayoutParams {
        /**
         * Set only by the XML constructor; params built through the other two constructors have
         * all three flags false.
         */
        private boolean isTop;
        private boolean isRemain;
        private boolean isChild;

        public MyLayoutParam(int width, int height) {
            super(width, height);
        }

        public MyLayoutParam(ViewGroup.LayoutParams lp) {
            super(lp);
        }


        public MyLayoutParam(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Reads the flags from the MyNestedScrollParent styleable, each defaulting to false,
            // and recycles the TypedArray once they are read.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.MyNestedScrollParent);
            isTop = a.getBoolean(R.styleable.MyNestedScrollParent_isTop, false);
            isRemain = a.getBoolean(R.styleable.MyNestedScrollParent_isRemain, false);
            isChild = a.getBoolean(R.styleable.MyNestedScrollParent_isChild, false);

            a.recycle();

        }
    }

    public float getRation() {
        return ration;
    }

    public Mode getMode() {
        return mMode;
    }

}
