/*
 * Runs the VIP membership screen. Each call to refreshData, on every resume and after any activity
 * result, fills the avatar, name and card layout from AccountManager, then asks
 * BuyVipPageInfoFetcher for page data. The success callback stores the returned BuyVipPageInfo in
 * a field and fills the status text, tip and prices from it. The click handlers later pass that
 * stored object to the card-coupon, direct-buy and group-buy screens, so what they receive depends
 * on whether a fetch has succeeded yet.
 */
package com.fenvinor.school.moduel.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.BuyVipPageInfoFetcher;
import com.fenvinor.school.moduel.buy.GroupBuy;
import com.fenvinor.school.moduel.buy.MonthlyPay;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.CardCouponsActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.Calendar;

public class VipCenterActivity extends BaseActivity implements BuyVipPageInfoFetcher.OnBuyVipPageInfoListener {
    private TitleView title;
    private TextView tv_recharge_now;
    private TextView tv_user_name;
    private MaImageView miv_head;
    private MaImageView iv_ad;

    private CardView cv_info_card;
    private MyTextView tv_card_status;
    private MyTextView tv_tip;

    private TextView mTv_direct_buy_title;
    private TextView mTv_direct_buy_price;
    private TextView mTv_group_buy_price;

    /**
     * Created on the first refreshData and reused, so the listener is registered once.
     */
    private BuyVipPageInfoFetcher buyVipPageInfoFetcher;
    /**
     * Null until the first successful fetch; directBuy and buyViaGroup put whatever it holds into
     * their intents, null included.
     */
    private BuyVipPageInfo buyVipPageInfo;

    @Override
    protected void initRootView() {
        // When logged out, the login screen is opened and this activity finishes, but finish()
        // does not stop this method, so the layout below is still set.
        if (!AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(mCurActivity, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        setContentView(R.layout.activity_vip_center_layout);
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.tv_activity_vip_center_title);
        tv_recharge_now = (TextView) findViewById(R.id.tv_activity_vip_center_recharge_now);
        miv_head = (MaImageView) findViewById(R.id.miv_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_card_status = (MyTextView) findViewById(R.id.tv_card_status);
        iv_ad = (MaImageView) findViewById(R.id.iv_activity_vip_center_ad);
        cv_info_card = (CardView) findViewById(R.id.cv_activity_vip_center_info_card);
        tv_tip = (MyTextView) findViewById(R.id.tv_activity_vip_center_tip);
        mTv_direct_buy_price = (TextView) findViewById(R.id.tv_activity_vip_center_direct_buy_price);
        mTv_group_buy_price = (TextView) findViewById(R.id.tv_activity_vip_center_group_buy_price);
        mTv_direct_buy_title = (TextView) findViewById(R.id.tv_activity_vip_center_direct_buy_title);

        title.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListenerAdapter() {
            @Override
            public void onLeftIconClicked() {
                finish();
            }

            @Override
            public void onRightTextClicked() {
                goExchangeViaCard(null);
            }
        });

        final TextView tv_right_0 = (TextView) findViewById(R.id.tv_right_0);
        // getLineCount is only meaningful after layout, so the check waits for the first global
        // layout pass and unregisters itself so it runs once.
        tv_right_0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
           @Override
           public void onGlobalLayout() {
               tv_right_0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               int lineCount = tv_right_0.getLineCount();

               // Single-line text: shrink the container to a fixed height
               if (lineCount < 2) {
                   View cl_right_0 = findViewById(R.id.cl_right_0);
                   // Text with two or more lines keeps the container's height from the layout
                   // file.
                   int px = getResources().getDimensionPixelSize(R.dimen.view_size_50);
                   LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cl_right_0.getLayoutParams();
                   layoutParams.height = px;
                   cl_right_0.setLayoutParams(layoutParams);
               }
           }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from the login or purchase screens re-reads
        // account data and refetches page info.
        refreshData();
    }

    @Override
    public void refreshData() {
        // When logged out, the user section is skipped but the page-info fetch below still runs.
        if (AccountManager.getInstance().isLogin()) {
            MaUserInfoBean userinfo = AccountManager.getInstance().getUserinfo();
            ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), miv_head, R.mipmap.ic_mine_head_new2);
            // An empty name falls back to the phone number.
            if (TextUtils.isEmpty(userinfo.getName())) {
                tv_user_name.setText(userinfo.getPhone());
            } else {
                tv_user_name.setText(userinfo.getName());
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins overwrites all four margins, so VIP users get a 20dp top margin with the
            // ad hidden, while non-VIP users get a 140dp top margin that leaves room for the
            // visible ad above the card.
            if (StringUtils.isTrue(userinfo.getIsVip())) {
                iv_ad.setVisibility(View.GONE);
                params.topMargin = DensityUtil.dp2px(mCurActivity, 20);
                params.setMargins(
                        DensityUtil.dp2px(mCurActivity, 20),
                        DensityUtil.dp2px(mCurActivity, 20),
                        DensityUtil.dp2px(mCurActivity, 20),
                        DensityUtil.dp2px(mCurActivity, 20)
                );
                cv_info_card.setLayoutParams(params);

                mTv_direct_buy_title.setText("原价续费");
            } else {
                iv_ad.setVisibility(View.VISIBLE);
                params.setMargins(
                        DensityUtil.dp2px(mCurActivity, 20),
                        DensityUtil.dp2px(mCurActivity, 140),
                        DensityUtil.dp2px(mCurActivity, 20),
                        DensityUtil.dp2px(mCurActivity, 20)
                );
                cv_info_card.setLayoutParams(params);

                mTv_direct_buy_title.setText("直接加入");
            }
        }

        // Each call starts a new fetch; its result arrives through onGetBuyVipPageInfoSucceed or
        // onGetBuyVipPageInfoFailed.
        if (buyVipPageInfoFetcher == null) {
            buyVipPageInfoFetcher = new BuyVipPageInfoFetcher();
            buyVipPageInfoFetcher.setOnBuyVipPageInfoListener(this);
        }
        buyVipPageInfoFetcher.fetchVipInfo();
    }

    public void goExchangeViaCard(View view) {
        if (AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, CardCouponsActivity.class);
            // The plan list is attached only when it has at least one entry; otherwise
            // CardCouponsActivity gets no "monthlypayList" extra.
            if (buyVipPageInfo != null && buyVipPageInfo.getMonthlypay_list() != null && buyVipPageInfo.getMonthlypay_list().size() > 0) {
                intent.putParcelableArrayListExtra("monthlypayList", buyVipPageInfo.getMonthlypay_list());
            }
            startActivity(intent);
        } else {
            // Logged-out users are sent to login instead of the coupon screen.
            AccountManager.getInstance().goLogin(this);
        }
    }

    public void directBuy(View view) {
        Intent intent = new Intent();
        // Passed under "vipPageInfo" as currently held, so a tap before the first successful fetch
        // sends null.
        intent.putExtra("vipPageInfo", buyVipPageInfo);
        intent.setClass(mCurActivity, VipDirectBuyActivity.class);
        startActivity(intent);
    }

    public void buyViaGroup(View view) {
        Intent intent = new Intent();
        // Same extra key as directBuy, so both purchase screens receive the same page data.
        intent.putExtra("vipPageInfo", buyVipPageInfo);
        intent.setClass(mCurActivity, VipGroupBuyActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for every request and result code, including cancelled ones.
        refreshData();
    }

    @Override
    public void onGetBuyVipPageInfoSucceed(final BuyVipPageInfo buyVipPageInfo) {
        // Stored even when null, which clears earlier data seen by the click handlers.
        this.buyVipPageInfo = buyVipPageInfo;
        if (this.buyVipPageInfo != null) {
            ImageLoaderManager.display(this.buyVipPageInfo.getTopBg(), iv_ad);
            if (TextUtils.isEmpty(this.buyVipPageInfo.getBottomTip())) {
                tv_tip.setVisibility(View.GONE);
            } else {
                tv_tip.setText(this.buyVipPageInfo.getBottomTip());
                tv_tip.setVisibility(View.VISIBLE);
            }
            // remain holds the days left as text; empty becomes "0", and a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            String remain = this.buyVipPageInfo.getRemain();
            if (TextUtils.isEmpty(remain)) {
                remain = "0";
            }
            int day = Integer.parseInt(remain);
            if (day > 0) {
                // For example, remain "30" shows the date 30 days after today, formatted
                // yyyy-MM-dd, through vip_center_deadline, and hides the recharge button.
                String currentDate = DateUtil.getCurrentDate("yyyy-MM-dd");
                String nextDate = DateUtil.getNextDate(currentDate, day, Calendar.DATE, "yyyy-MM-dd");
                tv_card_status.setText(UIUtils.getString(R.string.vip_center_deadline, nextDate));
                tv_recharge_now.setVisibility(View.GONE);
            } else {
                // With no days left, only a logged-in user who was VIP before sees the expired
                // text and the recharge button; everyone else sees the not-joined text.
                if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getUserinfo().isVipBefore()) {
                    tv_card_status.setText("VIP已过期");
                    tv_recharge_now.setVisibility(View.VISIBLE);
                } else {
                    tv_recharge_now.setVisibility(View.GONE);
                    tv_card_status.setText("当前未开通会员");
                }
            }

            // Prices come from the second plan (index 1) and need at least two plans. The group
            // price is the last entry of that plan's group-buy list. If any check fails, the price
            // views keep their previous text.
            if (this.buyVipPageInfo.getMonthlypay_list() != null && this.buyVipPageInfo.getMonthlypay_list().size() >= 2) {
                MonthlyPay monthlyPay1 = this.buyVipPageInfo.getMonthlypay_list().get(1);
                if (monthlyPay1 != null) {
                    ArrayList<GroupBuy> available_groupbuy_list1 = monthlyPay1.getAvailable_groupbuy_list();
                    if (available_groupbuy_list1 != null && available_groupbuy_list1.size() > 0) {
                        mTv_direct_buy_price.setText(StringUtils.clearZero(monthlyPay1.getPrice()));
                        mTv_group_buy_price.setText(StringUtils.clearZero(available_groupbuy_list1.get(available_groupbuy_list1.size() - 1).getPrice()));
                    }
                }
            }
        }
    }

    @Override
    public void onGetBuyVipPageInfoFailed(String errorCode, String errorMessage) {

    }
}
