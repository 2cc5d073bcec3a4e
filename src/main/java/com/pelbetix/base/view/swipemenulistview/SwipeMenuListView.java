/*
 * Sends each row gesture either to the touched SwipeMenuListItemLayout or to the ListView. On
 * every down, onTouchEvent compares the new position with the remembered row and its open menu.
 * Then, once the move leaves the touch slop, it fixes one direction per gesture. In horizontal
 * mode every event goes to the row's onSwipe, and cancelListTouch stops the list from scrolling or
 * clicking. The touched row and position stay remembered after the gesture while that row's main
 * menu remains open. The sub-menu helpers act only on rows currently attached as children.
 */
package com.pelbetix.base.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelbetix.base.view.swipemenulistview.listview.SwipeMenuListItemLayout;

/**
 * A ListView whose rows are SwipeMenuListItemLayouts: a horizontal drag on a row goes to that
 * row (SwipeMenuListItemLayout.onSwipe) to open or close its main menu, a vertical one scrolls
 * the list. Touching another row first closes an open main menu.
 */
public class SwipeMenuListView extends ListView {
    /**
     * NONE lasts until the finger passes the touch slop; X means the row receives the drag, and Y
     * means the list scrolls normally.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchState;
    /**
     * These hold the row of the last down. They are kept across gestures while its main menu is
     * open, so the next down can be compared with them.
     */
    private int mTouchPosition = INVALID_POSITION;
    private SwipeMenuListItemLayout mTouchView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on another row while a main menu is open belongs to the list, which closes the menu.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mTouchView != null && mTouchView.isMainMenuOpen()
                && pointToPosition((int) ev.getX(), (int) ev.getY()) != mTouchPosition) {
            return true;
        }
        // When this intercepts true above, that down reaches onTouchEvent with a position
        // different from mTouchPosition, so the close branch there runs.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The previous position is saved before it is overwritten, so a second down on the
                // same row with its menu open can be detected.
                int oldPosition = mTouchPosition;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_STATE_NONE;
                mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // A down on the row whose menu is open goes straight into horizontal mode so the
                // drag can close the menu. The list never sees this down.
                if (mTouchPosition == oldPosition && mTouchView != null && mTouchView.isMainMenuOpen()) {
                    mTouchState = TOUCH_STATE_X;
                    mTouchView.onSwipe(ev);
                    return true;
                }
                // A down elsewhere while a menu is open only closes that menu. The list's touch is
                // cancelled so the tap neither clicks nor scrolls.
                if (mTouchView != null && mTouchView.isMainMenuOpen()) {
                    mTouchView.smoothCloseMainMenu();
                    mTouchView = null;
                    cancelListTouch(ev);
                    return true;
                }
                // pointToPosition gives an adapter position, so subtracting the first visible one
                // gives the child index; for example, position 12 with first visible 10 gives
                // child 2. INVALID_POSITION (-1) gives a negative index, for which getChildAt
                // returns null.
                View view = getChildAt(mTouchPosition - getFirstVisiblePosition());
                mTouchView = view instanceof SwipeMenuListItemLayout ? (SwipeMenuListItemLayout) view : null;
                if (mTouchView != null) {
                    // The row receives the down so it knows where the drag started.
                    mTouchView.onSwipe(ev);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = Math.abs(ev.getY() - mDownY);
                float dx = Math.abs(ev.getX() - mDownX);
                if (mTouchState == TOUCH_STATE_X) {
                    if (mTouchView != null) {
                        mTouchView.onSwipe(ev);
                    }
                    cancelListTouch(ev);
                    return true;
                } else if (mTouchState == TOUCH_STATE_NONE) {
                    if (dy > mTouchSlop) {
                        mTouchState = TOUCH_STATE_Y;
                    } else if (dx > mTouchSlop) {
                        mTouchState = TOUCH_STATE_X;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // After a horizontal drag the row settles its menu. If the menu ended closed, the
                // row and position are forgotten so the next down is not taken as the same row.
                if (mTouchState == TOUCH_STATE_X) {
                    if (mTouchView != null) {
                        mTouchView.onSwipe(ev);
                        if (!mTouchView.isMainMenuOpen()) {
                            mTouchPosition = INVALID_POSITION;
                            mTouchView = null;
                        }
                    }
                    cancelListTouch(ev);
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Ends the list's own handling of the gesture (no click, no scroll) while a row takes it.
     */
    private void cancelListTouch(MotionEvent ev) {
        // The copy keeps the event's coordinates and time; because it was obtained from the pool,
        // it is recycled after the list has handled it.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Whether every row on screen has its sub menu open (false when there is no such row).
     */
    public boolean isAllSubMenuOpened() {
        boolean any = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuListItemLayout) {
                if (!((SwipeMenuListItemLayout) child).isSubMenuOpen()) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    /**
     * Only attached children are reached, so rows scrolled off screen keep their state until they
     * are rebound.
     */
    public void closeAllSubMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuListItemLayout) {
                ((SwipeMenuListItemLayout) child).closeSubMenu();
            }
        }
    }

    public void openAllSubMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuListItemLayout) {
                ((SwipeMenuListItemLayout) child).openSubMenu();
            }
        }
    }
}
