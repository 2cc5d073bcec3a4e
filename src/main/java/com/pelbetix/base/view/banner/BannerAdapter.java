/*
 * Supplies image pages to a ViewPager as an endless loop. The reported count is Integer.MAX_VALUE,
 * and each page position is reduced modulo the list size to pick its BannerData, whose image URL
 * is loaded into a new MaImageView. Clicks are forwarded with the reduced index to the
 * BannerListener set through setBannerListener.
 */
package com.pelbetix.base.view.banner;

import com.fenvinor.school.widget.banner.BannerData;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelbetix.base.R;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.util.UIUtils;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<? extends BannerData> banners;

    public BannerAdapter(List<? extends BannerData> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A non-null list reports a huge count so the pager can keep moving forward. For example,
        // with 3 banners, page 7 shows banner 7 % 3 = 1.
        return banners != null ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        MaImageView view = new MaImageView(UIUtils.getContext());
        view.setAdjustViewBounds(true);

        // The list must be non-empty here because the index divides by its size; BannerView only
        // builds this adapter from a non-empty list.
        final BannerData bannerData = banners.get(position % banners.size());
        if (bannerData != null) {
            ImageLoaderManager.display(bannerData.getImageUrl(), view, R.drawable.ic_image_default);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerListener != null) {
                        // The listener is read at click time, so one set after the page was built
                        // is still used.
                        mBannerListener.onClick(position % banners.size(), bannerData);
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private BannerListener mBannerListener;

    public void setBannerListener(BannerListener listener) {
        mBannerListener = listener;
    }

    public BannerListener getBannerListener() {
        return mBannerListener;
    }
}
