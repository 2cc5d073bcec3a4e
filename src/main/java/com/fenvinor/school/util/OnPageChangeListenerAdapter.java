/*
 * A do-nothing ViewPager.OnPageChangeListener, so a subclass overrides only the page callbacks it
 * needs.
 */
package com.fenvinor.school.util;

import androidx.viewpager.widget.ViewPager;

public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
