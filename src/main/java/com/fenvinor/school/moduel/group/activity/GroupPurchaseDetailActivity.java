/*
 * Shows one group-buy offer and lets the user act on it. initView reads the group id and title
 * from the intent and calls refreshData. refreshData loads the group detail and uses the remaining
 * seat count, status, remaining time and whether the user has joined to pick the countdown, the
 * button labels and the click actions of the two bottom buttons. initListener fetches VIP package
 * info in parallel, and initData fills the rules list from global config. After a successful group
 * payment, the id returned by the payment replaces groupId and the success page is opened for a
 * result; on RESULT_OK the page reloads with that id.
 */
package com.fenvinor.school.moduel.group.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.base.MaConstant;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.BuyVipPageInfoFetcher;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.group.entity.GroupDetail;
import com.fenvinor.school.moduel.vip.VipCenterActivity;
import com.fenvinor.school.moduel.vip.VipGroupBuyActivity;
import com.fenvinor.school.pay.VipPaySuccessActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.util.share.ShareUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

public class GroupPurchaseDetailActivity extends BaseActivity implements PayHelper.OnPayListener, BuyVipPageInfoFetcher.OnBuyVipPageInfoListener {

    private TitleView mTv_title;
    private TextView mTv_card_name;
    private TextView mTv_price;
    private TextView mTv_remain_time;
    private MyTextView mTv_number_of_people;
    private TextView mTv_cancel;
    private TextView mTv_confirm;
    private LinearLayout mLl_description_info;
    private MaImageView mIv_card_image;

    /**
     * Group to show. It is read from the "group_id" extra in initView and replaced by the id
     * returned in onPaySucceed, so later refreshData calls load that group.
     */
    private String groupId;
    private String title;
    /**
     * Last detail loaded by refreshData. It is null until the first successful load, and
     * onPaySucceed reads the paid amount from it.
     */
    private GroupDetail groupDetail;
    /**
     * Handler and runnable of the running countdown; timeCounter replaces both and onDestroy
     * cancels the current runnable.
     */
    private Handler handler;
    private MyRunnable runnable;
    /**
     * Created once in initListener; its result arrives in onGetBuyVipPageInfoSucceed.
     */
    private BuyVipPageInfoFetcher buyVipPageInfoFetcher;//买会员信息

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_group_purchase_detail_layout);
    }

    @Override
    protected void initView() {
        // Extras are read before refreshData below, which sends groupId as the "group_id" request
        // parameter.
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("group_id");
            title = getIntent().getStringExtra("title");
        }

        mTv_title = findViewById(R.id.tv_activity_group_purchase_detail_title);
        mIv_card_image = findViewById(R.id.iv_activity_group_purchase_detail_card_image);
        mTv_card_name = findViewById(R.id.tv_activity_group_purchase_detail_card_name);
        mTv_price = findViewById(R.id.tv_activity_group_purchase_detail_price);
        mTv_remain_time = findViewById(R.id.tv_activity_group_purchase_detail_remain_time);
        mTv_number_of_people = findViewById(R.id.tv_activity_group_purchase_detail_number_of_people);
        mTv_cancel = findViewById(R.id.tv_activity_group_purchase_detail_cancel);
        mTv_confirm = findViewById(R.id.tv_activity_group_purchase_detail_confirm);
        mLl_description_info = findViewById(R.id.ll_activity_group_purchase_detail_description_info);
        // Without a title extra, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            mTv_title.setTitleText(title);
        }

        refreshData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only the cancel button goes through onClick. The confirm button gets a new lambda on
        // every refreshData result, and each new lambda replaces the previous one.
        mTv_cancel.setOnClickListener(this);


        // Fetched once per activity. buyVipPageInfo is filled asynchronously by
        // onGetBuyVipPageInfoSucceed and passed on to the pay success page, so it stays null if
        // the fetch fails or has not finished.
        if (buyVipPageInfo==null){
            if (buyVipPageInfoFetcher==null){
                buyVipPageInfoFetcher=new BuyVipPageInfoFetcher();
                buyVipPageInfoFetcher.setOnBuyVipPageInfoListener(this);
            }
            buyVipPageInfoFetcher.fetchVipInfo();
        }
    }

    @Override
    public void refreshData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        HttpUtil.send(MaUrlConstant.SUB_URL.GROUP_GETDETAIL, params)
                .execute(new DataCallBack<GroupDetail>(this, GroupDetail.class) {
                    @Override
                    public void onSuccess(final GroupDetail groupDetail) {
                        super.onSuccess(groupDetail);
                        // Skips the update once the activity is no longer available, so no views
                        // of a closing screen are touched.
                        if (!GroupPurchaseDetailActivity.this.isAvailable()) {
                            return;
                        }

                        if (groupDetail != null) {
                            // Stored for onPaySucceed, which reads the price from it.
                            GroupPurchaseDetailActivity.this.groupDetail = groupDetail;
                            //设置数值
                            ImageLoaderManager.display(groupDetail.getImage(), mIv_card_image);
                            mTv_card_name.setText(groupDetail.getName());
                            mTv_price.setText("￥" + groupDetail.getPrice());

                            // Seat counts arrive as strings, and Integer.parseInt throws on a
                            // non-numeric value. Example: max 5 and current 3 give residue 2,
                            // shown with the not-full text; max 5 and current 5 give 0 and the
                            // full text.
                            int max_participant = Integer.parseInt(groupDetail.getMax_participant());
                            int participant = Integer.parseInt(groupDetail.getCurrent_participant());
                            int residue = max_participant - participant;
                            if (residue == 0) {
                                mTv_number_of_people.setText(UIUtils.getString(R.string.group_purchase_detail_number_of_people_finish, max_participant));
                            } else {
                                mTv_number_of_people.setText(UIUtils.getString(R.string.group_purchase_detail_number_of_people, max_participant, residue));
                            }

                            // Status "3" or "4" shows the finished label here, but the branches
                            // below may still overwrite the time text, for example with a running
                            // countdown.
                            String status = groupDetail.getStatus();
                            if ("3".equals(status) || "4".equals(status)) {
                                mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));
                            }

                            // The branches below choose the labels, visibility and actions of the
                            // two buttons; mTv_cancel keeps its onClick action from initListener
                            // and only gets new text.
                            if (groupDetail.isJoin()) {//当前用户已参与此拼团
                                // Only a full group with status "3" leads to learning.
                                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                                // MainActivity in the task, and the tab_id 0 extra picks its first
                                // tab.
                                if (residue == 0 && "3".equals(status)) {//拼团成功且有课程可学
                                    mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));
                                    mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_learning));
                                    mTv_confirm.setVisibility(View.VISIBLE);
                                    mTv_confirm.setOnClickListener(v -> {
                                        Intent intent = new Intent();
                                        intent.setClass(mCurActivity, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("tab_id",0);
                                        startActivity(intent);
                                    });
                                } else {
                                    // Any joined group that is not both full and in status "3"
                                    // lands here. A positive remaining time starts the countdown
                                    // and makes confirm share the group id for inviting.
                                    if (StringUtils.parseInt(groupDetail.getRemain_time()) > 0) {//拼团人数未满，时间有效
                                        //开启倒计时任务
                                        timeCounter(StringUtils.parseInt(groupDetail.getRemain_time()));
                                        mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_invite));
                                        mTv_confirm.setVisibility(View.VISIBLE);
                                        mTv_confirm.setOnClickListener(v -> ShareUtils.shareGroup(mCurActivity, groupDetail.getGroup_id()));
                                    } else {//拼团发起失败，可以发起新拼团，也可以参与其他拼团
                                        // With no time left, cancel opens VipCenterActivity and
                                        // finishes this page, and confirm opens the group list.
                                        mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));
                                        mTv_cancel.setText(UIUtils.getString(R.string.group_purchase_detail_close_to_create));
                                        mTv_cancel.setVisibility(View.VISIBLE);
                                        mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_join_other));
                                        mTv_confirm.setVisibility(View.VISIBLE);
                                        mTv_confirm.setOnClickListener(v -> {
                                            Intent intent = new Intent();
                                            intent.setClass(mCurActivity, VipGroupBuyActivity.class);
                                            startActivity(intent);
                                        });
                                    }
                                }
                            } else {
                                // Unlike the joined case, this tests the remaining time for
                                // non-zero, so a negative value also starts the countdown, which
                                // then shows the finished label on its first tick.
                                if (residue != 0 && StringUtils.parseInt(groupDetail.getRemain_time()) != 0) {//拼团人数未满,时间有效，可以参与当前拼团
                                    //开启倒计时任务
                                    timeCounter(StringUtils.parseInt(groupDetail.getRemain_time()));
                                    mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_join));
                                    mTv_confirm.setVisibility(View.VISIBLE);
                                    mTv_confirm.setOnClickListener(v -> {
                                        // Trade type "4" matches one of the two types that
                                        // onPaySucceed handles as joining a group.
                                        OwnBuyDialog.newInstance("4", groupId, groupDetail.getPrice(),true).show();
                                    });
                                } else {//拼团人数已满或拼团时间失效，可以参与其他拼团，也可以自己发起
                                    // Reached when the group is full or the time is zero; cancel
                                    // leads to VipCenterActivity and confirm to the group list.
                                    mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));
                                    mTv_cancel.setText(UIUtils.getString(R.string.group_purchase_detail_finish_to_create));
                                    mTv_cancel.setVisibility(View.VISIBLE);
                                    mTv_confirm.setText(UIUtils.getString(R.string.group_purchase_detail_to_join_other));
                                    mTv_confirm.setVisibility(View.VISIBLE);
                                    mTv_confirm.setOnClickListener(v -> {
                                        Intent intent = new Intent();
                                        intent.setClass(mCurActivity, VipGroupBuyActivity.class);
                                        startActivity(intent);
                                    });
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        //加载全局配置中的拼团说明
        getGlobalConfig();
    }

    /**
     * Registers a callback and then asks for configs. The callback removes itself after its first
     * delivery, so a later config refresh does not rebuild the list.
     */
    public void getGlobalConfig() {
        GlobalConfigs.getInstance().addCallback(new GlobalConfigs.ConfigRefreshedCallback() {
            @Override
            public void onConfigRefreshed(GlobalConfig configs) {
                // An absent or empty intro list leaves the current rows as they are; otherwise the
                // rows are rebuilt from scratch, one per string.
                if (configs.getGroupBuyIntro() != null && configs.getGroupBuyIntro().size() > 0) {
                    mLl_description_info.removeAllViews();
                    for (String description : configs.getGroupBuyIntro()) {
                        LinearLayout ll = new LinearLayout(mCurActivity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll.setLayoutParams(layoutParams);
                        ll.setOrientation(LinearLayout.HORIZONTAL);

                        ImageView iv = new ImageView(mCurActivity);
                        // Each row is a 5dp dot with a 6dp top margin beside the text, which has a
                        // 10dp left gap and a 6dp bottom gap to the next row.
                        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mCurActivity, 5), DensityUtil.dp2px(mCurActivity, 5));
                        imageLayoutParams.setMargins(0, DensityUtil.dp2px(mCurActivity, 6), 0, 0);
                        iv.setLayoutParams(imageLayoutParams);
                        iv.setImageDrawable(UIUtils.getDrawable(R.drawable.yellow_dot));
                        ll.addView(iv);

                        MyTextView mTv = new MyTextView(mCurActivity);
                        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textViewLayoutParams.setMargins(DensityUtil.dp2px(mCurActivity, 10), 0, 0, DensityUtil.dp2px(mCurActivity, 6));
                        mTv.setLayoutParams(textViewLayoutParams);
                        mTv.setText(description);
                        mTv.setTextSize(12);
                        // Adds 15 extra pixels between lines at multiplier 1.
                        mTv.setLineSpacing((float) 15.0, 1);
                        mTv.setTextColor(UIUtils.getColor(R.color.color_text));
                        ll.addView(mTv);

                        mLl_description_info.addView(ll);
                    }
                }
                GlobalConfigs.getInstance().removeCallback(this);
            }
        }).getConfigs();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_group_purchase_detail_cancel:
                // Opens the VIP center and closes this page, so back does not return here.
                startActivity(new Intent(mCurActivity, VipCenterActivity.class));
                finish();
                break;
        }
    }

    //购买/参与拼团成功
    public void onPaySucceed(PayHelper.PayParams payParams, String param, Object msg) {
        // Runs on the main thread so the activity is started from there. Trade types "4" and "5"
        // are handled as joining a group, and any other type is ignored.
        runOnMainThread(() -> {
            if ("5".equals(payParams.getTrade_type()) || "4".equals(payParams.getTrade_type())) {//参团
                // The payment message is cast to a String group id and overwrites groupId, so the
                // refreshData after the success page loads that group; an empty id opens nothing.
                // groupDetail must already be loaded, since its price is read.
                groupId = (String) msg;
                if (!TextUtils.isEmpty(groupId)) {
                    Intent intent = new Intent();
                    intent.setClass(mCurActivity, VipPaySuccessActivity.class);
                    intent.putExtra("amount", groupDetail.getPrice());
                    intent.putExtra("join", true);
                    intent.putExtra("vipInfo", buyVipPageInfo);//传递vip套餐信息
                    // The result returns in onActivityResult under PAY_SUCCESS.
                    startActivityForResult(intent, MaConstant.INTENT_REQUEST_CODE.PAY_SUCCESS);
                }
            }
        });
    }

    //购买/参与拼团失败
    @Override
    public void onPayFailed(PayHelper.PayParams payParams, String msg) {
        // Shows a fixed toast and leaves the page state unchanged.
        ToastUtils.showToast(mCurActivity, "支付失败");
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MaConstant.INTENT_REQUEST_CODE.PAY_SUCCESS:
                // Only RESULT_OK switches the title to the pay success text and reloads the detail
                // with the current groupId; other results leave the page as it was.
                if (resultCode == RESULT_OK) {
                    mTv_title.setTitleText(UIUtils.getString(R.string.pay_success_title));
                    refreshData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending countdown tick so it does not run on views of a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Restarts the countdown. The previous runnable is removed first so two countdowns do not tick
     * on the same view. The new Handler uses the looper of the calling thread, and the first tick
     * comes one second after the call.
     */
    private void timeCounter(final int time) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        runnable = new MyRunnable() {
            // Counter starts at the time argument and drops by one per one-second tick.
            private int mTime = time;

            @Override
            public void run() {
                // The count is decremented before display. Starting at 3 shows 2, 1, 0 and then
                // the finished label on the following tick.
                if (mTime <= 0) {
                    mTv_remain_time.setText(UIUtils.getString(R.string.group_purchase_detail_finish));
                    handler.removeCallbacks(this);
                    return;
                }
                mTime--;
                String time = DateUtil.getLeftTime(mTime);
                mTv_remain_time.setText(time);
                if (mTime >= 0) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Empty Runnable used as the declared type of runnable; timeCounter supplies an anonymous
     * subclass that overrides run.
     */
    static class MyRunnable implements Runnable {

        @Override
        public void run() {

        }
    }

    //会员套餐信息
    private BuyVipPageInfo buyVipPageInfo;

    @Override
    public void onGetBuyVipPageInfoSucceed(BuyVipPageInfo payResult) {
        buyVipPageInfo=payResult;
    }

    /**
     * A failure leaves buyVipPageInfo null, so the pay success page then gets a null vipInfo
     * extra.
     */
    @Override
    public void onGetBuyVipPageInfoFailed(String statusCode, String msg) {

    }
}
