/*
 * Bottom-sheet purchase flow for a monthly membership. setMonthlyPayDetailBean fills the plan
 * list, selects the first plan and asks the server which discount cards fit it. The card picker
 * and the pay-method picker send their choices back as EventBus events, handled by the two
 * onMessageEvent methods. Those handlers and the plan click listener share discountItemBean,
 * discount, payWay and the price label, so the label always reflects the latest choice. The pay
 * button sends a request whose endpoint and parameters depend on the chosen card type, then hands
 * a charge string or "cash" to Callback. setMonthlyPayDetailBean must run before any pick or
 * payment, because it sets indexPayDetailBean and targetId.
 */
package com.fenvinor.school.moduel.member.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.dialog.ChooseCardDialog;
import com.fenvinor.school.moduel.course.dialog.ChoosePayStatusDialog;
import com.fenvinor.school.moduel.course.entity.ChoosePayBean;
import com.fenvinor.school.moduel.course.entity.DiscountBean;
import com.fenvinor.school.moduel.member.adapter.MemberPayAdapter;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.MonthlyPayDetailBean;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyMonthyDialog extends Dialog implements View.OnClickListener {

    ListView dataRly;
    LinearLayout choseDiscountCardLly;
    LinearLayout chosePayStatusLly;
    private LinearLayout contentLLy;
    private TextView titleTv;
    private TextView allCardTv;
    private TextView cardNameTv;
    private TextView payWayTv;
    private ImageView payIconIv;
    private TextView payTv;
    private TextView payWayDesTv;


    /**
     * 1 selects the "wx" channel in onClick, and any other value selects "alipay"; the handlers
     * only ever set 1 or 2.
     */
    private int payWay = 1;
    /**
     * Multiplier applied to the plan price; 1 means full price, and only a lifetime card sets any
     * other value.
     */
    private double discount = 1;
    public Callback callback;
    private MonthlyPayDetailBean monthlyPayDetailBean;
    private MemberPayAdapter memberPayAdapter;
    private DiscountBean discountBean;
    /**
     * The chosen plan; its price feeds the label and its id becomes targetId.
     */
    private MonthlyPayDetailBean.DetailBean indexPayDetailBean;
    /**
     * The chosen card, or null when none is chosen; it is cleared when the plan changes.
     */
    private DiscountBean.Discount discountItemBean;
    /**
     * Sent as target_id in the card lookup and in every payment request.
     */
    private String targetId;
    private String type;
    public static final String PROFESSIONAL = "professional";
    public static final String CLIENT = "client";
    public static final String BUSINESS = "business";


    public BuyMonthyDialog(@NonNull Context context, Callback callback) {
        // Back presses and outside touches both close the dialog.
        super(context, R.style.BottomDialog);
        this.callback = callback;
        setContentView(R.layout.dialog_buy_monthly_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The window is pinned to the bottom edge at full width and content height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dataRly = findViewById(R.id.lv_pay);
        choseDiscountCardLly = findViewById(R.id.choseDiscountCardLly);
        choseDiscountCardLly.setOnClickListener(this);
        chosePayStatusLly = findViewById(R.id.chosePayStatusLly);
        chosePayStatusLly.setOnClickListener(this);
        contentLLy = findViewById(R.id.contentLLy);
        titleTv = findViewById(R.id.titleTv);
        allCardTv = findViewById(R.id.allCardTv);
        cardNameTv = findViewById(R.id.cardNameTv);
        payWayTv = findViewById(R.id.payWayTv);
        payIconIv = findViewById(R.id.payIconIv);
        payTv = findViewById(R.id.payTv);
        payWayDesTv = findViewById(R.id.payWayDesTv);
        payTv.setOnClickListener(this);
        // The registration lets the ChooseCardDialog and ChoosePayStatusDialog choices reach the
        // onMessageEvent methods.
        EventBus.getDefault().register(this);
    }


    /**
     * The plan list must hold at least one item, since element 0 supplies the first label and the
     * initial selection.
     */
    public void setMonthlyPayDetailBean(String typeStr, MonthlyPayDetailBean monthlyPayDetailBean) {
        type = typeStr;
        this.monthlyPayDetailBean = monthlyPayDetailBean;
        payWayTv.setText("微信支付:" + monthlyPayDetailBean.getMonthlypay_list().get(0).getPrice() + "元");

        memberPayAdapter = new MemberPayAdapter(getContext(), new MemberPayAdapter.Callback() {
            @Override
            public void MemberClick(View view, MonthlyPayDetailBean.DetailBean detailBean) {
                // a new plan resets the chosen discount and the pay way
                indexPayDetailBean = detailBean;
                targetId = indexPayDetailBean.getId();
                discountItemBean = null;
                chosePayStatusLly.setClickable(true);
                cardNameTv.setText("");
                payWay = 1;
                payWayTv.setText("微信支付:" + indexPayDetailBean.getPrice() + "元");
                payWayDesTv.setVisibility(View.VISIBLE);
                // Available cards depend on target_id, so the lookup runs again for the newly
                // chosen plan.
                updateAvailableWay();
            }
        });

        dataRly.setAdapter(memberPayAdapter);
        memberPayAdapter.setData(monthlyPayDetailBean.getMonthlypay_list());
        // Matches the adapter highlighting row 0 first, so targetId and the label belong to the
        // highlighted row.
        indexPayDetailBean = monthlyPayDetailBean.getMonthlypay_list().get(0);
        targetId = indexPayDetailBean.getId();
        updateAvailableWay();
    }


    /**
     * Posts the user id, trade_type "2" and targetId; on success it shows the card count and keeps
     * the response for the card picker. Until the first response, discountBean is null; after a
     * plan change, the earlier response stays until the new one arrives.
     */
    private void updateAvailableWay() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("trade_type", "2");
        map.put("target_id", targetId);
        HttpUtil.send(MaUrlConstant.SUB_URL.CARD_AVAILABLE, map).execute(new DataCallBack<DiscountBean>(getContext(), DiscountBean.class) {
            @Override
            public void onSuccess(DiscountBean response) {
                super.onSuccess(response);
                allCardTv.setText(response.getCount() + "个优惠方式可用");
                discountBean = response;
            }
        });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.choseDiscountCardLly:
                // No card list has arrived yet, so the picker is not opened.
                if (discountBean == null) {
                    return;
                }
                // The content is hidden while a picker is on top; the onMessageEvent handlers
                // restore alpha to 1.
                contentLLy.setAlpha(0f);
                ChooseCardDialog chooseCardDialog = new ChooseCardDialog(getContext());
                chooseCardDialog.setData(discountBean);
                VdsAgent.showDialog(chooseCardDialog);
                break;
            case R.id.chosePayStatusLly:
                contentLLy.setAlpha(0f);
                ChoosePayStatusDialog choosePayStatusDialog = new ChoosePayStatusDialog(getContext());
                VdsAgent.showDialog(choosePayStatusDialog);
                break;
            case R.id.payTv:
                if (payWay == 1) {
                    pay("wx");
                } else {
                    pay("alipay");
                }
                break;
        }
    }


    /**
     * Delivered on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscountBean.Discount discount) {
        discountItemBean = discount;
        cardNameTv.setText(discount.getName());
        contentLLy.setAlpha(1f);
        contentLLy.requestLayout();
        // A card with an empty code first resets the price to full through count; the type
        // branches below still run afterwards.
        if (TextUtils.isEmpty(discount.getCode())) {
            this.discount = 1;
            count();
        }
        // Cash and point cards lock the pay-method picker and hide the description line, because
        // the plan is not paid through a payment channel.
        if ("cash".equals(discount.getType())) {
            this.discount = 1;
            payWayTv.setText("现金卡支付:" + indexPayDetailBean.getPrice() + "元");
            payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_cash_buy_course));
            chosePayStatusLly.setClickable(false);
            payWayDesTv.setVisibility(View.INVISIBLE);
        } else if ("point".equals(discount.getType())) {
            this.discount = 1;
            // Shows the plan price times ten, formatted by Double concatenation, e.g. price "30"
            // shows 300.0.
            payWayTv.setText("积分支付:" + Double.valueOf(indexPayDetailBean.getPrice()) * 10 + "元");
            payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_point_buy_course));
            chosePayStatusLly.setClickable(false);
            payWayDesTv.setVisibility(View.INVISIBLE);
        } else if ("discount".equals(discount.getType())) {
            payWay = 1;
            payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_gold_wx_pay));
            // The base is the card's top value, scaled by the current factor, e.g. top "20" with
            // factor 1 shows 20.00.
            payWayTv.setText("微信支付:" + mul(discount.getTop(), this.discount + "") + "元");
            chosePayStatusLly.setClickable(true);
            payWayDesTv.setVisibility(View.VISIBLE);
        } else if ("lifetime".equals(discount.getType())) {
            // Takes the card's factor and recomputes the label, e.g. price "30" with factor 0.8
            // gives mul("30","0.8") = "24.00".
            this.discount = discount.getDiscount();
            count();
        } else {
            this.discount = 1;
            chosePayStatusLly.setClickable(true);
            payWayDesTv.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Switches back to WeChat and shows the plan price times the current factor.
     */
    private void count() {
        payWay = 1;
        payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_gold_wx_pay));
        payWayTv.setText("微信支付:" + mul(indexPayDetailBean.getPrice(), discount + "") + "元");
        payWayDesTv.setVisibility(View.VISIBLE);
    }


    /**
     * Type 1 selects WeChat and type 2 selects Alipay; any other value only makes the content
     * visible again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChoosePayBean choosePayBean) {
        contentLLy.setAlpha(1f);
        contentLLy.requestLayout();
        switch (choosePayBean.getType()) {
            case 1:
                payWay = 1;
                payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_gold_wx_pay));
                // When a "discount" card is chosen, its top value is the base; otherwise the plan
                // price is.
                if (discountItemBean != null && "discount".equals(discountItemBean.getType())) {
                    payWayTv.setText("微信支付:" + mul(discountItemBean.getTop(), this.discount + "") + "元");
                } else {
                    payWayTv.setText("微信支付:" + mul(indexPayDetailBean.getPrice(), this.discount + "") + "元");
                }
                break;
            case 2:
                payWay = 2;
                payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_gold_alipay));
                if (discountItemBean != null && "discount".equals(discountItemBean.getType())) {
                    payWayTv.setText("支付宝支付:" + mul(discountItemBean.getTop(), this.discount + "") + "元");
                } else {
                    payWayTv.setText("支付宝支付:" + mul(indexPayDetailBean.getPrice(), this.discount + "") + "元");
                }
                payWayTv.requestLayout();
                break;
        }
    }


    /**
     * Every request carries the user id, trade_type "2" and targetId; the chosen card decides
     * which endpoint is called and which code is added.
     */
    private void pay(String channel) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("trade_type", "2");
        map.put("target_id", targetId);
        map.put("channel", channel);
        // Both a lifetime card and no card at all go to the else branch, which requests a charge,
        // adding lifetime_code only for a lifetime card.
        if (discountItemBean != null && !"lifetime".equals(discountItemBean.getType())) {
            if ("point".equals(discountItemBean.getType())) {
                int poit = discountItemBean.getValid();
                if (poit == 1) {
                }
                return;
            } else if ("discount".equals(discountItemBean.getType())) {
                // discount_code is sent only when the card has a non-empty code.
                if (!TextUtils.isEmpty(discountItemBean.getCode())) {
                    map.put("discount_code", discountItemBean.getCode());
                }
                HttpUtil.send(MaUrlConstant.SUB_URL.DEPOSIT_GET_CHARGE, map).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Passes the "result" field of the raw JSON response to the callback as
                        // the charge.
                        String charge = GsonUtil.getStringFromJSON(response, "result");
                        callback.pay(charge);
                    }
                });
            } else {
                // cash card: the purchase is settled with the card code, no charge needed
                Map<String, String> mapCash = new HashMap<>();
                mapCash.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                mapCash.put("trade_type", "2");
                mapCash.put("target_id", targetId);
                mapCash.put("code", discountItemBean.getCode());
                HttpUtil.send(MaUrlConstant.SUB_URL.CARD_USECASHCODE, mapCash).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        super.onSuccess(response);
                        // Unlike the charge paths, the callback gets the literal "cash" here, and
                        // the dialog closes itself.
                        callback.pay("cash");
                        ToastUtils.showToast(BuyMonthyDialog.this.getContext(), "会员购买成功");
                        BuyMonthyDialog.this.dismiss();
                    }
                });
            }

        } else {
            if (discountItemBean != null) {
                map.put("lifetime_code", discountItemBean.getCode());
            }
            HttpUtil.send(MaUrlConstant.SUB_URL.DEPOSIT_GET_CHARGE, map).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    String charge = GsonUtil.getStringFromJSON(response, "result");
                    callback.pay(charge);
                }
            });
        }
    }


    /**
     * Multiplies exactly with BigDecimal, then formats through a double, e.g. "30" × "0.8" →
     * "24.00"; a non-numeric string makes the BigDecimal constructor throw NumberFormatException.
     */
    public static String mul(String d1, String d2) {
        // The pattern always prints at least one integer digit and exactly two decimals, e.g. 0.5
        // → "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        BigDecimal bigDecimal = b1.multiply(b2);
        return df.format(bigDecimal.doubleValue());
    }


    /**
     * Receives the server's charge string, or "cash" after a cash card is redeemed.
     */
    public interface Callback {
        void pay(String charge);
    }


}
