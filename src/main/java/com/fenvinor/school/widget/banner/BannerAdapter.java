/*
 * Supplies an endless run of image pages to a ViewPager from a list of banner items. Each page
 * position maps back to an item by position modulo list size. The item's image is loaded with or
 * without rounded corners, and clicks go to the BannerListener with the mapped index.
 */
package com.fenvinor.school.widget.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<? extends BannerData> banners;
    private BannerListener mBannerListener;
    private boolean isImageCornerRound = true;

    public void setBannerListener(BannerListener mBannerListener) {
        this.mBannerListener = mBannerListener;
    }

    public BannerListener getBannerListener() {
        return mBannerListener;
    }

    public BannerAdapter(List<? extends BannerData> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the pager keep moving forward with no end in practice; a null
        // list gives zero pages.
        return banners != null ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MaImageView imageView = (MaImageView) View.inflate(container.getContext(), R.layout.item_banner, null);
        imageView.setAdjustViewBounds(true);

        // Example: with 3 banners, page 7 shows item 1 (7 % 3). An empty non-null list would
        // divide by zero here.
        BannerData bannerData = banners.get(position % banners.size());

        if (bannerData != null) {
            String url = bannerData.getImageUrl();
            // The corner setting is read when a page is created, so changing it affects only pages
            // built afterwards.
            if (isImageCornerRound) {
                ImageLoaderManager.displayRoundImage(url, imageView, R.mipmap.default_img);
            } else {
                ImageLoaderManager.display(url, imageView, R.mipmap.default_img);
            }
            container.addView(imageView);

            // The listener is looked up at click time, so a listener set after the page was built
            // is still called.
            imageView.setOnClickListener(v -> {
                if (mBannerListener != null) {
                    mBannerListener.onClick(position % banners.size(), bannerData);
                }
            });
        }

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public boolean isImageCornerRound() {
        return isImageCornerRound;
    }

    public void setImageCornerRound(boolean imageCornerRound) {
        isImageCornerRound = imageCornerRound;
    }
}
