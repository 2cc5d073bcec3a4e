/*
 * Main tab screen. A ViewPager holds four fragments (home, study, community and mine) with four
 * bottom TextView tabs. tabList, both icon lists and mTabs share the same index order, and
 * update(index) restyles the tabs and moves the pager. A launch image covers the content on resume
 * until a background polling thread hides it and triggers the application's delayed init. On first
 * run it is removed at once and a guide fragment is shown instead. Push extras, tab_id intent
 * extras and EventBus events all lead to page switches or added fragments. Back presses pop the
 * fragment back stack or need two presses within two seconds to exit.
 */
package com.fenvinor.school;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.jpush.JpushBean;
import com.fenvinor.school.moduel.ad.AdController;
import com.fenvinor.school.moduel.alumnus.fragment.CommunityFragment;
import com.fenvinor.school.moduel.alumnus.fragment.MyAlumnusRankFragment;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.FloatPlayerEvent;
import com.fenvinor.school.moduel.course.fragment.CourseRankFragment;
import com.fenvinor.school.moduel.course.fragment.MyCourseFragment;
import com.fenvinor.school.moduel.find.BookListFragment;
import com.fenvinor.school.moduel.guid.GuidFragment;
import com.fenvinor.school.moduel.home.UpdateCallBack;
import com.fenvinor.school.moduel.home.entity.GoHomeEntity;
import com.fenvinor.school.moduel.home.fragment.IndexFragment;
import com.fenvinor.school.moduel.mine.fragment.MineFragment;
import com.fenvinor.school.moduel.mine.fragment.SignFragment;
import com.fenvinor.school.moduel.mine.fragment.StudyFragment;
import com.fenvinor.school.moduel.rank.LastWeekRankFragment;
import com.fenvinor.school.moduel.rank.RankLevelFragment;
import com.fenvinor.school.util.AgreementHandler;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.OnPageChangeListenerAdapter;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.UpdateController;
import com.fenvinor.school.util.ValidateUtils;
import com.fenvinor.school.widget.MyViewPager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements UpdateCallBack {

    MaImageView launchMiv;
    MyViewPager dataViewPage;
    TextView tab1, tab2, tab3, tab4;
    private long firstTime;

    private List<BaseFragment> mTabs = new ArrayList<>();

    private List<TextView> tabList = new ArrayList<>();
    private List<Integer> selectTabIcon = new ArrayList<>();
    private List<Integer> unSelectTabIcon = new ArrayList<>();
    private AdController adController;
    private UpdateController updateController;
    private boolean crashed;
    /**
     * Milliseconds the launch image stays up after resume, compared against timeAfterResumed.
     */
    private int launchUiTime = 1000;
    /**
     * Milliseconds counted by the polling thread, in steps of 1000.
     */
    private int timeAfterResumed;
    /**
     * Set once the polling thread starts and never cleared, so each activity instance starts at
     * most one thread.
     */
    private boolean launchPolling;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_main);
        launchMiv = findViewById(R.id.launchMiv);
        dataViewPage = findViewById(R.id.dataViewPage);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        tab4 = findViewById(R.id.tab4);
        crashed = getIntent().getBooleanExtra("crashed", false);
        // After a crash restart the launch image is skipped and a tip toast is shown instead.
        if (crashed) {
            showCrashedTip();
            launchMiv.setVisibility(View.GONE);
        } else if (SpUtils.getBoolean("showGuid", true)) {
            // The pager stays invisible under the guide until showContent fades it in.
            dataViewPage.setVisibility(View.INVISIBLE);
            hideLaunchImage();
            addFragment(GuidFragment.getInstance(0), true, 0, android.R.anim.fade_out);
            SpUtils.putBoolean("showGuid", false);
        }
        SpUtils.putBoolean("index_pop_window", false);
        // A limit of 4 keeps every other page of the four alive, so switching tabs never recreates
        // a fragment.
        dataViewPage.setOffscreenPageLimit(4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);

        // The order here must match the pager positions used by update and initViewPager.
        tabList.add(tab1);
        tabList.add(tab2);
        tabList.add(tab3);
        tabList.add(tab4);

        unSelectTabIcon.add(R.mipmap.nav_home);
        unSelectTabIcon.add(R.mipmap.nav_learning);
        unSelectTabIcon.add(R.mipmap.nav_find);
        unSelectTabIcon.add(R.mipmap.nav_my);
        selectTabIcon.add(R.mipmap.nav_home_active);
        selectTabIcon.add(R.mipmap.nav_learning_active);
        selectTabIcon.add(R.mipmap.nav_find_active);
        selectTabIcon.add(R.mipmap.nav_my_acitve);

        // Runs after the tab and icon lists are filled, because page change callbacks call update,
        // which reads those lists.
        initViewPager();
        String jsonExtra = getIntent().getStringExtra("extra");
        // A notification extra arrives as JSON. Its action, target id and url are passed to
        // JumpUtil to open the target page.
        if (!TextUtils.isEmpty(jsonExtra)) {
            JpushBean entity = GsonUtil.getGson().fromJson(jsonExtra, JpushBean.class);
            JumpUtil.INSTANCE.jump(this, entity.getAction(), entity.getTarget_id(), entity.getUrl());
        }
        // Loads these images into Glide's cache in advance, so the screens that use them do not
        // wait on the network.
        Glide.with(this)
                .load("http://static.example/images/study/bg-rankingList.png")
                .preload();
        Glide.with(this)
                .load("http://static.example/images/course/clip.jpg")
                .preload();
        // Paired with unregister in onDestroy. The @Subscribe methods below only receive events
        // between those two calls.
        EventBus.getDefault().register(this);
        if (MaUrlConstant.isDev()) {
            ToastUtils.showToast("当前环境：测试");
        }
    }

    private void hideLaunchImage() {
        // Once the view is removed, it stays non-null and GONE, so the resume polling branch never
        // starts for it.
        if (launchMiv != null) {
            launchMiv.setVisibility(View.GONE);
            launchMiv.setImageAlpha(0);
            launchMiv.getLayoutParams().width = 0;
            launchMiv.getLayoutParams().height = 0;
            if (launchMiv.getParent() != null) {
                ((ViewGroup) launchMiv.getParent()).removeView(launchMiv);
            }
        }
    }

    public void showContent() {
        // Guard for calls that arrive after the activity is no longer usable.
        if (!isAvailable()) {
            return;
        }
        dataViewPage.setAlpha(0);
        dataViewPage.setVisibility(View.VISIBLE);
        dataViewPage.animate().alpha(1).setDuration(500).start();
    }

    public boolean isContentVisible() {
        return dataViewPage.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (crashed) {
            launchMiv.setVisibility(View.GONE);
        } else if (launchMiv.getVisibility() == View.VISIBLE && !launchPolling) {
            launchPolling = true;
            new Thread(() -> {
                while (isAvailable() && launchMiv.getVisibility() == View.VISIBLE) {
                    try {
                        // finally still adds 1000 after an interrupt, so the count advances on
                        // every loop pass.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        timeAfterResumed += 1000;
                        // With launchUiTime at 1000, the first pass reaches 1000 >= 1000 and posts
                        // the hide to the main thread.
                        if (timeAfterResumed >= launchUiTime) {
                            runOnMainThread(() -> {
                                // The loop may post again before the first post runs. This check
                                // makes the hide and delayedInit happen once.
                                if (launchMiv.getVisibility() != View.VISIBLE) {
                                    return;
                                }
                                launchMiv.setVisibility(View.GONE);
                                SchoolApplication.getInstance().delayedInit();
                            });
                        }
                    }
                }
            }).start();
        }
        // Created only once per instance, so the pop-up ad check runs on the first resume only.
        if (adController == null) {
            adController = new AdController();
            adController.checkToShowPopAd(this);
        }
        if (getIntent() != null) {
            // Read on every resume. A value of -1 (absent) leaves the page as it is. A set value
            // moves the pager, and the tabs are restyled through onPageSelected.
            int tabId = this.getIntent().getIntExtra("tab_id", -1);
            if (tabId >= 0) {
                dataViewPage.setCurrentItem(tabId);
            }
        }
        if (updateController == null) {
            updateController = new UpdateController(this);
        }
        // Forwarded on every resume, while the controller itself is built only once.
        updateController.onResume();
        AgreementHandler.getInstance().go();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that onResume reads tab_id from the newest launch.
        setIntent(intent);
    }

    private void showCrashedTip() {
        ToastUtils.showToast(getString(R.string.crash_tip));
    }

    private void initViewPager() {
        // Each fragment is told its pager position, and the chained call returns the fragment for
        // the list.
        mTabs.add(new IndexFragment().setIndexInViewPager(0));
        mTabs.add(new StudyFragment().setIndexInViewPager(1));
        mTabs.add(new CommunityFragment().setIndexInViewPager(2));
        mTabs.add(new MineFragment().setIndexInViewPager(3));
        dataViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }
        });
        // Keeps the tab styling in step when the user swipes instead of tapping a tab.
        dataViewPage.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                update(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab logs its analytics event and then selects the page with the matching index.
        switch (v.getId()) {
            case R.id.tab1:
                AnalyticsUtils.onEvent(this, "nav_home");//首页
                update(0);
                break;
            case R.id.tab2:
                AnalyticsUtils.onEvent(this, "nav_study");//学习tab
                update(1);
                break;
            case R.id.tab3:
                AnalyticsUtils.onEvent(this, "nav_community");//社区
                update(2);
                break;
            case R.id.tab4:
                AnalyticsUtils.onEvent(this, "nav_me");//我的
                update(3);
                break;
        }
    }

    private void update(int index) {
        // Colours and icons come from parallel lists indexed by position, so all four lists must
        // stay the same length.
        for (int i = 0; i < tabList.size(); i++) {
            if (i == index) {
                tabList.get(index).setTextColor(ContextCompat.getColor(this, R.color.color_0075FC));
                tabList.get(index).setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable
                        (this, selectTabIcon.get(i)), null, null);

            } else {
                tabList.get(i).setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
                tabList.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable
                        (this, unSelectTabIcon.get(i)), null, null);
            }
        }
        // When reached from onPageSelected, the pager is already on index, so this does not select
        // the page again.
        dataViewPage.setCurrentItem(index, true);
    }

    @Override
    public void onBackPressed() {
        // 最顶层页面，退出时双击提示
        onStateNotSaved();
        // At the root, the first press shows a toast and stores its time. A second press within
        // 2000 ms exits. For example, presses at 10000 and 11500 ms are 1500 apart, so the app
        // finishes. A second press at 12500 ms would only show the toast again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                AgreementHandler.getInstance().onAppExit();
                finish();
            }
        }
        // 处理fragment回退
        else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment list may contain null entries, so the non-null ones are copied into
        // fragments in order.
        List<Fragment> records = getSupportFragmentManager().getFragments();
        List<Fragment> fragments = new ArrayList<>();
        int n = 0;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i) != null) {
                fragments.add(n, records.get(i));
                n++;
            }
        }
        // Pops the back stack and consumes the key only when the checked entry is one of these
        // pushed fragment types and the stack is not empty. Otherwise the default key handling
        // runs.
        if (((ValidateUtils.isValidate(fragments) && records.get(fragments.size() - 1) instanceof MyCourseFragment)
                || (ValidateUtils.isValidate(fragments) && records.get(fragments.size() - 1) instanceof CourseRankFragment)
                || (ValidateUtils.isValidate(fragments) && records.get(fragments.size() - 1) instanceof SignFragment)
                || (ValidateUtils.isValidate(fragments) && records.get(fragments.size() - 1) instanceof BookListFragment)
                || (ValidateUtils.isValidate(fragments) && records.get(fragments.size() - 1) instanceof RankLevelFragment)
                || (ValidateUtils.isValidate(fragments) && records.get(fragments.size() - 1) instanceof LastWeekRankFragment)
                || (ValidateUtils.isValidate(fragments) && records.get(fragments.size() - 1) instanceof MyAlumnusRankFragment))
                && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateController != null) {
            updateController.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FloatPlayerEvent event) {
        // Runs the resume steps again: the tab_id check, the update controller hook and the
        // agreement handler.
        onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoHomeEntity entity) {
        dataViewPage.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(JumpUtil.JumpBean entity) {
        // Sticky, so a jump posted before this activity registered (e.g. from a push) arrives;
        // removed once handled so that a later MainActivity does not repeat it.
        EventBus.getDefault().removeStickyEvent(entity);
        // Page id 1001 opens the book list. Ids below 4 are pager positions. Id 14 opens the
        // course ranking. Other ids are ignored.
        if (1001 == entity.getPageId()) {
            addFragment(new BookListFragment(), true);
        } else if (entity.getPageId() < 4) {
            dataViewPage.setCurrentItem(entity.getPageId());
        } else if (entity.getPageId() == 14) {
            addFragment(new CourseRankFragment(), true);
        }
    }

    @Override
    public void updateFragment(int position) {
        update(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the update controller can handle results from activities it started.
        if (updateController != null) {
            updateController.onActivityResult(requestCode, resultCode, data);
        }
    }
}
