/*
 * Callbacks for clicks on a banner item and for page changes.
 */
package com.fenvinor.school.widget.banner;

public interface BannerListener {

    void onClick(int position,BannerData bannerData);

    void onPageSelected(int position);
}
