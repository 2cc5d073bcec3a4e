/*
 * Shows a three-page swipeable guide of images and tips, with a dot indicator and, on the last
 * page only, a button that closes the fragment. onViewCreated first scales fixed design margins to
 * the screen height and stores them in fields, then installs the pager adapter, which reads those
 * fields as it builds each page. onResume can start a countdown, taken from the arguments set by
 * getInstance, that updates a label every second and closes the fragment when it runs out. When
 * the fragment is destroyed inside MainActivity, that activity's showContent is called.
 */
package com.fenvinor.school.moduel.guid;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.util.DeviceUtil;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class GuidFragment extends BaseFragment {
    /**
     * IMAGES and TIPS are read at the same page position, so both arrays must keep the same
     * length; the page count comes from IMAGES alone.
     */
    private final int[] IMAGES = new int[]{R.mipmap.guid_0, R.mipmap.guid_1, R.mipmap.guid_2};

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.fragment_guid, null);
    }

    /**
     * Pixel top margins set in onViewCreated and read by instantiateItem; they stay 0 if no
     * activity is attached when the view is created.
     */
    private int imageTop, textsTop, tipTop, btnTop;
    private final String[] TIPS = new String[]{"就在星辰课堂", "为自己一生保值增值", "线上线下结合更高效"};
    /**
     * Also acts as a flag: once onResume has set it, later resumes skip the lookup and start no
     * second countdown.
     */
    private TextView tv_count_down;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DotsIndicator dotsIndicator = view.findViewById(R.id.dots_indicator);
        ViewPager vp_pages = view.findViewById(R.id.vp_pages);
        if (getActivity() != null) {
            int screenHeight = DeviceUtil.getScreenHeight(getActivity());
            // Design positions are given for a 667-unit-high layout and scaled to the real height;
            // e.g. on a 1334-pixel screen imageTop = 87 * 1334 / 667 = 174. Multiplying before
            // dividing keeps integer precision.
            imageTop = 87 * screenHeight / 667;
            textsTop = 455 * screenHeight / 667;
            tipTop = 499 * screenHeight / 667;
            btnTop = 550 * screenHeight / 667;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dotsIndicator.getLayoutParams();
            layoutParams.bottomMargin = 39 * screenHeight / 667;
        }
        // With the limit at the page count, every page stays alive instead of being destroyed and
        // re-inflated while swiping.
        vp_pages.setOffscreenPageLimit(IMAGES.length);
        vp_pages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return IMAGES.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup containers, int position) {
                View view = View.inflate(getContext(), R.layout.guid, null);
                View llTexts = view.findViewById(R.id.ll_texts);
                ImageView imageView = view.findViewById(R.id.iv);
                TextView tvTip = view.findViewById(R.id.tv_tip);

                // Each child's params are cast to FrameLayout.LayoutParams, so the page layout
                // must keep these views directly inside a FrameLayout. They are edited in place
                // before the page is added to the container, so the new margins apply at its first
                // layout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llTexts.getLayoutParams();
                layoutParams.topMargin = textsTop;
                layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.topMargin = imageTop;
                layoutParams = (FrameLayout.LayoutParams) tvTip.getLayoutParams();
                layoutParams.topMargin = tipTop;

                imageView.setImageResource(IMAGES[position]);
                tvTip.setText(TIPS[position]);

                View flBtnContainer = view.findViewById(R.id.fl_btn_container);
                // Only the last position shows the button container and gets its margin and click
                // handler; every other page hides it with GONE.
                if (position == IMAGES.length - 1) {
                    TextView tvExpNow = view.findViewById(R.id.tv_exp_now);
                    flBtnContainer.setVisibility(View.VISIBLE);
                    layoutParams = (FrameLayout.LayoutParams) flBtnContainer.getLayoutParams();
                    layoutParams.topMargin = btnTop;
                    tvExpNow.setOnClickListener(v -> finishTopFragment());
                } else {
                    flBtnContainer.setVisibility(View.GONE);
                }

                // The page view itself is returned as the page's key object, which is why
                // isViewFromObject compares by identity and destroyItem casts it back to a View.
                containers.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return o == view;
            }
        });
        dotsIndicator.setViewPager(vp_pages);
    }


    @Override
    public void onDestroy() {
        // showContent is called only when the fragment's context is a MainActivity; any other host
        // is left alone.
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showContent();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once a view exists and no countdown has been set up yet.
        if (getView() != null && tv_count_down == null) {
            tv_count_down = getView().findViewById(R.id.tv_count_down);
            Bundle bundle = getArguments();
            if (bundle != null) {
                int countDownSeconds = bundle.getInt("countDownSeconds", 0);
                if (countDownSeconds > 0) {
                    tv_count_down.setVisibility(View.VISIBLE);
                    // Ticks every 1000 ms for countDownSeconds seconds; 0, a negative value or a
                    // missing key shows no countdown.
                    new CountDownTimer(countDownSeconds * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Both callbacks check isAvailable() before touching the label or
                            // closing the fragment.
                            if (isAvailable()) {
                                // Rounds the remaining time up, so 2400 ms left shows "3s" and the
                                // label never reads 0s before onFinish.
                                tv_count_down.setText((int) Math.ceil(millisUntilFinished / 1000f) + "s");
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (isAvailable()) {
                                finishTopFragment();
                            }
                        }
                    }.start();
                }
            }
        }

    }

    /**
     * Stores the countdown length in the arguments bundle, where onResume reads it under the same
     * "countDownSeconds" key.
     */
    public static GuidFragment getInstance(int countDownSeconds) {
        GuidFragment guidFragment = new GuidFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("countDownSeconds", countDownSeconds);
        guidFragment.setArguments(bundle);
        return guidFragment;
    }
}
