/*
 * Shows the VIP group-buy page: the user's VIP status, a choice between a month and a quarter plan
 * with its group price, original price and reduction, a short list of open groups with live
 * countdowns, and configurable tips. Page info comes from the launching intent or from
 * BuyVipPageInfoFetcher, and setData turns it into the two plan entries, the adapter and the
 * TickTok ticker. Each onResume requests both group lists and the global config again. A list that
 * arrives for the visible plan goes straight to onDataGet, and the other is kept until its tab is
 * clicked. The selected tab fixes the price and target id that createPayDialog hands to PayDialog,
 * and a paid purchase opens the success page with the new remaining days.
 */
package com.fenvinor.school.moduel.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.BuyVipPageInfoFetcher;
import com.fenvinor.school.moduel.buy.GroupBuy;
import com.fenvinor.school.moduel.buy.MonthlyPay;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.moduel.mine.adapter.GroupPurchaseAdapter;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.pay.VipPaySuccessActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.TickTok;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.TipDialog;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

/**
 * VIP拼团
 */

public class VipGroupBuyActivity extends BaseActivity implements BuyVipPageInfoFetcher.OnBuyVipPageInfoListener, TickTok.OnTickTokListener {
    private EasyRecyclerView mRv_recyclerView;
    private MaImageView mIv_head;
    private TextView mTv_user_name;
    private MyTextView mTv_status;
    private LinearLayout mLl_type_month;
    private ImageView mIv_type_month_icon;
    private TextView mTv_type_month_name;
    private LinearLayout mLl_type_quarter;
    private ImageView mIv_type_quarter_icon;
    private TextView mTv_type_quarter_name;
    private TextView mTv_more;
    private TextView mTv_amount;
    private TextView mTv_originPrice;
    private TextView mTv_couponReduce;
    private LinearLayout mLl_description_info;
    private TextView mTv_pay;
    /**
     * Created in setData; onDataGet and onTickTok both work on it, so it exists only after page
     * info has been applied.
     */
    private GroupPurchaseAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created in setData and started by onDataGet; its ticks arrive in onTickTok.
     */
    private TickTok tickTok;
    private BuyVipPageInfoFetcher buyVipPageInfoFetcher;
    /**
     * Comes from the intent extra or from the fetcher callback; the more and pay clicks do nothing
     * while it is null.
     */
    private BuyVipPageInfo buyVipPageInfo;

    /**
     * Last fetched group list for each plan, kept so that a tab click can show its list without a
     * new request; null until the first successful response.
     */
    private List<GroupPurchaseListBean> mMonthList;
    private List<GroupPurchaseListBean> mQuarterList;
    /**
     * Group price text for each plan, taken from the last entry of its available group-buy list;
     * stays "0" while that list is null or empty.
     */
    private String mMonthPrice = "0";
    private String mQuarterPrice = "0";
    /**
     * Group type ids sent to PayDialog as the purchase target, read from the same list entry as
     * the price.
     */
    private String mMonthTargetId;
    private String mQuarterTargetId;
    /**
     * Per-plan tip lines from the global config, passed to PayDialog; null until the config
     * callback has run.
     */
    private List<String> payMonthTipStringList;
    private List<String> payQuarterTipStringList;

    /**
     * Plan entries picked from the monthly pay list by setData: index 1 is the month plan and
     * index 0 is the quarter plan.
     */
    private MonthlyPay monthVipInfo, quarterVipInfo;
    /**
     * Set when a group list arrives; this is the base for the elapsed seconds in onDataGet.
     */
    private long time = System.currentTimeMillis();

    /**
     * Decides whether a newly arrived list may replace the shown rows; the tab handlers set it
     * together with the selection, while isMonthSelect reads the selected view instead.
     */
    private int showList = 0; //0.显示月卡；1.显示季卡
    private final int TYPE_MONTH = 0;
    private final int TYPE_QUARTER = 1;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_vip_group_buy_layout);
    }

    @Override
    protected void initView() {

        // Page info passed by the caller lets initData skip the network fetch.
        if (getIntent() != null) {
            buyVipPageInfo = (BuyVipPageInfo) getIntent().getParcelableExtra("vipPageInfo");
        }

        mIv_head = (MaImageView) findViewById(R.id.iv_activity_vip_group_buy_head);
        mTv_user_name = (TextView) findViewById(R.id.tv_activity_vip_group_buy_user_name);
        mTv_status = (MyTextView) findViewById(R.id.tv_activity_vip_group_buy_status);
        mLl_type_month = (LinearLayout) findViewById(R.id.ll_activity_vip_group_buy_type_month);
        mIv_type_month_icon = (ImageView) findViewById(R.id.iv_activity_vip_group_buy_type_month);
        mTv_type_month_name = (TextView) findViewById(R.id.tv_activity_vip_group_buy_type_month);
        mLl_type_quarter = (LinearLayout) findViewById(R.id.ll_activity_vip_group_buy_type_quarter);
        mIv_type_quarter_icon = (ImageView) findViewById(R.id.iv_activity_vip_group_buy_type_quarter);
        mTv_type_quarter_name = (TextView) findViewById(R.id.tv_activity_vip_group_buy_type_quarter);
        mRv_recyclerView = (EasyRecyclerView) findViewById(R.id.rv_activity_vip_group_buy_recyclerview);
        mTv_more = (TextView) findViewById(R.id.tv_activity_vip_group_buy_more);
        mTv_amount = (TextView) findViewById(R.id.tv_activity_vip_group_buy_amount);
        mTv_originPrice = (TextView) findViewById(R.id.tv_activity_vip_group_buy_origin_price);
        mTv_couponReduce = (TextView) findViewById(R.id.tv_activity_vip_group_buy_coupon_reduce);
        mLl_description_info = (LinearLayout) findViewById(R.id.ll_activity_vip_group_buy_description_info);
        mTv_pay = (TextView) findViewById(R.id.tv_activity_vip_group_buy_pay);

        // Month starts selected, so isMonthSelect is true before any click.
        mLl_type_month.setSelected(true);
        mLl_type_quarter.setSelected(false);
    }

    @Override
    protected void initData() {
        super.initData();

        // Without intent data the info is fetched, and setData then runs from
        // onGetBuyVipPageInfoSucceed.
        if (buyVipPageInfo == null) {
            // The fetcher is built once and reused if initData runs again.
            if (buyVipPageInfoFetcher == null) {
                buyVipPageInfoFetcher = new BuyVipPageInfoFetcher();
                buyVipPageInfoFetcher.setOnBuyVipPageInfoListener(this);
            }
            buyVipPageInfoFetcher.fetchVipInfo();
        } else {
            setData();
        }

        if (AccountManager.getInstance().isLogin()) {
            MaUserInfoBean maUserInfoBean = AccountManager.getInstance().getUserinfo();
            ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), mIv_head, R.mipmap.ic_mine_head_new2);
            // An empty display name falls back to the phone number.
            if (TextUtils.isEmpty(maUserInfoBean.getName())) {
                mTv_user_name.setText(maUserInfoBean.getPhone());
            } else {
                mTv_user_name.setText(maUserInfoBean.getName());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists and the config are requested on every resume, so coming back from another
        // page refreshes the groups and their countdowns.
        loadMonthGroupPurchaseSeries();
        loadQuarterGroupPurchaseSeries();
        getGlobalConfig();
    }

    @Override
    protected void initListener() {
        super.initListener();

        //切换到月卡
        mLl_type_month.setOnClickListener(v -> {
            showList = TYPE_MONTH;

            mLl_type_month.setSelected(true);
            mLl_type_quarter.setSelected(false);

            mIv_type_month_icon.setImageDrawable(UIUtils.getDrawable(R.mipmap.ic_vip_type_check));
            mIv_type_quarter_icon.setImageDrawable(UIUtils.getDrawable(R.mipmap.ic_vip_type_uncheck));

            mTv_type_month_name.setTextColor(UIUtils.getColor(R.color.color_573E03));
            mTv_type_quarter_name.setTextColor(UIUtils.getColor(R.color.color_C29328));

            // Price and target id come from the last group-buy entry. For example, an original
            // price of 30 and a group price of 20 show ￥20, and the reduction is clearZero applied
            // to the text of 30.0 - 20.0.
            if (monthVipInfo != null) {
                List<GroupBuy> groupBuyList = monthVipInfo.getAvailable_groupbuy_list();
                if (groupBuyList != null && groupBuyList.size() > 0) {
                    mMonthPrice = StringUtils.clearZero(groupBuyList.get(groupBuyList.size() - 1).getPrice());
                    mMonthTargetId = groupBuyList.get(groupBuyList.size() - 1).getGroup_type_id();
                }
                // With an empty or null group-buy list, the amount keeps the previous month price,
                // which starts as "0".
                mTv_amount.setText("￥" + mMonthPrice);
                mTv_originPrice.setText("￥" + monthVipInfo.getOrigin_price());
                mTv_couponReduce.setText("—￥" + StringUtils.clearZero(StringUtils.parseFloat(monthVipInfo.getOrigin_price()) - StringUtils.parseFloat(mMonthPrice) + ""));
            }
            // If this plan's list has not arrived yet, the rows already on screen stay until the
            // response comes, and that response then shows itself because showList now matches.
            onDataGet(mMonthList);
        });

        //切换到季卡
        mLl_type_quarter.setOnClickListener(v -> {
            showList = TYPE_QUARTER;

            mLl_type_month.setSelected(false);
            mLl_type_quarter.setSelected(true);

            mIv_type_month_icon.setImageDrawable(UIUtils.getDrawable(R.mipmap.ic_vip_type_uncheck));
            mIv_type_quarter_icon.setImageDrawable(UIUtils.getDrawable(R.mipmap.ic_vip_type_check));

            mTv_type_month_name.setTextColor(UIUtils.getColor(R.color.color_C29328));
            mTv_type_quarter_name.setTextColor(UIUtils.getColor(R.color.color_573E03));

            if (quarterVipInfo != null) {
                List<GroupBuy> groupBuyList = quarterVipInfo.getAvailable_groupbuy_list();
                if (groupBuyList != null && groupBuyList.size() > 0) {
                    mQuarterPrice = StringUtils.clearZero(groupBuyList.get(groupBuyList.size() - 1).getPrice());
                    mQuarterTargetId = groupBuyList.get(groupBuyList.size() - 1).getGroup_type_id();
                }
                mTv_amount.setText("￥" + mQuarterPrice);
                mTv_originPrice.setText("￥" + quarterVipInfo.getOrigin_price());
                mTv_couponReduce.setText("—￥" + StringUtils.clearZero(StringUtils.parseFloat(quarterVipInfo.getOrigin_price()) - StringUtils.parseFloat(mQuarterPrice) + ""));
            }
            onDataGet(mQuarterList);
        });

        //查看更多
        mTv_more.setOnClickListener(v -> {
            if (buyVipPageInfo != null) {
                Intent intent;
                if (isMonthSelect()) {
                    intent = new Intent(mCurActivity, VipGroupMonthActivity.class);
                } else {
                    intent = new Intent(mCurActivity, VipGroupQuarterActivity.class);
                }
                intent.putExtra("have_group", buyVipPageInfo.getIs_in_groupbuy());
                startActivity(intent);
            }
        });

        //立即购买
        mTv_pay.setOnClickListener(view -> {
            if (buyVipPageInfo != null) {
                if (StringUtils.isTrue(buyVipPageInfo.getIs_in_groupbuy())) {
                    TipDialog.newInstance("您有一个拼团正在进行，是否依然继续直接购买？", "查看已有拼团", "继续购买")
                            .setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {

                                @Override
                                public void onLeftBtnClicked(TipDialog tipDialog) {
                                    tipDialog.dismissAllowingStateLoss();
                                    startActivity(new Intent(mCurActivity, MyGroupPurchaseActivity.class));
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
            }
        });
        // setData ran in initData, before the plan listeners existed: select the month plan now.
        if (monthVipInfo != null) mLl_type_month.callOnClick();
    }

    /**
     * Builds the pay dialog from the selected plan's target id, group price, original price and
     * tip lines, each chosen by isMonthSelect when the dialog is created.
     */
    final void createPayDialog() {
        PayDialog.newInstance(
                "5",
                isMonthSelect() ? mMonthTargetId : mQuarterTargetId,
                isMonthSelect() ? mMonthPrice : mQuarterPrice,
                isMonthSelect() ? monthVipInfo.getOrigin_price() : quarterVipInfo.getOrigin_price(),
                "",
                isMonthSelect() ? payMonthTipStringList : payQuarterTipStringList
        ).setOnMyPayListener(new PayDialog.OnMyPayListener() {
            @Override
            public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object o, String price) {
                Intent intent = new Intent(mCurActivity, VipPaySuccessActivity.class);
                intent.putExtra("amount", price);
                // The extra object from the pay result is cast to String and sent as the group id.
                intent.putExtra("group_id", (String) o);
                intent.putExtra("vipInfo", buyVipPageInfo);
                // The new remaining days add 30 for the month plan or 90 for the quarter plan to
                // the current remain; a remain of "12" on the month plan gives 42.
                int totalDay = isMonthSelect() ? StringUtils.parseInt(buyVipPageInfo.getRemain()) + 30 : StringUtils.parseInt(buyVipPageInfo.getRemain()) + 90;
                intent.putExtra("remain_day", totalDay);
                mCurActivity.startActivity(intent);
                // The page closes once the success page has been started.
                finish();
            }

            @Override
            public void onPayFailed(PayHelper.PayParams payParams, String tip) {

            }
        })
                .show();
    }

    @Override
    public void onGetBuyVipPageInfoSucceed(BuyVipPageInfo buyVipPageInfo) {
        // Stores the fetched info and applies it just as if it had come with the intent.
        this.buyVipPageInfo = buyVipPageInfo;
        setData();
    }

    @Override
    public void onGetBuyVipPageInfoFailed(String code, String msg) {

    }

    private void setData() {
        if (buyVipPageInfo != null) {

            // An empty remain counts as 0 days.
            int remainDay = Integer.parseInt(TextUtils.isEmpty(buyVipPageInfo.getRemain()) ? "0" : buyVipPageInfo.getRemain());
            // With days left, the status shows the date reached by adding them to today; otherwise
            // it tells a logged-in former VIP that VIP has expired and everyone else that VIP was
            // never opened.
            if (remainDay > 0) {
                mTv_status.setText(UIUtils.getString(R.string.vip_buy_put_off, DateUtil.getNextDate(DateUtil.getCurrentDate("yyyy-MM-dd"), remainDay, 5, "yyyy-MM-dd")));
            } else {
                if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getUserinfo().isVipBefore()) {
                    mTv_status.setText("VIP已过期");
                } else {
                    mTv_status.setText("尚未开通VIP会员");
                }
            }

            // With fewer than two entries both plan fields stay null, so the tab handlers only
            // switch styles and lists.
            if (buyVipPageInfo.getMonthlypay_list() != null && buyVipPageInfo.getMonthlypay_list().size() >= 2) {
                monthVipInfo = buyVipPageInfo.getMonthlypay_list().get(1);
                quarterVipInfo = buyVipPageInfo.getMonthlypay_list().get(0);
                // When the info arrives through the fetcher after initListener has run, this click
                // selects the month plan and fills in its prices.
                mLl_type_month.callOnClick();
            }

            // A new adapter is built on each call, given the in-group-buy flag and the page info
            // for its rows.
            mAdapter = new GroupPurchaseAdapter(mCurActivity, buyVipPageInfo.getIs_in_groupbuy(), buyVipPageInfo);
            mRv_recyclerView.setAdapter(mAdapter);
            // Returning false from canScrollVertically stops the list from scrolling by itself.
            mLinearLayoutManager = new LinearLayoutManager(mCurActivity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRv_recyclerView.setLayoutManager(mLinearLayoutManager);
            mRv_recyclerView.setVerticalScrollBarEnabled(false);
            mRv_recyclerView.setRefreshing(true);
            mRv_recyclerView.setFocusable(false);

            // The ticker is created here but started only in onDataGet, when a list is shown.
            tickTok = new TickTok(3);
            tickTok.addOnTickTokListener(this);
        }
    }

    /**
     * 获取拼团系列
     */
    public void loadMonthGroupPurchaseSeries() {
        // Requests the first page of month-plan groups, at most two of them, from the group list
        // endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("page_num", MaUrlConstant.PAGE_NUM);
        map.put("page_size", "2");
        map.put("target_type","月卡");
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_GROUP_LIST, map).execute(new DataCallBack<List<GroupPurchaseListBean>>(mCurActivity, new TypeToken<List<GroupPurchaseListBean>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<GroupPurchaseListBean> data) {
                super.onSuccess(data);
                // On success the list is cached and the shared time base is reset, but the rows
                // change only while the month plan is showing.
                mMonthList = data;
                time = System.currentTimeMillis();
                if (showList == TYPE_MONTH) {
                    onDataGet(data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // A failure of either request shows the error state on the single list both plans
                // share.
                mRv_recyclerView.showError();
            }
        });
    }

    /**
     * 获取拼团系列
     */
    public void loadQuarterGroupPurchaseSeries() {
        // Same request as the month loader, but for the quarter plan.
        HashMap<String, String> map = new HashMap<>();
        map.put("page_num", MaUrlConstant.PAGE_NUM);
        map.put("page_size", "2");
        map.put("target_type","季卡");
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_GROUP_LIST, map).execute(new DataCallBack<List<GroupPurchaseListBean>>(mCurActivity, new TypeToken<List<GroupPurchaseListBean>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<GroupPurchaseListBean> data) {
                super.onSuccess(data);
                mQuarterList = data;
                // Both loaders write this field, so whichever list arrives last sets the countdown
                // base for both plans.
                time = System.currentTimeMillis();
                if (showList == TYPE_QUARTER) {
                    onDataGet(data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                mRv_recyclerView.showError();
            }
        });
    }

    /**
     * Puts a plan's list into the adapter and brings both the adapter and the ticker in line with
     * the seconds since the last list arrived.
     */
    private void onDataGet(List<GroupPurchaseListBean> list) {
        if (list != null) {
            // A null list leaves the adapter unchanged. Otherwise, its contents are replaced
            // entirely.
            // Seconds since the lists arrived, rounded up. For example, 2300 ms gives 3, so the
            // ticker resumes at 4. The countdowns stay in step with when the list arrived.
            int length = (int) (Math.ceil((float) (System.currentTimeMillis() - time) / 1000f));
            mAdapter.setSecondsPast(length);
            mAdapter.clear();
            mAdapter.addAll(list);
            mAdapter.notifyDataSetChanged();
            // The ticker is null until setData has run, so a list shown before that gets no
            // ticking.
            if (tickTok != null) {
                tickTok.setSecondsPast(1 + length);
                tickTok.start();
            }
        }
    }

    /**
     * Reads the month tab's selected state, which initView and both tab handlers set.
     */
    private boolean isMonthSelect() {
        return mLl_type_month.isSelected();
    }

    @Override
    public void onTickTok(int secondsPast) {
        // Ticks that arrive while the page is not resumed are dropped; after a resume, the
        // reloaded list brings the seconds back in line through onDataGet.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mAdapter.setSecondsPast(secondsPast);
            // The row refresh is posted through runOnMainThread, because adapter notifications
            // must run on the main thread.
            runOnMainThread(() -> {
                // The range starts at the first visible row, and the last visible position grows
                // by one while it is below the item count.
                int lastVisiblePos = mLinearLayoutManager.findLastVisibleItemPosition();
                if (lastVisiblePos < mAdapter.getCount()) {
                    lastVisiblePos += 1;
                }
                mAdapter.notifyItemRangeChanged(mLinearLayoutManager.findFirstVisibleItemPosition(), lastVisiblePos);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ticker if setData created one.
        super.onDestroy();
        if (tickTok != null) {
            tickTok.destroy();
        }
    }

    /**
     * Asks GlobalConfigs for the config with a callback that builds the tip rows and stores the
     * pay tips, then unregisters itself.
     */
    public void getGlobalConfig() {
        GlobalConfigs.getInstance().addCallback(new GlobalConfigs.ConfigRefreshedCallback() {
            @Override
            public void onConfigRefreshed(GlobalConfig globalConfig) {
                if (globalConfig != null) {
                    if (globalConfig.getGroupBuyPageTip() != null && globalConfig.getGroupBuyPageTip().size() > 0) {
                        // Old rows are cleared first, so each resume rebuilds the tips instead of
                        // appending them; a null or empty tip list leaves the current rows in
                        // place.
                        mLl_description_info.removeAllViews();
                        for (final String tip : globalConfig.getGroupBuyPageTip()) {
                            // Each tip becomes a horizontal row: a 5dp yellow dot with a 6dp top
                            // margin, then a full-width text with a 10dp left margin and a 6dp
                            // bottom margin.
                            LinearLayout linearLayout = new LinearLayout(mCurActivity);
                            LinearLayout.LayoutParams wrapRarams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            linearLayout.setLayoutParams(wrapRarams);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                            ImageView imageView = new ImageView(mCurActivity);
                            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mCurActivity, 5), DensityUtil.dp2px(mCurActivity, 5));
                            imgParams.setMargins(0, DensityUtil.dp2px(mCurActivity, 6), 0, 0);
                            imageView.setLayoutParams(imgParams);
                            imageView.setImageDrawable(UIUtils.getDrawable(R.drawable.yellow_dot));

                            linearLayout.addView(imageView);

                            MyTextView textView = new MyTextView(mCurActivity);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(DensityUtil.dp2px(mCurActivity, 10), 0, 0, DensityUtil.dp2px(mCurActivity, 6));
                            textView.setLayoutParams(layoutParams);
                            textView.setText(tip);
                            textView.setTextSize(12);
                            textView.setLineSpacing(15, 1.0f); // 设置行间距
                            textView.setTextColor(UIUtils.getColor(R.color.color_sub_text));
                            linearLayout.addView(textView);

                            // A tip with a copy marker copies its code on tap. For a tip
                            // containing <font id="#COPY_AB12" color="#f00">, the text after the
                            // six characters of "#COPY_" and before the first quote-space-color
                            // part, AB12, goes to StringUtils.copy.
                            if (!TextUtils.isEmpty(tip) && tip.contains("<font id=\"#COPY_")) {
                                textView.setOnClickListener(v -> {
                                    String fuzhi_text = tip.substring(tip.indexOf("#COPY_") + 6, tip.indexOf("\" color=\""));
                                    StringUtils.copy(fuzhi_text);
                                });
                            }

                            mLl_description_info.addView(linearLayout);
                        }
                    }
                    // The pay tips are stored whenever the config is non-null, even when the page
                    // tip list is empty.
                    payMonthTipStringList = globalConfig.getGroupBuyMonthCardTip();
                    payQuarterTipStringList = globalConfig.getGroupBuySeasonCardTip();
                }
                // Unregistering here makes the callback run once; each onResume adds a new one.
                GlobalConfigs.getInstance().removeCallback(this);
            }
        }).getConfigs();
    }

}
