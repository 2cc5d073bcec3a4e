/*
 * Shows VIP courses for one chosen category, with a pager tab for each subcategory, a category
 * picker popup, a sort toggle, and an ad banner and course count for each tab. The presenter
 * delivers categories to initCategoriesView, which fills the popup and records the chosen
 * category's subcategory ids by tab position in idList. Each page is a VipZoneFragment configured
 * in instantiateItem. Its callback reports a banner and a total, which are cached in SparseArrays
 * keyed by tab position and shown at once if that tab is current. onTabSelect replays these cached
 * values, and a category pick or a sort toggle rebuilds all pages.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.course.entity.VipCategoryBean;
import com.fenvinor.school.moduel.flycoTabLayout.SlidingTabLayout;
import com.fenvinor.school.moduel.flycoTabLayout.listener.OnTabSelectListener;
import com.fenvinor.school.moduel.home.fragment.VipZoneFragment;
import com.fenvinor.school.moduel.home.inject.vipZoneMVP.IVipZoneView;
import com.fenvinor.school.moduel.home.inject.vipZoneMVP.VipZonePresenter;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyCheckTextView;
import com.fenvinor.school.widget.MyViewPager;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP专区
 */
public class VipZoneActivity extends BaseActivity implements IVipZoneView, OnTabSelectListener, ViewPager.OnPageChangeListener {

    private TitleView                           mTv_Title;
    private SlidingTabLayout                    mStl_Tab;
    private MaImageView                         mIv_ad;
    private RelativeLayout                      mRl_popup_window_header;
    private TextView                            mTv_Subtitle;
    private ImageView                           mIv_Arrow;
    private TextView                            mTv_CourseSum;
    private TextView                            mTv_Sort;
    private TextView                            mTv_LastLearning;
    private MyViewPager                         mVp_CourseListViewPager;
    /**
     * Category picker that drops down under mRl_popup_window_header; built once in
     * initSelectTypePopup before any show or dismiss call.
     */
    private PopupWindow                         mSelectTypePopup;
    private View                                mPopupView;
    private PopupWindowAdapter                  mPopupWindowAdapter;
    /**
     * Played when the popup opens (180 to 360 degrees); downArrow plays when it closes (0 to 180
     * degrees).
     */
    private RotateAnimation                     upArrow;
    private RotateAnimation                     downArrow;
    /**
     * True while the category popup is open; togglePopup reads it to choose between showing and
     * dismissing.
     */
    private boolean                             clickStatus;
    /**
     * VIP课程Presenter
     */
    private VipZonePresenter                    mPresenter;
    /**
     * VIP课程分类
     */
    private List<VipCategoryBean>               mVipCategoryBeanList;
    /**
     * 分类
     */
    private VipCategoryBean                     mCategoryBean;
    /**
     * 选择的分类位置
     */
    private int                                 mCategoryPosition = 0;
    /**
     * 当前选中的tab位置
     */
    private int                                 mPosition = 0;
    /**
     * VIP课程ViewPager
     */
    private VipPagerAdapter                     mVipPagerAdapter;
    /**
     * 存储Tab下课程列表Id
     */
    private SparseArray<String>                 idList = new SparseArray<>();
    /**
     * 存储每个首页广告
     */
    private SparseArray<BannerEntity>           bannerList = new SparseArray<>();
    /**
     * 存储课程数量
     */
    private SparseArray<String>                 sizeList = new SparseArray<>();
    /**
     * 当前学习专辑
     */
    private SparseArray<CourseListEntity>       currentLearningList = new SparseArray<>();

    /**
     * 当前状态标记
     */
    private boolean mFirstFlag = true;
    /**
     * Set by a pick in the popup so that the next initCategoriesView moves the strip to the first
     * tab; cleared there.
     */
    private boolean mChangeFlag = false;
    /**
     * 排序方式
     */
    private String mOrder;
    /**
     * 是否是最新排序
     */
    private boolean isSortDefault = false;

    /**
     * Last banner received for the tab that was current; used as the fallback when the current tab
     * has none of its own.
     */
    private BannerEntity tempBanner;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_vip_zone_layout);
    }

    @Override
    protected void initView() {
        // Sort order handed to every page: "0" for the default order, "1" once the sort toggle
        // selects newest.
        mOrder                  = "0";
        mTv_Title               = findViewById(R.id.tv_activity_vip_zone_title);
        mStl_Tab                = findViewById(R.id.stl_activity_vip_zone_tab);
        mIv_ad                  = findViewById(R.id.iv_activity_vip_zone_ad);
        mRl_popup_window_header = findViewById(R.id.rl_activity_vip_zone_popup_window_header);
        mTv_Subtitle            = findViewById(R.id.tv_activity_vip_zone_subtitle);
        mIv_Arrow               = findViewById(R.id.iv_activity_vip_zone_arrow);
        mTv_CourseSum           = findViewById(R.id.tv_activity_vip_zone_course_sum);
        mTv_Sort                = findViewById(R.id.tv_activity_vip_zone_sort);
        mTv_LastLearning        = findViewById(R.id.tv_activity_vip_zone_last_learning);
        mVp_CourseListViewPager = findViewById(R.id.vp_activity_vip_zone_course_list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mStl_Tab.setOnTabSelectListener(this);
        mVp_CourseListViewPager.addOnPageChangeListener(this);
        /**
         * 弹出菜单
         */
        mTv_Subtitle.setOnClickListener(view -> {
            togglePopup();
        });
        /**
         * 箭头
         */
        mIv_Arrow.setOnClickListener(view -> {
            togglePopup();
        });
        /**
         * 排序
         */
        mTv_Sort.setOnClickListener(view -> {
            // Each tap flips between the two orders. notifyDataSetChanged, with getItemPosition
            // returning POSITION_NONE, makes the pager instantiate its pages again, so each
            // fragment receives the new mOrder in instantiateItem.
            isSortDefault = !isSortDefault;

            if (isSortDefault) {
                mOrder = "1";
                mTv_Sort.setText(UIUtils.getString(R.string.vip_zone_sort_new));
                mVipPagerAdapter.notifyDataSetChanged();
            } else {
                mOrder = "0";
                mTv_Sort.setText(UIUtils.getString(R.string.vip_zone_sort_default));
                mVipPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 切换popup
     */
    private void togglePopup() {
        // The branch follows clickStatus, which showPopup, dismissPopup and the dismiss listener
        // keep in step with the window.
        if (clickStatus) {
            dismissPopup();
        } else {
            showPopup();
        }
    }

    @Override
    protected void initData() {
        // Order matters: the popup with its adapter and the arrow animations must exist before
        // dismissPopup uses them and before the presenter delivers categories into
        // mPopupWindowAdapter.
        super.initData();
        /**
         * 标题
         */
        mTv_Title.setTitleText(UIUtils.getString(R.string.vip_zone_title));
        // 初始化选择类型Popup
        initSelectTypePopup();
        // 初始化Popup箭头动画
        initArrowAnimation();
        // 关闭Popup
        dismissPopup();
        // 初始化VIP课程viewPager
        mVipPagerAdapter = new VipPagerAdapter(getSupportFragmentManager());
        // Until categories arrive the adapter reports 0 pages, so the pager and tab strip start
        // empty.
        mVp_CourseListViewPager.setAdapter(mVipPagerAdapter);
        // 关联tab
        mStl_Tab.setViewPager(mVp_CourseListViewPager);
        // 加载VIP分类数据
        mPresenter = new VipZonePresenter(this);
        // Attached before loading so the category result can reach initCategoriesView on this
        // view.
        mPresenter.attachView(this);
        mPresenter.loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        mPresenter.detachView();
    }

    /**
     * VIP分类数据
     * @param mVipCategoryBeanList
     */
    @Override
    public void initCategoriesView(List<VipCategoryBean> mVipCategoryBeanList) {
        // A null list changes nothing. When mCategoryPosition is outside the list, the subtitle
        // and tabs stay as they were; only the popup rows are refilled.
        if (mVipCategoryBeanList != null) {
            this.mVipCategoryBeanList = mVipCategoryBeanList;
            if (mVipCategoryBeanList.size() > mCategoryPosition) {
                mTv_Subtitle.setText(mVipCategoryBeanList.get(mCategoryPosition).getName());
            }
            // The popup rows are rebuilt on every call, including the call made after a category
            // pick.
            mPopupWindowAdapter.clear();
            mPopupWindowAdapter.addAll(mVipCategoryBeanList);
            mPopupWindowAdapter.notifyDataSetChanged();

            if (mVipCategoryBeanList.size() > mCategoryPosition) {
                mCategoryBean = mVipCategoryBeanList.get(mCategoryPosition);

                // The per-tab caches are reset only when the chosen category has subcategories.
                // idList then maps tab i to the i-th subcategory id; for example, subs [s0, s1,
                // s2] give idList {0:s0, 1:s1, 2:s2} and three pages.
                if (mCategoryBean != null && mCategoryBean.getSub().size() > 0) {
                    idList.clear();
                    bannerList.clear();
                    sizeList.clear();
                    currentLearningList.clear();
                    for (int i = 0; i < mCategoryBean.getSub().size(); i++) {
                        idList.put(i, mCategoryBean.getSub().get(i).getId());
                    }
                }

                // The pager adapter's getCount, instantiateItem and getPageTitle all read
                // mCategoryBean, so these notifications rebuild the tabs and pages for the chosen
                // category.
                mStl_Tab.notifyDataSetChanged();
                mVipPagerAdapter.notifyDataSetChanged();
                // Only a popup pick sets the flag, so the first load keeps the current tab, while
                // a newly picked category opens on its first tab.
                if (mChangeFlag) {
                    mChangeFlag = false;
                    mStl_Tab.setCurrentTab(0);
                }
            }
        }
    }

    /**
     * tab被选中
     * @param position
     */
    @Override
    public void onTabSelect(int position) {
        // The fragment callback compares a response's id with idList at mPosition to decide
        // whether the response belongs to the visible tab.
        mPosition = position;

        /**
         * 课程数量和广告图
         */
        if (idList.size() > position) {
            // 判断是否为vip用户
            if (!AccountManager.getInstance().isVip()) {
                // For a non-VIP account, this tab's cached banner is shown if there is one.
                // Otherwise tempBanner, if set, only replaces the click action and leaves the
                // image and visibility as they were. With neither, the ad is hidden.
                if (bannerList != null && bannerList.get(position) != null) {
                    ImageLoaderManager.display(bannerList.get(position).getImage(), mIv_ad);
                    mIv_ad.setVisibility(View.VISIBLE);

                    // Login is checked when the ad is tapped; a logged-out tap opens login instead
                    // of following the banner's action.
                    mIv_ad.setOnClickListener( view -> {
                        // 判断是否登录
                        if (AccountManager.getInstance().isLogin()) {
                            JumpUtil.INSTANCE.jump(mCurActivity,bannerList.get(position).getAction(), bannerList.get(position).getTarget_id(), bannerList.get(position).getUrl());
                        } else {
                            AccountManager.getInstance().goLogin(mCurActivity);
                        }
                    });
                } else if (tempBanner != null) {
                    mIv_ad.setOnClickListener(view -> {
                        // 判断是否登录
                        if (AccountManager.getInstance().isLogin()) {
                            JumpUtil.INSTANCE.jump(mCurActivity, tempBanner.getAction(), tempBanner.getTarget_id(), tempBanner.getUrl());
                        } else {
                            AccountManager.getInstance().goLogin(mCurActivity);
                        }
                    });
                } else {
                    mIv_ad.setVisibility(View.GONE);
                }
            } else {
                // VIP accounts never see the ad.
                mIv_ad.setVisibility(View.GONE);
            }

            // The count comes from sizeList, which the page callback fills; a tab whose page has
            // not reported yet shows an empty count.
            if (sizeList != null && sizeList.get(position) != null) {
                mTv_CourseSum.setText(UIUtils.getString(R.string.course_type_course_sum, sizeList.get(position)));
            } else {
                mTv_CourseSum.setText("");
            }
        }
    }

    /**
     * 重复选择当前tab
     * @param position
     */
    @Override
    public void onTabReselect(int position) {

    }

    /**
     * 滚动监听
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 滚动监听
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Swiping between pages runs the same update as selecting a tab.
        onTabSelect(position);
    }

    /**
     * 滚动监听
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * VIP课程ViewPager
     */
    class VipPagerAdapter extends FragmentPagerAdapter {

        public VipPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is the chosen category's subcategory count, and 0 before categories
            // arrive.
            if (mCategoryBean != null && mCategoryBean.getSub() != null) {
                return mCategoryBean.getSub().size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            if (mCategoryBean != null && mCategoryBean.getSub() != null && mCategoryBean.getSub().size() > position) {
                // Returned without arguments; its category id, order and callback are all set in
                // instantiateItem.
                VipZoneFragment vipZoneFragment = VipZoneFragment.newInstance();
                return vipZoneFragment;
            }
            return null;
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (mCategoryBean != null && mCategoryBean.getSub() != null && mCategoryBean.getSub().size() > position) {
                // super.instantiateItem reuses the fragment the FragmentManager already holds for
                // this position and calls getItem only when there is none. The id, order and
                // callback are therefore reapplied here each time, for example after a sort
                // toggle.
                VipZoneFragment vipZoneFragment = (VipZoneFragment) super.instantiateItem(container, position);
                vipZoneFragment.setCategory_id(mCategoryBean.getSub().get(position).getId());
                vipZoneFragment.setOrder(mOrder);

                // The callback reports the subcategory id together with the response; results are
                // filed by that id's tab position, not by the page instance that asked.
                vipZoneFragment.setOnRequestCallback((id, vipZoneListBean) -> {
                    if (vipZoneListBean != null && !TextUtils.isEmpty(id)) {
                        /**
                         * 课程数量
                         */
                        int count = 0;
                        // Without pager data the stored count stays 0.
                        if (vipZoneListBean.getPager() != null) {
                            count = vipZoneListBean.getPager().getTotal_num();
                        }
                        /**
                         * 存储每个首页广告、课程数量和当前学习专辑
                         */
                        bannerList.put(idList.indexOfValue(id), vipZoneListBean.getBanners());
                        // indexOfValue returns an array index, and because idList keys are 0 to
                        // n-1 put in order, that index is the tab position of a found id. The
                        // count is kept as text, so a total of 12 is stored as "12".
                        sizeList.put(idList.indexOfValue(id), "" + count);
                        currentLearningList.put(idList.indexOfValue(id), vipZoneListBean.getCurrentLearningCourse());

                        /**
                         * 课程数量和广告图
                         */
                        if (id.equals(idList.get(mPosition))) {
                            // 判断是否为vip用户
                            if (!AccountManager.getInstance().isVip()) {
                                // Only a response for the current tab updates the ad and count at
                                // once; the others are just cached above. The response's own
                                // banner is shown and remembered in tempBanner; without one, an
                                // earlier tempBanner is shown; with neither, the ad is hidden.
                                if (vipZoneListBean.getBanners() != null) {
                                    ImageLoaderManager.display(vipZoneListBean.getBanners().getImage(), mIv_ad);
                                    tempBanner = vipZoneListBean.getBanners();
                                    mIv_ad.setVisibility(View.VISIBLE);

                                    mIv_ad.setOnClickListener(view -> {
                                        // 判断是否登录
                                        if (AccountManager.getInstance().isLogin()) {
                                            JumpUtil.INSTANCE.jump(mCurActivity, vipZoneListBean.getBanners().getAction(), vipZoneListBean.getBanners().getTarget_id(), vipZoneListBean.getBanners().getUrl());
                                        } else {
                                            AccountManager.getInstance().goLogin(mCurActivity);
                                        }
                                    });
                                } else if (tempBanner != null) {
                                    ImageLoaderManager.display(tempBanner.getImage(), mIv_ad);
                                    mIv_ad.setVisibility(View.VISIBLE);

                                    mIv_ad.setOnClickListener(view -> {
                                        // 判断是否登录
                                        if (AccountManager.getInstance().isLogin()) {
                                            JumpUtil.INSTANCE.jump(mCurActivity, tempBanner.getAction(), tempBanner.getTarget_id(), tempBanner.getUrl());
                                        } else {
                                            AccountManager.getInstance().goLogin(mCurActivity);
                                        }
                                    });
                                } else {
                                    mIv_ad.setVisibility(View.GONE);
                                }
                            } else {
                                mIv_ad.setVisibility(View.GONE);
                            }

                            if (vipZoneListBean.getPager() != null) {
                                // Here the int total is formatted directly, while onTabSelect
                                // formats the cached string.
                                mTv_CourseSum.setText(UIUtils.getString(R.string.course_type_course_sum, count));
                            } else {
                                mTv_CourseSum.setText("");
                            }
                        }
                    }
                 });
                return vipZoneFragment;
            }
            // Positions beyond the subcategory list get no id, order or callback.
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (mCategoryBean != null && mCategoryBean.getSub() != null && mCategoryBean.getSub().size() > position) {
                // Tab titles are the subcategory names.
                return mCategoryBean.getSub().get(position).getName();
            }
            return super.getPageTitle(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every live page as stale on notifyDataSetChanged, so category
            // changes and sort toggles run instantiateItem again for each live page.
            return POSITION_NONE;
        }
    }

    /**
     * 初始化选择类型Popup
     */
    private void initSelectTypePopup(){
        // Built once; showPopup and dismissPopup only show, hide and animate this window.
        mPopupView  = View.inflate(this, R.layout.popup_window_vip_layout,null);
        // Full width and content height; the last argument makes the window focusable.
        mSelectTypePopup = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSelectTypePopup.setAnimationStyle(R.style.anim_popup_push_top);
        // A transparent background together with outside touch lets taps outside the window
        // dismiss it.
        mSelectTypePopup.setBackgroundDrawable(new ColorDrawable(0));
        mSelectTypePopup.setOutsideTouchable(true);
        // Dismissals by outside touch or the back key also reset the arrow and clickStatus.
        mSelectTypePopup.setOnDismissListener(() -> {
            if (clickStatus) {
                clickStatus = false;
                mIv_Arrow.startAnimation(downArrow);
            }
        });
        // The blank area of the popup layout closes it through dismissPopup, which also resets the
        // arrow and clickStatus.
        mPopupView.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        EasyRecyclerView recyclerViewVideo = mPopupView.findViewById(R.id.rv_popup_window_vip_video_recyclerview);
        mPopupWindowAdapter = new PopupWindowAdapter(mCurActivity);
        recyclerViewVideo.setAdapter(mPopupWindowAdapter);
        // Categories are laid out three per row.
        recyclerViewVideo.setLayoutManager(new GridLayoutManager(mCurActivity, 3));
        recyclerViewVideo.setVerticalScrollBarEnabled(false);
    }

    /**
     * 显示Popup
     */
    private void showPopup(){
        // Drops directly under the header row with no offset.
        mSelectTypePopup.showAsDropDown(mRl_popup_window_header, 0, 0);
        mIv_Arrow.startAnimation(upArrow);
        clickStatus = true;
        mSelectTypePopup.setFocusable(false);
    }

    /**
     * 关闭Popup
     */
    private void dismissPopup(){
        // initData calls this before the popup is first shown; that call runs downArrow, so the
        // arrow starts in its closed rotation.
        mSelectTypePopup.dismiss();
        mIv_Arrow.startAnimation(downArrow);
        clickStatus = false;
        mSelectTypePopup.setFocusable(false);
    }

    /**
     * 初始化动画
     */
    private void initArrowAnimation(){
        // Both rotations turn around the view's centre, and setFillAfter keeps the final angle.
        // The arrow rests at 180 degrees after closing and turns from 180 to 360 when opening.
        upArrow = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upArrow.setFillAfter(true);
        upArrow.setDuration(300);
        downArrow = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downArrow.setFillAfter(true);
        downArrow.setDuration(300);
    }

    /**
     * Rows of the category picker; choosing a row changes mCategoryPosition and rebuilds the tabs
     * for that category.
     */
    public class PopupWindowAdapter extends RecyclerArrayAdapter<VipCategoryBean> {

        /**
         * 存储View
         */
        private List<MyCheckTextView> mViewList = new ArrayList<>();

        public PopupWindowAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new PopupWindowViewHolder(parent, R.layout.item_vip_pop_window_layout);
        }

        class PopupWindowViewHolder extends BaseViewHolder<VipCategoryBean> {

            MyCheckTextView ctv_item;

            public PopupWindowViewHolder(ViewGroup parent, int layoutId) {
                super(parent, layoutId);

                ctv_item = $(R.id.ctv_item_vip_popup_window_item);
            }

            @Override
            public void setData(VipCategoryBean data) {
                super.setData(data);

                // mFirstFlag belongs to the activity, so only the first row ever bound while the
                // activity lives starts checked.
                if (mFirstFlag) {
                    mFirstFlag = false;
                    ctv_item.setCheck();
                }

                // Each bound row is recorded so all rows can be unchecked; the chosen category index
                // is the bound item's position in the category list.
                mViewList.add(ctv_item);
                ctv_item.setText(data.getName());
                // A pick unchecks every recorded row, checks this one, closes the popup and takes
                // the item's index using indexOf, which compares with equals. It then rebuilds the
                // tabs with mChangeFlag set, so the strip returns to tab 0. Picks made before
                // categories have loaded do nothing.
                ctv_item.setOnCheckedStatusListener(check -> {
                    if (mVipCategoryBeanList != null) {
                        for (MyCheckTextView view : mViewList) {
                            view.setUnCheck();
                        }
                        ctv_item.setCheck();
                        dismissPopup();
                        mCategoryPosition = mVipCategoryBeanList.indexOf(data);
                        mChangeFlag = true;
                        initCategoriesView(mVipCategoryBeanList);
                    }
                });
            }
        }
    }
}
