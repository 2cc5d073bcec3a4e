/*
 * Shows a two-tab course screen. initRootView sets the layout, and initView finds the tab strip
 * and the pager that initData later uses. initData builds two titles and two fragments and passes
 * them to SlidingTabLayout, which binds them to the pager.
 */
package com.fenvinor.school.moduel.home.activity;

import androidx.fragment.app.Fragment;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.flycoTabLayout.SlidingTabLayout;
import com.fenvinor.school.moduel.home.fragment.BestAndHotCourseSingleFragment;
import com.fenvinor.school.moduel.home.fragment.BestAndHotCourseTopicFragment;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyViewPager;

import java.util.ArrayList;

public class BestAndHotCourseActivity extends BaseActivity {

    private SlidingTabLayout mStl_Tab;
    private MyViewPager mVp_CourseListViewPager;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_best_and_hot_course_layout);
    }

    @Override
    protected void initView() {
        mStl_Tab = (SlidingTabLayout) findViewById(R.id.stl_activity_best_and_hot_course_tab);
        mVp_CourseListViewPager = (MyViewPager) findViewById(R.id.vp_activity_best_and_hot_course_list);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();

        // Titles and fragments are passed side by side and matched by index, so both must keep the
        // same order and length.
        String[] mTitles = {
                UIUtils.getString(R.string.best_and_hot_course_subtitle_single),
                UIUtils.getString(R.string.best_and_hot_course_subtitle_topic)
        };

        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(BestAndHotCourseSingleFragment.newInstance());
        mFragments.add(BestAndHotCourseTopicFragment.newInstance());

        // Passes the activity reference mCurActivity along with the pager, titles and fragments so
        // the tab layout can attach the fragments to the pager.
        mStl_Tab.setViewPager(mVp_CourseListViewPager, mTitles, mCurActivity, mFragments);
    }
}
