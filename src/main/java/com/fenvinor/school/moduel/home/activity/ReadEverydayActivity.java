/*
 * Shows a paged daily-reading list split into today, yesterday and older sections, each led by a
 * header row. The first load or a pull-to-refresh requests page 1 and rebuilds the list, and
 * reaching the end requests the next page and splices its rows into the sections already shown.
 * sortListByCreateTime groups one page and records each section's new rows in the current lists.
 * The pre lists keep the rows already on screen, so their sizes give where new rows go. The three
 * flags let each header be added once until the next non-empty first page re-arms them.
 */
package com.fenvinor.school.moduel.home.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.ReadEverydayAdapter;
import com.fenvinor.school.moduel.course.entity.ReadingEntity;
import com.fenvinor.school.moduel.course.entity.ReadingListEntity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.UIUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 页面:每日阅读
 */
public class ReadEverydayActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView mRv_recyclerView;//列表
    /**
     * 1-based page to request; reset to 1 on refresh, raised on load-more and lowered back after a
     * failed later page.
     */
    private int page_num;//页-页序
    private ReadEverydayAdapter mReadEverydayAdapter;//阅读列表Adapter
    /**
     * Rows built by the latest sortListByCreateTime call, each list only its own section's rows
     * (with its header, if one was added).
     */
    private List<ReadingListEntity> currentTodayList = new LinkedList<>();
    private List<ReadingListEntity> currentYesterdayList = new LinkedList<>();
    private List<ReadingListEntity> currentThreeDayAgoList = new LinkedList<>();

    /**
     * Every row shown in each section since the last first-page load, headers included; onDataGet
     * appends the current lists to these after each non-empty page, and their sizes give the
     * insert positions for later pages.
     */
    private List<ReadingListEntity> preTodayList = new LinkedList<>();
    private List<ReadingListEntity> preYesterdayList = new LinkedList<>();
    private List<ReadingListEntity> preThreeDayAgoList = new LinkedList<>();

    /**
     * True while that section's header is still missing from the list; set on a non-empty first
     * page and cleared by sortListByCreateTime the moment it adds the header.
     */
    private boolean todayFlag;
    private boolean yesterdayFlag;
    private boolean threeDayAgoFlag;


    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_read_everyday_layout);
    }

    @Override
    protected void initView() {
        mRv_recyclerView = findViewById(R.id.rv_activity_read_everyday_list);
    }

    @Override
    protected void initData() {
        super.initData();
        mReadEverydayAdapter = new ReadEverydayAdapter(mCurActivity);
        // A bare View serves as the load-more footer with this activity as listener, so showing it
        // calls onMoreShow.
        mReadEverydayAdapter.setMore(new View(mCurActivity), this);
        mReadEverydayAdapter.setNoMore(R.layout.page_nomore);
        mReadEverydayAdapter.setError(R.layout.pager_error);
        mRv_recyclerView.setAdapter(mReadEverydayAdapter);
        mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mCurActivity));
        mRv_recyclerView.setVerticalScrollBarEnabled(false);

        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setRefreshing(true);

        // The first load goes through the same path as a pull-to-refresh and requests page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        loadCourseSeries();
    }

    /**
     * 加载更多
     */
    @Override
    public void onMoreShow() {
        // Net effect is page_num + 1; a failed request takes it back.
        page_num = ++page_num;
        loadCourseSeries();
    }

    /**
     * 加载更多点击
     */
    @Override
    public void onMoreClick() {
    }

    /**
     * 请求阅读列表
     */
    public void loadCourseSeries() {
        Map<String, String> params = new HashMap<>();
        params.put("page_num", page_num + "");
        params.put("page_size", MaUrlConstant.PAGE_SIZE);
        //请求
        HttpUtil.send(MaUrlConstant.SUB_URL.READING_LIST, params).execute(new DataCallBack<List<ReadingEntity>>(mCurActivity, new TypeToken<List<ReadingEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<ReadingEntity> adsEntities) {
                super.onSuccess(adsEntities);
                onDataGet(adsEntities);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                // A later page steps page_num back and keeps the shown rows; the first page shows
                // the error layout.
                if (page_num > 1) {
                    // Stepping back makes the next onMoreShow ask for the same page again instead
                    // of skipping it.
                    page_num--;
                    mReadEverydayAdapter.pauseMore();
                } else {
                    mRv_recyclerView.showError();
                }
            }
        });
    }

    private void onDataGet(List<ReadingEntity> entitiesList) {
        List<ReadingListEntity> readingListEntities;
        // A null list changes nothing on screen, not even on the first page.
        if (entitiesList != null) {
            /*如果当前是第一页，在显示新数据之前，先移除页面上所有数据*/
            if (page_num == 1) {
                //如果课程页面为空，则显示空布局
                if (entitiesList.size() == 0) {
                    // An empty first page drops every shown row and shows the empty layout;
                    // sorting it below yields no rows.
                    preTodayList.clear();
                    preYesterdayList.clear();
                    preThreeDayAgoList.clear();
                    mReadEverydayAdapter.clear();
                    mRv_recyclerView.showEmpty();
                } else {
                    // A fresh first page re-arms all three headers and forgets earlier rows, so
                    // the sort below starts every section over.
                    todayFlag = true;
                    yesterdayFlag = true;
                    threeDayAgoFlag = true;
                    preTodayList.clear();
                    preYesterdayList.clear();
                    preThreeDayAgoList.clear();
                    mReadEverydayAdapter.clear();
                }

                readingListEntities = sortListByCreateTime(entitiesList);
                mReadEverydayAdapter.addAll(readingListEntities);
                mReadEverydayAdapter.notifyDataSetChanged();

            } else {
                if (entitiesList.size() != 0) {
                    // Later pages add a header only for a section not yet on screen. Other rows join
                    // sections already shown.
                    readingListEntities = sortListByCreateTime(entitiesList);
                    mReadEverydayAdapter.insertAll(currentTodayList, preTodayList.size());
                    // Example: shown sections hold 4, 3 and 6 rows with headers, and the page
                    // brings 0 today, 1 yesterday and 2 older rows. Today inserts nothing at 4,
                    // the yesterday row goes in at 4 + 0 + 3 = 7, the end of its section, and
                    // older rows at 7 + 1 + 6 = 14, the list end. Each index counts rows inserted
                    // just before it, so the three inserts must run in this order.
                    int sizeFlag = preTodayList.size() + currentTodayList.size() + preYesterdayList.size();
                    mReadEverydayAdapter.insertAll(currentYesterdayList, sizeFlag);
                    sizeFlag += currentYesterdayList.size() + preThreeDayAgoList.size();
                    mReadEverydayAdapter.insertAll(currentThreeDayAgoList, sizeFlag);
                }
                mReadEverydayAdapter.notifyDataSetChanged();
            }
            // Rows move into the pre lists only after the page is on screen, so the indices above
            // were computed from the rows shown before this page.
            if (entitiesList.size() != 0) {
                //上一次列表内容
                preTodayList.addAll(currentTodayList);
                preYesterdayList.addAll(currentYesterdayList);
                preThreeDayAgoList.addAll(currentThreeDayAgoList);
            }
        }
    }

    //阅读分割索引
    public List<ReadingListEntity> sortListByCreateTime(List<ReadingEntity> entitiesList) {
        if (entitiesList != null && entitiesList.size() > 0) {
            List<ReadingEntity> todayList = new LinkedList<>();
            List<ReadingEntity> yesterdayList = new LinkedList<>();
            List<ReadingEntity> threeDayAgoList = new LinkedList<>();

            for (ReadingEntity readingEntity : entitiesList) {
                // Matching is by substring of the creation time against today's, then yesterday's
                // date string; a row matching neither, whatever its date, goes to the third
                // section.
                if (readingEntity.getCreate_time().contains(DateUtil.getTodayDateString())) {
                    todayList.add(readingEntity);
                } else if (readingEntity.getCreate_time().contains(DateUtil.getYesterdayDateString())) {
                    yesterdayList.add(readingEntity);
                } else {
                    threeDayAgoList.add(readingEntity);
                }
            }
            // Sections are appended to one list in the order today, yesterday, older. Each current
            // list takes the rows of its own section, right after that section is added.
            List<ReadingListEntity> readingLinkedList = new LinkedList<>();
            for (ReadingEntity readingEntity : todayList) {
                if (todayFlag) {
                    todayFlag = false;
                    readingLinkedList.add(new ReadingListEntity(UIUtils.getString(R.string.read_everyday_today), true));
                }
                readingLinkedList.add(new ReadingListEntity(readingEntity));
            }
            currentTodayList.clear();
            currentTodayList.addAll(readingLinkedList);

            for (ReadingEntity readingEntity : yesterdayList) {
                if (yesterdayFlag) {
                    yesterdayFlag = false;
                    readingLinkedList.add(new ReadingListEntity(UIUtils.getString(R.string.read_everyday_yesterday), true));
                }
                readingLinkedList.add(new ReadingListEntity(readingEntity));
            }
            currentYesterdayList.clear();
            // Rows added after the today part are yesterday's: with a header plus 2 today rows,
            // currentTodayList has 3 items and the yesterday part starts at index 3.
            currentYesterdayList.addAll(readingLinkedList.subList(currentTodayList.size(), readingLinkedList.size()));

            for (ReadingEntity readingEntity : threeDayAgoList) {
                if (threeDayAgoFlag) {
                    threeDayAgoFlag = false;
                    readingLinkedList.add(new ReadingListEntity(UIUtils.getString(R.string.read_everyday_three_day_ago), true));
                }
                readingLinkedList.add(new ReadingListEntity(readingEntity));
            }
            currentThreeDayAgoList.clear();
            // Same offset idea: the older rows start after the today and yesterday parts combined.
            currentThreeDayAgoList.addAll(readingLinkedList.subList(currentTodayList.size() + currentYesterdayList.size(), readingLinkedList.size()));
            return readingLinkedList;
        }
        // Null or empty input returns an empty list and leaves the current lists and the flags
        // untouched.
        return new LinkedList<>();

    }

}
