/*
 * Builds a learner's study dashboard: study counters, a Monday-to-Sunday check-in row, a check-in
 * button, a four-medal star-level bar with the avatar placed along it, a rank summary, and a
 * three-page ViewPager of course lists. initView inflates and binds the views, and initData then
 * builds the index-aligned view lists and the pager adapter. Each time the tab becomes visible
 * while logged in, and shortly after every LoginEvent, updateUser and getUserStudyDayRank run.
 * Their network callbacks store pointBean and studyUserDayRankBean, which later decide what the
 * check-in and medal taps do. mTabs backs the adapter, and isLoadData records whether the three
 * course pages are already in it.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.entity.LoginEvent;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.PointBean;
import com.fenvinor.school.moduel.rank.LastWeekRankFragment;
import com.fenvinor.school.moduel.rank.RankActivity;
import com.fenvinor.school.moduel.rank.RankLevelFragment;
import com.fenvinor.school.moduel.rank.StudyUserDayRankBean;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.StatusBarUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for every view wired in bindViews, and onClick dispatches on
 * the view id.
 */
public class StudyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Medal images: studyLevelTwoIv, studyLevelThreeIv, studyLevelFourIv and studyLevelFixIv map
     * in that order to star records 0 to 3 in onClick and in mTabImageViewList. studyLevelOneIv is
     * bound but gets no listener.
     */
    ImageView studyLevelFixIv;
    ImageView studyLevelFourIv;
    ImageView studyLevelThreeIv;
    ImageView studyLevelTwoIv;
    RelativeLayout loginLly;
    CoordinatorLayout scrollview;
    TextView recommendStudyTv;
    TextView studyRecordTv;
    TextView studyingTv;
    ViewPager studyDataViewPage;
    CollapsingToolbarLayout collapsingToolBarTestCtl;
    ImageView signActionIv;
    ImageView studyLevelOneIv;
    MaImageView avatarMiv;
    TextView NameTv;
    /**
     * One floating badge label, created once in initData; setRecordAbord reuses this same instance
     * each time it re-adds it to loginLly.
     */
    TextView textView;
    TextView todayStudyTimeTv;
    TextView progressTv;
    ImageView sundayIv;
    ImageView saturdayIv;
    ImageView fridayIv;
    ImageView thursdayIv;
    ImageView wednesdayIv;
    ImageView tuesdayIv;
    ImageView mondayIv;
    LinearLayout rankLly;
    TextView rankDesTv;
    LinearLayout studyLevelLly;
    LinearLayout cotainer;
    TextView tvStudyTime;
    TextView tvStudyTotal;
    TextView tvStudyCourse;
    TextView loginTv;
    /**
     * Indexes 0 to 2 match the ViewPager pages: studying, recommended, record.
     */
    private List<TextView> selectTabTextviewList;
    /**
     * Monday-first, so index i lines up with position i of the server's week_list in getPoint.
     */
    private List<ImageView> signRecordList;
    private FragmentPagerAdapter mAdapter;
    /**
     * Backing list of the pager adapter; it holds the three course pages while logged in and is
     * empty after a logout is seen.
     */
    private List<Fragment> mTabs;
    /**
     * Latest check-in state from getPoint; null until the first successful fetch, and while null
     * the check-in tap does nothing.
     */
    private PointBean pointBean;
    /**
     * True once mTabs holds the three pages, so repeated refreshes in updateUser do not recreate
     * them; cleared when a logged-out visit is seen.
     */
    private boolean isLoadData;
    /**
     * Child count of loginLly taken in initData before any badge is added; setRecordAbord treats
     * any extra child as the previous badge.
     */
    private int loginLlyChildCount;
    private StudyUserDayRankBean studyUserDayRankBean;
    /**
     * Light and gray medal drawables; index i matches mTabImageViewList index i and
     * user_star_record index i in getUserStudyDayRank.
     */
    private List<Integer> mTabLevelLight = new ArrayList<>();
    private List<Integer> mTabLevelGray = new ArrayList<>();
    private List<ImageView> mTabImageViewList = new ArrayList<>();

    TextView lastWeekTv;
    AppBarLayout idAppbarlayout;
    /**
     * Summary text built in getUserStudyDayRank and passed into RankLevelFragment; it stays null
     * until rank data has arrived.
     */
    String lastWeekDefeat;

    /**
     * Resolves every view field from the inflated root and sets this fragment as their click
     * listener; it must run before initData, which reads these fields.
     */
    private void bindViews(View rootView) {
        tvStudyTotal = rootView.findViewById(R.id.tv_study_total);
        todayStudyTimeTv = rootView.findViewById(R.id.todayStudyTimeTv);
        studyDataViewPage = rootView.findViewById(R.id.studyDataViewPage);
        studyRecordTv = rootView.findViewById(R.id.studyRecordTv);
        recommendStudyTv = rootView.findViewById(R.id.recommendStudyTv);
        studyingTv = rootView.findViewById(R.id.studyingTv);
        signActionIv = rootView.findViewById(R.id.signActionIv);
        sundayIv = rootView.findViewById(R.id.sundayIv);
        saturdayIv = rootView.findViewById(R.id.saturdayIv);
        fridayIv = rootView.findViewById(R.id.fridayIv);
        thursdayIv = rootView.findViewById(R.id.thursdayIv);
        wednesdayIv = rootView.findViewById(R.id.wednesdayIv);
        tuesdayIv = rootView.findViewById(R.id.tuesdayIv);
        mondayIv = rootView.findViewById(R.id.mondayIv);
        tvStudyCourse = rootView.findViewById(R.id.tv_study_course);
        avatarMiv = rootView.findViewById(R.id.avatarMiv);
        studyLevelFixIv = rootView.findViewById(R.id.studyLevelFixIv);
        studyLevelFourIv = rootView.findViewById(R.id.studyLevelFourIv);
        studyLevelThreeIv = rootView.findViewById(R.id.studyLevelThreeIv);
        studyLevelTwoIv = rootView.findViewById(R.id.studyLevelTwoIv);
        studyLevelOneIv = rootView.findViewById(R.id.studyLevelOneIv);
        loginTv = rootView.findViewById(R.id.loginTv);
        loginLly = rootView.findViewById(R.id.loginLly);
        lastWeekTv = rootView.findViewById(R.id.lastWeekTv);
        rankLly = rootView.findViewById(R.id.rankLly);
        studyLevelLly = rootView.findViewById(R.id.studyLevelLly);
        cotainer = rootView.findViewById(R.id.cotainer);
        scrollview = rootView.findViewById(R.id.scrollview);
        idAppbarlayout = rootView.findViewById(R.id.id_appbarlayout);
        collapsingToolBarTestCtl = rootView.findViewById(R.id.collapsing_tool_bar_test_ctl);
        rankDesTv = rootView.findViewById(R.id.rankDesTv);
        progressTv = rootView.findViewById(R.id.progressTv);
        NameTv = rootView.findViewById(R.id.NameTv);
        tvStudyTime = rootView.findViewById(R.id.tv_study_time);
        signActionIv.setOnClickListener(this);
        recommendStudyTv.setOnClickListener(this);
        studyRecordTv.setOnClickListener(this);
        studyingTv.setOnClickListener(this);
        rankLly.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        studyLevelTwoIv.setOnClickListener(this);
        studyLevelThreeIv.setOnClickListener(this);
        studyLevelFourIv.setOnClickListener(this);
        studyLevelFixIv.setOnClickListener(this);
        lastWeekTv.setOnClickListener(this);
    }



    @Override
    protected View initView() {
        // Inflates without a parent and binds right away, so all view fields are set as soon as
        // the root view exists.
        View view = View.inflate(getContext(), R.layout.new_sign_layout, null);
        bindViews(view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Pairs with unregister in onDestroyView; if the view is recreated it registers again.
        // These calls must stay balanced, because EventBus throws when the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes content down by the status bar height and keeps the other three paddings
        // unchanged.
        view.setPadding(view.getPaddingLeft(), StatusBarUtil.getStateBarHeight(getActivity()), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The order here matters: getPoint addresses these image views by week_list position.
        signRecordList = new ArrayList<>();
        signRecordList.add(mondayIv);
        signRecordList.add(tuesdayIv);
        signRecordList.add(wednesdayIv);
        signRecordList.add(thursdayIv);
        signRecordList.add(fridayIv);
        signRecordList.add(saturdayIv);
        signRecordList.add(sundayIv);
        selectTabTextviewList = new ArrayList<>();
        selectTabTextviewList.add(studyingTv);
        selectTabTextviewList.add(recommendStudyTv);
        selectTabTextviewList.add(studyRecordTv);
        mTabs = new ArrayList<>();
        // The pager adapter draws its pages from mTabs, so adding to or clearing mTabs followed by
        // notifyDataSetChanged is how pages appear and disappear.
        mAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids come from object identity, so fresh fragment instances created after mTabs
                // is rebuilt get new ids instead of matching fragments already held under the old
                // ones.
                return System.identityHashCode(mTabs.get(position));
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                View view = (View) object;
                ((ViewPager) container).removeView(view);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on each
                // notifyDataSetChanged, which is what lets clearing or refilling mTabs take
                // effect.
                return POSITION_NONE;
            }
        };
        studyDataViewPage.setAdapter(mAdapter);
        // Pages are created here only if the user is already logged in; otherwise updateUser adds
        // them on the first logged-in refresh.
        if (AccountManager.getInstance().getUserinfo().isLogin()) {
            isLoadData = true;
            mTabs.add(new LearningCourseFragment());
            mTabs.add(new RecommendCourseFragment());
            mTabs.add(new FinishCourseFragment());
            mAdapter.notifyDataSetChanged();
        }
        // Posted 100 ms later on the pager's queue: it keeps all three pages alive off-screen and
        // highlights the first tab. setSelectTab itself returns early if the fragment is no longer
        // available.
        studyDataViewPage.postDelayed(new Runnable() {
            @Override
            public void run() {
                studyDataViewPage.setOffscreenPageLimit(3);
                setSelectTab(0);
            }
        }, 100);

        studyDataViewPage.setCurrentItem(0);
        studyDataViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
                HashMap<String, String> map = new HashMap<>();
                // Sends a 1-based tab number to analytics, so page 0 is reported as "1".
                map.put("tab_position", "" + (position+1));
                AnalyticsUtils.onEventValue(getContext(),"study_tab",map,1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Created once here and reused for every badge shown by setRecordAbord.
        textView = new TextView(getContext());
        mTabLevelLight.add(R.mipmap.tap_medal_level1);
        mTabLevelLight.add(R.mipmap.tap_medal_level2);
        mTabLevelLight.add(R.mipmap.tap_medal_level3);
        mTabLevelLight.add(R.mipmap.tap_medal_level4);
        mTabLevelGray.add(R.mipmap.tap_medal_level1_gray);
        mTabLevelGray.add(R.mipmap.tap_medal_level2_gray);
        mTabLevelGray.add(R.mipmap.tap_medal_level3_gray);
        mTabLevelGray.add(R.mipmap.tap_medal_level4_gray);
        // The medal list starts at studyLevelTwoIv, so star record 0 lights studyLevelTwoIv and
        // studyLevelOneIv is never recolored.
        mTabImageViewList.add(studyLevelTwoIv);
        mTabImageViewList.add(studyLevelThreeIv);
        mTabImageViewList.add(studyLevelFourIv);
        mTabImageViewList.add(studyLevelFixIv);
        // Must be read before setRecordAbord first adds the badge, otherwise the baseline would
        // include it.
        loginLlyChildCount = loginLly.getChildCount();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The screen refreshes each time this tab becomes visible after initData has run. When
        // logged out, it resets the counters to "0", hides the rank row, clears the pages, and
        // clears isLoadData so the next login rebuilds them.
        if (isVisibleToUser && mTabs != null) {
            if (AccountManager.getInstance().getUserinfo().isLogin()) {
                updateUser();
                getUserStudyDayRank();
            } else {
                isLoadData = false;
                loginLly.setVisibility(View.GONE);

                loginTv.setVisibility(View.VISIBLE);
                rankLly.setVisibility(View.GONE);
                tvStudyCourse.setText("0");
                tvStudyTime.setText("0");
                tvStudyTotal.setText("0");
                signActionIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_unsign));
                if (mTabs != null) {
                    mTabs.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Delivered on the main thread. After a 500 ms delay it runs the same refresh as a logged-in
     * visibility change, without checking login state first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        loginLly.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateUser();
                getUserStudyDayRank();
            }
        }, 500);
    }


    /**
     * Fills the counters from the cached account info, starts the check-in fetch, switches to the
     * logged-in views, and creates the course pages once per login.
     */
    private void updateUser() {
        MaUserInfoBean userinfo = AccountManager.getInstance().getUserinfo();
        tvStudyCourse.setText(userinfo.getLearn_count() + "");
        if (!TextUtils.isEmpty(userinfo.getLearn_time_second())) {
            // learn_time_second must be numeric text, or Long.valueOf throws. formatDuring shows
            // it as hours, so "5400" is displayed as "1.5".
            tvStudyTime.setText(formatDuring(Long.valueOf(userinfo.getLearn_time_second())));
        }
        tvStudyTotal.setText(userinfo.getLearn_total() + "");
        // Falls back to the phone number when the name is empty.
        NameTv.setText(TextUtils.isEmpty(userinfo.getName()) ? userinfo.getPhone() : userinfo.getName());
        todayStudyTimeTv.setText("你今天已经学习了" + userinfo.getToday_learn_time() + ",继续加油喔");
        getPoint();

        loginLly.setVisibility(View.VISIBLE);
        loginTv.setVisibility(View.GONE);
        rankLly.setVisibility(View.VISIBLE);
        // Guarded by isLoadData so each visit does not recreate the pages; setUserVisibleHint
        // clears the flag on a logged-out visit, so the next login rebuilds them.
        if (!isLoadData) {
            mTabs.clear();
            mTabs.add(new LearningCourseFragment());
            mTabs.add(new RecommendCourseFragment());
            mTabs.add(new FinishCourseFragment());
            isLoadData = true;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginTv:
                AccountManager.getInstance().goLogin(mActivity);
                break;
            case R.id.signActionIv:
                // Logged out: open login. Logged in with no pointBean yet: return early, skipping
                // the analytics event too. Already checked in: show SignFragment. Otherwise: send
                // the check-in request.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().goLogin(mActivity);
                } else {
                    if (pointBean == null) {
                        return;
                    }
                    if (!pointBean.isStatus()) {
                        signRequest();
                    } else {
                        addFragment(new SignFragment(), true, false);
                    }
                }
                // Also logged for logged-out taps, but not when the branch above returned on a
                // null pointBean.
                AnalyticsUtils.onEvent(getContext(), "study_checkin");
                break;
            case R.id.recommendStudyTv:
                AnalyticsUtils.onEvent(getContext(), "study_tab");
                // Restyles the tab immediately, then moves the pager; onPageSelected restyles
                // again and logs the position.
                setSelectTab(1);
                studyDataViewPage.setCurrentItem(1);
                break;
            case R.id.studyRecordTv:
                AnalyticsUtils.onEvent(getContext(), "study_tab");
                setSelectTab(2);
                studyDataViewPage.setCurrentItem(2);
                break;
            case R.id.studyingTv:
                AnalyticsUtils.onEvent(getContext(), "study_tab");
                setSelectTab(0);
                studyDataViewPage.setCurrentItem(0);
                break;
            case R.id.rankLly:
                startActivity(new Intent(getContext(), RankActivity.class));
                break;
            case R.id.lastWeekTv:
                addFragment(new LastWeekRankFragment(), true, false);
                break;
            case R.id.studyLevelTwoIv:
                // Does nothing until rank data has loaded. If record 0 has get equal to "1", it
                // opens that record's detail with period2 and lastWeekDefeat; otherwise it shows a
                // toast with the record's require_time in minutes. The next three cases repeat
                // this for records 1, 2 and 3.
                if (studyUserDayRankBean != null) {
                    if ("1".equals(studyUserDayRankBean.getUser_star_record().get(0).getGet())) {
                        addFragment(RankLevelFragment.newInstance(studyUserDayRankBean.getUser_star_record().get(0), studyUserDayRankBean.getPeriod2(), lastWeekDefeat), true, false);
                    } else {
                        ToastUtils.showToast("继续学习" + studyUserDayRankBean.getUser_star_record().get(0).getRequire_time() + "分钟,即可开启");
                    }
                }
                break;
            case R.id.studyLevelThreeIv:
                if (studyUserDayRankBean != null) {
                    if ("1".equals(studyUserDayRankBean.getUser_star_record().get(1).getGet())) {
                        addFragment(RankLevelFragment.newInstance(studyUserDayRankBean.getUser_star_record().get(1), studyUserDayRankBean.getPeriod2(), lastWeekDefeat), true, false);
                    } else {
                        ToastUtils.showToast("继续学习" + studyUserDayRankBean.getUser_star_record().get(1).getRequire_time() + "分钟,即可开启");
                    }
                }
                break;
            case R.id.studyLevelFourIv:
                if (studyUserDayRankBean != null) {
                    if ("1".equals(studyUserDayRankBean.getUser_star_record().get(2).getGet())) {
                        addFragment(RankLevelFragment.newInstance(studyUserDayRankBean.getUser_star_record().get(2), studyUserDayRankBean.getPeriod2(), lastWeekDefeat), true, false);
                    } else {
                        ToastUtils.showToast("继续学习" + studyUserDayRankBean.getUser_star_record().get(2).getRequire_time() + "分钟,即可开启");
                    }
                }
                break;
            case R.id.studyLevelFixIv:
                if (studyUserDayRankBean != null) {
                    if ("1".equals(studyUserDayRankBean.getUser_star_record().get(3).getGet())) {
                        addFragment(RankLevelFragment.newInstance(studyUserDayRankBean.getUser_star_record().get(3), studyUserDayRankBean.getPeriod2(), lastWeekDefeat), true, false);
                    } else {
                        ToastUtils.showToast("继续学习" + studyUserDayRankBean.getUser_star_record().get(3).getRequire_time() + "分钟,即可开启");
                    }
                }
                break;
        }
    }

    /**
     * 选中对应的Tab的样式
     *
     * @param pos
     */
    private void setSelectTab(int pos) {
        // Returns early when isAvailable is false, the same guard the network callbacks use before
        // touching views.
        if (!isAvailable()) {
            return;
        }
        // 将选中的设置成深色
        for (int i = 0; i < selectTabTextviewList.size(); i++) {
            if (pos == i) {
                selectTabTextviewList.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.colorTitle));
                selectTabTextviewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getContext(), R.mipmap.bg_buyer_home));
                selectTabTextviewList.get(i).getPaint().setFakeBoldText(true);
            } else {
                selectTabTextviewList.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
                selectTabTextviewList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getContext(), R.mipmap.unselect_withe));
                selectTabTextviewList.get(i).getPaint().setFakeBoldText(false);
            }
        }
    }


    /**
     * Sends the check-in, then fetches the points again. It stores the result and calls getPoint,
     * which issues one more fetch to repaint the week row and the button, and then opens
     * SignFragment.
     */
    void signRequest() {
        AnalyticsUtils.onEvent(getContext(), "index_sign_click");
        PersonalController.INSTANCE.pointCheckin(AccountManager.getInstance().getUserinfo().getId(), new DataCallBack<BaseEntity>(mActivity, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                if (!isAvailable()) {
                    return;
                }
                PersonalController.INSTANCE.getPoint(AccountManager.getInstance().getUserinfo().getId(), new DataCallBack<PointBean>(getActivity(), PointBean.class) {
                    @Override
                    public void onSuccess(PointBean result) {
                        super.onSuccess(result);
                        if (!isAvailable()) {
                            return;
                        }
                        pointBean = result;
                        getPoint();
                        addFragment(new SignFragment(), true, false);
                    }
                });
            }
        });
    }

    /**
     * Reads pointBean without a null check; its only caller is getPoint, which assigns it just
     * before.
     */
    private void refreshPointUI() {
        if (getContext() == null) {
            return;
        }
        // A true status means today is already checked in, and it is also what makes onClick open
        // SignFragment instead of checking in.
        if (pointBean.isStatus()) {
            signActionIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_signed_on));
        } else {
            signActionIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_unsign));
        }
    }

    /**
     * Fetches the check-in state and repaints one week-row image per week_list entry, then stores
     * the result and updates the button.
     */
    private void getPoint() {
        PersonalController.INSTANCE.getPoint(AccountManager.getInstance().getUserinfo().getId(), new DataCallBack<PointBean>(getActivity(), PointBean.class) {
            @Override
            public void onSuccess(PointBean result) {
                super.onSuccess(result);
                if (!isAvailable()) {
                    return;
                }
                for (int i = 0; i < result.getCheckin().getWeek_list().size(); i++) {
                    // A "1" entry is a checked-in day; any other value is drawn gray.
                    if ("1".equals(result.getCheckin().getWeek_list().get(i))) {
                        // The today slot is DateUtil.getWeekNumber minus one. For example, if
                        // getWeekNumber returns 3, entry 2 (wednesdayIv) gets the today icon when
                        // its flag is "1", while other checked days get the plain icon.
                        if ((DateUtil.getWeekNumber(DateUtil.getCurrentDate("yyyy-MM-dd"))-1) == i) {
                            signRecordList.get(i).setImageResource(R.mipmap.sign_on_today);
                        } else {
                            signRecordList.get(i).setImageResource(R.mipmap.sign_on);
                        }
                    } else {
                        signRecordList.get(i).setImageResource(R.mipmap.sign_on_gray);
                    }
                }
                // Assigned before refreshPointUI, which reads the field.
                pointBean = result;
                refreshPointUI();
            }
        });
    }

    /**
     * Loads the day-rank data for the current user, then recolors the medals, positions the
     * avatar, fills the rank and progress texts, places the badge, and may open a popup fragment.
     */
    private void getUserStudyDayRank() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.STUDY_USER_DAY_RANK, params).execute(new DataCallBack<StudyUserDayRankBean>(getContext(), StudyUserDayRankBean.class) {
            @Override
            public void onSuccess(StudyUserDayRankBean result) {
                super.onSuccess(result);
                if (!isAvailable()) {
                    return;
                }
                studyUserDayRankBean = result;
                // Ends as the last index whose pop is "1", or -1 if no record has it.
                int number = -1;
                for (int i = 0; i < result.getUser_star_record().size(); i++) {
                    StudyUserDayRankBean.UserStarRecordBean userStarRecordBean = result.getUser_star_record().get(i);
                    if ("1".equals(userStarRecordBean.getGet())) {
                        mTabImageViewList.get(i).setImageResource(mTabLevelLight.get(i));
                    } else {
                        mTabImageViewList.get(i).setImageResource(mTabLevelGray.get(i));
                    }
                    if ("1".equals(userStarRecordBean.getPop())) {
                        number = i;
                    }
                }
                // The level row is treated as four equal segments; if the row has not been laid
                // out yet, its width is 0 and every offset below becomes 0.
                int width = studyLevelLly.getWidth() / 4;
                ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), avatarMiv);
                // Any next_level above 4 is clamped to 5, which means all four levels are done.
                // Both number fields must parse as integers or parseInt throws.
                int level = Integer.parseInt(result.getNext_level()) <= 4 ? Integer.parseInt(result.getNext_level()) : 5;
                // Offset equals full segments passed plus a fraction of the current one; dividing
                // by 100.0 keeps the fraction. Example: width 200, next_level 3, percent 40 gives
                // 200*2 + 200*0.4 = 480 px.
                int percent = (int) (width * (level - 1) + width * (Integer.parseInt(result.getNext_level_require_percent()) / 100.0));
                if (level != 5) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarMiv.getLayoutParams();
                    // Pulls the avatar 15 dp left so it centers on the point, except at level 1
                    // where the offset is used as is; at level 5 it is pulled 30 dp left instead.
                    if (level != 1)
                        layoutParams.setMargins(percent - DeviceUtil.dip2px(getContext(), 15), 0, 0, 0);
                    else
                        layoutParams.setMargins(percent, 0, 0, 0);
                    avatarMiv.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarMiv.getLayoutParams();
                    layoutParams.setMargins(percent - DeviceUtil.dip2px(getContext(), 30), 0, 0, 0);
                    avatarMiv.setLayoutParams(layoutParams);
                }
                // Although the variables say last week, they hold last_day_rank and last_day_beat.
                // A value of 0 or more is shown as places gained, and a negative value is shown as
                // places lost using its absolute value.
                int lastWeekRank = Integer.parseInt(result.getLast_day_rank());
                int lastWeekDefeatPercent = Integer.parseInt(result.getLast_day_beat());
                lastWeekDefeat = AccountManager.getInstance().getUserinfo().getName() + "上周打败" + lastWeekDefeatPercent + "%的对手";
                if (lastWeekRank >= 0) {
                    rankDesTv.setText("昨天进步" + lastWeekRank + "名,打败" + lastWeekDefeatPercent + "%的对手");
                } else if (lastWeekRank < 0) {
                    rankDesTv.setText("昨天退步" + Math.abs(lastWeekRank) + "名,打败" + lastWeekDefeatPercent + "%的对手");
                }
                switch (level) {
                    case 1:
                        progressTv.setText("再学" + result.getNext_level_require_time() + "分钟,升级学习之星I");
                        break;
                    case 2:
                        progressTv.setText("再学" + result.getNext_level_require_time() + "分钟,升级学习之星II");
                        break;
                    case 3:
                        progressTv.setText("再学" + result.getNext_level_require_time() + "分钟,升级学习之星III");
                        break;
                    case 4:
                        progressTv.setText("再学" + result.getNext_level_require_time() + "分钟,升级学习之星IV");
                        break;
                    default:
                        progressTv.setText("恭喜你成为本周第" + result.getLevel_four_rank() + "个学习之星");
                        break;
                }
                // Places the badge over the medal for the next level; level 1 maps to index 0,
                // which is studyLevelTwoIv. No badge is placed at level 5.
                if (level != 5) {
                    setRecordAbord(mTabImageViewList.get(level - 1), result);
                }
                // When pop_last_week is "1", only the last-week ranking opens. Otherwise, if some
                // record has pop "1", that record's detail opens. If neither holds, nothing opens.
                if (!"1".equals(result.getPop_last_week()) && number != -1) {
                    addFragment(RankLevelFragment.newInstance(result.getUser_star_record().get(number), result.getPeriod2(), lastWeekDefeat), true, false);
                } else {
                    if ("1".equals(result.getPop_last_week())) {
                        addFragment(new LastWeekRankFragment(), true, false);
                    }
                }
            }
        });
    }

    //计算显示的时间
    public static String formatDuring(long mss) {
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        return "" + Double.valueOf(df.format((double) mss / (double) 3600));
    }

    /**
     * One second later, it re-attaches the shared badge label to loginLly under the given medal,
     * showing the claimed count and remaining count from result.
     */
    public void setRecordAbord(final ImageView imageView, final StudyUserDayRankBean result) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) {
                    return;
                }
                // The previous badge is removed first because textView is a single instance, and
                // addView throws if that view still has a parent.
                if (loginLly.getChildCount() > loginLlyChildCount) {
                    loginLly.removeViewAt(loginLly.getChildCount() - 1);
                }
                int[] location = new int[2];
                // Uses the medal's on-screen x as the left margin inside loginLly, shifted 35 dp
                // left; the label is 45 dp from the top and 80 dp by 40 dp in size.
                imageView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                textView.setText(result.getNext_level_send() + "人已领取\n剩余" + result.getNext_level_remain() + "个");
                textView.setTextSize(12);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                textView.setGravity(Gravity.CENTER);
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.bg_get_badge_num));
                loginLly.addView(textView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(x - DeviceUtil.dip2px(getContext(), 35), DeviceUtil.dip2px(getContext(), 45), 0, 0);
                layoutParams.width = DeviceUtil.dip2px(getContext(), 80);
                layoutParams.height = DeviceUtil.dip2px(getContext(), 40);
                textView.setLayoutParams(layoutParams);
            }
        }, 1000);
    }
}
