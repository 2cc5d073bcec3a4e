/*
 * Shows the user's group purchases in two tabs: current and history. initData pairs two localized
 * titles with a new instance of each fragment and hands them to SlidingTabLayout, which attaches
 * them to the MyViewPager.
 */
package com.fenvinor.school.moduel.mine.activity;

import androidx.fragment.app.Fragment;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.flycoTabLayout.SlidingTabLayout;
import com.fenvinor.school.moduel.mine.fragment.MyGroupPurchaseCurrentFragment;
import com.fenvinor.school.moduel.mine.fragment.MyGroupPurchaseHistoryFragment;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 我的拼团
 */
public class MyGroupPurchaseActivity extends BaseActivity {

    private SlidingTabLayout mStl_Tab;
    private MyViewPager mViewPager;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_my_group_purchase_layout);
    }

    @Override
    protected void initView() {
        mStl_Tab = (SlidingTabLayout) findViewById(R.id.stl_activity_my_group_purchase_tab);
        mViewPager = (MyViewPager) findViewById(R.id.vp_activity_my_group_purchase_viewpager);
    }

    @Override
    protected void initData() {
        super.initData();
        // titles[i] labels the fragment at list index i, so the two arrays must be kept in the
        // same order and have the same length.
        String[] titles = {UIUtils.getString(R.string.my_group_purchase_current), UIUtils.getString(R.string.my_group_purchase_history)};
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(MyGroupPurchaseCurrentFragment.newInstance());
        list.add(MyGroupPurchaseHistoryFragment.newInstance());
        mStl_Tab.setViewPager(mViewPager, titles, mCurActivity, list);
    }
}
