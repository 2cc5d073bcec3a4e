/*
 * Shows two tabbed pages, StockInvestFragment and StockManageFragment, under a sliding tab bar
 * tied to a ViewPager. initData links the views that initView looks up, so those lookups have to
 * happen first.
 */
package com.fenvinor.school.moduel.home.activity;

import androidx.fragment.app.Fragment;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.flycoTabLayout.SlidingTabLayout;
import com.fenvinor.school.moduel.home.fragment.StockInvestFragment;
import com.fenvinor.school.moduel.home.fragment.StockManageFragment;
import com.fenvinor.school.widget.MyViewPager;

import java.util.ArrayList;

public class StockActivity extends BaseActivity {

    private SlidingTabLayout mStl_Tab;//tab
    private MyViewPager mVp_CourseListViewPager;//ViewPager

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_stock_layout);
    }

    @Override
    protected void initView() {
        mStl_Tab = findViewById(R.id.stl_activity_best_and_hot_course_tab);
        mVp_CourseListViewPager = findViewById(R.id.vp_activity_best_and_hot_course_list);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化数据
        String[] titles = {"投资大咖", "管理大咖"};
        //回调启动的Fragment
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(StockInvestFragment.newInstance());
        fragments.add(StockManageFragment.newInstance());

        // Titles and fragments are paired by position: the first title labels StockInvestFragment,
        // the second StockManageFragment.
        mStl_Tab.setViewPager(mVp_CourseListViewPager, titles, mCurActivity, fragments);
    }

}
