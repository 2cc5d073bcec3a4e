/*
 * Pages between SubjectBuyFragment and HaveBuyCourseFragment in a ViewPager, with subjectTv and
 * buyTv as the tab headers. Tapping a header and swiping a page both end in click(index), which
 * marks the chosen header and moves the pager, so header and page stay in step. bindViews runs
 * inside initRootView right after the layout is set, so the views exist before initData builds the
 * lists and the adapter.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.course.fragment.HaveBuyCourseFragment;
import com.fenvinor.school.moduel.course.fragment.SubjectBuyFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity {
    private TextView titleTv;
    private ImageView backIv;
    private ViewPager dataPage;
    private TextView subjectTv;
    private TextView buyTv;
    private TextView rightIcon;

    /**
     * Index i of dataList is the page for header i of textViewList; the add order in initData sets
     * this pairing.
     */
    private List<BaseFragment> dataList;
    private List<TextView> textViewList;
    private FragmentPagerAdapter fragmentPagerAdapter;

    private void bindViews() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (TextView) findViewById(R.id.rightIcon);

        subjectTv = (TextView) findViewById(R.id.subjectTv);
        buyTv = (TextView) findViewById(R.id.buyTv);
        dataPage = (ViewPager) findViewById(R.id.dataPage);
        backIv.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        subjectTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_course_collection_layout);
        bindViews();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.order_management);
        //处理viewpager
        dataList = new ArrayList<>();
        textViewList = new ArrayList<>();
        textViewList.add(subjectTv);
        textViewList.add(buyTv);
        dataList.add(new SubjectBuyFragment());
        dataList.add(new HaveBuyCourseFragment());
        // With a limit of 2 and only two pages, both fragments stay in memory, so switching tabs
        // does not recreate either one.
        dataPage.setOffscreenPageLimit(2);
        // A swipe calls click, which calls setCurrentItem with the page that is already selected.
        // ViewPager does not select it again, so the round trip ends there.
        dataPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                click(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Returns the fragment instances built above, not new ones, so each page keeps a single
        // fragment.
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
        switch (view.getId()) {  //默认点击应对滑动fragment
            case R.id.backIv:
                finish();
                break;
            case R.id.subjectTv: //课程
                click(0);
                break;
            case R.id.buyTv:  //已购课程
                click(1);
                break;
        }
    }


    /**
     * 点击ToolBar栏控件时调用对应的ViewPager切换到不同的页面
     *
     * @param viewId 页面下标
     */
    private void click(int viewId) {
        // Each header gets a bottom drawable: select_blue for the chosen index and unselect_withe
        // for the others. For example, click(1) gives subjectTv unselect_withe and buyTv
        // select_blue, then shows page 1.
        for (int i = 0; i < textViewList.size(); i++) {
            if (viewId == i)
                textViewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        ContextCompat.getDrawable(this, R.drawable.select_blue));

            else textViewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.unselect_withe));
        }
        dataPage.setCurrentItem(viewId);
    }

    /**
     * Returns no base loading dialog for this screen.
     */
    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }


}
