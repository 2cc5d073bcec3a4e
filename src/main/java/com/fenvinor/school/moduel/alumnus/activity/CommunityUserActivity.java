/*
 * Shows the community people screen: two CommunityPeopleFragment pages, created with arguments 1
 * and 2, in a ViewPager switched by two tab labels. initRootView binds the views and click
 * handling. initView then builds the label and page lists, styles the first tab and attaches the
 * adapter, whose page listener keeps the tab styling in step with swipes. In onClick, a tap
 * restyles the tabs directly and then moves the pager.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.alumnus.fragment.CommunityPeopleFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityUserActivity extends BaseActivity {

    ImageView backIv;
    TextView fashionMedal;
    TextView studyCetification;
    ViewPager achievementViewPager;
    RelativeLayout header;
    private FragmentPagerAdapter mAdapter;
    /**
     * Holds pages, not labels: index i is the fragment shown for label i in selectTabTextviewList.
     * The adapter takes both its count and its items from this list.
     */
    private List<Fragment> mTabs;
    /**
     * Tab labels in page order, read only by setSelectTab.
     */
    private List<TextView> selectTabTextviewList;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_community_user_layout);
        fashionMedal = (TextView) findViewById(R.id.fashion_medal);
        studyCetification = (TextView) findViewById(R.id.study_cetification);
        backIv = (ImageView) findViewById(R.id.backIv);
        header = (RelativeLayout) findViewById(R.id.header);
        achievementViewPager = (ViewPager) findViewById(R.id.achievementViewPager);
        fashionMedal.setOnClickListener(this);
        studyCetification.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView() {

        selectTabTextviewList = new ArrayList<>();
        mTabs = new ArrayList<>();
        selectTabTextviewList.add(fashionMedal);
        selectTabTextviewList.add(studyCetification);
        mTabs.add(CommunityPeopleFragment.newInstance(1));
        mTabs.add(CommunityPeopleFragment.newInstance(2));
        // Styling the first tab before the adapter exists works because setSelectTab touches only
        // the labels.
        setSelectTab(0);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                View view = (View) object;
                ViewPager vp = (ViewPager) container;
                vp.removeView(view);
            }


            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are fetched again through getItem.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        mAdapter.notifyDataSetChanged();
        achievementViewPager.setAdapter(mAdapter);
        // Restyles the tabs when a swipe changes the page. A tap restyles in onClick before moving
        // the pager, so the page change from a tap restyles the same tab a second time here.
        achievementViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Back closes the screen. Each tab sets its own style and then moves to its page index: 0 for
     * fashion_medal, 1 for study_cetification.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.fashion_medal:
                setSelectTab(0);
                achievementViewPager.setCurrentItem(0);
                break;
            case R.id.study_cetification:
                setSelectTab(1);
                achievementViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * The selected label gets the color_0075FC color, bold text and the bg_buyer_home drawable
     * below it. The others get the title color, normal weight and the unselect_withe drawable. A
     * position outside 0 to 1 leaves both labels unselected.
     */
    private void setSelectTab(int position) {
        for (int i = 0; i < selectTabTextviewList.size(); i++) {
            if (position == i) {
                selectTabTextviewList.get(i).setTextColor(ContextCompat.getColor(CommunityUserActivity.this, R.color.color_0075FC));
                selectTabTextviewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, null, ContextCompat.getDrawable(CommunityUserActivity.this, R.mipmap.bg_buyer_home));
                selectTabTextviewList.get(i).getPaint().setFakeBoldText(true);
            } else {
                selectTabTextviewList.get(i).setTextColor(ContextCompat.getColor(CommunityUserActivity.this, R.color.colorTitle));
                selectTabTextviewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, null, ContextCompat.getDrawable(CommunityUserActivity.this, R.mipmap.unselect_withe));
                selectTabTextviewList.get(i).getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }
}
