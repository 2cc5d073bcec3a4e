/*
 * Runs the bottom-sheet flow for gifting a course: the user picks a copy count, an optional
 * discount card and a payment method, then pays. setData must run first, because every listener
 * and request reads the course from videoDetailBean. getAvailable posts the copy count to the
 * server and, on reply, stores the discount list and recomputes price. Child dialogs report
 * choices back through EventBus, and the two main-thread onMessageEvent overloads update payWay
 * and the labels. The pay button then takes one of three routes: a free gift submit, a cash-card
 * redemption followed by a gift submit, or a charge request whose result goes to Callback.pay.
 */
package com.fenvinor.school.moduel.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.ChoosePayBean;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.DiscountBean;
import com.fenvinor.school.moduel.course.entity.GiftRecordBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiveCourseDialog extends Dialog {

    private CourseIntroduceEntity videoDetailBean;

    /**
     * Selects the payment route: 1 sends channel "wx", any other non-cash value sends "alipay",
     * and 3 redeems a cash card code.
     */
    private int payWay = 1;

    private TextView reduceTv;
    private TextView addTv;
    private TextView numberTv;
    private LinearLayout choseDiscountCardLly;
    private LinearLayout contentLLy;
    private LinearLayout chosePayStatusLly;
    private TextView authorTv;
    private TextView courseNameTv;
    private TextView priceTv;
    private TextView payWayTv;
    private TextView allCardTv;
    private TextView firstGiveTv;
    private TextView goToRecordTv;
    private ImageView payIconIv;
    private TextView payWayDesTv;
    private TextView payTv;
    /**
     * The last Discount received over EventBus. It is only read for its code when payWay is 3, and
     * it is always assigned in the same handler that sets payWay to 3.
     */
    private DiscountBean.Discount discountItemBean;
    private ImageView payWayFlagIv;
    private ImageView discountIv;

    /**
     * Number of copies being gifted, kept equal to the number shown in numberTv by both stepper
     * buttons.
     */
    private int amount = 1;
    private Callback callback;
    /**
     * Total to charge after any free-gift deduction. It stays 0.0 until a getAvailable reply sets
     * it, and that reply never assigns it for a free course.
     */
    private Double price = 0.0;

    public GiveCourseDialog(Context context, Callback callback) {
        super(context, R.style.BottomDialog);
        this.callback = callback;
        setContentView(R.layout.dialog_give_course_layout);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Registering in the constructor lets the dialog catch events before it is shown. onStart
        // re-registers only when needed, because EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        reduceTv = (TextView) findViewById(R.id.reduceTv);
        addTv = (TextView) findViewById(R.id.addTv);
        numberTv = (TextView) findViewById(R.id.numberTv);
        choseDiscountCardLly = (LinearLayout) findViewById(R.id.choseDiscountCardLly);
        contentLLy = (LinearLayout) findViewById(R.id.contentLLy);
        chosePayStatusLly = (LinearLayout) findViewById(R.id.chosePayStatusLly);
        authorTv = (TextView) findViewById(R.id.authorTv);
        courseNameTv = (TextView) findViewById(R.id.courseNameTv);
        priceTv = (TextView) findViewById(R.id.priceTv);
        payWayTv = (TextView) findViewById(R.id.payWayTv);
        allCardTv = (TextView) findViewById(R.id.allCardTv);
        firstGiveTv = (TextView) findViewById(R.id.firstGiveTv);
        goToRecordTv = (TextView) findViewById(R.id.goToRecordTv);
        payIconIv = (ImageView) findViewById(R.id.payIconIv);
        payWayDesTv = (TextView) findViewById(R.id.payWayDesTv);
        payTv = (TextView) findViewById(R.id.payTv);
        payWayFlagIv = (ImageView) findViewById(R.id.payWayFlagIv);
        discountIv = (ImageView) findViewById(R.id.discountIv);
        reduceTv.setOnClickListener(view -> {
            // The count is read back from the label, and a value of 1 stops the decrease. Each
            // change refetches availability, because both the discount list and the free-gift
            // deduction depend on amount.
            int number = Integer.valueOf(numberTv.getText().toString());
            if (number == 1) {
                return;
            }
            number = number - 1;
            numberTv.setText("" + number);
            amount = number;
            getAvailable(videoDetailBean);
        });

        addTv.setOnClickListener(view -> {
            int number = Integer.valueOf(numberTv.getText().toString());
            number = number + 1;
            numberTv.setText("" + number);
            amount = number;
            getAvailable(videoDetailBean);
        });

        // discountBean stays null until the first getAvailable reply, so taps before then are
        // ignored. The content is hidden with alpha 0 while the card chooser is open and restored
        // to 1 when a Discount event arrives.
        choseDiscountCardLly.setOnClickListener(view -> {
            if (discountBean != null) {
                contentLLy.setAlpha(0);
                ChooseCardDialog chooseCardDialog = new ChooseCardDialog(getContext());
                chooseCardDialog.setData(discountBean);
                chooseCardDialog.show();
            }
        });

        // Hides the content the same way; the ChoosePayBean handler restores it.
        chosePayStatusLly.setOnClickListener(view -> {
            contentLLy.setAlpha(0);
            new ChoosePayStatusDialog(getContext()).show();
        });

        // Dismisses first, then lets the host open the record screen.
        goToRecordTv.setOnClickListener(view -> {
            dismiss();
            callback.goToRecord();
        });

        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These four fields are common to every request the button can send.
                Map<String, String> params = new HashMap();
                params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                params.put("trade_type", "1");
                params.put("target_id", ""+videoDetailBean.getCourse().getId());
                params.put("amount", ""+amount);
                // Blocks the tap when a priced course has a computed price of 0, unless the zero
                // comes from the one free gift. For example, with price_num "30", amount 1, a
                // purchased course and a free chance, price = 30 × 0 = 0 and the free submit goes
                // ahead. A tap before the first availability reply, while price is still 0.0, is
                // stopped here.
                if (price == 0 && Double.valueOf(videoDetailBean.getCourse().getPrice_num()) > 0
                        && !(amount == 1 && discountBean != null && isPay() && discountBean.isHas_free_gift_chance())) {
                    return;
                }
                // 判断支付方式
                if (price == 0) {
                    // 免费课程
                    HttpUtil.send(MaUrlConstant.SUB_URL.GIFT_SUBMIT, params).execute(new DataCallBack<GiftRecordBean>(getContext(), GiftRecordBean.class) {
                        @Override
                        public void onSuccess(GiftRecordBean giftRecordBean) {
                            super.onSuccess(giftRecordBean);
                            callback.payFree(giftRecordBean);
                            GiveCourseDialog.this.dismiss();
                        }
                    });
                } else {
                    // 判断是否现金卡支付
                    if (payWay == 3) {
                        // 现金卡支付
                        params.put("code", discountItemBean.getCode());
                        HttpUtil.send(MaUrlConstant.SUB_URL.USE_CASH_CODE_GIFT, params).execute(new DataCallBack<GiftRecordBean>(getContext(), GiftRecordBean.class) {
                            @Override
                            public void onSuccess(GiftRecordBean giftRecordBean) {
                                super.onSuccess(giftRecordBean);
                                // A new map shadows the outer one, so the gift submit is sent
                                // without the card code.
                                Map<String, String> params = new HashMap();
                                params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                                params.put("trade_type", "1");
                                params.put("target_id", ""+videoDetailBean.getCourse().getId());
                                params.put("amount", ""+amount);
                                HttpUtil.send(MaUrlConstant.SUB_URL.GIFT_SUBMIT, params).execute(new DataCallBack<GiftRecordBean>(GiveCourseDialog.this.getContext(), GiftRecordBean.class) {
                                    @Override
                                    public void onSuccess(GiftRecordBean giftRecordBean) {
                                        super.onSuccess(giftRecordBean);
                                        callback.payFree(giftRecordBean);
                                        GiveCourseDialog.this.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        String payChannel;
                        // payWay 2 is the only other value the pay chooser sets, so anything that
                        // is not 1 falls through to Alipay.
                        if (payWay == 1) {
                            payChannel = "wx";
                        } else {
                            payChannel = "alipay";
                        }
                        // 赠送充值
                        Map<String, String> paramsCharge = new HashMap();
                        paramsCharge.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                        paramsCharge.put("trade_type", "1");
                        paramsCharge.put("target_id", ""+videoDetailBean.getCourse().getId());
                        paramsCharge.put("channel", payChannel);
                        paramsCharge.put("amount", ""+amount);
                        paramsCharge.put("owner", "1");
                        HttpUtil.send(MaUrlConstant.SUB_URL.DEPOSIT_GET_CHARGE, paramsCharge).execute(new DataCallBack<BaseEntity>(getContext(), BaseEntity.class) {
                            @Override
                            public void onSuccess(String responseJson) {
                                super.onSuccess(responseJson);
                                // The raw JSON is read twice: "result" becomes the charge string
                                // and "id" the gift id, both handed to the host together with
                                // amount. Unlike the free routes, this route leaves the dialog
                                // open.
                                String charge = GsonUtil.getStringFromJSON(responseJson, "result");
                                String giftId = GsonUtil.getStringFromJSON(responseJson, "id");
                                callback.pay(charge, giftId, amount);
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                super.onFailure(code, msg);
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Pairs with the registration in onStart, so a stopped dialog no longer receives card or
     * payment events.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * price_num is a string parsed with Double.valueOf, so it must hold numeric text. Any value
     * that is not above zero shows the free label.
     */
    public void setData(CourseIntroduceEntity videoDetailBean) {
        this.videoDetailBean = videoDetailBean;
        authorTv.setText(videoDetailBean.getTeacher().getName());
        if (Double.valueOf(videoDetailBean.getCourse().getPrice_num()) > 0) {
            priceTv.setText("¥" + videoDetailBean.getCourse().getPrice_num());
        } else {
            priceTv.setText("免费");
        }
        courseNameTv.setText(videoDetailBean.getCourse().getName());
        // A provisional WeChat label at the unit price, replaced once the getAvailable reply
        // recomputes price for amount.
        payWayTv.setText("微信支付:" + videoDetailBean.getCourse().getPrice_num() + "元");
        getAvailable(videoDetailBean);
    }

    private DiscountBean discountBean;

    /**
     * Each call sends the current amount, so a stepper change gets its own reply. That reply
     * updates the count label, discountBean and price.
     */
    private void getAvailable(CourseIntroduceEntity videoDetailBean) {
        Map<String, String> params = new HashMap();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("trade_type", "1");
        params.put("target_id", ""+videoDetailBean.getCourse().getId());
        params.put("amount", ""+amount);
        HttpUtil.send(MaUrlConstant.SUB_URL.CARD_GIFT_AVAILABLE, params).execute(new DataCallBack<DiscountBean>(getContext(), DiscountBean.class) {
            @Override
            public void onSuccess(DiscountBean discountBean) {
                super.onSuccess(discountBean);
                allCardTv.setText(discountBean.getCount() + "个优惠方式可用");
                GiveCourseDialog.this.discountBean = discountBean;
                // 判断是否免费
                if (Double.valueOf(videoDetailBean.getCourse().getPrice_num()) == 0) {
                    // 免费课程
                    choseDiscountCardLly.setVisibility(View.GONE);
                    chosePayStatusLly.setVisibility(View.GONE);
                    payWayFlagIv.setVisibility(View.GONE);
                    discountIv.setVisibility(View.GONE);
                    firstGiveTv.setText("此课程限时免费，可免费赠送");
                } else {
                    choseDiscountCardLly.setVisibility(View.VISIBLE);
                    chosePayStatusLly.setVisibility(View.VISIBLE);
                    payWayFlagIv.setVisibility(View.VISIBLE);
                    discountIv.setVisibility(View.VISIBLE);

                    // 判断是否需要支付
                    if (isPay() && discountBean.isHas_free_gift_chance()) {
                        firstGiveTv.setText("感谢您购买此课程,现可免费赠送1次");
                        // 减去免费赠送的一个
                        price = Double.valueOf(mul(videoDetailBean.getCourse().getPrice_num(), "" + (amount - 1)));
                        // 直接自己显示
                        if (payWay == 1) {
                            payWayTv.setText("微信支付:" + String.valueOf(price) + "元");
                        } else if (payWay == 3) {
                            payWayTv.setText("现金卡支付:" + String.valueOf(price) + "元");
                        } else {
                            payWayTv.setText("支付宝支付:" + String.valueOf(price) + "元");
                        }
                    } else {
                        firstGiveTv.setVisibility(View.GONE);
                        // 正常支付
                        price = Double.valueOf(mul(videoDetailBean.getCourse().getPrice_num(), "" + (amount)));
                        // 直接自己显示
                        if (payWay == 1) {
                            payWayTv.setText("微信支付:" + String.valueOf(price) + "元");
                        } else if (payWay == 3) {
                            payWayTv.setText("现金卡支付:" + String.valueOf(price) + "元");
                        } else {
                            payWayTv.setText("支付宝支付:" + String.valueOf(price) + "元");
                        }
                    }
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscountBean.Discount discountItemBean) {
        // An empty or null code means no card: the icon and label return to WeChat and
        // availability is fetched again. The request is asynchronous, so its reply runs after this
        // handler has finished and set payWay to 1 below. That reply's label therefore overwrites
        // the two-decimal text set here.
        if (TextUtils.isEmpty(discountItemBean.getCode())) {
            payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ico_wechat_pay));
            if (isPay() && discountBean.isHas_free_gift_chance()) {
                payWayTv.setText("微信支付:" + mul(videoDetailBean.getCourse().getPrice_num(), "" + (amount - 1)) + "元");
            } else {
                payWayTv.setText("微信支付:" + mul(videoDetailBean.getCourse().getPrice_num(), "" + (amount)) + "元");
            }
            getAvailable(videoDetailBean);
            payWayDesTv.setVisibility(View.VISIBLE);
        }
        // A cash card forces payWay 3 and makes the payment-method row unclickable, since the card
        // replaces any channel choice.
        if ("cash".equals(discountItemBean.getType())) {
            // 设置支付价格
            payWay = 3;
            // 判断是否需要支付
            if (isPay() && discountBean.isHas_free_gift_chance()) {
                payWayTv.setText("现金卡支付:" + mul(videoDetailBean.getCourse().getPrice_num(), "" + (amount - 1)) + "元");
            } else {
                payWayTv.setText("现金卡支付:" + mul(videoDetailBean.getCourse().getPrice_num(), "" + (amount)) + "元");
            }
            payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_cash_buy_course));
            chosePayStatusLly.setClickable(false);
            payWayDesTv.setVisibility(View.INVISIBLE);
        } else {
            // Leaving a cash card, or choosing no card, goes back to WeChat. Any choice that is
            // not a cash card unlocks the chooser.
            if (payWay == 3 || TextUtils.isEmpty(discountItemBean.getCode())) {
                payWay = 1;
            }
            chosePayStatusLly.setClickable(true);
            payWayDesTv.setVisibility(View.VISIBLE);
        }
        this.discountItemBean = discountItemBean;
        // Brings back the content hidden when the card chooser opened.
        contentLLy.setAlpha(1);
        contentLLy.requestLayout();
    }

    /**
     * Handles the payment-method choice: type 1 selects WeChat and type 2 Alipay. Any other type
     * only restores the content's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChoosePayBean choosePayBean) {
        contentLLy.setAlpha(1);
        contentLLy.requestLayout();
        switch (choosePayBean.getType()) {
            case 1:
                payWay = 1;
                payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ico_wechat_pay));
                break;
            case 2:
                payWay = 2;
                payIconIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ico_alipay_pay));
                break;
        }
    }

    /**
     * Multiplies exactly with BigDecimal, then formats the product with two decimals using US
     * symbols, so the decimal separator is always '.' whatever the device locale. For example,
     * mul("19.9", "3") gives "59.70", and a product of 0 gives "0.00". Text that is not a number
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    public static String mul(String multiplicand, String multiplier) {
        BigDecimal multiplicandValue = new BigDecimal(multiplicand);
        BigDecimal multiplierValue = new BigDecimal(multiplier);
        double value = multiplicandValue.multiply(multiplierValue).doubleValue();
        // 格式化
        DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(value);
    }

    // 判断是否能直接使用-->不需要支付
    private boolean isPay(){
        // 判断是否免费
        if (Double.valueOf(videoDetailBean.getCourse().getPrice_num()) > 0) {
            // 判断是否购买,限时免费
            if (!videoDetailBean.getCourse().isIs_free() && !"1".equals(videoDetailBean.getCourse().getStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Implemented by the host screen: pay receives the charge string, gift id and copy count for
     * an external payment, while payFree receives the record of a gift the server has already
     * accepted.
     */
    public interface Callback {
        void goToRecord();

        void pay(String charge, String giftId, int amount);

        void payFree(GiftRecordBean giftRecordBean);
    }
}
