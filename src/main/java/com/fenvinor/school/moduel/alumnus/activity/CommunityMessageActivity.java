/*
 * Shows the interaction messages screen: two CommunityMessageFragment pages, created with
 * arguments 1 and 2, in a ViewPager switched by two tab labels. initRootView must run first
 * because it binds the views that initView fills. initView builds the pages and tabs, attaches the
 * adapter and selects the first tab. setSelectTab drives the tab styling and is called both on
 * taps and from the pager's page listener.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.app.Dialog;
import android.os.Bundle;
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
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.alumnus.fragment.CommunityMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityMessageActivity extends BaseActivity {

    ImageView backIv;
    ImageView rightIcon;
    TextView titleTv;
    TextView rightTv;
    TextView fashionMedal;
    TextView studyCetification;
    ViewPager dataViewPage;
    RelativeLayout titleRly;
    /**
     * Pages in tab order; index i is the page shown for entry i in mTabs.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels. The adapter takes its count from this list but its items from fragmentList, so
     * the two lists must have the same length or getItem will index past the end of fragmentList.
     */
    private List<TextView> mTabs = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_community_message_layout);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTv = (TextView) findViewById(R.id.rightTv);
        dataViewPage = (ViewPager) findViewById(R.id.dataViewPage);
        studyCetification = (TextView) findViewById(R.id.study_cetification);
        fashionMedal = (TextView) findViewById(R.id.fashion_medal);
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        backIv.setOnClickListener(this);
        fashionMedal.setOnClickListener(this);
        studyCetification.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        titleTv.setText("互动消息");
        fragmentList.add(CommunityMessageFragment.newInstance(1));
        fragmentList.add(CommunityMessageFragment.newInstance(2));
        mTabs.add(fashionMedal);
        mTabs.add(studyCetification);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                View view = (View) object;
                ViewPager vp = (ViewPager) container;
                vp.removeView(view);
            }


            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called, so pages are fetched again through getItem.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

        };


        dataViewPage = (ViewPager) findView(R.id.dataViewPage);
        dataViewPage.setAdapter(mAdapter);
        dataViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }
        });
        // Styles the first tab after the pager is set up, because the pager starts on page 0.
        setSelectTab(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Taps restyle the tab first, then move the pager. The page change listener set in
        // initView restyles the tabs when the page is swiped.
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.fashion_medal:
                setSelectTab(0);
                dataViewPage.setCurrentItem(0);
                break;
            case R.id.study_cetification:
                setSelectTab(1);
                dataViewPage.setCurrentItem(1);
                break;
        }
    }

    /**
     * The selected tab gets the title color, bold text and the bg_buyer_home drawable below it.
     * The others get the body color, normal weight and the unselect_withe drawable. Example:
     * position 1 highlights study_cetification and resets fashion_medal.
     */
    private void setSelectTab(int position) {
        for (int i = 0; i < (mTabs).size(); i++) {
            if (position == i) {
                (mTabs.get(i)).setTextColor(ContextCompat.getColor(CommunityMessageActivity.this, R.color.colorTitle));
                (mTabs.get(i)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, null, ContextCompat.getDrawable(CommunityMessageActivity.this, R.mipmap.bg_buyer_home));
                (mTabs.get(i)).getPaint().setFakeBoldText(true);
            } else {
                (mTabs.get(i)).setTextColor(ContextCompat.getColor(CommunityMessageActivity.this, R.color.colorBody));
                (mTabs.get(i)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, null, ContextCompat.getDrawable(CommunityMessageActivity.this, R.mipmap.unselect_withe));
                (mTabs.get(i)).getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }
}
