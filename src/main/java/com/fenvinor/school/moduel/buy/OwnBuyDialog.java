/*
 * Bottom sheet for paying for one item: it shows the price, an optional grid of monthly plan
 * cards, an optional grid of discounts, and a choice between Alipay and WeChat. onCreate reads the
 * fragment arguments into fields and a PayHelper. onViewCreated binds the views and fills the card
 * grid, which picks the first card and takes its price. It also fills the discount grid, from a
 * preset coupon or from PayHelper.getDiscount through onGetDiscountResult. Every change of card or
 * discount runs updateActualPayAmount, which recomputes the shown price and finalAmount. The buy
 * button calls invokePay, and PayHelper reports back through onPaySucceed or onPayFailed, which
 * forward to the host activity and to an OnMyPayListener.
 */
package com.fenvinor.school.moduel.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.fenvinor.school.R;
import com.fenvinor.school.base.FullWidthBottomUpDialog;
import com.fenvinor.school.moduel.course.entity.DiscountBean;
import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.mine.entity.CardCouponsBean;
import com.fenvinor.school.moduel.vip.VipCenterActivity;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.CenterLineTextView;
import com.fenvinor.school.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买的dialog.
 */

public class OwnBuyDialog extends FullWidthBottomUpDialog implements PayHelper.OnGetDiscountListener, PayHelper.OnPayListener {

    /**
     * Created in onCreate. setTradeType, setTargetId and invokePay use it, so they must not run
     * before onCreate.
     */
    private PayHelper payHelper;

    /**
     * Stores everything under the argument keys that onCreate reads back. With no "originPrice",
     * the strike-through label stays empty unless a plan card is selected.
     */
    public static OwnBuyDialog newInstance(String type, String id, String payAmount, boolean checkDiscount) {

        OwnBuyDialog fragment = new OwnBuyDialog();
        Bundle args = new Bundle();
        args.putString("tradeType", type);
        args.putString("target_Id", id);
        args.putString("payAmount", payAmount);
        args.putBoolean("checkDiscount", checkDiscount);
        fragment.setArguments(args);
        return fragment;
    }

    public static OwnBuyDialog newInstance(String type, String id, String payAmount, boolean checkDiscount, String originPrice) {

        OwnBuyDialog fragment = new OwnBuyDialog();
        Bundle args = new Bundle();
        args.putString("tradeType", type);
        args.putString("target_Id", id);
        args.putString("payAmount", payAmount);
        args.putString("originPrice", originPrice);
        args.putBoolean("checkDiscount", checkDiscount);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Puts the plan list in only when it has entries and the coupon only when it is non-null.
     * onCreate then gets null for a missing key, and the card grid stays hidden.
     */
    public static OwnBuyDialog newInstance(String type, String id, String payAmount, boolean checkDiscount, ArrayList<MonthlyPay> monthlypayList, CardCouponsBean cardCouponsBean) {

        OwnBuyDialog fragment = new OwnBuyDialog();
        Bundle args = new Bundle();
        args.putString("tradeType", type);
        args.putString("target_Id", id);
        args.putString("payAmount", payAmount);
        args.putBoolean("checkDiscount", checkDiscount);
        if (monthlypayList != null && monthlypayList.size() > 0) {
            args.putParcelableArrayList("monthlypayList", monthlypayList);
        }

        if (cardCouponsBean != null) {
            args.putParcelable("cardCouponsBean", cardCouponsBean);

        }
        fragment.setArguments(args);
        return fragment;
    }

    //包月
    private ArrayList<MonthlyPay> monthlypayList;
    private LinearLayout llCards;
    private MyGridView gvCards;

    /**
     * onCreate overwrites this field from the arguments, and every newInstance sets arguments, so
     * a list set before onCreate is lost. It only fills the card grid when it is set between
     * onCreate and onViewCreated.
     */
    public OwnBuyDialog setMonthlypayList(ArrayList<MonthlyPay> monthlypayList) {
        this.monthlypayList = monthlypayList;
        return this;
    }

    private GridView gv_discounts;
    private CenterLineTextView tvOriginPrice;
    private String payAmount;
    private String originPrice;
    /**
     * Discounted amount as String.valueOf(double), for example "26.4". updateActualPayAmount sets
     * it, and onPaySucceed passes it to OnMyPayListener.
     */
    private String finalAmount;

    public OwnBuyDialog() {

    }

    /**
     * The label is updated only when the view exists. While a plan card is selected,
     * updateActualPayAmount shows that card's origin price in its place.
     */
    public void setOriginPrice(String originPrice) {

        this.originPrice = originPrice;
        if (tvOriginPrice != null) {
            tvOriginPrice.setText(getString(R.string.cny__, StringUtils.removeTailZero(originPrice)));
        }
    }

    private CardCouponsBean cardCouponsBean;

    /**
     * Calls updateActualPayAmount, which writes to tvPrice, so this needs the view to exist and
     * the value to parse as a number after "￥" is stripped.
     */
    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
        fixPayAmount();
        updateActualPayAmount();
    }

    /**
     * Strips whitespace at the ends and every "￥", so " ￥30" becomes "30", which Double.valueOf
     * can parse. A null amount is left as it is.
     */
    private void fixPayAmount() {
        if (payAmount != null) {
            payAmount = payAmount.trim().replaceAll("￥", "");
        }
    }

    public void setTradeType(String tradeType) {
        payHelper.setTradeType(tradeType);
    }

    public void setTargetId(String targetId) {
        payHelper.setTargetId(targetId);
    }

    private boolean checkDiscount = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payHelper = new PayHelper();
        Bundle arguments = getArguments();
        if (arguments != null) {
            monthlypayList = arguments.getParcelableArrayList("monthlypayList");
            cardCouponsBean = arguments.getParcelable("cardCouponsBean");
            // Defaults to true when the key is absent, which means discounts are fetched unless a
            // caller turns it off.
            checkDiscount = arguments.getBoolean("checkDiscount", true);
            String tradeType = arguments.getString("tradeType");
            String target_Id = arguments.getString("target_Id");
            payAmount = arguments.getString("payAmount");
            originPrice = arguments.getString("originPrice");
            fixPayAmount();
            payHelper.setTargetId(target_Id);
            payHelper.setTradeType(tradeType);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_buy_own, parent, false);
    }

    private RadioButton rb_wechat;
    private RadioButton rb_ali;
    private TextView tv_pls_select_discount;
    private TextView tv_no_available_discount_tip;
    private ConstraintLayout clBuy;
    private TextView tvPrice;
    private LinearLayout llPrice;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rb_wechat = view.findViewById(R.id.rb_wechat);
        rb_ali = view.findViewById(R.id.rb_ali);
        tv_pls_select_discount = view.findViewById(R.id.tv_pls_select_discount);
        gv_discounts = view.findViewById(R.id.gv_discounts);
        tv_no_available_discount_tip = view.findViewById(R.id.tv_no_available_discount_tip);
        clBuy = view.findViewById(R.id.cl_buy);
        llPrice = view.findViewById(R.id.ll_price);
        tvPrice = view.findViewById(R.id.tv_price);
        tvOriginPrice = view.findViewById(R.id.tv_origin_price);

        // Clicking either whole row checks its radio button, and the listeners below then clear
        // the other one.
        view.findViewById(R.id.rl_ali).setOnClickListener(v -> rb_ali.setChecked(true));
        view.findViewById(R.id.rl_wechat).setOnClickListener(v -> rb_wechat.setChecked(true));
        clBuy.setOnClickListener(v -> invokePay());

        // Each radio button clears the other when it is checked, so at most one payment channel is
        // on at a time.
        rb_wechat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb_ali.setChecked(false);
            }
        });
        rb_ali.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb_wechat.setChecked(false);
            }
        });

        // Runs before any card or discount is chosen, so payAmount from the arguments must already
        // be a parseable number here.
        updateActualPayAmount();
        if (TextUtils.isEmpty(originPrice)) {
            tvOriginPrice.setText("");
        } else {
            tvOriginPrice.setText(getString(R.string.cny__, StringUtils.removeTailZero(originPrice)));
        }

        // With checkDiscount off, the discount grid is filled only by the preset coupon path
        // below.
        if (checkDiscount) {
            payHelper.setOnGetDiscountListener(this);
            payHelper.getDiscount();
        }
        payHelper.setOnPayListener(this);
        //添加包月图标
        llCards = view.findViewById(R.id.ll_cards);
        gvCards = view.findViewById(R.id.gv_cards);

        // The card grid is built only when there is at least one plan. Otherwise selectedCard
        // stays null and the price comes from the arguments.
        if (monthlypayList != null && monthlypayList.size() > 0) {
            llCards.setVisibility(View.VISIBLE);
            gvCards.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return monthlypayList == null ? 0 : monthlypayList.size();
                }

                @Override
                public MonthlyPay getItem(int position) {


                    return monthlypayList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    CheckBox cb;
                    if (convertView == null) {
                        cb = (CheckBox) View.inflate(getContext(), R.layout.item_discount261, null);
                    } else {
                        cb = (CheckBox) convertView;
                    }

                    MonthlyPay item = getItem(position);
                    cb.setText(item.getCardLabel());
                    cb.setTag(item);
                    cb.setOnCheckedChangeListener(onCheckedChangeListener);

                    // Auto-selects the first card the first time position 0 is drawn. Its listener
                    // is detached while it is checked so the change does not run through
                    // onCheckedChangeListener, and onCardSelected then replaces payAmount with
                    // that card's price.
                    if (selectedCard == null && position == 0) {
                        selectedCard = cb;
                        selectedCard.setOnCheckedChangeListener(null);
                        selectedCard.setChecked(true);
                        selectedCard.setOnCheckedChangeListener(onCheckedChangeListener);
                        onCardSelected();
                    }

                    return cb;
                }

                private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Tapping the checked card would uncheck it, so it is forced back on,
                        // which keeps exactly one card selected.
                        if (!isChecked && buttonView == selectedCard) {//强行选当前项
                            buttonView.setOnCheckedChangeListener(null);
                            buttonView.setChecked(true);
                            buttonView.setOnCheckedChangeListener(this);
                        } else if (isChecked) {
                            // The previous card is unchecked with its listener detached. Otherwise
                            // this uncheck would reach the branch above and be forced back on.
                            if (selectedCard != null) {//取消选中之前的项
                                selectedCard.setOnCheckedChangeListener(null);
                                selectedCard.setChecked(false);
                                selectedCard.setOnCheckedChangeListener(this);
                            }
                            selectedCard = (CheckBox) buttonView;
                            onCardSelected();
                        }
                    }
                };
            });
            //显示预制优惠券
            if (cardCouponsBean != null) {
                DiscountBean discountBean = new DiscountBean();
                List<DiscountBean.Discount> discountList = new ArrayList<>(1);

                // Turns the preset coupon into a discount entry by a Gson round trip, which copies
                // each field whose JSON name matches. The discount multiplier is then set
                // explicitly by parsing the coupon's discount string.
                Gson gson = new Gson();
                String cardCouponsStr = gson.toJson(cardCouponsBean);
                DiscountBean.Discount discount = gson.fromJson(cardCouponsStr, DiscountBean.Discount.class);
                discount.setDiscount(Double.valueOf(cardCouponsBean.getDiscount()));

                discountList.add(discount);
                discountBean.setList(discountList);

                // Feeds the one-item list through the same path as a fetched result. The code
                // match in that adapter then preselects this coupon.
                onGetDiscountResult(discountBean);

            }


        } else {
            llCards.setVisibility(View.GONE);
        }
        // Runs after both grids are set up, so the discount section is hidden on the group-buy and
        // VIP pages whichever path filled it.
        fixDiscountUi();
    }

    private void fixDiscountUi() {
        if (getView() == null) {
            return;
        }
        if (isInGroupBuyPage()) {
            tv_no_available_discount_tip.setVisibility(View.GONE);
            tv_pls_select_discount.setVisibility(View.GONE);
            getView().findViewById(R.id.v_line_0).setVisibility(View.GONE);
        }
    }

    /**
     * On these host activities discounts are never offered: onGetDiscountResult returns early and
     * fixDiscountUi hides the section.
     */
    private boolean isInGroupBuyPage() {
        return getActivity() instanceof GroupPurchaseDetailActivity || getActivity() instanceof VipCenterActivity;
    }

    private CheckBox selectedCard;

    /**
     * The card's price replaces payAmount, so any amount passed in the arguments is no longer used
     * once a card is chosen.
     */
    private void onCardSelected() {
        if (selectedCard == null) {
            return;
        }

        MonthlyPay monthlyPay = (MonthlyPay) selectedCard.getTag();
        payAmount = monthlyPay.getPrice();
        fixPayAmount();
        updateActualPayAmount();
    }

    private void updateActualPayAmount() {
        double payAmount = Double.valueOf(this.payAmount);
        // The multiplier is applied and the result rounded to two decimals. For example, price 30
        // with discount 0.88 gives 26.4, and the "no discount" entry has multiplier 1, which
        // leaves the price unchanged.
        if (selected != null) {
            DiscountBean.Discount discount = (DiscountBean.Discount) selected.getTag();
            //保留两位小数
            payAmount = Math.round(Double.valueOf(this.payAmount) * discount.getDiscount() * 100) / 100D;
        }
        finalAmount = String.valueOf(payAmount);
        tvPrice.setText(StringUtils.removeTailZero(String.valueOf(payAmount)));
        // The strike-through price comes first from the selected card's origin_price, then from
        // originPrice, and is left blank when neither is set.
        if (selectedCard != null) {
            MonthlyPay monthlyPay = (MonthlyPay) selectedCard.getTag();
            tvOriginPrice.setText(this.getString(R.string.cny__, StringUtils.removeTailZero(monthlyPay.getOrigin_price())));
        } else if (TextUtils.isEmpty(originPrice)) {
            tvOriginPrice.setText("");
        } else {
            tvOriginPrice.setText(getString(R.string.cny__, StringUtils.removeTailZero(originPrice)));
        }

    }

    private CheckBox selected;

    @Override
    public void onGetDiscountResult(final DiscountBean discountBean) {
        // Returns early when isAvailable() is false, leaving the views untouched.
        if (!isAvailable()) {
            return;
        }
        if (isInGroupBuyPage()) {
            return;
        }
        // An empty or missing result hides the grid and shows the "no discount available" tip.
        if (discountBean == null || discountBean.getList() == null || discountBean.getList().size() <= 0) {
            gv_discounts.setVisibility(View.GONE);
            tv_no_available_discount_tip.setVisibility(View.VISIBLE);
            return;
        }
        // Before the adapter is set, a "不使用优惠" entry with multiplier 1 is inserted at index 0.
        // This changes the caller's list in place, so the user can always go back to the full
        // price.
        tv_no_available_discount_tip.setVisibility(View.GONE);
        gv_discounts.setVisibility(View.VISIBLE);
        //addNoDiscountItem
        discountBean.getList().add(0, new DiscountBean.Discount("不使用优惠", 1D));
        gv_discounts.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return discountBean.getList().size();
            }

            @Override
            public DiscountBean.Discount getItem(int position) {
                return discountBean.getList().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                CheckBox cb;
                if (convertView == null) {
                    cb = (CheckBox) View.inflate(getContext(), R.layout.item_discount261, null);
                } else {
                    cb = (CheckBox) convertView;
                }

                DiscountBean.Discount item = getItem(position);
                cb.setText(item.getName());
                cb.setTag(item);

                // Preselects the entry whose code equals the preset coupon's, and only while
                // nothing is selected yet. The listener is detached so this does not call
                // payHelper.setDiscountItemBean, which invokePay makes up for before paying.
                if (cardCouponsBean != null && selected == null && item.getCode() != null && item.getCode().equals(cardCouponsBean.getCode())) {
                    cb.setOnCheckedChangeListener(null);
                    selected = cb;
                    selected.setChecked(true);
                    updateActualPayAmount();
                }
                cb.setOnCheckedChangeListener(onCheckedChangeListener);

                return cb;
            }

            private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps exactly one discount selected, as in the card grid. The previous entry
                    // is unchecked with its listener detached so that the uncheck is not forced
                    // back on.
                    if (!isChecked && buttonView == selected) {//强行选当前项
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(true);
                        buttonView.setOnCheckedChangeListener(this);
                    } else if (isChecked) {
                        if (selected != null) {//取消选中之前的项
                            selected.setOnCheckedChangeListener(null);
                            selected.setChecked(false);
                            selected.setOnCheckedChangeListener(this);
                        }
                        selected = (CheckBox) buttonView;
                        // PayHelper is told of the new discount at once, and again in invokePay.
                        payHelper.setDiscountItemBean((DiscountBean.Discount) selected.getTag());
                        updateActualPayAmount();
                    }
                }
            };
        });
    }


    private void invokePay() {
        // Alipay only when its button is checked. With neither button checked the channel is "wx".
        payHelper.setChannel(rb_ali.isChecked() ? "alipay" : "wx");
        // Re-sends the selected discount here because the preselected coupon was checked without
        // going through the listener.
        if (selected != null) {
            payHelper.setDiscountItemBean((DiscountBean.Discount) selected.getTag());
        }
        payHelper.pay();
    }

    @Override
    public void onPayFailed(final PayHelper.PayParams payParams, final String errorMessage) {
        // Posted to the main thread before touching UI. The failure toast is shown only when the
        // host activity implements PayHelper.OnPayListener.
        runOnMainThread(() -> {
            if (getActivity() instanceof PayHelper.OnPayListener) {
                ((PayHelper.OnPayListener) getActivity()).onPayFailed(payParams, errorMessage);
                ToastUtils.showToast("支付失败！");
            }
            if (mOnPayListener != null) {
                mOnPayListener.onPayFailed(payParams, errorMessage);
            }
        });
    }

    @Override
    public void onPaySucceed(final PayHelper.PayParams payParams, final String tip, final Object orderStatusBeanObj) {
        runOnMainThread(() -> {
            if (getActivity() instanceof PayHelper.OnPayListener) {
                ((PayHelper.OnPayListener) getActivity()).onPaySucceed(payParams, tip, orderStatusBeanObj);
                ToastUtils.showToast("支付成功！");
            }
            if (mOnPayListener != null) {
                mOnPayListener.onPaySucceed(payParams, tip, orderStatusBeanObj, finalAmount);
            }
            // Dismisses only after the host activity and mOnPayListener have both been notified.
            // On failure the dialog stays open so the user can try again.
            dismiss();
        });
    }

    public OwnBuyDialog setOnMyPayListener(OnMyPayListener mOnPayListener) {
        this.mOnPayListener = mOnPayListener;
        return this;
    }

    private OnMyPayListener mOnPayListener;

    /**
     * Like PayHelper.OnPayListener, except that onPaySucceed also receives the amount paid after
     * the discount, taken from finalAmount.
     */
    public interface OnMyPayListener {

        void onPayFailed(PayHelper.PayParams payParams, String errorMessage);

        void onPaySucceed(PayHelper.PayParams payParams, String tip, Object orderStatusBeanObj, String payAmount);
    }

}
