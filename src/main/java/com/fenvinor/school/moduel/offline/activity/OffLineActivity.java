/*
 * Shows downloads split into finished and unfinished tabs, each an OfflineVideoFragment in a pager
 * with an indicator. initData builds the pager, then onResume starts a Timer that runs update once
 * a second on the UI thread until onPause cancels it. update reads every DownloadManager task and
 * splits the tasks by progress. It parses each task key into video id, section, course id and
 * course title, passes the resulting lists to the two fragments and rewrites the tab titles with
 * counts. The edit button opens an OfflineEditFragment through addFragment.
 */
package com.fenvinor.school.moduel.offline.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.moduel.offline.adpater.MaChannelIndicatorFragmentPagerAdapter;
import com.fenvinor.school.moduel.offline.entity.OfflineDataBean;
import com.fenvinor.school.moduel.offline.entity.OfflineVideoBean;
import com.fenvinor.school.moduel.offline.fragment.OfflineEditFragment;
import com.fenvinor.school.moduel.offline.fragment.OfflineVideoFragment;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.widget.MyViewPager;
import com.fenvinor.school.widget.indicator.FixedIndicatorView;
import com.fenvinor.school.widget.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OffLineActivity extends BaseActivity {

    TextView titleTv;//标题
    ImageView backIv;//返回

    FixedIndicatorView fivActivityMeber;
    MyViewPager vpActivityMember;
    TextView editTv;

    private IndicatorViewPager mIndicatorViewPager;
    private MaChannelIndicatorFragmentPagerAdapter mMyIndicatorFragmentPagerAdapter;
    private List<BaseFragment> maBaseFragmentList;//多个fragment
    private OfflineVideoFragment mUnSuccessOfflineVideoFragment;
    private OfflineVideoFragment mSuccessOfflineVideoFragment;
    String[] titles;
    /**
     * Recreated in each onResume and cancelled in onPause; a cancelled Timer can't be rescheduled,
     * so each resume needs a new one.
     */
    Timer timer;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_offline_layout);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        editTv = (TextView) findViewById(R.id.edit_tv);
        fivActivityMeber = (FixedIndicatorView) findViewById(R.id.fiv_activity_meber);
        vpActivityMember = (MyViewPager) findViewById(R.id.vp_activity_member);
        backIv.setOnClickListener(this);
        editTv.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // OkGo is initialised here, before any DownloadManager lookup made by update.
        OkGo.init(SchoolApplication.getInstance());
        // A limit of 2 keeps both tab fragments alive, so update can push lists into the hidden
        // tab too.
        vpActivityMember.setOffscreenPageLimit(2);
        mIndicatorViewPager = new IndicatorViewPager(fivActivityMeber, vpActivityMember);
        // Index 0 is the finished tab and index 1 the unfinished one; the fragments below are
        // added in the same order, and update overwrites both entries with counts.
        titles = new String[]{"已完成", "未完成"};
        titleTv.setText("离线中心");
        maBaseFragmentList = new ArrayList<>();
        mMyIndicatorFragmentPagerAdapter =
                new MaChannelIndicatorFragmentPagerAdapter(getSupportFragmentManager(),
                        null, titles, maBaseFragmentList);
        mIndicatorViewPager.setAdapter(mMyIndicatorFragmentPagerAdapter);
        mSuccessOfflineVideoFragment = new OfflineVideoFragment();
        mUnSuccessOfflineVideoFragment = new OfflineVideoFragment();
        // Order matters: getFragmentForPage returns this list by position, so the success fragment
        // must be page 0 to match titles[0].
        maBaseFragmentList.add(mSuccessOfflineVideoFragment);
        maBaseFragmentList.add(mUnSuccessOfflineVideoFragment);
        //设置默认显示
        int data = getIntent().getIntExtra("data", 0);
        if (data != 0) {
            vpActivityMember.setCurrentItem(1);
        }
    }

    /**
     * Rebuilds both tab lists from scratch on every tick and caches nothing between calls. Task
     * keys are read as videoId/sectionName/courseId/courseTitle, so "12/Intro/7/Math" gives video
     * 12, section Intro and course id 7, grouped under Math.
     */
    private void update() {
        List<DownloadInfo> allTask = DownloadManager.getInstance().getAllTask();
        List<String> complete = new ArrayList<>();
        List<String> unComplete = new ArrayList<>();
        for (DownloadInfo downloadInfo : allTask) {
            String key = downloadInfo.getTaskKey();
            // The app-update download shares the DownloadManager but is not a course video, so it
            // is kept out of both lists and both counts.
            if (!"updateApk".equals(key)) {
                // Progress is a fraction: anything below 1.0 (e.g. 0.42) counts as unfinished, and
                // exactly 1.0 counts as finished.
                if (downloadInfo.getProgress() < 1.0f) {//未完成
                    unComplete.add(downloadInfo.getTaskKey());
                } else {
                    complete.add(downloadInfo.getTaskKey());//完成
                }
            }
        }
        HashMap<String, List<OfflineDataBean.OfflineCourseBean>> completeByCourse = new HashMap<>();
        for (String taskKey : complete) {
            String[] explode = StringUtils.explode(taskKey, "/");
            // Keys with fewer than four parts have no course title, so they are skipped here,
            // though they were already counted in the tab totals.
            if (explode.length < 4) {
                continue;
            }
            OfflineDataBean.OfflineCourseBean entity = new OfflineDataBean.OfflineCourseBean();
            entity.setSectionName(explode[1]);
            entity.setTaskTag(taskKey);
            entity.setVideoId(explode[0]);

            List<OfflineDataBean.OfflineCourseBean> list;
            // Groups sections by course title; the put after the branch stores the new list the
            // first time and leaves an existing list in place.
            if (completeByCourse.containsKey(explode[3])) {
                list = completeByCourse.get(explode[3]);
                list.add(entity);
            } else {
                list = new ArrayList<>();
                list.add(entity);
            }
            completeByCourse.put(explode[3], list);
        }
        HashMap<String, List<OfflineDataBean.OfflineCourseBean>> unCompleteByCourse = new HashMap<>();
        for (String taskKey : unComplete) {
            String[] explode = StringUtils.explode(taskKey, "/");
            if (explode.length < 4) {
                continue;
            }
            OfflineDataBean.OfflineCourseBean entity = new OfflineDataBean.OfflineCourseBean();
            entity.setSectionName(explode[1]);
            entity.setTaskTag(taskKey);
            entity.setVideoId(explode[0]);
            List<OfflineDataBean.OfflineCourseBean> list;
            if (unCompleteByCourse.containsKey(explode[3])) {
                list = unCompleteByCourse.get(explode[3]);
                list.add(entity);
            } else {
                list = new ArrayList<>();
                list.add(entity);
            }
            unCompleteByCourse.put(explode[3], list);
        }


        // Flattens the groups back into one row per task; course order follows HashMap iteration
        // and is not stable, while rows within a course keep task order.
        List<OfflineVideoBean> successList = new ArrayList<>();
        for (String title : completeByCourse.keySet()) {
            List<OfflineDataBean.OfflineCourseBean> sections = completeByCourse.get(title);
            for (OfflineDataBean.OfflineCourseBean section : sections) {
                OfflineVideoBean offlineVideoBean = new OfflineVideoBean();
                offlineVideoBean.setTitle(title);
                offlineVideoBean.setSectionName(section.getSectionName());
                offlineVideoBean.setVideoId(section.getVideoId());
                offlineVideoBean.setTaskTag(section.getTaskTag());
                // The key is split again only to recover the course id, part 2, which the grouping
                // step didn't store.
                String[] explode = StringUtils.explode(section.getTaskTag(), "/");
                offlineVideoBean.setCourseId(explode[2]);
                successList.add(offlineVideoBean);
            }
        }

        mSuccessOfflineVideoFragment.setList(successList);

        List<OfflineVideoBean> unSuccessList = new ArrayList<>();
        for (String title : unCompleteByCourse.keySet()) {
            List<OfflineDataBean.OfflineCourseBean> sections = unCompleteByCourse.get(title);
            for (OfflineDataBean.OfflineCourseBean section : sections) {
                OfflineVideoBean offlineVideoBean = new OfflineVideoBean();
                offlineVideoBean.setTitle(title);
                offlineVideoBean.setSectionName(section.getSectionName());
                offlineVideoBean.setVideoId(section.getVideoId());
                offlineVideoBean.setTaskTag(section.getTaskTag());
                String[] explode = StringUtils.explode(section.getTaskTag(), "/");
                offlineVideoBean.setCourseId(explode[2]);
                unSuccessList.add(offlineVideoBean);
            }
        }
        mUnSuccessOfflineVideoFragment.setList(unSuccessList);
        // The counts include every non-update task, so 3 finished and 1 running give "完成(3)" and
        // "未完成(1)"; setTitles then refreshes the tab labels.
        titles[0] = "完成(" + complete.size() + ")";
        titles[1] = "未完成(" + unComplete.size() + ")";
        mMyIndicatorFragmentPagerAdapter.setTitles(titles);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the once-a-second refresh while the activity is not visible.
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts at delay 0 so the lists fill at once, then repeats every 1000 ms; runOnUiThread
        // is needed because a TimerTask runs on the Timer's own thread and update touches views
        // and adapters.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> update());
            }
        }, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.edit_tv:
                addFragment(new OfflineEditFragment(), true);
                break;
        }
    }

    @Override
    protected Dialog getLoadingDialog() {
        // No loading dialog is offered for this screen.
        return null;
    }
}
