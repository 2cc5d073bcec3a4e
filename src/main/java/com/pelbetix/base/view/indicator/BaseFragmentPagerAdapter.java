/*
 * Records the fragment that a ViewPager marks as primary and reports its position through
 * OnFragmentPagerChangeListener. getCurFragment returns the last recorded fragment, or null before
 * the first setPrimaryItem call.
 */
package com.pelbetix.base.view.indicator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelbetix.base.MaBaseFragment;

/**
 * FragmentPager适配器，在setPrimaryItem中记录当前的Fragment，并通过onFragmentPagerChanged回调页面变化
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private MaBaseFragment curFragment; //当前的fragment
    OnFragmentPagerChangeListener mOnFragmentPagerChangeListener;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Every page object must be a MaBaseFragment, or this cast throws.
        curFragment = (MaBaseFragment) object;

        // ViewPager calls setPrimaryItem whenever it repopulates, not only when the page changes,
        // so the callback can repeat for the same position; it runs before the superclass call.
        if (mOnFragmentPagerChangeListener != null) {
            mOnFragmentPagerChangeListener.onFragmentPagerChanged(position);
        }
        super.setPrimaryItem(container, position, object);
    }

    public MaBaseFragment getCurFragment() {
        return curFragment;
    }

    public void setOnFragmentPagerChangeListener(OnFragmentPagerChangeListener listener) {
        mOnFragmentPagerChangeListener = listener;
    }

    public interface OnFragmentPagerChangeListener {
        /**
         * viewPager的position变化，发生pager变化
         *
         * @param position  变化后的position
         */
        void onFragmentPagerChanged(int position);
    }
}
