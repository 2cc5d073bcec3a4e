/*
 * Shows one course category as a row of tabs, one per sub-category, each backed by a course-list
 * fragment in a view pager, with a shared header (banner, subtitle, course count) above them. The
 * category ids and title come from the launching intent, and the presenter is asked for the
 * sub-categories. initCourseTypeView turns them into tabs and picks the starting tab. Each
 * fragment reports its response through a callback that caches banners, totals and the
 * current-learning course per tab position, so the header can be redrawn from the cache whenever
 * the tab or page changes. The sort toggle rebuilds every page so each fragment gets the new
 * order.
 */
package com.fenvinor.school.moduel.home.activity;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.entity.CourseTypeListBean;
import com.fenvinor.school.moduel.flycoTabLayout.SlidingTabLayout;
import com.fenvinor.school.moduel.flycoTabLayout.listener.OnTabSelectListener;
import com.fenvinor.school.moduel.home.fragment.CourseTypeListBaseFragment;
import com.fenvinor.school.moduel.home.inject.courseTypeMVP.CourseTypePresenter;
import com.fenvinor.school.moduel.home.inject.courseTypeMVP.ICourseTypeView;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyViewPager;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.banner.BannerData;
import com.fenvinor.school.widget.banner.BannerListener;
import com.fenvinor.school.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseTypeActivity extends BaseActivity implements ICourseTypeView, OnTabSelectListener, ViewPager.OnPageChangeListener {
    private TitleView mTv_Title;
    private SlidingTabLayout mStl_Tab;
    private BannerView mBv_Banner;
    private TextView mTv_Subtitle, mTv_CourseSum, mTv_Sort;
    private TextView mTv_LastLearning;
    private MyViewPager mVp_CourseListViewPager;
    private CourseTypePagerAdapter mCourseTypePagerAdapter;
    private CourseTypeListBean mCourseTypeListBean;
    private List<CourseTypeListBean.SubCategory> mTabBeanList;
    private List<CourseListEntity> mCourseListEntityList;
    private CourseTypePresenter mPresenter;

    private int mPosition = 0;

    private String mOrder;
    private int mCourse_category_id;
    private int parent_category_id;//父分类的id
    private String mTitleName;

    /**
     * Maps tab position to sub-category id and is filled from the sub-category list; fragment
     * callbacks find their position here, and its size gates onTabSelect.
     */
    private SparseArray<String> idList = new SparseArray();
    private SparseArray<List<BannerEntity>> bannerList = new SparseArray();
    private SparseArray<String> sizeList = new SparseArray();//key 值为当前item的position

    private SparseArray<CourseListEntity> currentLearningList = new SparseArray();

    private boolean isSortDefault = false;
    /**
     * Banners from the last response that matched the selected tab; onTabSelect shows them again
     * when a tab has no cached entry yet.
     */
    private List<BannerEntity> tempBanner;

    private boolean isFirstIn = true;//首次加载时按分类id定位初始tab

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_coursetype_layout);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            mCourse_category_id = getIntent().getIntExtra("ID", 0);
            parent_category_id = getIntent().getIntExtra("parentId", 0);
            mTitleName = getIntent().getStringExtra("name");
        }
        // "0" is the default order and "1" the other one; the sort toggle switches between them,
        // and instantiateItem passes the current value to every fragment.
        mOrder = "0";//默认排序

        mTv_Title = findViewById(R.id.tv_activity_course_type_title);
        mStl_Tab = findViewById(R.id.stl_activity_course_type_tab);
        mBv_Banner = findViewById(R.id.bv_activity_course_type_banner);

        mTv_Subtitle = findViewById(R.id.tv_activity_course_type_subtitle);
        mTv_CourseSum = findViewById(R.id.tv_activity_course_type_course_sum);
        mTv_Sort = findViewById(R.id.tv_activity_course_type_sort);

        mTv_LastLearning = findViewById(R.id.tv_activity_course_type_last_learning);

        mVp_CourseListViewPager = findViewById(R.id.vp_activity_course_type_course_list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mStl_Tab.setOnTabSelectListener(this);
        mVp_CourseListViewPager.addOnPageChangeListener(this);
        mTv_Sort.setOnClickListener(v -> {
            isSortDefault = !isSortDefault;
            if (isSortDefault) {
                mOrder = "1";
                mTv_Sort.setText(UIUtils.getString(R.string.vip_zone_sort_new));
                // Because getItemPosition returns POSITION_NONE, this makes the pager instantiate
                // each page again, and instantiateItem hands the fragments the new mOrder.
                mCourseTypePagerAdapter.notifyDataSetChanged();
            } else {
                mOrder = "0";
                mTv_Sort.setText(UIUtils.getString(R.string.vip_zone_sort_default));
                mCourseTypePagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        if (!TextUtils.isEmpty(mTitleName)) {
            mTv_Title.setTitleText(mTitleName);
        }
        mCourseTypePagerAdapter = new CourseTypePagerAdapter(getSupportFragmentManager());
        mVp_CourseListViewPager.setAdapter(mCourseTypePagerAdapter);
        mStl_Tab.setViewPager(mVp_CourseListViewPager);
        mPresenter = new CourseTypePresenter(this);
        mPresenter.attachView(this);
        // The first request asks for page 1 with the ids from the intent (0 when an extra is
        // missing) and the default order; initCourseTypeView, declared by ICourseTypeView, is
        // where a result with sub-categories becomes tabs.
        mPresenter.loadCourseSeries(1, mCourse_category_id + "", parent_category_id + "", mOrder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the activity is torn down so it no longer holds this view.
        mPresenter.detachView();
    }

    /**
     * Called by the tab strip and, through onPageSelected, by page swipes, so clicks and swipes
     * redraw the header the same way.
     */
    @Override
    public void onTabSelect(int position) {
        mPosition = position;
        // A position with no sub-category id, for example before the first result, redraws
        // nothing.
        if (idList.size() > mPosition) {
            if (bannerList != null && bannerList.indexOfKey(mPosition) >= 0) {
                initBannerView(bannerList.get(mPosition));
            } else {
                // With no cached entry for this tab, the banner from the last response for the
                // selected tab is shown again if it has items; otherwise the banner keeps what it
                // showed.
                if (tempBanner != null && tempBanner.size() > 0) {
                    initBannerView(tempBanner);
                }
            }
            if (mTabBeanList != null && mTabBeanList.size() > mPosition && mTabBeanList.get(mPosition) != null) {
                mTv_Subtitle.setText(mTabBeanList.get(mPosition).getName());
            }
            // The count is the cached total as a string; a tab whose fragment has not reported yet
            // gets an empty count line.
            if (sizeList != null && sizeList.get(mPosition) != null) {
                mTv_CourseSum.setText(UIUtils.getString(R.string.course_type_course_sum, sizeList.get(mPosition)));
            } else {
                mTv_CourseSum.setText("");
            }
        }
    }

    /**
     * Hides the banner when the list is null or empty, and does nothing at all if the activity is
     * not available or the banner view is missing.
     */
    public void initBannerView(final List<BannerEntity> result) {
        if (!isAvailable()) {
            return;
        }
        if (mBv_Banner == null) {
            return;
        }
        if (result != null && result.size() > 0) {
            mBv_Banner.setVisibility(View.VISIBLE);
            List<BannerData> list = new ArrayList<>();
            for (final BannerEntity bean : result) {
                BannerData bannerData = new BannerData();
                bannerData.setImageUrl(bean.getBanner_image());
                list.add(bannerData);
            }
            // 图片宽高比取自首张banner地址中的 w / h 参数
            Map<String, String> map = CRequestUtil.URLRequest(result.get(0).getBanner_image());
            int w = 0;
            if (map.containsKey("w") && !TextUtils.isEmpty(map.get("w"))) {
                w = Integer.parseInt(map.get("w"));
            } else {
                w = 750;
            }
            int h = 0;
            if (map.containsKey("h") && !TextUtils.isEmpty(map.get("h"))) {
                h = Integer.parseInt(map.get("h"));
            } else {
                h = 258;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBv_Banner.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // The height keeps the first image's w:h ratio across the window width minus 20dp,
            // with 750 and 258 used when the URL lacks w or h; for a 1080px window where 20dp is
            // 60px, (1080 - 60) * 258 / 750 = 350 after integer division.
            params.height = (DeviceUtil.getWindowWidth(mCurActivity) - DensityUtil.dp2px(mCurActivity, 20)) * h / w;
            mBv_Banner.setLayoutParams(params);
            mBv_Banner.setData(list);
            mBv_Banner.setBannerListener(new BannerListener() {
                @Override
                public void onClick(int position, BannerData object) {
                    // Clicks read the list captured when the banner was drawn; a position beyond
                    // it is ignored, and JumpUtil gets the action as a string with the target id
                    // and URL.
                    if (result == null || result.size() <= position) {
                        return;
                    }
                    BannerEntity mBannerEntity = result.get(position);
                    if (mBannerEntity != null) {
                        JumpUtil.INSTANCE.jump(mCurActivity, mBannerEntity.getAction() + "", mBannerEntity.getTarget_id(), mBannerEntity.getUrl());
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }
            });
        } else {
            mBv_Banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        onTabSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initCourseTypeErrorView() {

    }

    /**
     * A null bean or an empty sub-category list leaves the current tabs, ids and selection
     * unchanged.
     */
    @Override
    public void initCourseTypeView(CourseTypeListBean bean) {
        if (bean != null) {
            mCourseTypeListBean = bean;
            mTabBeanList = mCourseTypeListBean.getSubCategories();
            if (mTabBeanList != null && mTabBeanList.size() > 0) {
                // Rebuilt from scratch so each position matches the new tab list.
                idList.clear();
                for (int i = 0; i < mTabBeanList.size(); i++) {
                    idList.put(i, mTabBeanList.get(i).getId());
                    // Only the first match moves mPosition, so later results keep the tab the user
                    // is on; if no sub-category id equals the intent id, the selection stays where
                    // it was (tab 0 at first).
                    if (isFirstIn && mCourse_category_id == StringUtils.parseInt(mTabBeanList.get(i).getId())) {
                        isFirstIn = false;
                        mPosition = i;
                    }
                }
                // The tab strip and the adapter are refreshed before setCurrentTab so the target
                // position exists, and the count check skips a position past the new tab count.
                mStl_Tab.notifyDataSetChanged();
                mCourseTypePagerAdapter.notifyDataSetChanged();
                if (mCourseTypePagerAdapter.getCount() > mPosition) {
                    mStl_Tab.setCurrentTab(mPosition);
                }
            }
        }
    }

    /**
     * getItem creates a fragment carrying only the parent id; category id, order and callback are
     * set in instantiateItem, which runs on every instantiation, including those after
     * notifyDataSetChanged.
     */
    class CourseTypePagerAdapter extends FragmentPagerAdapter {
        public CourseTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (mTabBeanList != null) {
                return mTabBeanList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(final int position) {
            if (mTabBeanList != null && mTabBeanList.size() > position) {
                CourseTypeListBaseFragment fragment = CourseTypeListBaseFragment.newInstance();
                fragment.setParent_category_id(parent_category_id + "");
                return fragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (mTabBeanList != null && mTabBeanList.size() > position) {
                // super.instantiateItem may return a fragment the fragment manager already holds
                // instead of calling getItem, so the setters below run every time to keep it in
                // step with the current tabs and order.
                CourseTypeListBaseFragment fragment = (CourseTypeListBaseFragment) super.instantiateItem(container, position);
                fragment.setCategory_id(mTabBeanList.get(position).getId());
                fragment.setOrder(mOrder);
                fragment.setOnRequestCallback((key, bean) -> {
                    if (bean != null && !TextUtils.isEmpty(key)) {
                        int totalNum = 0;
                        if (bean.getPager() != null) {
                            totalNum = bean.getPager().getTotal_num();
                        }
                        // Every response is cached under the position idList gives for its key,
                        // whether or not that tab is selected, so a later onTabSelect can redraw
                        // from it.
                        bannerList.put(idList.indexOfValue(key), bean.getBanners());
                        sizeList.put(idList.indexOfValue(key), totalNum + "");
                        currentLearningList.put(idList.indexOfValue(key), bean.getCurrentLearningCourse());
                        // Only the response for the selected tab redraws the header; here the
                        // subtitle comes from the response's own sub-category list at this page's
                        // position, and the count uses the int total rather than the cached
                        // string.
                        if (key.equals(idList.get(mPosition))) {
                            tempBanner = bean.getBanners();
                            initBannerView(bean.getBanners());
                            if (bean.getSubCategories() != null && bean.getSubCategories().size() > position && bean.getSubCategories().get(position) != null) {
                                mTv_Subtitle.setText(bean.getSubCategories().get(position).getName());
                            }
                            if (bean.getPager() != null) {
                                mTv_CourseSum.setText(UIUtils.getString(R.string.course_type_course_sum, totalNum));
                            } else {
                                mTv_CourseSum.setText("");
                            }
                        }
                    }
                });
                return fragment;
            } else {
                // Positions without a tab get the default instantiation, with no category, order
                // or callback set.
                return super.instantiateItem(container, position);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTabBeanList != null && mTabBeanList.size() > position) {
                return mTabBeanList.get(position).getName();
            }
            return super.getPageTitle(position);
        }

        /**
         * Returning POSITION_NONE for every item makes each notifyDataSetChanged rebuild all
         * pages, which the sort toggle and a new tab list both depend on.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
