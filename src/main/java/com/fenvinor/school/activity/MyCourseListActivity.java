/*
 * Shows the course list: the shared fragment container layout under the course title, with a new
 * CourseListFragment in R.id.ly_content that is asked to refresh at once.
 */
package com.fenvinor.school.activity;

import android.widget.ImageView;
import android.widget.TextView;

import fragment.CourseListFragment;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MaBaseActivity;

public class MyCourseListActivity extends MaBaseActivity{

    private TextView mTitleView;
    private ImageView mLogoView;

    @Override
    protected void initView() {
        setMainContentView(R.layout.common_fragment_activity);

        setTitle(R.string.course);

        CourseListFragment fragment = new CourseListFragment();
        fragment.setActivity(mCurActivity);
        // replace swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.ly_content,fragment).commit();
        fragment.pullDownToRefresh();
    }
}
