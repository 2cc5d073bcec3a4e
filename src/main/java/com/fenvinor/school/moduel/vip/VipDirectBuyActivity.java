/*
 * Shows a screen for buying VIP directly, with a monthly or quarterly plan. The page info comes
 * from the launching intent or, if absent, from BuyVipPageInfoFetcher. setData then splits the
 * plan list and requests the best available coupon, and that request's success handler clicks the
 * month row so its handler fills in every price line. Each plan row's click handler recomputes the
 * origin price, welfare reduction, coupon reduction and the amount to pay, storing it in
 * payAmount. The pay button reads that shared state to open PayDialog, and on success it moves to
 * the success screen and closes itself, while every onResume rebuilds the description tips from
 * the global config.
 */
package com.fenvinor.school.moduel.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.BuyVipPageInfoFetcher;
import com.fenvinor.school.moduel.buy.MonthlyPay;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.course.entity.DiscountBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.pay.VipPaySuccessActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.TipDialog;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.Calendar;
import java.util.HashMap;

public class VipDirectBuyActivity extends BaseActivity implements BuyVipPageInfoFetcher.OnBuyVipPageInfoListener{

    private BuyVipPageInfoFetcher buyVipPageInfoFetcher;
    private MaImageView mIv_head;
    private TextView mTv_user_name;
    private MyTextView mTv_status;
    private LinearLayout mLl_type_month;
    private ImageView mIv_type_month_icon;
    private TextView mTv_type_month_name;
    private LinearLayout mLl_type_quarter;
    private ImageView mIv_type_quarter_icon;
    private TextView mTv_type_quarter_name;
    private TextView mTv_coupon;
    private TextView mTv_amount;
    private TextView mTv_originPrice;
    private TextView mTv_welfareReduce;
    private TextView mTv_couponReduce;
    private LinearLayout mLl_description_info;
    private TextView mTv_pay;
    /**
     * Filled from the intent extra or the fetcher callback; while null the pay button does
     * nothing.
     */
    private BuyVipPageInfo buyVipPageInfo;
    /**
     * Taken from index 1 of the monthly pay list in setData, while the quarterly plan comes from
     * index 0.
     */
    private MonthlyPay monthVipInfo;
    private MonthlyPay quarterVipInfo;
    /**
     * Set to the best coupon whenever a plan is clicked with a coupon whose discount is above
     * zero, then passed to PayDialog.
     */
    private DiscountBean.Discount discount;
    /**
     * Final price string written by the plan click handlers; it stays null until one of them runs
     * with its plan loaded.
     */
    private String payAmount;
    /**
     * Result of getDiscount, shared by both plan handlers even though it was requested with the
     * monthly plan's id.
     */
    private DiscountBean bestDiscountBean;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_vip_direct_buy_layout);
    }

    @Override
    protected void initView() {
        // Reads the page info passed by the caller; when it is missing, initData fetches it
        // instead.
        if(getIntent() != null) {
            buyVipPageInfo = getIntent().getParcelableExtra("vipPageInfo");
        }
        mIv_head = (MaImageView) findViewById(R.id.iv_activity_vip_direct_buy_head);
        mTv_user_name = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_user_name);
        mTv_status = (MyTextView) findViewById(R.id.tv_activity_vip_direct_buy_status);
        mLl_type_month = (LinearLayout) findViewById(R.id.ll_activity_vip_direct_buy_type_month);
        mIv_type_month_icon = (ImageView) findViewById(R.id.iv_activity_vip_direct_buy_type_month);
        mTv_type_month_name = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_type_month);
        mLl_type_quarter = (LinearLayout) findViewById(R.id.ll_activity_vip_direct_buy_type_quarter);
        mIv_type_quarter_icon = (ImageView) findViewById(R.id.iv_activity_vip_direct_buy_type_quarter);
        mTv_type_quarter_name = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_type_quarter);
        mTv_coupon = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_coupon);
        mTv_amount = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_amount);
        mTv_originPrice = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_origin_price);
        mTv_welfareReduce = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_welfare_reduce);
        mTv_couponReduce = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_coupon_reduce);
        mLl_description_info = (LinearLayout) findViewById(R.id.ll_activity_vip_direct_buy_description_info);
        mTv_pay = (TextView) findViewById(R.id.tv_activity_vip_direct_buy_pay);

        // Month starts selected, so createPayDialog and the success screen use the monthly plan
        // until the user taps the quarter row.
        mLl_type_month.setSelected(true);
        mLl_type_quarter.setSelected(false);

    }

    @Override
    protected void initData() {
        super.initData();

        // With no page info passed in, the fetcher is created once, reused on later calls, and
        // reports back through onGetBuyVipPageInfoSucceed, which calls setData.
        if(buyVipPageInfo == null) {
            if(buyVipPageInfoFetcher == null) {
                buyVipPageInfoFetcher = new BuyVipPageInfoFetcher();
                buyVipPageInfoFetcher.setOnBuyVipPageInfoListener(this);
            }
            buyVipPageInfoFetcher.fetchVipInfo();
        } else {
            setData();
        }

        // The header is filled only for a logged-in user, and the phone number stands in when the
        // name is empty.
        if(AccountManager.getInstance().isLogin()) {
            MaUserInfoBean userInfoBean = AccountManager.getInstance().getUserinfo();
            ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), mIv_head, R.mipmap.ic_mine_head_new2);
            if(TextUtils.isEmpty(userInfoBean.getName())) {
                mTv_user_name.setText(userInfoBean.getPhone());
            } else {
                mTv_user_name.setText(userInfoBean.getName());
            }
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        // Marks month as selected and restyles both rows, but recomputes prices only once
        // monthVipInfo has been loaded by setData.
        mLl_type_month.setOnClickListener(v -> {
            mLl_type_month.setSelected(true);
            mLl_type_quarter.setSelected(false);
            mIv_type_month_icon.setImageDrawable(UIUtils.getDrawable(R.mipmap.ic_vip_type_check));
            mIv_type_quarter_icon.setImageDrawable(UIUtils.getDrawable(R.mipmap.ic_vip_type_uncheck));
            mTv_type_month_name.setTextColor(UIUtils.getColor(R.color.color_573E03));
            mTv_type_quarter_name.setTextColor(UIUtils.getColor(R.color.color_C29328));
            if(monthVipInfo != null) {                                                                  //月费
                mTv_amount.setText("￥" + monthVipInfo.getPrice());                                     //实付
                mTv_originPrice.setText("￥" + monthVipInfo.getOrigin_price());                         //原价
                // Welfare reduction is origin price minus actual price; for example, origin 30 and
                // price 25 give 5.0 before clearZero formats it.
                mTv_welfareReduce.setText("—￥" + StringUtils.clearZero("" + (StringUtils.parseFloat(monthVipInfo.getOrigin_price()) - StringUtils.parseFloat(monthVipInfo.getPrice()))));//福利减
                //优惠券
                String couponReduce;
                // A coupon applies only when the discount result holds a best coupon with a
                // positive discount factor; otherwise the row shows the none text and a zero
                // reduction.
                if(bestDiscountBean != null && bestDiscountBean.getBestCoupon() != null && bestDiscountBean.getBestCoupon().getDiscount() > 0) {
                    this.discount = bestDiscountBean.getBestCoupon();
                    mTv_coupon.setText(bestDiscountBean.getBestCoupon().getName());
                    mTv_coupon.setTextColor(UIUtils.getColor(R.color.color_FF6817));
                    // Coupon reduction is (1 - discount) times the plan price; for example, a
                    // discount of 0.8 on price 25 gives 5.0.
                    couponReduce = StringUtils.clearZero(Double.toString((1 - bestDiscountBean.getBestCoupon().getDiscount()) * StringUtils.parseFloat(monthVipInfo.getPrice())));
                    mTv_couponReduce.setText("—￥" + couponReduce);
                } else {
                    mTv_coupon.setTextColor(UIUtils.getColor(R.color.color_text));
                    mTv_coupon.setText(UIUtils.getString(R.string.vip_direct_buy_coupon_none));
                    mTv_couponReduce.setText("—￥0");
                    couponReduce = "0";
                }

                // Amount to pay is plan price minus coupon reduction; in the example, 25 - 5
                // leaves 20, which overwrites the price shown above and is kept for PayDialog.
                payAmount = StringUtils.clearZero(""+(StringUtils.parseFloat(monthVipInfo.getPrice()) - StringUtils.parseFloat(couponReduce)));
                mTv_amount.setText("￥"+payAmount);
            }
        });

        // Same steps as the month handler, applied to quarterVipInfo, but using the coupon result
        // that getDiscount fetched for the monthly plan.
        mLl_type_quarter.setOnClickListener(v -> {
            mLl_type_month.setSelected(false);
            mLl_type_quarter.setSelected(true);
            mIv_type_month_icon.setImageDrawable(UIUtils.getDrawable(R.mipmap.ic_vip_type_uncheck));
            mIv_type_quarter_icon.setImageDrawable(UIUtils.getDrawable(R.mipmap.ic_vip_type_check));
            mTv_type_month_name.setTextColor(UIUtils.getColor(R.color.color_C29328));
            mTv_type_quarter_name.setTextColor(UIUtils.getColor(R.color.color_573E03));

            if(quarterVipInfo != null) {                                                                //季费
                mTv_originPrice.setText("￥" + quarterVipInfo.getOrigin_price());                       //原价
                // For example, a quarterly origin price of 90 with an actual price of 75 shows a
                // welfare reduction of 15 after clearZero.
                mTv_welfareReduce.setText("—￥" + StringUtils.clearZero("" + (StringUtils.parseFloat(quarterVipInfo.getOrigin_price()) - StringUtils.parseFloat(quarterVipInfo.getPrice()))));//福利减
                //优惠券
                String couponReduce;
                if(bestDiscountBean != null && bestDiscountBean.getBestCoupon() != null && bestDiscountBean.getBestCoupon().getDiscount() > 0) {
                    this.discount = bestDiscountBean.getBestCoupon();
                    mTv_coupon.setText(bestDiscountBean.getBestCoupon().getName());
                    mTv_coupon.setTextColor(UIUtils.getColor(R.color.color_FF6817));
                    couponReduce = StringUtils.clearZero(Double.toString((1 - bestDiscountBean.getBestCoupon().getDiscount()) * StringUtils.parseFloat(quarterVipInfo.getPrice())));
                    mTv_couponReduce.setText("—￥" + couponReduce);
                } else {
                    mTv_coupon.setTextColor(UIUtils.getColor(R.color.color_text));
                    mTv_coupon.setText(UIUtils.getString(R.string.vip_direct_buy_coupon_none));
                    mTv_couponReduce.setText("—￥0");
                    couponReduce = "0";
                }

                payAmount = StringUtils.clearZero(""+(StringUtils.parseFloat(quarterVipInfo.getPrice()) - StringUtils.parseFloat(couponReduce)));
                mTv_amount.setText("￥" + payAmount);                                          //实付
            }
        });

        // Before paying, a user already in a group buy is asked either to view existing group
        // purchases (left button) or to continue with the direct purchase (right button).
        mTv_pay.setOnClickListener(v -> {
            if(buyVipPageInfo != null) {
                if(StringUtils.isTrue(buyVipPageInfo.getIs_in_groupbuy())) {
                    TipDialog.newInstance("您有一个拼团正在进行，是否依然继续直接购买？", "查看已有拼团", "继续购买")
                            .setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {
                                @Override
                                public void onLeftBtnClicked(TipDialog dialog) {
                                    dialog.dismissAllowingStateLoss();
                                    startActivity(new Intent(mCurActivity, MyGroupPurchaseActivity.class));
                                }

                                @Override
                                public void onRightBtnClicked(TipDialog dialog) {
                                    dialog.dismissAllowingStateLoss();
                                    createPayDialog();
                                }
                            }).show();
                } else {
                    createPayDialog();
                }
            }
        });
    }

    /**
     * Picks the plan from the month row's selected state and passes its id, origin price, the
     * computed payAmount and the chosen discount; "2" matches the trade_type sent by getDiscount,
     * and the selected plan must already be loaded.
     */
    final void createPayDialog() {
        PayDialog.newInstance("2", (mLl_type_month.isSelected() ? monthVipInfo : quarterVipInfo).getId(), payAmount, (mLl_type_month.isSelected() ? monthVipInfo : quarterVipInfo).getOrigin_price(), discount, "", null)
                .setOnMyPayListener(new PayDialog.OnMyPayListener() {
                    @Override
                    public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object res, String finalAmout) {
                        Intent intent = new Intent(mCurActivity, VipPaySuccessActivity.class);
                        intent.putExtra("amount", finalAmout);
                        intent.putExtra("vipInfo", buyVipPageInfo);
                        // New remaining days add 30 for month or 90 for quarter to the current
                        // remain; for example, remain "10" on the quarterly plan gives 100.
                        intent.putExtra("remain_day", mLl_type_month.isSelected() ? (30 + StringUtils.parseInt(buyVipPageInfo.getRemain())) : (90 + StringUtils.parseInt(buyVipPageInfo.getRemain())));
                        mCurActivity.startActivity(intent);
                        // Closes this screen so going back from the success page does not return
                        // to the purchase page.
                        finish();
                    }

                    @Override
                    public void onPayFailed(PayHelper.PayParams payParams, String msg) {

                    }
                }).show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the tips list is rebuilt each time the screen comes back to the
        // front.
        getGlobalConfig();
    }

    @Override
    public void onGetBuyVipPageInfoSucceed(BuyVipPageInfo result) {
        buyVipPageInfo = result;
        setData();
    }

    private void setData() {
        if(buyVipPageInfo != null) {
            // An empty or missing remain counts as zero days; unlike StringUtils.parseInt,
            // Integer.parseInt throws on text that is not a number.
            int daysRemain = Integer.parseInt(TextUtils.isEmpty(buyVipPageInfo.getRemain()) ? "0" : buyVipPageInfo.getRemain());
            if(daysRemain > 0) {
                // A positive remain shows the expiry date that many days after today, formatted
                // yyyy-MM-dd; for example, 10 days from the first of a month gives the eleventh.
                mTv_status.setText(UIUtils.getString(R.string.vip_buy_put_off, DateUtil.getNextDate(DateUtil.getCurrentDate("yyyy-MM-dd"), daysRemain, Calendar.DATE, "yyyy-MM-dd")));
            } else {
                // With no days left, a logged-in user who was VIP before sees the expired text,
                // and anyone else sees the never-opened text.
                if(AccountManager.getInstance().isLogin() && AccountManager.getInstance().getUserinfo().isVipBefore()) {
                    mTv_status.setText("VIP已过期");
                } else {
                    mTv_status.setText("尚未开通VIP会员");
                }
            }
            // Plans are set only when the list has two or more entries; with fewer, both plans
            // stay null and the price lines are never filled.
            if(buyVipPageInfo.getMonthlypay_list() != null && buyVipPageInfo.getMonthlypay_list().size() >= 2) {
                monthVipInfo = buyVipPageInfo.getMonthlypay_list().get(1);
                quarterVipInfo = buyVipPageInfo.getMonthlypay_list().get(0);
                if(monthVipInfo != null) {
                    // The coupon request needs the monthly plan's id, so it runs only after
                    // monthVipInfo is set.
                    getDiscount();
                }
            }
        }
    }

    @Override
    public void onGetBuyVipPageInfoFailed(String errorNo, String errorMsg) {

    }


    /**
     * Asks the card endpoint which coupons apply to the monthly plan, using trade_type 2 and that
     * plan's id.
     */
    public void getDiscount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("trade_type", "2");
        map.put("target_id", monthVipInfo.getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.CARD_AVAILABLE, map).execute(new DataCallBack<DiscountBean>(mCurActivity, DiscountBean.class) {
            @Override
            public void onSuccess(DiscountBean result) {
                super.onSuccess(result);
                bestDiscountBean = result;
                // A simulated click on the month row reruns its handler, which fills all price
                // lines and payAmount with the new coupon and resets the selection to month.
                mLl_type_month.callOnClick();
            }

            @Override
            public void onFailure(String errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
            }
        });
    }

    /**
     * Registers a one-shot callback and then asks GlobalConfigs to load the config, which invokes
     * it.
     */
    public void getGlobalConfig() {
        GlobalConfigs.getInstance().addCallback(new GlobalConfigs.ConfigRefreshedCallback() {
            @Override
            public void onConfigRefreshed(GlobalConfig config) {
                // Tips are rebuilt only when the config holds at least one; otherwise the existing
                // rows stay as they are.
                if(config != null && config.getDefaultBuyPageTip() != null && config.getDefaultBuyPageTip().size() > 0) {
                    // Clearing first keeps repeated resumes from stacking duplicate tip rows.
                    mLl_description_info.removeAllViews();
                    for (String desc : config.getDefaultBuyPageTip()) {
                        // Each tip becomes a horizontal row holding a 5dp yellow dot, pushed down
                        // 6dp to line up with the text, followed by the text itself.
                        LinearLayout innerLayout = new LinearLayout(mCurActivity);
                        innerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        ImageView yellowDot = new ImageView(mCurActivity);
                        LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mCurActivity, 5), DensityUtil.dp2px(mCurActivity, 5));
                        dotLayoutParams.setMargins(0, DensityUtil.dp2px(mCurActivity, 6), 0, 0);
                        yellowDot.setLayoutParams(dotLayoutParams);
                        yellowDot.setImageDrawable(UIUtils.getDrawable(R.drawable.yellow_dot));
                        innerLayout.addView(yellowDot);

                        MyTextView textView = new MyTextView(mCurActivity);
                        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 10dp left margin separates the text from the dot, and a 6dp bottom
                        // margin spaces the rows apart.
                        textLayoutParams.setMargins(DensityUtil.dp2px(mCurActivity, 10), 0, 0, DensityUtil.dp2px(mCurActivity, 6));
                        textView.setLayoutParams(textLayoutParams);
                        textView.setText(desc);
                        textView.setTextSize(12);
                        textView.setLineSpacing(15.0f, 1.0f);
                        textView.setTextColor(UIUtils.getColor(R.color.color_sub_text));
                        innerLayout.addView(textView);

                        // A tip carrying a copy marker becomes tappable and copies the text
                        // between "#COPY_" and the following quote-and-color attribute; for
                        // example, <font id="#COPY_abc" color="..."> copies abc.
                        if(!TextUtils.isEmpty(desc) && desc.contains("<font id=\"#COPY_")) {
                            textView.setOnClickListener((v) ->
                                    StringUtils.copy(desc.substring(desc.indexOf("#COPY_") + "#COPY_".length(), desc.indexOf("\" color=\""))));
                        }
                        mLl_description_info.addView(innerLayout);
                    }
                }
                // The callback removes itself after the first refresh, whether or not it found
                // tips, so callbacks do not pile up across resumes.
                GlobalConfigs.getInstance().removeCallback(this);
            }
        }).getConfigs();
    }
}
