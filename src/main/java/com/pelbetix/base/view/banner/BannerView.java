/*
 * Shows a looping image carousel. setData builds a BannerAdapter over the list, adds one indicator
 * dot per banner and starts automatic paging. AutoChangeTask posts itself every DELAY milliseconds
 * to advance the ViewPager by one page; pressing the pager pauses it, and lifting or cancelling
 * the touch restarts the wait. Each page selection updates the dots using the position modulo the
 * banner count and passes the raw position to the BannerListener. Attaching to and detaching from
 * the window resume and pause the posted task.
 */
package com.pelbetix.base.view.banner;

import com.fenvinor.school.widget.banner.BannerData;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelbetix.base.R;
import com.fenvinor.school.util.DensityUtil;

import java.util.List;

public class BannerView extends RelativeLayout {

    /**
     * 3000 ms, which is also the wait before paging resumes after a touch ends.
     */
    private static final int DELAY = 3 * 1000;//轮播延迟
    private static final int POINT_MARGIN = 10;//点距离
    /**
     * Given in dp and converted to pixels for both the width and the height of each dot.
     */
    private static final int POINT_HEIGHT_WIDTH = 7;//设置点的边宽

    private ViewPager mViewPager;
    private LinearLayout mLlIndicator;
    private List<? extends BannerData> mBanners;

    private BannerAdapter mBannerAdapter;
    private int position;
    private AutoChangeTask mAutoChangeTask;//自动轮播任务
    /**
     * Stays true across detach so onAttachedToWindow can resume paging; only stopAutoChange clears
     * it.
     */
    private boolean mAutoChanging;//轮播是否开启

    private boolean isShowIndicator = true; //是否显示指示器

    /**
     * Acts as both the Handler and the Runnable it posts, so removeCallbacksAndMessages(null)
     * cancels the pending advance. The no-argument Handler binds to the Looper of the thread that
     * first calls startAutoChange.
     */
    private class AutoChangeTask extends Handler implements Runnable {
        public void startAutoChange() {
            // Clearing first leaves a single pending post, so repeated starts do not speed up
            // paging.
            stopAutoChange();
            postDelayed(this, DELAY);
        }

        public void stopAutoChange() {
            //停止轮播
            removeCallbacksAndMessages(null);
        }

        /**
         * Re-posting after each advance keeps the loop going until it is stopped.
         */
        @Override
        public void run() {
            //设置轮播内容
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            //轮播延迟
            postDelayed(this, DELAY);
        }
    }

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

    @TargetApi(21)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initview();
    }

    /**
     * Inflates banner_layout into this view and wires the pager's touch and page listeners; every
     * constructor calls it.
     */
    private void initview() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, this, true);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_banner);
        mLlIndicator = (LinearLayout) view.findViewById(R.id.ll_banner_indicator);

        // mAutoChangeTask stays null until startAutoChange runs, so touches before setData change
        // nothing.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //停止轮播
                        if (mAutoChangeTask != null) {
                            mAutoChangeTask.stopAutoChange();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //开始轮播
                        if (mAutoChangeTask != null) {
                            mAutoChangeTask.startAutoChange();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        //开始轮播
                        if (mAutoChangeTask != null) {
                            mAutoChangeTask.startAutoChange();
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //改变页面下标
                BannerView.this.position = position;

                //改变指示器状态
                if (mBanners != null && mBanners.size() > 0) {
                    // Dots use the modulo index, so page 5 with 3 banners selects dot 2, while the
                    // listener below receives the raw page number.
                    changeBannerPointSelected(position % mBanners.size());
                }

                //改变回调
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
            mAutoChangeTask = new AutoChangeTask();
        }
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
        // Resumes only if paging was requested and not stopped since.
        if (mAutoChanging && mAutoChangeTask != null) {
            mAutoChangeTask.startAutoChange();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending post so the pager is not advanced while detached.
        if (mAutoChangeTask != null) {
            mAutoChangeTask.stopAutoChange();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds one dot per banner; the first starts enabled and the rest disabled, which matches
     * page 0.
     */
    private void initBannerIndicator() {

        mLlIndicator.removeAllViews();

        for (int i = 0; i < mBanners.size(); i++) {
            View view = new View(getContext());
            //设置背景选择器
            view.setBackgroundResource(R.drawable.selector_banner_indicator_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), POINT_HEIGHT_WIDTH), DensityUtil.dp2px(getContext(), POINT_HEIGHT_WIDTH));
            if (i == 0) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
                params.leftMargin = DensityUtil.dp2px(getContext(), POINT_MARGIN);//给点设定距离
            }
            view.setLayoutParams(params);
            mLlIndicator.addView(view);
        }

    }

    protected void changeBannerPointSelected(int position) {
        // Skips the update until the indicator has a dot for every banner.
        if (mBanners != null && mLlIndicator != null && mLlIndicator.getChildCount() >= mBanners.size()) {

            for (int i = 0; i < mBanners.size(); i++) {
                if (mLlIndicator.getChildAt(i) != null) {
                    // The modulo repeats the caller's reduction, so a raw page position also
                    // works.
                    mLlIndicator.getChildAt(i).setEnabled(i == position % mBanners.size());
                }
            }
        }
    }

    /**
     * Only a non-empty list replaces the adapter and dots and starts paging. A null or empty list
     * is stored but leaves the current pages shown.
     */
    public void setData(List<? extends BannerData> banners) {
        mBanners = banners;
        if (mBanners != null && mBanners.size() > 0) {
            mBannerAdapter = new BannerAdapter(mBanners);

            // A listener set earlier is passed into the new adapter; setBannerListener handles the
            // reverse order.
            if (mBannerListener != null) {
                mBannerAdapter.setBannerListener(mBannerListener);
            }

            mViewPager.setAdapter(mBannerAdapter);

            initBannerIndicator();

            startAutoChange();
        }
    }

    private BannerListener mBannerListener;

    public void setBannerListener(BannerListener listener) {
        mBannerListener = listener;

        if (mBannerAdapter != null) {
            mBannerAdapter.setBannerListener(mBannerListener);
        }
    }

    public boolean isShowIndicator() {
        return isShowIndicator;
    }

    public void setIsShowIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
        // INVISIBLE keeps the indicator's space in the layout.
        mLlIndicator.setVisibility(isShowIndicator ? VISIBLE : INVISIBLE);

    }
}
