/*
 * Shows banner images in a ViewPager with a row of indicator points and pages forward on its own.
 * setData creates the endless BannerAdapter, builds one point per item and starts the
 * AutoChangeTask, a Handler that advances one page every 3000 ms by posting itself again. Touching
 * the pager pauses that timer until release. Detaching from the window stops it, and reattaching
 * resumes it according to mAutoChanging. Each page selection reduces the position modulo the item
 * count to highlight the matching point, and passes the raw position to the listener.
 */
package com.fenvinor.school.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.fenvinor.school.util.DensityUtil;

import java.util.List;

public class BannerView extends RelativeLayout {

    private static final int DELAY = 3000;
    /**
     * Point size in dp is 10 wide and 3 high; the selected point is drawn twice as wide.
     */
    private static final int POINT_HEIGHT_WIDTH = 10;
    private static final int POINT_HEIGHT_HEIGHT = 3;
    private static final int POINT_MARGIN = 10;

    private List<? extends BannerData> mBanners;
    private ViewPager mViewPager;
    private LinearLayout mLlIndicator;
    private AutoChangeTask mAutoChangeTask;
    private BannerListener mBannerListener;
    private BannerAdapter mBannerAdapter;
    private int position;
    private boolean mAutoChanging;
    private boolean isImageCornerRound = true;
    private boolean isShowIndicator = true;

    public BannerView(Context context) {
        super(context);
        initview();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initview();
    }

    public boolean isImageCornerRound() {
        return isImageCornerRound;
    }

    public void setImageCornerRound(boolean imageCornerRound) {
        isImageCornerRound = imageCornerRound;
        // Pushes the setting to an existing adapter, so it holds for pages instantiated after this
        // call.
        if (mBannerAdapter != null) {
            mBannerAdapter.setImageCornerRound(isImageCornerRound);
        }
    }

    private void initview() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, this, true);
        mViewPager = (ViewPager) root.findViewById(R.id.vp_banner);
        mLlIndicator = (LinearLayout) root.findViewById(R.id.ll_banner_indicator);
        // Pauses the timer while a finger is down and restarts it with a full delay on release or
        // cancel. Returning false leaves swipe handling to the pager.
        mViewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mAutoChangeTask != null) {
                        mAutoChangeTask.stopAutoChange();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (mAutoChangeTask != null) {
                        mAutoChangeTask.startAutoChange();
                    }

                default:
                    break;
            }
            return false;
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                BannerView.this.position = position;
                if (mBanners != null && mBanners.size() > 0) {
                    // Example with 4 items: page 10 highlights point 2, while the listener below
                    // receives 10.
                    changeBannerPointSelected(position % mBanners.size());
                }
                if (mBannerListener != null) {
                    mBannerListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void startAutoChange() {
        if (mAutoChangeTask == null) {
            // The task is a Handler created on the calling thread, so the first call must come
            // from a thread with a Looper, normally the main thread.
            mAutoChangeTask = new AutoChangeTask();
        }
        // mAutoChanging records the request, so onAttachedToWindow can resume after a detach.
        mAutoChanging = true;
        mAutoChangeTask.startAutoChange();
    }

    public void stopAutoChange() {
        mAutoChanging = false;
        if (mAutoChangeTask != null) {
            mAutoChangeTask.stopAutoChange();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoChanging && mAutoChangeTask != null) {
            mAutoChangeTask.startAutoChange();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAutoChangeTask != null) {
            mAutoChangeTask.stopAutoChange();
        }
        super.onDetachedFromWindow();
    }

    private class AutoChangeTask extends Handler implements Runnable {

        public void startAutoChange() {
            // Clearing first stops repeated starts from queuing more than one pending advance.
            stopAutoChange();
            postDelayed(this, DELAY);
        }

        public void stopAutoChange() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Moves one page forward and posts itself again, which keeps the 3000 ms loop going
            // until stopAutoChange removes it.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            postDelayed(this, DELAY);
        }
    }

    private void initBannerIndicator() {
        mLlIndicator.removeAllViews();
        for (int i = 0; i < mBanners.size(); i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.selector_banner_indicator_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (DensityUtil.dp2px(getContext(), POINT_HEIGHT_WIDTH), DensityUtil.dp2px(getContext(), POINT_HEIGHT_HEIGHT));
            // The first point starts selected at double width; each later one is disabled and set
            // 10 dp from the one before.
            if (i != 0) {
                view.setEnabled(false);
                params.leftMargin = DensityUtil.dp2px(getContext(), POINT_MARGIN);
            } else {
                view.setEnabled(true);
                params.width = DensityUtil.dp2px(getContext(), POINT_HEIGHT_WIDTH) * 2;
            }
            view.setLayoutParams(params);
            mLlIndicator.addView(view);
        }
    }

    /**
     * 设置当前position指向的点
     *
     * @param position 相对于原数据源的位置
     */
    protected void changeBannerPointSelected(int position) {
        if (mBanners != null) {
            // Runs only once the indicator has a point for every item, so a call before
            // initBannerIndicator has built them changes nothing.
            if (mLlIndicator != null && mLlIndicator.getChildCount() >= mBanners.size()) {
                for (int i = 0; i < mBanners.size(); i++) {
                    View childView = mLlIndicator.getChildAt(i);
                    int width = DensityUtil.dp2px(getContext(), POINT_HEIGHT_WIDTH);
                    if (childView != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
                        // The selected point gets a 20 dp width and enabled state, and the rest
                        // get 10 dp and disabled; requestLayout applies the new widths.
                        if (i == position % mBanners.size()) {
                            layoutParams.width = width * 2;
                            childView.setLayoutParams(layoutParams);
                            childView.setEnabled(true);
                        } else {
                            layoutParams.width = width;
                            childView.setLayoutParams(layoutParams);
                            childView.setEnabled(false);
                        }
                        mLlIndicator.requestLayout();
                    }
                }
            }
        }
    }

    public void setData(List<? extends BannerData> banners) {
        mBanners = banners;
        // A null or empty list is stored but leaves the current adapter, points and timer as they
        // are. Otherwise a new adapter replaces the old one and auto-advance starts.
        if (mBanners != null && mBanners.size() > 0) {
            mBannerAdapter = new BannerAdapter(mBanners);
            mBannerAdapter.setImageCornerRound(isImageCornerRound());
            if (mBannerListener != null) {
                // Listener and corner setting are copied here, so they can be set before or after
                // setData.
                mBannerAdapter.setBannerListener(mBannerListener);
            }
            mViewPager.setAdapter(mBannerAdapter);
            initBannerIndicator();
            startAutoChange();
        }
    }

    public void setBannerListener(BannerListener bannerListener) {
        mBannerListener = bannerListener;
        if (mBannerAdapter != null) {
            mBannerAdapter.setBannerListener(mBannerListener);
        }
    }

    public boolean isShowIndicator() {
        return isShowIndicator;
    }

    public void setIsShowIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
        // INVISIBLE hides the points but keeps their space in the layout.
        mLlIndicator.setVisibility(isShowIndicator?VISIBLE:INVISIBLE);
    }

}
