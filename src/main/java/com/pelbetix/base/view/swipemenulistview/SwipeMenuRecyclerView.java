/*
 * Routes row gestures of a RecyclerView: onInterceptTouchEvent watches each down and the first
 * moves, and onTouchEvent feeds the captured row once the list has taken a horizontal drag. A down
 * first closes any other open row. A move past the slop that is more horizontal than vertical
 * makes the list intercept and send the rest of the gesture to the row's onSwipe. The row of the
 * last down stays remembered while its main menu is open.
 */
package com.pelbetix.base.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import com.pelbetix.base.view.recyclerview.WrapRecyclerView;
import com.pelbetix.base.view.swipemenulistview.recyclerview.SwipeMenuRecyclerItemLayout;

/**
 * A WrapRecyclerView whose rows are SwipeMenuRecyclerItemLayouts (made by a
 * SwipeMenuRecyclerAdapter): a horizontal drag on a row goes to that row to open or close its
 * main menu, a vertical one scrolls the list. Touching another row first closes an open one.
 */
public class SwipeMenuRecyclerView extends WrapRecyclerView {
    /**
     * NONE until the first move past the slop; X sends events to the row, and Y leaves scrolling
     * to RecyclerView.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchState;
    private SwipeMenuRecyclerItemLayout mTouchView;
    /**
     * Null: the rows open and close their menus with the scroller's default interpolation.
     */
    private Interpolator mCloseInterpolator;
    private Interpolator mOpenInterpolator;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnMenuItemClickListener {
        /**
         * index: the clicked item's index in the menu.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public Interpolator getCloseInterpolator() {
        return mCloseInterpolator;
    }

    public Interpolator getOpenInterpolator() {
        return mOpenInterpolator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Each down starts a new gesture with no direction chosen.
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_STATE_NONE;
                // A header, a footer, or an empty area gives a non-row child or null, so row is
                // null.
                View child = findChildViewUnder(ev.getX(), ev.getY());
                SwipeMenuRecyclerItemLayout row = child instanceof SwipeMenuRecyclerItemLayout
                        ? (SwipeMenuRecyclerItemLayout) child : null;
                // Intercepting here keeps the down from the children. Since mTouchView becomes
                // null, onTouchEvent passes the gesture to the list.
                if (mTouchView != null && mTouchView != row && mTouchView.isMainMenuOpen()) {
                    // This gesture only closes the open row.
                    mTouchView.smoothCloseMainMenu();
                    mTouchView = null;
                    return true;
                }
                // The row receives the down even though the list does not intercept it, so the row
                // records the starting point.
                mTouchView = row;
                if (mTouchView != null) {
                    mTouchView.onSwipe(ev);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mTouchView != null && mTouchState == TOUCH_STATE_NONE) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // Horizontal must also beat vertical. With a slop of 8, dx 12 and dy 5 give X;
                    // dx 12 and dy 15 give Y. Direction is tested only when the down was on a row.
                    if (dx > mTouchSlop && dx > dy) {
                        mTouchState = TOUCH_STATE_X;
                        mTouchView.onSwipe(ev);
                        // Returning true makes RecyclerView cancel the child's touch and deliver
                        // the rest of the gesture to onTouchEvent.
                        return true;
                    } else if (dy > mTouchSlop) {
                        mTouchState = TOUCH_STATE_Y;
                    }
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // In horizontal mode the row gets every event and the list does not scroll.
        if (mTouchState == TOUCH_STATE_X && mTouchView != null) {
            mTouchView.onSwipe(ev);
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The state is reset for the next gesture. The row is kept while its menu is open,
                // so that a down elsewhere closes it.
                mTouchState = TOUCH_STATE_NONE;
                if (!mTouchView.isMainMenuOpen()) {
                    mTouchView = null;
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
