/*
 * An activity with three tabbed pages in a ViewPager, where each tab is a TextView above its own
 * fragment. initRootView sets the layout and binds the views, and initData then builds two
 * parallel lists (textViewList and dataList, index 0 to 2) and the pager adapter. Tab taps and
 * page swipes both go through click(), which moves the highlight drawable and the pager together.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.course.fragment.GiveRecordFragment;
import com.fenvinor.school.moduel.course.fragment.HaveBuyCourseFragment;
import com.fenvinor.school.moduel.course.fragment.SubjectBuyFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseCollectionActivity extends BaseActivity {

    private TextView titleTv;
    private ImageView backIv;
    private TextView rightIcon;
    private TextView subjectTv;
    private TextView buyTv;
    private TextView giftTv;
    private ViewPager dataPage;
    private List<TextView> textViewList;
    private List<BaseFragment> dataList;
    private FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Must run after setContentView. The activity listens for clicks on all five views, but
     * onClick has no case for rightIcon, so tapping it does nothing.
     */
    private void bindViews() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (TextView) findViewById(R.id.rightIcon);
        subjectTv = (TextView) findViewById(R.id.subjectTv);
        buyTv = (TextView) findViewById(R.id.buyTv);
        giftTv = (TextView) findViewById(R.id.giftTv);
        dataPage = (ViewPager) findViewById(R.id.dataPage);


        backIv.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        subjectTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        giftTv.setOnClickListener(this);


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_course_collection_layout);
        bindViews();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.order_management);

        dataList = new ArrayList<>();
        textViewList = new ArrayList<>();
        // The tab order here must match the fragment order below, because click() uses one index
        // for both lists.
        textViewList.add(subjectTv);
        textViewList.add(buyTv);
        textViewList.add(giftTv);
        dataList.add(new SubjectBuyFragment());
        dataList.add(new HaveBuyCourseFragment());
        dataList.add(new GiveRecordFragment());
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay loaded while switching tabs.
        dataPage.setOffscreenPageLimit(3);
        dataPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A swipe updates the tab highlight through click(), which also asks the pager for
                // the page it already shows.
                click(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Returns the fragment instances made once in initData instead of creating new ones per
        // position.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return dataList.get(position);
            }

            @Override
            public int getCount() {
                return dataList.size();
            }
        };
        dataPage.setAdapter(fragmentPagerAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.subjectTv:
                click(0);
                break;
            case R.id.buyTv:
                click(1);
                break;
            case R.id.giftTv:
                click(2);
                break;
        }

    }

    /**
     * Gives the tab at position a select_blue bottom drawable and every other tab unselect_withe.
     * For example, click(1) highlights buyTv and shows the second fragment.
     */
    private void click(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (position == i) {
                textViewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(CourseCollectionActivity.this, R.drawable.select_blue));
            } else {
                textViewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(CourseCollectionActivity.this, R.mipmap.unselect_withe));
            }
        }
        dataPage.setCurrentItem(position);


    }


    /**
     * Returns null, so this activity hands its base class no loading dialog.
     */
    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }
}
