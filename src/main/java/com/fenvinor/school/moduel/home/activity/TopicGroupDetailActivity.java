/*
 * Shows one group-buy's details and picks the action buttons from the server's answer. initView
 * reads the group id, title and package id from the launching intent, finds the views and requests
 * the detail. The success callback fills the card, price, head count and numbered tips. It then
 * sets the bottom buttons from whether the user has joined, how many places remain, the status
 * code and the remaining seconds. While a group is still open, a one-second Handler countdown
 * updates the remaining time, and onDestroy removes its pending tick; several buttons finish this
 * screen as they open the next one.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.group.entity.GroupDetail;
import com.fenvinor.school.pay.CoursePaySuccessActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.util.share.ShareUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面:课程主题拼团详情
 */

public class TopicGroupDetailActivity extends BaseActivity {


    /**
     * Posts the countdown ticks; null until timeCounter first runs, which is why onDestroy and
     * timeCounter check it.
     */
    private Handler handler;
    /**
     * The countdown task currently posted, kept so it can be removed before a new countdown starts
     * or on destroy.
     */
    private MyRunnable runnable;
    private String groupId;
    private String title;

    /**
     * view
     */
    private TitleView mTv_title;
    MaImageView mIv_card_image;
    TextView mTv_card_name;
    TextView mTv_price;
    TextView mTv_remain_time;
    MyTextView mTv_number_of_people;
    TextView mTv_cancel;
    TextView mTv_confirm;
    LinearLayout mLl_description_info;

    GroupDetail groupDetail;
    /**
     * Package id from the launching intent, handed on to each page this screen opens.
     */
    String mPackge_id;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_group_purchase_detail_layout);
    }

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing extra, so absent values stay null; an empty or
        // missing title leaves the title view as it was.
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("group_id");
            title = getIntent().getStringExtra("title");
            mPackge_id = getIntent().getStringExtra("package_id");
        }
        mTv_title = findViewById(R.id.tv_activity_group_purchase_detail_title);
        mIv_card_image = (MaImageView) findViewById(R.id.iv_activity_group_purchase_detail_card_image);
        mTv_card_name = (TextView) findViewById(R.id.tv_activity_group_purchase_detail_card_name);
        mTv_price = (TextView) findViewById(R.id.tv_activity_group_purchase_detail_price);
        mTv_remain_time = (TextView) findViewById(R.id.tv_activity_group_purchase_detail_remain_time);
        mTv_number_of_people = (MyTextView) findViewById(R.id.tv_activity_group_purchase_detail_number_of_people);
        mTv_cancel = (TextView) findViewById(R.id.tv_activity_group_purchase_detail_cancel);
        mTv_confirm = (TextView) findViewById(R.id.tv_activity_group_purchase_detail_confirm);
        mLl_description_info = (LinearLayout) findViewById(R.id.ll_activity_group_purchase_detail_description_info);
        if (!TextUtils.isEmpty(title))
            mTv_title.setTitleText(title);
        // The detail request starts as soon as the views are found.
        refreshData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only the cancel view goes through onClick; the confirm view gets its own lambda for each
        // case in refreshData.
        mTv_cancel.setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        Map<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        HttpUtil.send(MaUrlConstant.SUB_URL.GROUP_GETDETAIL, params).execute(new DataCallBack<GroupDetail>(this, GroupDetail.class) {
            @Override
            public void onSuccess(GroupDetail groupPurchaseDetail) {
                super.onSuccess(groupPurchaseDetail);
                // Skips all view updates when isAvailable() reports false; a null body is ignored
                // as well.
                if (!TopicGroupDetailActivity.this.isAvailable())
                    return;

                if (groupPurchaseDetail == null)
                    return;
                groupDetail = groupPurchaseDetail;
                ImageLoaderManager.display(groupPurchaseDetail.getImage(), mIv_card_image);
                mTv_card_name.setText(groupPurchaseDetail.getName());
                mTv_price.setText("￥" + groupPurchaseDetail.getPrice());
                // Integer.parseInt throws NumberFormatException on a null or non-numeric count.
                // Example: max 5 and current 3 give number 2, shown with both 5 and 2; current 5
                // gives 0 and the finished wording with 5.
                int maxNum = Integer.parseInt(groupPurchaseDetail.getMax_participant());
                int number = maxNum - Integer.parseInt(groupPurchaseDetail.getCurrent_participant());
                if (number == 0) {//已完成拼团
                    mTv_number_of_people.setText(UIUtils.getString(R.string.group_purchase_detail_number_of_people_finish, maxNum));
                } else {
                    mTv_number_of_people.setText(UIUtils.getString(R.string.group_purchase_detail_number_of_people, maxNum, number));
                }
                String status = groupPurchaseDetail.getStatus();
                // Either of status codes 3 and 4 shows the finished text right away, whichever
                // branch runs below.
                if ("3".equals(status) || "4".equals(status))
                    mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));
                //课程详情页tip
                if (groupPurchaseDetail.getGroupBuyTip() != null && groupPurchaseDetail.getGroupBuyTip().size() > 0) {
                    //清空内容
                    mLl_description_info.removeAllViews();
                    // Numbering starts at 1, so the first tip reads "1. " followed by its text.
                    for (int i = 0; i < groupPurchaseDetail.getGroupBuyTip().size(); i++) {
                        MyTextView myTextView = new MyTextView(mCurActivity);
                        myTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        myTextView.setText((i + 1) + ". " + groupPurchaseDetail.getGroupBuyTip().get(i));
                        myTextView.setTextSize(12);
                        // Adds 15 pixels between lines with a multiplier of 1.
                        myTextView.setLineSpacing(15, 1);
                        myTextView.setTextColor(UIUtils.getColor(R.color.color_A0A3A4));
                        mLl_description_info.addView(myTextView);
                    }
                }

                // Four outcomes follow. A joined, completed group offers a return to learning, and
                // a joined group with time left counts down and offers an invitation. A joined,
                // expired group offers another group or a new one. A non-member sees either a
                // countdown with a join-and-pay button or the same finished choices.
                if (groupPurchaseDetail.isJoin()) {//是参团的
                    if (number == 0 && "3".equals(status)) {//是参团的,而且拼团完成了，显示"返回学习"
                        mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));
                        mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_learning));
                        mTv_confirm.setVisibility(View.VISIBLE);
                        mTv_confirm.setOnClickListener(v -> {
                            Intent intent = new Intent();
                            intent.setClass(mCurActivity, CourseTopicDetailActivity.class);
                            intent.putExtra("package_id", mPackge_id);
                            // The course page starts with FLAG_ACTIVITY_NEW_TASK, and this screen
                            // finishes right after.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            mCurActivity.finish();
                        });
                    } else {      //是参团的,拼团剩余时间大于0,显示”邀请好友“
                        // Example: remain_time "90" starts a countdown from 90 seconds; zero or
                        // less goes to the expired branch.
                        if (StringUtils.parseInt(groupPurchaseDetail.getRemain_time()) > 0) {
                            timeCounter(StringUtils.parseInt(groupPurchaseDetail.getRemain_time()));
                            mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_invite));
                            mTv_confirm.setVisibility(View.VISIBLE);
                            mTv_confirm.setOnClickListener(v -> {          //跳转到分享
                                ShareUtils.shareGroup(mCurActivity, groupPurchaseDetail.getGroup_id());
                            });
                        } else {                  //是参团的,拼团已到期 显示“立刻参与其他团”及"我也要创建拼团"
                            mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));

                            // This cancel view is wired through onClick, which opens the course
                            // detail page for the package.
                            mTv_cancel.setText(UIUtils.getString(R.string.group_purchase_detail_close_to_create));
                            mTv_cancel.setVisibility(View.VISIBLE);

                            mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_join_other));
                            mTv_confirm.setVisibility(View.VISIBLE);
                            mTv_confirm.setOnClickListener(v -> {
                                //目标拼团详情页
                                Intent intent = new Intent();
                                intent.setClass(mCurActivity, CourseTopicGroupActivity.class);
                                intent.putExtra("targetId", groupPurchaseDetail.getGroup_type_id());
                                intent.putExtra("name", groupPurchaseDetail.getName());
                                intent.putExtra("price", groupPurchaseDetail.getPrice());
                                intent.putExtra("origin_price", groupPurchaseDetail.getTarget_ori_price());
                                // The cast picks the Serializable overload of putExtra; the tip
                                // list object must be Serializable at runtime or the cast throws
                                // ClassCastException.
                                intent.putExtra("tipInfo", (Serializable) groupPurchaseDetail.getGroupBuyTip());
                                intent.putExtra("package_id", mPackge_id);
                                // The same package id goes under both the package_id and the ID
                                // keys.
                                intent.putExtra("ID", mPackge_id);
                                startActivity(intent);
                                mCurActivity.finish();
                            });
                        }
                    }
                } else {//不是参团的
                    // Unlike the joined branch, this test is remain_time != 0 and also needs free
                    // places; with number 0 a non-member gets the finished choices even with time
                    // left.
                    if (number != 0 && StringUtils.parseInt(groupPurchaseDetail.getRemain_time()) != 0) {       //不是参团的,拼团剩余名额大于0,且预期结束时间依旧在当前时间之后
                        timeCounter(StringUtils.parseInt(groupPurchaseDetail.getRemain_time()));
                        mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_join));
                        mTv_confirm.setVisibility(View.VISIBLE);
                        mTv_confirm.setOnClickListener(v -> {
                            //参团
                            PayDialog.newInstance("4", groupPurchaseDetail.getGroup_id(), groupPurchaseDetail.getPrice(), groupPurchaseDetail.getTarget_ori_price(),
                                    groupPurchaseDetail.getTarget_name(), groupPurchaseDetail.getGroupBuyTip())
                                    .setOnMyPayListener(new PayDialog.OnMyPayListener() {
                                        @Override
                                        public void onPaySucceed(PayHelper.PayParams payParams, String orderId, Object object, String payTime) {
                                            // On a successful payment, the object argument is cast
                                            // to String and sent as group_id with join set to
                                            // true, and this screen finishes after starting the
                                            // success page.
                                            Intent intent = new Intent(mCurActivity, CoursePaySuccessActivity.class);
                                            intent.putExtra("group_id", (String) object);
                                            intent.putExtra("join", true);
                                            intent.putExtra("name", groupPurchaseDetail.getTarget_name());
                                            intent.putExtra("price", groupPurchaseDetail.getPrice());
                                            intent.putExtra("origin_price", groupPurchaseDetail.getTarget_ori_price());
                                            intent.putExtra("tipInfoParcelable", (Serializable) groupPurchaseDetail.getGroupBuyTip());
                                            intent.putExtra("package_id", mPackge_id);
                                            mCurActivity.startActivity(intent);
                                            mCurActivity.finish();
                                        }

                                        @Override
                                        public void onPayFailed(PayHelper.PayParams payParams, String orderId) {
                                        }
                                    }).show();
                        });
                    } else {      //不是参团的,拼团剩余名额为0,或者预期结束 时间已经到
                        // Same finished choices as the expired joined case, but with the
                        // finish-to-create wording on the cancel view.
                        mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));

                        mTv_cancel.setText(UIUtils.getString(R.string.group_purchase_detail_finish_to_create));
                        mTv_cancel.setVisibility(View.VISIBLE);

                        mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_join_other));
                        mTv_confirm.setVisibility(View.VISIBLE);
                        mTv_confirm.setOnClickListener(v -> {
                            //目标拼团详情页
                            Intent intent = new Intent();
                            intent.setClass(mCurActivity, CourseTopicGroupActivity.class);
                            intent.putExtra("targetId", groupPurchaseDetail.getGroup_type_id());
                            intent.putExtra("name", groupPurchaseDetail.getName());
                            intent.putExtra("price", groupPurchaseDetail.getPrice());
                            intent.putExtra("origin_price", groupPurchaseDetail.getTarget_ori_price());
                            intent.putExtra("tipInfo", (Serializable) groupPurchaseDetail.getGroupBuyTip());
                            intent.putExtra("package_id", mPackge_id);
                            intent.putExtra("ID", mPackge_id);
                            startActivity(intent);
                            mCurActivity.finish();
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only the cancel view is registered for this; it opens the course detail for the package
        // and closes this screen.
        if (view.getId() == R.id.tv_activity_group_purchase_detail_cancel) {
            Intent intent = new Intent(mCurActivity, CourseTopicDetailActivity.class);
            intent.putExtra("package_id", mPackge_id);
            mCurActivity.startActivity(intent);
            mCurActivity.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from touching views after destroy; handler
        // is still null if no countdown ever started.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    final void timeCounter(final int time) {
        // Cancels a countdown already running, so a repeated success does not drive the text from
        // two tasks.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // A new Handler on each call; the no-argument constructor binds it to the calling thread's
        // Looper.
        handler = new Handler();
        runnable = new MyRunnable() {
            //剩余时间
            private int mTime = time;

            @Override
            public void run() {
                // Once the count reaches zero, the finished text replaces the countdown and no
                // further tick is posted.
                if (mTime <= 0) {
                    mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));
                    handler.removeCallbacks(this);
                    return;
                }
                // Decrements before display, so a start of 60 first shows 59, the last tick
                // shows 0 and the following one the finished text.
                mTime--;
                String countDown = DateUtil.getLeftTime(mTime);

                mTv_remain_time.setText(countDown);
                //判断是否延迟
                if (mTime >= 0)
                    handler.postDelayed(this, 1000);
            }

        };
        // The first tick runs one second after the start, so the previous text stays up for that
        // second.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Empty Runnable used only as the declared type of runnable; timeCounter supplies the real run
     * body in an anonymous subclass.
     */
    static class MyRunnable implements Runnable {
        @Override
        public void run() {
        }
    }



}
