/*
 * Turns one list row into a horizontally swipeable strip. The content view sits in the middle, the
 * main menu waits off-screen on the side given by mMainSwipeDirection, and the sub menu waits on
 * the opposite side. The owning list passes touch events to onSwipe, which drags the row through
 * swipeMainMenu and, on release, snaps it with openMainMenu or closeMainMenu. smoothOpenMainMenu
 * and smoothCloseMainMenu instead start a scroller, and computeScroll replays it frame by frame
 * through the same swipeMainMenu. Touch never drags the sub menu; it is shown by openSubMenu, or
 * by setSubMenuOpenDefault(true) followed by a layout pass, and the isSubMenuOpenDefault flag
 * keeps it shown across onLayout and closeMainMenu.
 */
package com.pelbetix.base.view.swipemenulistview.listview;

import android.content.Context;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.pelbetix.base.R;
import com.pelbetix.base.view.swipebacklayout.SwipeBackLayout;
import com.pelbetix.base.view.swipebacklayout.SwipeUtils;

public class SwipeMenuListItemLayout extends FrameLayout {

    @SuppressWarnings("unused")
    private SwipeMenuListItemLayout(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    private SwipeMenuListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 主菜单滑动方向
     */
    private int mMainSwipeDirection = 1;
    /**
     * 副菜单滑动方向
     */
    private int mSubSwipeDirection = -mMainSwipeDirection;
    /**
     * 菜单状态定义
     */
    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;
    /**
     * 主副菜单状态标志位
     */
    private int mainMenuState = STATE_CLOSE;
    private int subMenuState = STATE_CLOSE;
    /**
     * 手势操作s
     */
    private GestureDetectorCompat mGestureDetector;
    private GestureDetector.OnGestureListener mGestureListener;
    /**
     * Set by the gesture listener's onFling and read on ACTION_UP in onSwipe; both onDown and
     * ACTION_DOWN clear it.
     */
    private boolean isFling;
    /**
     * Field initializers run after the super constructor, so dp2px can already reach getContext()
     * here; 15 dp is the least horizontal travel a fling must cover to count.
     */
    private int MIN_FLING = dp2px(15);
    /**
     * Negative threshold: a fling counts only when velocityX is below -500 dp per second, that is,
     * a fast leftward flick; rightward flings never set isFling.
     */
    private int MAX_VELOCITYX = -dp2px(500);
    /**
     * 主副菜单是否使能
     */
    private boolean mMainSwipEnable = true;
    private boolean mSubSwipEnable = true;
    /**
     * 副菜单是否默认打开
     */
    private boolean isSubMenuOpenDefault = false;
    /**
     * 用于和SwipeBackLayout交互的成员
     */
    private SwipeBackLayout mSwipeBackLayout;
    private boolean isSwipeBackLayoutEnableGesture = true;
    private SwipeBackLayout.OnEnableChangeListener mOnSwipeBackLayoutEnableChangeListener;
    /**
     * 主副菜单移动动画相关成员
     */
    private ScrollerCompat mOpenScroller;
    private ScrollerCompat mCloseScroller;
    private Interpolator mCloseInterpolator;
    private Interpolator mOpenInterpolator;
    /**
     * Main-menu offset captured when a smooth close starts; computeScroll subtracts the close
     * scroller's progress from it.
     */
    private int mBaseX;

    /**
     * 标记当前item
     */
    private int position;

    /**
     * 拖动标志位
     */
    private boolean isSubMenuSwiping;
    /**
     * Set from the clamped offset of the latest swipeMainMenu call, so it stays true during
     * animation frames as well as during drags.
     */
    private boolean isMainMenuSwiping;

    private SwipeMenuListLayout mMainMenuView;
    private SwipeMenuListLayout mSubMenuView;
    private View mContentView;

    /**
     * X of the last ACTION_DOWN; later moves and the release measure travel from it, with positive
     * values meaning the finger went left.
     */
    private int mDownX;

    public SwipeMenuListItemLayout(View contentView, SwipeMenuListLayout mainMenuView, SwipeMenuListLayout subMenuView) {
        this(contentView, mainMenuView, subMenuView, null, null);
    }

    /**
     * The row takes its context from the content view, and both menus get a back reference to this
     * row so their clicks and forwarding calls can reach it; a null interpolator falls back to the
     * scroller's default curve.
     */
    public SwipeMenuListItemLayout(View contentView, SwipeMenuListLayout mainMenuView, SwipeMenuListLayout subMenuView,
                                   Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        mCloseInterpolator = closeInterpolator;
        mOpenInterpolator = openInterpolator;
        mContentView = contentView;
        mMainMenuView = mainMenuView;
        mMainMenuView.setLayout(this);
        mSubMenuView = subMenuView;
        mSubMenuView.setLayout(this);
        init();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Copied into both menus so a click listener handed a menu can ask it which row it belongs
        // to.
        this.position = position;
        mMainMenuView.setPosition(position);
        mSubMenuView.setPosition(position);
    }

    public void setMainSwipeDirection(int swipeDirection) {
        // Both directions flip together, so the sub menu always sits opposite the main menu; views
        // already placed stay put until the next layout or move.
        mMainSwipeDirection = swipeDirection;
        mSubSwipeDirection = -swipeDirection;
    }

    private void init() {
        // AbsListView params let the row be handed straight to a ListView as an item view.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                isFling = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Example at density 2.0: a 40 px leftward flick at -1200 px/s passes both tests
                // (more than 30 px, below -1000 px/s).
                if (Math.abs(e1.getX() - e2.getX()) > MIN_FLING && velocityX < MAX_VELOCITYX) {
                    isFling = true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        };
        mGestureDetector = new GestureDetectorCompat(getContext(), mGestureListener);

        if (mCloseInterpolator != null) {
            mCloseScroller = ScrollerCompat.create(getContext(), mCloseInterpolator);
        } else {
            mCloseScroller = ScrollerCompat.create(getContext());
        }
        if (mOpenInterpolator != null) {
            mOpenScroller = ScrollerCompat.create(getContext(), mOpenInterpolator);
        } else {
            mOpenScroller = ScrollerCompat.create(getContext());
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(params);
        // Ids below 1, including View.NO_ID, are replaced so the content always ends up with a
        // positive id.
        if (mContentView.getId() < 1) {
            mContentView.setId(R.id.CONTENT_VIEW_ID);
        }
        mMainMenuView.setId(R.id.MAIN_MENU_VIEW_ID);
        mMainMenuView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSubMenuView.setId(R.id.SUB_MENU_VIEW_ID);
        mSubMenuView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // In a FrameLayout the order of adding is the drawing order, so both menus are drawn over
        // the content wherever they overlap.
        addView(mContentView);
        addView(mMainMenuView);
        addView(mSubMenuView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 通过SwipeUtils设置与SwipeBackLayout交互变量
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener mirrors the back layout's enable flag so it can be restored after a swipe.
        // The flag starts true, as the back layout's own setting does; a setting turned off before
        // the row attached still keeps the gesture off, as the layout needs both switches on.
        mSwipeBackLayout = SwipeUtils.findSwipeBackLayout(this);
        if (mSwipeBackLayout != null) {
            mOnSwipeBackLayoutEnableChangeListener = new SwipeBackLayout.OnEnableChangeListener() {
                @Override
                public void onEnableChanged(boolean enable) {
                    isSwipeBackLayoutEnableGesture = enable;
                }
            };
            mSwipeBackLayout.addOnEnableChangeListener(mOnSwipeBackLayoutEnableChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the listener added on attach; the back layout reference itself stays set.
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.removeOnEnableChangeListener(mOnSwipeBackLayoutEnableChangeListener);
        }
    }

    /**
     * 进行listview的onTouchEvent事件代理
     *
     * @param ev 触摸事件
     * @return 是否消耗事件，false表示传递事件下去
     */
    public boolean onSwipe(MotionEvent ev) {
        // The detector sees the event before the switch so that, on ACTION_UP, onFling has already
        // set isFling when the release test reads it.
        mGestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dis = (int) (mDownX - ev.getX());
                if (mainMenuState == STATE_OPEN) {
                    // Continues a drag from the open position: with a 200 px menu, direction 1 and
                    // the finger 50 px to the right, dis = -50 + 200 = 150, so the row slides back
                    // toward closed.
                    dis += mMainMenuView.getMeasuredWidth() * mMainSwipeDirection;
                }
                // 副菜单未默认打开时可响应滑动事件
                if (!isSubMenuOpenDefault) {
                    swipeMainMenu(dis);
                }
                break;
            // A cancelled gesture snaps the same way a release does, so the row is never left half
            // open.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 快速滑动或滑动超过主菜单一半宽度，且方向一致时打开主菜单
                if (isFling || Math.abs(mDownX - ev.getX()) > (mMainMenuView.getMeasuredWidth() / 2)) {
                    // Example with a 200 px menu, direction 1: a slow 120 px leftward drag passes
                    // (120 > 100), and signum(+120) = 1 opens the menu; the same drag to the right
                    // closes it.
                    if (Math.signum(mDownX - ev.getX()) == mMainSwipeDirection) {
                        openMainMenu();
                    } else {
                        closeMainMenu();
                        return false;
                    }
                } else {
                    // A tap on an open row travels less than half a menu width and therefore
                    // closes the menu.
                    closeMainMenu();
                    return false;
                }
                break;
        }
        // Each release that ends closed has already returned false; an opening release and every
        // DOWN and MOVE event return true.
        return true;
    }

    public boolean isMainMenuOpen() {
        return mainMenuState == STATE_OPEN;
    }

    public boolean isSubMenuOpen() {
        return subMenuState == STATE_OPEN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * dis is the wanted content offset in pixels and its sign must match mMainSwipeDirection; with
     * width 200 and direction 1, -30 becomes 0, 120 stays, and 260 is clamped to 200. The method
     * does nothing while main swiping is disabled.
     */
    private void swipeMainMenu(int dis) {
        if (mMainSwipEnable) {
            if (Math.signum(dis) != mMainSwipeDirection) { // 防止向反方向滑动
                dis = 0;
            } else if (Math.abs(dis) > mMainMenuView.getMeasuredWidth()) {
                dis = mMainMenuView.getMeasuredWidth() * mMainSwipeDirection;
            }
            if (mSwipeBackLayout != null) {
                // The back-swipe gesture is allowed only while the row is fully closed and the
                // back layout last reported itself enabled (or has reported nothing yet).
                mSwipeBackLayout.setEnableGesture((dis == 0 && isSwipeBackLayoutEnableGesture));
            }

            // Direction 1: the content moves left by dis and the main menu rides along its right
            // edge, while the sub menu waits just off the left edge.
            if (mMainSwipeDirection == 1) {
                if (isSubMenuOpenDefault && dis == 0) { // 副菜单默认打开操作，改变布局
                    // The content keeps its shift to the right by the sub menu width, and the sub
                    // menu fills the gap on the left.
                    int subMenuOffset = mSubMenuView.getMeasuredWidth() * mSubSwipeDirection;
                    mContentView.layout(-subMenuOffset, mContentView.getTop(),
                            mContentView.getMeasuredWidth()-subMenuOffset, getMeasuredHeight());
                    mSubMenuView.layout(-mSubMenuView.getMeasuredWidth()-subMenuOffset, 0,
                            -subMenuOffset, mSubMenuView.getMeasuredHeight());
                } else {
                    mContentView.layout(-dis, mContentView.getTop(),
                            mContentView.getMeasuredWidth() - dis, getMeasuredHeight());
                    // 并排排布
                    mSubMenuView.layout(-mSubMenuView.getMeasuredWidth(), 0,
                            0, mContentView.getMeasuredHeight());
                }
                // Placed from the content's measured width, so it stays flush with the content's
                // right edge for any dis.
                mMainMenuView.layout(mContentView.getMeasuredWidth() - dis,
                        mMainMenuView.getTop(),
                        mContentView.getMeasuredWidth() + mMainMenuView.getMeasuredWidth() - dis,
                        mMainMenuView.getBottom());
            } else {
                // Direction -1 mirrors this: dis is negative, the content moves right, the main
                // menu hangs off its left edge, and the sub menu is parked past the right edge or,
                // at rest while kept open, shown there.
                if (isSubMenuOpenDefault && dis == 0) {
                    int subMenuOffset = mSubMenuView.getMeasuredWidth() * mSubSwipeDirection;
                    mSubMenuView.layout(mContentView.getMeasuredWidth()-subMenuOffset,
                            mSubMenuView.getTop(),
                            mContentView.getMeasuredWidth() + mSubMenuView.getMeasuredWidth()-subMenuOffset,
                            mSubMenuView.getBottom());
                    mContentView.layout(-subMenuOffset, mContentView.getTop(),
                            mContentView.getMeasuredWidth()-subMenuOffset, getMeasuredHeight());
                } else {
                    mContentView.layout(-dis, mContentView.getTop(),
                            mContentView.getMeasuredWidth() - dis, getMeasuredHeight());
                    mSubMenuView.layout(getMeasuredWidth(), 0,
                            getMeasuredWidth() + mSubMenuView.getMeasuredWidth(),
                            mContentView.getMeasuredHeight());
                }
                mMainMenuView.layout(-mMainMenuView.getMeasuredWidth() - dis,
                        mMainMenuView.getTop(),
                        -dis,
                        mMainMenuView.getBottom());
            }
            isMainMenuSwiping = dis == 0 ? false : true;
        }
    }

    /**
     * Mirrors swipeMainMenu for the sub menu: it clamps dis to the sub direction and the sub menu
     * width, shifts the content, and parks the main menu off the far side at its closed spot. It
     * leaves the back-swipe gesture untouched.
     */
    private void swipeSubMenu(int dis) {
        if (mSubSwipEnable) {
            if (Math.signum(dis) != mSubSwipeDirection) { // 防止向反方向滑动
                dis = 0;
            } else if (Math.abs(dis) > mSubMenuView.getMeasuredWidth()) {
                dis = mSubMenuView.getMeasuredWidth() * mSubSwipeDirection;
            }

            mContentView.layout(-dis, mContentView.getTop(), mContentView.getMeasuredWidth() - dis, getMeasuredHeight());
            // A sub direction of 1 puts the sub menu on the right edge, so the main menu is parked
            // off the left.
            if (mSubSwipeDirection == 1) {
                mSubMenuView.layout(mContentView.getMeasuredWidth() - dis, mSubMenuView.getTop(),
                        mContentView.getMeasuredWidth() + mSubMenuView.getMeasuredWidth() - dis,
                        mSubMenuView.getBottom());
                mMainMenuView.layout(-mMainMenuView.getMeasuredWidth(), 0, 0, mContentView.getMeasuredHeight());
            } else {
                mSubMenuView.layout(-mSubMenuView.getMeasuredWidth() - dis, mSubMenuView.getTop(), -dis, mSubMenuView.getBottom());
                mMainMenuView.layout(getMeasuredWidth(), 0,
                        getMeasuredWidth() + mMainMenuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
            }
            isSubMenuSwiping = dis == 0 ? false : true;
        }
    }

    /**
     * 按副菜单是否默认打开及滑动方向排布内容、主菜单和副菜单
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass rebuilds positions from the flags alone: the main menu is always put
        // at its closed spot whatever mainMenuState says, and the sub menu is shown only when
        // isSubMenuOpenDefault is set.
        if (isSubMenuOpenDefault) {
            // The flag alone marks the sub menu open here, which is how
            // setSubMenuOpenDefault(true) takes effect.
            subMenuState = STATE_OPEN;
            int subMenuOffset = mSubMenuView.getMeasuredWidth() * mSubSwipeDirection;
            mContentView.layout(-subMenuOffset, 0, mContentView.getMeasuredWidth() - subMenuOffset, getMeasuredHeight());
            if (mSubSwipeDirection == 1) {
                mSubMenuView.layout(mContentView.getMeasuredWidth() - subMenuOffset, 0,
                        mContentView.getMeasuredWidth() + mSubMenuView.getMeasuredWidth() - subMenuOffset,
                        mSubMenuView.getMeasuredHeight());
                mMainMenuView.layout(-mMainMenuView.getMeasuredWidth(), 0, 0, mContentView.getMeasuredHeight());
            } else {
                mSubMenuView.layout(-mSubMenuView.getMeasuredWidth() - subMenuOffset, 0, -subMenuOffset, mSubMenuView.getMeasuredHeight());
                mMainMenuView.layout(getMeasuredWidth(), 0,
                        getMeasuredWidth() + mMainMenuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
            }
        } else { // 正常状态
            // In this branch the content is sized to the row's full width rather than its own
            // measured width.
            mContentView.layout(0, 0, getMeasuredWidth(), mContentView.getMeasuredHeight());
            if (mMainSwipeDirection == 1) {
                mMainMenuView.layout(getMeasuredWidth(), 0,
                        getMeasuredWidth() + mMainMenuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
                mSubMenuView.layout(-mSubMenuView.getMeasuredWidth(), 0,
                        0, mContentView.getMeasuredHeight());
            } else {
                mMainMenuView.layout(-mMainMenuView.getMeasuredWidth(), 0, 0, mContentView.getMeasuredHeight());
                mSubMenuView.layout(getMeasuredWidth(), 0,
                        getMeasuredWidth() + mSubMenuView.getMeasuredWidth(),
                        mContentView.getMeasuredHeight());
            }
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; the menu state picks which scroller drives the
        // row, and postInvalidate asks for another frame until that scroller finishes.
        if (mainMenuState == STATE_OPEN) {
            if (mOpenScroller.computeScrollOffset()) {
                // The open scroller runs from the current offset by a full menu width and
                // overshoots, which swipeMainMenu clamps: with width 200 and the content's left
                // edge at -50, currX goes from 50 to 250 and anything above 200 is held at 200.
                swipeMainMenu(mOpenScroller.getCurrX()*mMainSwipeDirection);
                postInvalidate();
            }
        } else {
            if (mCloseScroller.computeScrollOffset()) {
                // Example: mBaseX 200 with currX going from 0 to 200 gives dis 200 down to 0; with
                // mBaseX 80, dis reaches 0 after 80 px, and the later negative values are turned
                // into 0 by swipeMainMenu.
                swipeMainMenu((mBaseX - mCloseScroller.getCurrX()) * mMainSwipeDirection);
                postInvalidate();
            }
        }
    }

    public void smoothCloseMainMenu() {
        // The state changes first so that computeScroll switches to the close scroller on the next
        // frame.
        mainMenuState = STATE_CLOSE;
        if (mMainSwipeDirection == 1) {
            // mBaseX is the current offset size: minus the content's left edge for direction 1,
            // and the main menu's right edge (which sits at -dis) for direction -1.
            mBaseX = -mContentView.getLeft();
            mCloseScroller.startScroll(0, 0, mMainMenuView.getMeasuredWidth(), 0, 350);
        } else {
            mBaseX = mMainMenuView.getRight();
            mCloseScroller.startScroll(0, 0, mMainMenuView.getMeasuredWidth(), 0, 350);
        }
        postInvalidate();
    }

    public void smoothOpenMainMenu() {
        // With main swiping disabled, neither the state nor the position changes.
        if (mMainSwipEnable) {
            mainMenuState = STATE_OPEN;
            if (mMainSwipeDirection == 1) {
                mOpenScroller.startScroll(-mContentView.getLeft(), 0, mMainMenuView.getMeasuredWidth(), 0, 350);
            } else {
                mOpenScroller.startScroll(mContentView.getLeft(), 0, mMainMenuView.getMeasuredWidth(), 0, 350);
            }
            postInvalidate();
        }
    }

    public void closeMainMenu() {
        // 强制关闭正在展现的动画
        if (mCloseScroller.computeScrollOffset()) {
            mCloseScroller.abortAnimation();
        }

        mainMenuState = STATE_CLOSE;
        // With the sub menu kept open, the row returns to its sub-open layout instead of zero
        // offset, and the back gesture goes back to the last mirrored value.
        if (isSubMenuOpenDefault == true) {
            if (mSwipeBackLayout != null) {
                mSwipeBackLayout.setEnableGesture(isSwipeBackLayoutEnableGesture);
            }

            if (mMainSwipeDirection == 1) {
                // 需要将主菜单和侧菜单的正常位置还原
                int subMenuOffset = mSubMenuView.getMeasuredWidth() * mSubSwipeDirection;
                mContentView.layout(-subMenuOffset, mContentView.getTop(),
                        mContentView.getMeasuredWidth() - subMenuOffset, getMeasuredHeight());
                mSubMenuView.layout(-mSubMenuView.getMeasuredWidth()-subMenuOffset, 0,
                        -subMenuOffset, mSubMenuView.getMeasuredHeight());
                mMainMenuView.layout(mContentView.getMeasuredWidth(), mMainMenuView.getTop(),
                        mContentView.getMeasuredWidth() + mMainMenuView.getMeasuredWidth(),
                        mMainMenuView.getBottom());
            } else {
                int subMenuOffset = mSubMenuView.getMeasuredWidth() * mSubSwipeDirection;
                mContentView.layout(-subMenuOffset, mContentView.getTop(),
                        mContentView.getMeasuredWidth() - subMenuOffset, getMeasuredHeight());
                mSubMenuView.layout(mContentView.getMeasuredWidth()-subMenuOffset,
                        mSubMenuView.getTop(),
                        mContentView.getMeasuredWidth() + mSubMenuView.getMeasuredWidth()-subMenuOffset,
                        mSubMenuView.getBottom());
                mMainMenuView.layout(-mMainMenuView.getMeasuredWidth(), mMainMenuView.getTop(),
                        0, mMainMenuView.getBottom());
            }
        } else {
            // Lays the row out at rest and turns the back gesture back on if the back layout last
            // reported it enabled; this does nothing while main swiping is disabled.
            swipeMainMenu(0);
        }
    }

    public void closeSubMenu() {
        // 强制关闭正在展现的动画
        if (mCloseScroller.computeScrollOffset()) {
            mCloseScroller.abortAnimation();
        }

        // Undoes openSubMenu: main swiping is allowed again and the flag that keeps the sub menu
        // shown is cleared before the row is laid out at rest.
        mMainSwipEnable = true;
        subMenuState = STATE_CLOSE;
        isSubMenuOpenDefault = false;
        // With sub swiping disabled, nothing moves, although the flags above are already reset.
        swipeSubMenu(0);
    }

    public void openMainMenu() {
        if (mMainSwipEnable) {
            mainMenuState = STATE_OPEN;
            swipeMainMenu(mMainMenuView.getMeasuredWidth() * mMainSwipeDirection);
        }
    }

    public void openSubMenu() {
        if (mSubSwipEnable) {
            // Locks main swiping, so swipeMainMenu and both open methods do nothing until
            // closeSubMenu.
            mMainSwipEnable = false;
            subMenuState = STATE_OPEN;
            isSubMenuOpenDefault = true;
            swipeSubMenu(mSubMenuView.getMeasuredWidth() * mSubSwipeDirection);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public SwipeMenuListLayout getMainMenuView() {
        return mMainMenuView;
    }

    public SwipeMenuListLayout getSubMenuView() {
        return mSubMenuView;
    }

    /**
     * Truncates toward zero; at density 2.0, 15 dp gives 30 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menus get an unbounded width, so each takes the sum of its item widths, and exactly
        // the row's height, so they match the content row.
        mMainMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        mSubMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public void setMainMenuHeight(int height) {
        LayoutParams lp = (LayoutParams) mMainMenuView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            // Handing back the same params object is what makes the menu request a new layout.
            mMainMenuView.setLayoutParams(mMainMenuView.getLayoutParams());
        }
    }

    public void setSubMenuHeight(int height) {
        LayoutParams lp = (LayoutParams) mSubMenuView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            mSubMenuView.setLayoutParams(mSubMenuView.getLayoutParams());
        }
    }

    public void setMainSwipEnable(boolean enable) {
        mMainSwipEnable = enable;
    }

    public boolean getMainSwipEnable() {
        return mMainSwipEnable;
    }

    public void setSubSwipEnable(boolean enable) {
        mSubSwipEnable = enable;
    }

    public boolean getSubSwipEnable() {
        return mSubSwipEnable;
    }

    public boolean isSubMenuOpenDefault() {
        return isSubMenuOpenDefault;
    }

    /**
     * Takes effect at the next layout pass; unlike openSubMenu, it does not lock main swiping.
     */
    public void setSubMenuOpenDefault(boolean isSubMenuOpenDefault) {
        this.isSubMenuOpenDefault = isSubMenuOpenDefault;
    }

    public boolean isSubMenuSwiping() {
        return isSubMenuSwiping;
    }

    public boolean isMainMenuSwiping() {
        return isMainMenuSwiping;
    }
}
