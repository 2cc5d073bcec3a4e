/*
 * Shows a two-page screen with a medal fragment and a certification fragment, and two text tabs
 * above the pager. initRootView binds the views and registers this activity for clicks. initData
 * then builds the tab list, the fragment list, the adapter and a page listener. Tab clicks and
 * page swipes both go through setSelectTab, so the styled tab stays in step with the current page.
 * The tab list and the fragment list are matched by index: index 0 is the medal page and index 1
 * is the certification page.
 */
package com.fenvinor.school.moduel.honor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.honor.fragment.CertificationFragment;
import com.fenvinor.school.moduel.honor.fragment.MedalFragment;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class MyAchievementActivity extends BaseActivity {

    TextView fashionMedal;
    TextView studyCetification;
    ViewPager achievementViewPager;
    /**
     * Built in initData over mTabs, and the pager reads its pages from it.
     */
    private FragmentPagerAdapter mAdapter;
    /**
     * Fragments in page order, with the same index as the matching tab in selectTabTextviewList.
     */
    private List<Fragment> mTabs;
    private List<TextView> selectTabTextviewList;//选中 选项卡

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_achievement_layout);
        fashionMedal = findViewById(R.id.fashion_medal);
        studyCetification = findViewById(R.id.study_cetification);
        achievementViewPager = findViewById(R.id.achievementViewPager);
        fashionMedal.setOnClickListener(this);
        studyCetification.setOnClickListener(this);
        fashionMedal.setOnClickListener(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();

        // The tab order here must match the order of fragments added below and the indexes used in
        // onClick.
        selectTabTextviewList = new ArrayList<>();
        mTabs = new ArrayList<>();

        selectTabTextviewList.add(fashionMedal);
        selectTabTextviewList.add(studyCetification);

        // Pages are added only for a logged-in user. Otherwise the list stays empty and the
        // adapter reports zero pages, but the tabs are still styled.
        if (AccountManager.getInstance().getUserinfo().isLogin()) {
            mTabs.add(new MedalFragment());
            mTabs.add(new CertificationFragment());

        }
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            /**
             * 销毁的是多余的Item布局
             * @param container container
             * @param position position
             * @param object object
             */
            @Override
            public void destroyItem( View container, int position,  Object object) {
                View vi = (View) object;
                ((ViewPager) container).removeView(vi);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE tells the ViewPager that every page has changed, so
                // notifyDataSetChanged makes it rebuild pages instead of keeping the ones it has.
                return POSITION_NONE;
            }
        };
        mAdapter.notifyDataSetChanged();
        achievementViewPager.setAdapter(mAdapter);
        achievementViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position,  float positionOffset,  int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected( int position) {

                // Swipes restyle the tabs through the same method that clicks use.
                setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged( int state) {
            }
        });

        // After 100 ms the pager keeps up to three pages on each side of the current one alive,
        // which covers both pages, so neither is torn down while the other is shown.
        achievementViewPager.postDelayed(() ->
                achievementViewPager.setOffscreenPageLimit(3), 100);

        // Styles the first tab directly, so it is marked even without a page-selected event when
        // the pager starts on page 0.
        setSelectTab(0);
        achievementViewPager.setCurrentItem(0);
    }

    /**
     * 设置选中的 tab
     */
    private void setSelectTab( int currentItem) {
        // Gives the tab at currentItem the title color, bold text and the selected drawable below
        // its text, and resets every other tab. An index with no matching tab leaves all tabs
        // unselected.
        for (int i = 0; i < selectTabTextviewList.size(); i++) {
            if (currentItem == i) {
                selectTabTextviewList.get(i).setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
                selectTabTextviewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null,
                        ContextCompat.getDrawable(this, R.mipmap.bg_buyer_home));
                selectTabTextviewList.get(i).getPaint().setFakeBoldText(true);
            } else {
                selectTabTextviewList.get(i).setTextColor(ContextCompat.getColor(this, R.color.colorBody));
                selectTabTextviewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null,
                        ContextCompat.getDrawable(this, R.mipmap.unselect_withe));
                selectTabTextviewList.get(i).getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // A tab click styles that tab and moves the pager to the page with the same index.
        switch (v.getId()) {
            case R.id.fashion_medal:
                setSelectTab(0);
                achievementViewPager.setCurrentItem(0);
                break;
            case R.id.study_cetification:
                setSelectTab(1);
                achievementViewPager.setCurrentItem(1);
                break;
            default:
                break;

        }
    }
}
