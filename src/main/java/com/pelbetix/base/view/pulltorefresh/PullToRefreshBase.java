/*
 * Turns vertical drags at either edge of a wrapped content view into a scroll of this whole layout
 * and into refresh requests. onInterceptTouchEvent decides whether a gesture belongs to this
 * layout, and onTouchEvent then feeds each move into pullEvent, which clamps the scroll and steps
 * the shared mState from RESET through PULL_TO_REFRESH to RELEASE_TO_REFRESH. A release turns that
 * into REFRESHING or back to RESET. setState tells the current loading view which state to show
 * and starts the animated scroll, and the listener is called only when the scroll to the
 * refreshing position ends. mCurrentMode picks whether the header or the footer is current, while
 * subclasses supply the content view and the two at-edge checks.
 */
package com.pelbetix.base.view.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelbetix.base.R;
import com.pelbetix.base.view.nestedscroll.INestedScrollChild;
import com.pelbetix.base.view.pulltorefresh.internal.AbstractLoadingLayoutView;
import com.pelbetix.base.view.pulltorefresh.internal.BaseLoadingLayoutManager;

/**
 * A vertical layout holding a refreshable view, with a loading header above it (pull down to
 * refresh) and a loading footer below it (pull up to load more). The header and footer come from
 * getBaseLoadingLayoutManager(); without a manager nothing can be pulled. Pulling scrolls this
 * layout; releasing past the header's (footer's) content size starts a refresh and calls the
 * OnRefreshListener, and onRefreshComplete() scrolls back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh, INestedScrollChild {

    /**
     * Finger travel is divided by this, so a 300px drag scrolls the layout 150px; the layout
     * height divided by it also gives the pull limit.
     */
    static final float FRICTION = 2.0f;
    /**
     * Length of every animated scroll started by smoothScrollTo, for both the snap back and the
     * move to the refreshing position.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Which edges may be pulled; with BOTH, mCurrentMode narrows it to the edge a drag actually
     * goes toward.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * After either call the layout stays refreshing, and consumes every touch, until
     * onRefreshComplete() is called.
     */
    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    /**
     * RELEASE_TO_REFRESH is entered only from PULL_TO_REFRESH, and REFRESHING only from a release
     * in RELEASE_TO_REFRESH.
     */
    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Edge being pulled or refreshed now; it picks the loading view in getCurrentLoadingLayout and
     * the listener method in callRefreshListener.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    /**
     * These switches and mMode must both allow an edge before it can be pulled.
     */
    private boolean mPullDownEnabled = true;
    private boolean mPullUpEnabled = true;
    private boolean mShowIndicator;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private AbstractLoadingLayoutView mHeaderLayout;
    private AbstractLoadingLayoutView mFooterLayout;
    private BaseLoadingLayoutManager mLoadingLayoutManager;
    private OnRefreshListener mOnRefreshListener;
    private ValueAnimator mScrollAnimator;

    private int mTouchSlop;
    /**
     * mInitialMotionY holds the y of ACTION_DOWN, and the pull distance is always measured from it
     * rather than from the previous move.
     */
    private float mLastMotionX, mLastMotionY, mInitialMotionY;
    /**
     * Set once a drag passes the slop toward an enabled edge; from then on, moves go to pullEvent
     * instead of the content.
     */
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, BaseLoadingLayoutManager loadingLayoutManager) {
        super(context);
        mLoadingLayoutManager = loadingLayoutManager;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptr_e_mode)) {
            // The attribute is read as an ordinal of Mode, so 0 gives DISABLED and 3 gives BOTH.
            mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptr_e_mode, 1)];
        }
        // The content is added before the loading views, so the header inserted at index 0 in
        // updateUIForMode ends up above it.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs inside the constructor; with no manager, header and footer stay null and neither
        // edge can ever be pulled.
        BaseLoadingLayoutManager manager = getBaseLoadingLayoutManager();
        if (manager != null) {
            // The TypedArray is recycled right after these calls, so a manager can read it only
            // while the call lasts.
            mHeaderLayout = manager.getTopLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
            mFooterLayout = manager.getBottomLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        }
        a.recycle();
        updateUIForMode();
    }

    /**
     * Called once, from the constructor; the result is placed in a FrameLayout wrapper filling
     * this layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view is scrolled to its start, so a pull down can begin.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the refreshable view is scrolled to its end, so a pull up can begin.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Returns what the manager constructor stored; a subclass may override it to supply header and
     * footer instead.
     */
    public BaseLoadingLayoutManager getBaseLoadingLayoutManager() {
        return mLoadingLayoutManager;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * Setting a new mode re-attaches the loading views, recomputes the padding and resets
     * mCurrentMode; passing the current mode changes nothing.
     */
    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /**
     * Without a listener, a release never enters REFRESHING and the layout just scrolls back.
     */
    public final void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * No indicator is drawn by this view; the flag is only kept.
     */
    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * Ends a refresh: the loading views reset and the layout scrolls back.
     */
    public final void onRefreshComplete() {
        // Outside REFRESHING the call is ignored, so calling it twice is harmless.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public void setPullToRefreshEnabled(boolean pullToRefreshEnabled) {
        // Sets both edges at once; the mode still limits which edges can be pulled.
        mPullDownEnabled = pullToRefreshEnabled;
        mPullUpEnabled = pullToRefreshEnabled;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        // True only when the mode is not DISABLED and at least one edge has its mode, its switch
        // and a loading view.
        return mMode.permitsPullToRefresh() && (isPullDownToRefreshEnabled() || isPullUpToRefreshEnabled());
    }

    @Override
    public void setPullUpToRefreshEnabled(boolean pullUpToRefreshEnabled) {
        mPullUpEnabled = pullUpToRefreshEnabled;
    }

    @Override
    public void setPullDownToRefreshEnabled(boolean pullDownToRefreshEnabled) {
        mPullDownEnabled = pullDownToRefreshEnabled;
    }

    @Override
    public boolean isPullUpToRefreshEnabled() {
        return mMode.showFooterLoadingLayout() && mPullUpEnabled && mFooterLayout != null;
    }

    @Override
    public boolean isPullDownToRefreshEnabled() {
        return mMode.showHeaderLoadingLayout() && mPullDownEnabled && mHeaderLayout != null;
    }

    @Override
    public boolean isTopShow() {
        return isReadyForPullStart();
    }

    @Override
    public boolean isBottomShow() {
        return isReadyForPullEnd();
    }

    /**
     * Puts the header first and the footer last as the mode shows them.
     */
    private void updateUIForMode() {
        // Removing first makes the method repeatable, since addView on a view that already has a
        // parent throws.
        if (mHeaderLayout != null && mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mFooterLayout != null && mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if (mHeaderLayout != null && mMode.showHeaderLoadingLayout()) {
            // Index 0 puts the header above the content; the footer is appended after it.
            addView(mHeaderLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooterLayout != null && mMode.showFooterLoadingLayout()) {
            addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        // BOTH starts on the header side, and onInterceptTouchEvent switches it per drag
        // direction.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private int getMaximumPullScroll() {
        // For a 1000px tall layout this is 500; before the first layout pass the height is 0, so
        // it is 0.
        return Math.round(getHeight() / FRICTION);
    }

    /**
     * The header and footer get the maximum pull distance as height and are kept just outside the
     * visible area by negative padding.
     */
    private void refreshLoadingViewsSize() {
        // For height 1000, header and footer are each 500 tall, with padding -500 at top and
        // bottom, so scrollY 0 shows only the content and scrollY -500 reveals the whole header.
        int maximumPullScroll = getMaximumPullScroll();
        int top = 0;
        int bottom = 0;
        if (mHeaderLayout != null && mHeaderLayout.getParent() == this) {
            mHeaderLayout.getLayoutParams().height = maximumPullScroll;
            top = -maximumPullScroll;
        }
        if (mFooterLayout != null && mFooterLayout.getParent() == this) {
            mFooterLayout.getLayoutParams().height = maximumPullScroll;
            bottom = -maximumPullScroll;
        }
        // Only the vertical padding is replaced; the left and right padding are kept.
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Loading views sized before the first layout got height 0, so they are sized again here.
        refreshLoadingViewsSize();
        // The refreshable view keeps the full height of this layout.
        LayoutParams lp = (LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
        }
        // The new heights only take effect in a layout pass, which is requested after this size
        // change has been handled.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * True when an enabled edge has the content scrolled fully to that edge.
     */
    private boolean isReadyForPull() {
        return (isPullDownToRefreshEnabled() && isReadyForPullStart())
                || (isPullUpToRefreshEnabled() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When intercepting returns true, the rest of the gesture goes to onTouchEvent instead of
        // the refreshable view.
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        // Lifting the finger ends any drag here; the release itself is handled in onTouchEvent.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once dragging, every following move is taken from the child.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // No scrolling of the content while refreshing.
                if (isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff = y - mLastMotionY;
                    // A drag must pass the slop and be more vertical than horizontal: with slop 8,
                    // dy 20 and dx 5 it counts, but dy 20 and dx 30 does not.
                    if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(x - mLastMotionX)) {
                        // A finger moving down pulls the header, and a finger moving up pulls the
                        // footer, each only if the content is at that edge; mInitialMotionY keeps
                        // the ACTION_DOWN position, so the slop travel counts toward the pull.
                        if (diff >= 1f && isPullDownToRefreshEnabled() && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (diff <= -1f && isPullUpToRefreshEnabled() && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Positions are recorded only when the content is at an enabled edge.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Reached when the gesture was intercepted or when no child consumed it.
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Only the latest position is stored; pullEvent recomputes the whole pull from
                // mInitialMotionY on every move.
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Returning true keeps the rest of a gesture that no child took, so a drag can
                // still start from here.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    return true;
                }
                break;
            }
            // CANCEL ends a pull like UP does, so a cancelled gesture can still start a refresh.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a release past the content size, with a listener set, refreshes; any
                    // shorter pull scrolls back.
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private AbstractLoadingLayoutView getCurrentLoadingLayout() {
        // Any mode other than PULL_FROM_END selects the header; the result is null without a
        // manager.
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    /**
     * Scrolls by the pulled distance (divided by FRICTION) and moves the loading view between
     * "pull to refresh" and "release to refresh" at its content size.
     */
    private void pullEvent() {
        // Header side, with initial y 100 and last y 400: min(-300, 0) / 2 gives -150, revealing
        // 150px of header; moving back above the start gives 0, so a header pull never scrolls
        // toward the footer.
        final int newScrollValue;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        setHeaderScroll(newScrollValue);
        AbstractLoadingLayoutView layout = getCurrentLoadingLayout();
        if (newScrollValue != 0 && layout != null) {
            // At least 1, so a content size of 0 does not divide by zero; with content 100 and
            // scroll -150, onPull gets 1.5 and PULL_TO_REFRESH moves on to RELEASE_TO_REFRESH.
            final int itemDimension = Math.max(layout.getContentSize(), 1);
            layout.onPull(Math.abs(newScrollValue) / (float) itemDimension);
            // Pulling back within the content size returns to PULL_TO_REFRESH; a first move
            // already past the size keeps the current state, since RELEASE_TO_REFRESH is only
            // entered from PULL_TO_REFRESH.
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void setState(State state) {
        // The state is stored before the loading view is told, so isRefreshing() already holds
        // while those calls run.
        mState = state;
        AbstractLoadingLayoutView layout = getCurrentLoadingLayout();
        switch (state) {
            case RESET:
                // Both loading views are reset, since either one may have shown a state during
                // BOTH mode.
                mIsBeingDragged = false;
                if (mHeaderLayout != null) {
                    mHeaderLayout.reset();
                }
                if (mFooterLayout != null) {
                    mFooterLayout.reset();
                }
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                if (layout != null) {
                    layout.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (layout != null) {
                    layout.releaseToRefresh();
                }
                break;
            case REFRESHING:
                if (layout != null) {
                    layout.refreshing();
                }
                // The loading view stays shown at its content size while the listener works.
                int size = layout != null ? layout.getContentSize() : 0;
                // With a header content size of 120, this scrolls to -120 and then calls
                // onPullDownToRefresh; a footer scrolls to +120.
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? size : -size, new Runnable() {
                    @Override
                    public void run() {
                        callRefreshListener();
                    }
                });
                break;
        }
    }

    private void callRefreshListener() {
        // The listener method is chosen by the edge that was pulled, not by mMode.
        if (mOnRefreshListener != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener.onPullUpToRefresh();
            } else {
                mOnRefreshListener.onPullDownToRefresh();
            }
        }
    }

    private void setHeaderScroll(int value) {
        final int maximumPullScroll = getMaximumPullScroll();
        // With a maximum of 500, a value of -700 scrolls to -500 and 200 stays 200.
        scrollTo(0, Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value)));
    }

    private void smoothScrollTo(int scrollValue, final Runnable onEnd) {
        // Only one scroll runs at a time; onRefreshComplete during the move to the refreshing
        // position cancels it, so the listener is not called.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Already at the target, no animation starts and onEnd runs at once, before this method
        // returns.
        if (getScrollY() == scrollValue) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame also goes through the clamp in setHeaderScroll.
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        if (onEnd != null) {
            mScrollAnimator.addListener(new AnimatorListenerAdapter() {
                // A cancelled animator still reports onAnimationEnd, so this flag keeps onEnd from
                // running after a cancel.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        onEnd.run();
                    }
                }
            });
        }
        mScrollAnimator.start();
    }
}
