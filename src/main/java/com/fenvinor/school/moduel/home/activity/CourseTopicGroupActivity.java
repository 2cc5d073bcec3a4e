/*
 * Lists open group purchases for one topic page by page and lets the user start a new group by
 * paying. Launch extras from the topic detail screen supply the price, name, tips and ids: mId
 * drives the list request and target_id drives the payment. onResume calls onRefresh, which resets
 * to page 1; the load-more footer calls onMoreShow for the next page, and onDataGet merges each
 * page into the adapter. A TickTok timer, started after each page arrives, passes elapsed seconds
 * to the adapter and redraws visible rows while the activity is resumed. onDestroy releases that
 * timer.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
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
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.home.adapter.CourseTopicGroupAdapter;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.pay.CoursePaySuccessActivity;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.TickTok;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 拼团列表界面
 */

public class CourseTopicGroupActivity extends BaseActivity implements TickTok.OnTickTokListener, RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private String mName;
    private String mPrice;
    private String mOriginPrice;
    private List<String> mTipInfo;
    /**
     * Topic entity id, sent as target_id in the group list request.
     */
    private String mId;

    private EasyRecyclerView mRv_recyclerView;
    private TextView mTv_pay;

    private CourseTopicGroupAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    private TickTok tickTok;
    /**
     * Arrival time of page 1, used as the base for the seconds passed to the countdown timer.
     */
    private long time = System.currentTimeMillis();
    /**
     * Current page, counted from 1. onRefresh sets it to 1, onMoreShow increments it, and a failed
     * later page steps it back.
     */
    private int page_num;
    /**
     * Overwritten by the have_group extra, and also handed to the adapter.
     */
    private String mHaveGroup = "0";//是否已有组团
    /**
     * Group type id, used as the payment target in createPayDialog.
     */
    private String target_id;
    private String mPackge_id;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_course_topic_group_layout);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            mHaveGroup = getIntent().getStringExtra("have_group");
            target_id = getIntent().getStringExtra("targetId");
            mName = getIntent().getStringExtra("name");
            mPrice = getIntent().getStringExtra("price");
            mOriginPrice = getIntent().getStringExtra("origin_price");
            mTipInfo = getIntent().getStringArrayListExtra("tipInfo");
            mPackge_id = getIntent().getStringExtra("package_id");
            mId = getIntent().getStringExtra("ID");
        }
        mRv_recyclerView = (EasyRecyclerView) findViewById(R.id.rv_activity_course_topic_group_recyclerview);
        mTv_pay = (TextView) findViewById(R.id.tv_activity_course_topic_group_pay);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // When the user already has a group, a confirmation dialog appears: its left button opens
        // their group purchases and its right button goes on to payment. Otherwise the payment
        // dialog opens straight away.
        mTv_pay.setOnClickListener(v -> {

            if (StringUtils.isTrue(mHaveGroup)) {
                TipDialog.newInstance(
                        UIUtils.getString(R.string.group_purchase_dialog_create_info),
                        UIUtils.getString(R.string.group_purchase_dialog_create_info_cancel),
                        UIUtils.getString(R.string.group_purchase_dialog_create_info_confirm)
                ).setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {
                    @Override
                    public void onLeftBtnClicked(TipDialog tipDialog) {
                        tipDialog.dismissAllowingStateLoss();
                        Intent intent = new Intent(mCurActivity, MyGroupPurchaseActivity.class);
                        mCurActivity.startActivity(intent);
                    }

                    @Override
                    public void onRightBtnClicked(TipDialog tipDialog) {
                        tipDialog.dismissAllowingStateLoss();
                        createPayDialog();
                    }
                }).show();
            } else {
                createPayDialog();
            }
        });
    }

    /**
     * 支付dialog
     */
    final void createPayDialog() {
        // On success, it passes the group id the dialog returns in mExtra (cast to String) and the
        // launch details to the pay-success screen, then finishes this activity. A failed payment
        // does nothing.
        PayDialog.newInstance("5",
                target_id,
                mPrice,
                mOriginPrice,
                mName,
                mTipInfo
        ).setOnMyPayListener(new PayDialog.OnMyPayListener() {
            @Override
            public void onPaySucceed(PayHelper.PayParams payParams, String payMethod, Object mExtra, String real_Price) {
                Intent intent = new Intent(mCurActivity, CoursePaySuccessActivity.class);
                intent.putExtra("group_id", (String) mExtra);
                intent.putExtra("name", mName);
                intent.putExtra("price", mPrice);
                intent.putExtra("origin_price", mOriginPrice);
                intent.putStringArrayListExtra("tipInfo", (ArrayList<String>) mTipInfo);
                intent.putExtra("package_id", mPackge_id);
                mCurActivity.startActivity(intent);
                finish();
            }

            @Override
            public void onPayFailed(PayHelper.PayParams payParams, String errorMsg) {

            }
        }).show();
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new CourseTopicGroupAdapter(mCurActivity, mHaveGroup);
        // Ties the load-more footer to onMoreShow, which requests the next page.
        mAdapter.setMore(R.layout.page_loadmore, this);
        mAdapter.setNoMore(R.layout.page_nomore);
        mAdapter.setError(R.layout.pager_error);
        mRv_recyclerView.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mCurActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_recyclerView.setLayoutManager(mLinearLayoutManager);
        mRv_recyclerView.setRefreshListener(this);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        mRv_recyclerView.setRefreshing(true);
        mRv_recyclerView.setFocusable(false);

        // Registers this activity for ticks. The timer is started only from onDataGet, after a
        // page arrives.
        tickTok = new TickTok(3);
        tickTok.addOnTickTokListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1.
        onRefresh();
    }


    /**
     * Requests one page of five groups for this topic and hands a successful reply to onDataGet.
     * If page 2 or later fails, the counter steps back (for example from 3 to 2) and the footer
     * pauses, so the next onMoreShow asks for that page again. A failed page 1 shows the error
     * view.
     */
    public void loadGroupPurchaseSeries() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_num", page_num + "");
        map.put("page_size", "5");
        map.put("target_type", "\u4e13\u9898");
        map.put("target_id", mId);

        HttpUtil.send(MaUrlConstant.SUB_URL.GET_GROUP_LIST, map)
                .execute(new DataCallBack<List<GroupPurchaseListBean>>(mCurActivity, new TypeToken<List<GroupPurchaseListBean>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<GroupPurchaseListBean> entity) {
                        super.onSuccess(entity);
                        onDataGet(entity);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        if (page_num > 1) {
                            page_num--;
                            mAdapter.pauseMore();
                        } else {
                            mRv_recyclerView.showError();
                        }
                    }
                });
    }

    /**
     * Null lists are ignored. Page 1 resets the clock base and the adapter's elapsed seconds,
     * clears old rows and shows the empty view when the list is empty. Later pages only append.
     */
    private void onDataGet(List<GroupPurchaseListBean> list) {
        if (list != null) {
            if (page_num == 1) {
                time = System.currentTimeMillis();
                mAdapter.setSecondsPast(0);
                mAdapter.clear();
                if (list.size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }
            mAdapter.addAll(list);
            mAdapter.notifyDataSetChanged();
            if ( tickTok != null) {
                // Seconds since page 1 arrived, rounded up, plus one. For example, 2.3 s elapsed
                // rounds up to 3, so 4 seconds past is passed to the timer.
                int seconds = (int) Math.ceil((System.currentTimeMillis() - time) / 1000.0f);
                tickTok.setSecondsPast(seconds + 1);
                tickTok.start();
            }
        }
    }

    @Override
    public void onTickTok(int secondsPast) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mAdapter.setSecondsPast(secondsPast);
            runOnMainThread(() -> {
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                int endPosition = lastVisibleItemPosition < mAdapter.getCount() ? lastVisibleItemPosition + 1 : lastVisibleItemPosition;
                mAdapter.notifyItemRangeChanged(mLinearLayoutManager.findFirstVisibleItemPosition(), endPosition);
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tickTok != null) {
            // Releases the timer created in initData.
            tickTok.destroy();
        }
    }


    @Override
    public void onRefresh() {
        page_num = 1;
        loadGroupPurchaseSeries();
    }

    @Override
    public void onMoreShow() {
        // Advances the page before loading, because loadGroupPurchaseSeries reads page_num when it
        // builds the request.
        page_num++;
        loadGroupPurchaseSeries();
    }

    @Override
    public void onMoreClick() {

    }
}
