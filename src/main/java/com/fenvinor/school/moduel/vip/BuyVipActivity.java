/*
 * Membership purchase screen. It shows the user's login state and VIP status, lists the monthly
 * plans as selectable horizontal cards, and starts direct or group purchase dialogs for the
 * selected plan. refreshData updates the header and asks a single lazily created
 * BuyVipPageInfoFetcher for page data. Each successful fetch replaces buyVipPageInfo, resets
 * selectedVip to the first plan, and rebuilds the card list. The buy buttons read selectedVip, so
 * they depend on at least one fetch having succeeded. A successful payment and a successful return
 * from login (request code 999) both trigger a new fetch.
 */
package com.fenvinor.school.moduel.vip;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.buy.BuyViaGroupDialog;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.BuyVipPageInfoFetcher;
import com.fenvinor.school.moduel.buy.MonthlyPay;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.group.activity.ExperienceForVipActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.CardCouponsActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.VerticalTextview;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class BuyVipActivity extends BaseActivity implements BuyVipPageInfoFetcher.OnBuyVipPageInfoListener, PayHelper.OnPayListener {
    /**
     * Latest page data from the fetcher; the card adapter reads its plan list on every bind.
     */
    BuyVipPageInfo buyVipPageInfo;
    /**
     * Plan currently highlighted; its price and group-buy floor are shown on the two buy buttons,
     * and both buy dialogs are built from it.
     */
    MonthlyPay selectedVip;
    private BuyVipPageInfoFetcher buyVipPageInfoFetcher;
    private MaImageView miv_head;
    private TextView tv_user_name;
    private TextView tv_card_status;
    private TextView tv_exchange_via_coupon;
    private VerticalTextview vtv_grouping;
    private TextView tv_vip_options;
    private RecyclerView rv_cards;
    private TextView tv_add_wechat;
    private TextView tv_vip_rights;
    private ImageView iv_0;
    private LinearLayout ll_0;
    private ImageView iv_1;
    private LinearLayout ll_1;
    private ImageView iv_2;
    private LinearLayout ll_2;
    private ImageView iv_3;
    private LinearLayout ll_3;
    private ImageView iv_4;
    private LinearLayout ll_4;
    private ConstraintLayout cl_direct_buy;
    private TextView tv_direct_buy;
    private TextView tv_direct_buy_price;
    private ConstraintLayout cl_group_buy;
    private TextView tv_group_buy;
    private TextView tv_group_buy_price;
    private CardView card_vip;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_buy_vip);
    }

    /**
     * 绑定 view
     */
    private void bindViews() {
        card_vip = (CardView) findViewById(R.id.card_vip);
        miv_head = (MaImageView) findViewById(R.id.miv_head);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_card_status = (TextView) findViewById(R.id.tv_card_status);
        tv_exchange_via_coupon = (TextView) findViewById(R.id.tv_exchange_via_coupon);
        vtv_grouping = (VerticalTextview) findViewById(R.id.vtv_grouping);
        tv_vip_options = (TextView) findViewById(R.id.tv_vip_options);
        rv_cards = (RecyclerView) findViewById(R.id.rv_cards);
        tv_add_wechat = (TextView) findViewById(R.id.tv_add_wechat);
        tv_vip_rights = (TextView) findViewById(R.id.tv_vip_rights);
        iv_0 = (ImageView) findViewById(R.id.iv_0);
        ll_0 = (LinearLayout) findViewById(R.id.ll_0);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        ll_3 = (LinearLayout) findViewById(R.id.ll_3);
        iv_4 = (ImageView) findViewById(R.id.iv_4);
        ll_4 = (LinearLayout) findViewById(R.id.ll_4);
        cl_direct_buy = (ConstraintLayout) findViewById(R.id.cl_direct_buy);
        tv_direct_buy = (TextView) findViewById(R.id.tv_direct_buy);
        tv_direct_buy_price = (TextView) findViewById(R.id.tv_direct_buy_price);
        cl_group_buy = (ConstraintLayout) findViewById(R.id.cl_group_buy);
        tv_group_buy = (TextView) findViewById(R.id.tv_group_buy);
        tv_group_buy_price = (TextView) findViewById(R.id.tv_group_buy_price);
        // Registered after the views are bound, so the layout check runs once the header text has
        // been laid out.
        fixLayout();
    }

    private void fixLayout() {
        TextView tv_item_0 = (TextView) findViewById(R.id.tv_item_0);
        tv_item_0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the padding is applied once and not on every later
                // layout pass.
                tv_item_0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If the first item text wraps onto two or more lines, fl_item_top's top and
                // bottom padding shrink to 5dp to make room; the left and right padding are kept.
                if (tv_item_0.getLineCount() > 1) {
                    View view = findViewById(R.id.fl_item_top);
                    int padding = DeviceUtil.dip2px(BuyVipActivity.this, 5.0F);
                    view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), padding);
                }
            }
        });
    }

    @Override
    protected void initView() {
        bindViews();
        refreshData();
    }

    @Override
    public void refreshData() {
        // A logged-in user sees the avatar and name; the name falls back to the phone number when
        // empty. Otherwise only the "not logged in" text is shown.
        if (AccountManager.getInstance().isLogin()) {
            findViewById(R.id.tv_not_login).setVisibility(View.GONE);
            tv_user_name.setVisibility(View.VISIBLE);
            tv_card_status.setVisibility(View.VISIBLE);
            //有手机号的显示
            MaUserInfoBean userinfo = AccountManager.getInstance().getUserinfo();
            ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), miv_head, R.mipmap.ic_mine_head_new2);
            if (TextUtils.isEmpty(userinfo.getName())) {
                tv_user_name.setText(userinfo.getPhone());
            } else {
                tv_user_name.setText(userinfo.getName());
            }
        } else {
            findViewById(R.id.tv_not_login).setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.GONE);
            tv_card_status.setVisibility(View.GONE);
        }
        // The fetcher is created and its listener attached only once, but every call starts a new
        // fetch.
        if (buyVipPageInfoFetcher == null) {
            buyVipPageInfoFetcher = new BuyVipPageInfoFetcher();
            buyVipPageInfoFetcher.setOnBuyVipPageInfoListener(this);
        }
        buyVipPageInfoFetcher.fetchVipInfo();
    }

    final void onCardSelected() {
        // Shows the selected plan's regular price and lowest group-buy price on the two purchase
        // buttons.
        tv_direct_buy_price.setText(selectedVip.getPrice());
        tv_group_buy_price.setText(selectedVip.getGroupbuy_lowest_price());
    }

    @Override
    public void onGetBuyVipPageInfoSucceed(BuyVipPageInfo buyVipPageInfo) {
        this.buyVipPageInfo = buyVipPageInfo;
        // remain must be a numeric string; for example, "0" falls through to the expired or
        // not-opened text.
        int remain = Integer.parseInt(this.buyVipPageInfo.getRemain());
        if (remain > 0) {
            tv_card_status.setText(Html.fromHtml("VIP还有 <font color='#C29328' >" + remain + "</font> 天过期"));
        } else {
            // A non-positive remain shows "expired" only for a logged-in user who held VIP before;
            // everyone else sees "not yet opened".
            if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getUserinfo().isVipBefore()) {
                tv_card_status.setText("VIP已过期");
            } else {
                tv_card_status.setText("尚未开通VIP会员");
            }
        }
        vtv_grouping.setTexts(this.buyVipPageInfo.getOpen_vip_list());
        vtv_grouping.startRoll();
        // The buy area is made visible only after data has arrived.
        findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
        // 配置卡片
        rv_cards.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // This method runs again after every refetch, so the guard keeps the decoration from
        // stacking; each card gets view_size_8 on both sides, which puts twice that between
        // neighbours.
        if (rv_cards.getItemDecorationCount() == 0) {
            rv_cards.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_8);
                }
            });
        }
        // Every successful fetch resets the selection to the first plan, so the list must hold at
        // least one plan.
        selectedVip = this.buyVipPageInfo.getMonthlypay_list().get(0);
        onCardSelected();
        rv_cards.setAdapter(new RecyclerView.Adapter() {
            // Item view that currently shows the selected state, so a click can clear it without
            // rebinding the list.
            private View selectedView;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_vip, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // 找到 view 们
                TextView tv_discount_tip = holder.itemView.findViewById(R.id.tv_discount_tip);
                TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
                TextView tv_origin_price = holder.itemView.findViewById(R.id.tv_origin_price);
                TextView tv_card_name = holder.itemView.findViewById(R.id.tv_card_name);
                TextView tv_bottom_tip = holder.itemView.findViewById(R.id.tv_bottom_tip);
                TextView tv_price_each_course = holder.itemView.findViewById(R.id.tv_price_each_course);
                // 找到对应的 monthlyPay
                MonthlyPay monthlyPay = buyVipPageInfo.getMonthlypay_list().get(position);
                // 打上数据
                tv_discount_tip.setText(monthlyPay.getFlag_text());
                tv_card_name.setText(monthlyPay.getVip_name());
                tv_price.setText(monthlyPay.getPrice());
                tv_origin_price.setText(getString(R.string.cny__, monthlyPay.getOrigin_price()));
                if (TextUtils.isEmpty(monthlyPay.getBottom_text1())) {
                    tv_bottom_tip.setVisibility(View.INVISIBLE);
                } else {
                    tv_bottom_tip.setVisibility(View.VISIBLE);
                    tv_bottom_tip.setText(monthlyPay.getBottom_text1());
                }
                if (TextUtils.isEmpty(monthlyPay.getBottom_text2())) {
                    tv_price_each_course.setVisibility(View.INVISIBLE);
                } else {
                    tv_price_each_course.setVisibility(View.VISIBLE);
                    tv_price_each_course.setText(monthlyPay.getBottom_text2());
                }
                // 设置选中态
                if (selectedVip != null && selectedVip.getId().equals(monthlyPay.getId())) {
                    holder.itemView.setSelected(true);
                    selectedView = holder.itemView;
                } else {
                    holder.itemView.setSelected(false);
                }
                // The tag carries the plan, so the click handler can get it without tracking
                // positions.
                holder.itemView.setTag(monthlyPay);
                holder.itemView.setOnClickListener(view -> {
                    // Clicking the card that is already selected does nothing. Otherwise the old
                    // card is deselected, the new one becomes selectedVip, and the button prices
                    // refresh.
                    if (selectedView != view) {
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                        view.setSelected(true);
                        selectedVip = (MonthlyPay) view.getTag();
                        onCardSelected();
                        selectedView = view;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return buyVipPageInfo.getMonthlypay_list() == null ? 0 : buyVipPageInfo.getMonthlypay_list().size();
            }
        });

        // With one or two cards the list does not fill the width, so it is centred within its
        // LinearLayout parent.
        if (this.buyVipPageInfo.getMonthlypay_list().size() <= 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rv_cards.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            rv_cards.setLayoutParams(params);
        }
    }

    @Override
    public void onGetBuyVipPageInfoFailed(String errCode, String errMsg) {

    }

    public void addWechat(View view) {
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (myClipboard != null) {
            // Copies a fixed account id to the clipboard; the toast appears only if the clipboard
            // service exists.
            ClipData clip = ClipData.newPlainText("text", "demo_assistant");
            myClipboard.setPrimaryClip(clip);
            ToastUtils.showToast("助教微信号已复制，请到微信添加");
        }
    }

    public void goExchangeViaCard(View view) {
        // Coupon exchange needs a login; otherwise AccountManager's login flow starts.
        if (AccountManager.getInstance().isLogin()) {
            startActivity(new Intent(this, CardCouponsActivity.class));
        } else {
            AccountManager.getInstance().goLogin(this);
        }
    }

    public void buyViaGroup(View view) {
        // Passes "5", the same value onPaySucceed compares the trade type with, plus the selected
        // plan's group-buy options and per-participant reduction.
        BuyViaGroupDialog.newInstance("5", selectedVip.getAvailable_groupbuy_list(), getString(R.string.group_buy_instruction_vip), selectedVip.getEach_participant_reduce_price()).show();
    }

    public void directBuy(View view) {
        // Opens the purchase dialog with "2", the selected plan's id and price, and a true flag.
        OwnBuyDialog.newInstance("2", selectedVip.getId(), selectedVip.getPrice(), true).show();
    }

    @Override
    public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object result) {
        // The UI work runs through runOnMainThread. The refetch updates remain days and cards, and
        // it also resets the selection to the first plan.
        runOnMainThread(() -> {
            buyVipPageInfoFetcher.fetchVipInfo();
            if ("5".equals(payParams.getTrade_type())) {
                ToastUtils.showToast(this, "会员购买成功");
                // For trade type "5", result is expected to be the group id string; an empty id
                // skips opening ExperienceForVipActivity.
                String groupId = (String) result;
                if (!TextUtils.isEmpty(groupId)) {
                    Intent intent = new Intent();
                    intent.putExtra("group_id", groupId);
                    intent.setClass(BuyVipActivity.this, ExperienceForVipActivity.class);
                    this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onPayFailed(PayHelper.PayParams payParams, String tip) {

    }

    public void goLogin(View view) {
        if (!AccountManager.getInstance().isLogin()) {
            // Request code 999 ties this launch to the refresh in onActivityResult; it does
            // nothing when the user is already logged in.
            startActivityForResult(new Intent(this, LoginActivity.class), 999);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the header and page data only when login returns RESULT_OK; a cancelled login
        // leaves the screen unchanged.
        if (999 == requestCode && Activity.RESULT_OK == resultCode) {
            refreshData();
        }
    }
}
