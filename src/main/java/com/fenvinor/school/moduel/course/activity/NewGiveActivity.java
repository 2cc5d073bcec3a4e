/*
 * Lets the user buy copies of a course as gifts. The user picks a number of copies, a discount
 * card and a payment channel, then confirms. On start it parses the course from the "data" JSON
 * extra, fetches the remaining gift quota and record id, and calls getAvailable, which asks the
 * server which discounts fit the current amount and recomputes the cash price. A chosen
 * DiscountBean.Discount arrives over EventBus and can switch payment to a cash card. pay() then
 * takes one of three paths: a free gift submit, a cash code followed by a gift submit, or a
 * PayHelper payment. Each successful path opens ShareGiveRecordFragment. amount, price, payWay,
 * discountBean and discountItemBean carry the state between these steps.
 */
package com.fenvinor.school.moduel.course.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.course.dialog.ChooseCardDialog;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.DiscountBean;
import com.fenvinor.school.moduel.course.entity.GiftRecordBean;
import com.fenvinor.school.moduel.course.fragment.GiveRecordFragment;
import com.fenvinor.school.moduel.course.fragment.ShareGiveRecordFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGiveActivity extends BaseActivity {
    TextView courseAuthorTv, courseTitleTv, courseIntroduceTv, numberTv, priceTv, allCardTv, aliPayTv, weChatPayTv,
            truePriceTv, leftGift;
    MaImageView coverMiv;
    RelativeLayout titleRly;
    TextView rightIcon;
    ImageView backIv;
    TextView titleTv;
    private CourseIntroduceEntity courseIntroduceEntity;
    /**
     * Number of copies, starting at 1 and kept equal to numberTv's text; the minus button cannot
     * take it below 1.
     */
    private int amount = 1;
    TextView addTv;
    TextView reduceTv;
    TextView confirmTv;
    /**
     * List index equals the payWay code: 0 is Alipay and 1 is WeChat. Code 3 (cash card) has no
     * entry here.
     */
    private List<TextView> payWayList = new ArrayList<>();
    /**
     * Latest getAvailable response; it stays null until the first one arrives.
     */
    private DiscountBean discountBean;
    /**
     * 0 means Alipay (the default), 1 means WeChat and 3 means a cash card.
     */
    private int payWay;
    /**
     * Cash total from the last getAvailable response. It stays 0.0 for a course whose price is 0,
     * because that branch never sets it. pay() relies on that.
     */
    private Double price = 0.0;
    /**
     * Last discount received over EventBus; pay() sends its code on the cash-card path.
     */
    private DiscountBean.Discount discountItemBean;
    /**
     * Gift record id from the remaining-gift query; it stays 0 if the response has none.
     */
    private int record_id;

    @Override
    protected void initRootView() {
        setContentView(R.layout.layout_new_give_course);
        courseAuthorTv = (TextView) findViewById(R.id.courseAuthorTv);
        courseTitleTv = (TextView) findViewById(R.id.courseTitleTv);
        coverMiv = (MaImageView) findViewById(R.id.coverMiv);
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        rightIcon = (TextView) findViewById(R.id.rightIcon);
        backIv = (ImageView) findViewById(R.id.backIv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        confirmTv = (TextView) findViewById(R.id.confirmTv);


        truePriceTv = (TextView) findViewById(R.id.truePriceTv);
        weChatPayTv = (TextView) findViewById(R.id.weChatPayTv);
        aliPayTv = (TextView) findViewById(R.id.aliPayTv);
        allCardTv = (TextView) findViewById(R.id.allCardTv);
        addTv = (TextView) findViewById(R.id.addTv);
        numberTv = (TextView) findViewById(R.id.numberTv);
        reduceTv = (TextView) findViewById(R.id.reduceTv);
        priceTv = (TextView) findViewById(R.id.priceTv);
        courseIntroduceTv = (TextView) findViewById(R.id.courseIntroduceTv);
        leftGift = (TextView) findViewById(R.id.left_gift);

        // All these views share the single onClick switch below.
        backIv.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        reduceTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        allCardTv.setOnClickListener(this);
        aliPayTv.setOnClickListener(this);
        weChatPayTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        leftGift.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so events are delivered for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();

        // The whole course entity comes in as JSON. Code below assumes its course and teacher
        // parts are present.
        courseIntroduceEntity = GsonUtil.getGson().fromJson(getIntent().getStringExtra("data"), CourseIntroduceEntity.class);


        // 获取剩余赠送
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        param.put("target_id", courseIntroduceEntity.getCourse().getId());
        param.put("trade_type", "1");
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_REMAIN_GIFT, param)
                .execute(new DataCallBack<String>(this, String.class) {
                    @Override
                    public void onSuccess(String data) {
                        // The reply nests "remain" and "record_id" inside "result", both read as
                        // strings. An empty remain hides the label but keeps its space.
                        String result = GsonUtil.getStringFromJSON(data, "result");
                        String remain = GsonUtil.getStringFromJSON(result, "remain");
                        String recordId = GsonUtil.getStringFromJSON(result, "record_id");
                        if (!TextUtils.isEmpty(recordId)) {
                            record_id = Integer.parseInt(recordId);
                        }
                        if (TextUtils.isEmpty(remain)){
                            leftGift.setVisibility(View.INVISIBLE);
                        }else{
                            leftGift.setVisibility(View.VISIBLE);
                            leftGift.setText(getString(R.string.left_gift, remain));
                        }
                    }
                });


        // The order matters: it makes index 0 Alipay and index 1 WeChat, matching the codes passed
        // to updatePayWay.
        payWayList.add(aliPayTv);
        payWayList.add(weChatPayTv);

        CourseEntity course = courseIntroduceEntity.getCourse();
        // 封面图
        ImageLoaderManager.display(course.getImage2(), coverMiv);

        // 课程标题
        courseTitleTv.setText(course.getName());
        // 课程作者
        courseAuthorTv.setText(courseIntroduceEntity.getTeacher().getName()+"   "+courseIntroduceEntity.getTeacher().getTitle());
        // 课程简介
        courseIntroduceTv.setText(course.getChildren_num()+"课程   "+course.getPlay_num()+"人学习");

        priceTv.setText(course.getPrice());
        // 课程价格
        priceTv.setText("价格：¥" + course.getPrice_num());
        titleTv.setText("课程购买");
        // First discount and price query, for the default amount of 1.
        getAvailable(courseIntroduceEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.addTv:
                // The count is read back from the label. Every change re-queries discounts because
                // availability and price depend on the amount.
                int num = Integer.valueOf(numberTv.getText().toString());
                num++;
                numberTv.setText("" + num);
                amount = num;
                getAvailable(courseIntroduceEntity);
                break;
            case R.id.reduceTv:
                int num2 = Integer.valueOf(numberTv.getText().toString());
                // At 1 it returns before any request, so the count and price stay unchanged.
                if (num2 == 1) {
                    return;
                }
                num2--;
                numberTv.setText("" + num2);
                amount = num2;
                getAvailable(courseIntroduceEntity);
                break;
            case R.id.allCardTv:
                // The card dialog opens only after the first discount response has arrived.
                if (discountBean != null) {
                    ChooseCardDialog chooseCardDialog = new ChooseCardDialog(this);
                    chooseCardDialog.setData(discountBean);
                    chooseCardDialog.show();
                }
                break;
            case R.id.weChatPayTv:
                updatePayWay(1);
                break;
            case R.id.aliPayTv:
                updatePayWay(0);
                break;
            case R.id.confirmTv:
                pay();
                break;
            case R.id.rightIcon:
                addFragment(GiveRecordFragment.newInstance(1), true);
                break;
            case R.id.left_gift:
                addFragment(ShareGiveRecordFragment.newInstance(record_id), true);
                break;
        }
    }

    /**
     * Shows how many discounts are available and recomputes the cash price. If the course price is
     * 0, only the label changes and price keeps its value. If isPay() holds and a free gift is
     * available, one copy is free. Example: price_num "19.90" and amount 3 give mul("19.90","2") =
     * "39.80", so price is 39.8, shown as "¥39.8元".
     */
    private void getAvailable(CourseIntroduceEntity videoDetailBean) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        param.put("trade_type", "1");
        param.put("target_id", videoDetailBean.getCourse().getId() + "");
        param.put("amount", "" + amount);
        HttpUtil.send(MaUrlConstant.SUB_URL.CARD_GIFT_AVAILABLE, param)
                .execute(new DataCallBack<DiscountBean>(this, DiscountBean.class) {
                    @Override
                    public void onSuccess(DiscountBean bean) {
                        super.onSuccess(bean);
                        allCardTv.setText(bean.getCount() + "个优惠方式可用");
                        discountBean = bean;

                        if (Double.valueOf(videoDetailBean.getCourse().getPrice_num()) == 0) {
                            allCardTv.setText("此课程限时免费，可免费赠送");
                        } else {

                            if (isPay() && discountBean.isHas_free_gift_chance()) {
                                price = Double.valueOf(mul(videoDetailBean.getCourse().getPrice_num(), (amount - 1) + ""));
                                truePriceTv.setText("¥" + String.valueOf(price) + "元");
                                //赠送-1与有赠送课程配额
                            } else {
                                price = Double.valueOf(mul(videoDetailBean.getCourse().getPrice_num(), amount + ""));
                                truePriceTv.setText("¥" + String.valueOf(price) + "元");
                            }
                        }
                    }
                });
    }


    /**
     * 提供精确的乘法运算。
     *
     * @return 两个参数的积
     */
    public static String mul(String multiplicand, String multiplier) {
        DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(new BigDecimal(multiplicand).multiply(new BigDecimal(multiplier)).doubleValue());

    }

    /**
     * True when the course price is not above 0, when the course is flagged is_free, or when its
     * status is "1". Both price paths test it together with the free-gift chance.
     */
    private boolean isPay() {
        return !(Double.valueOf(courseIntroduceEntity.getCourse().getPrice_num()) > 0) ||
                courseIntroduceEntity.getCourse().isIs_free() ||
                "1".equals(courseIntroduceEntity.getCourse().getStatus());
    }

    /**
     * 接收信息 刷新卡券以及现金价格
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscountBean.Discount discountBeanList) {
        if (TextUtils.isEmpty(discountBeanList.getCode())) {
            if (isPay() && discountBean.isHas_free_gift_chance()) {
                truePriceTv.setText("¥:" + mul(courseIntroduceEntity.getCourse().getPrice_num(), (amount - 1) + "") + "元");
            } else {
                truePriceTv.setText("¥:" + mul(courseIntroduceEntity.getCourse().getPrice_num(), amount + "") + "元");
            }
            getAvailable(courseIntroduceEntity);
        }
        // A cash card covers the whole total, so the cash price shows 0. Leaving a cash card goes
        // back to Alipay; any other choice keeps the chosen channel.
        if ("cash".equals(discountBeanList.getType())) {
            payWay = 3;
            if (isPay() && discountBean.isHas_free_gift_chance()) {
                allCardTv.setText("现金卡支付:" + mul(courseIntroduceEntity.getCourse().getPrice_num(), (amount - 1) + "") + "元");
            } else {
                allCardTv.setText("现金卡支付:" + mul(courseIntroduceEntity.getCourse().getPrice_num(), amount + "") + "元");
            }
            // Only the displayed price is zeroed. The price field keeps the last total, so pay()
            // takes the cash-card path rather than the free one.
            truePriceTv.setText("¥:0元");
        }else if (payWay == 3) {
            updatePayWay(0);
        }
        // Stored last, so pay() sees the most recent choice even when it was not a cash card.
        discountItemBean = discountBeanList;
    }

    /**
     * Checks run in a fixed order: guard, free submit, cash card, then channel payment. Each path
     * returns before the next.
     */
    public void pay() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        param.put("trade_type", "1");
        param.put("target_id", courseIntroduceEntity.getCourse().getId() + "");
        param.put("amount", amount + "");
        // Stops silently when the price is 0 for a priced course, unless the single free copy
        // applies. Example: price_num "10", amount 1, a free-gift chance and isPay() true make
        // getAvailable compute mul("10","0"), so price is 0.0, and the free path is still allowed.
        if (price == 0 && Double.valueOf(courseIntroduceEntity.getCourse().getPrice_num()) > 0
                && !(amount == 1 && discountBean != null && isPay() && discountBean.isHas_free_gift_chance())) {
            return;
        }
        //-----------------  免费赠送   -----------------
        if (price == 0) {
            HttpUtil.send(MaUrlConstant.SUB_URL.GIFT_SUBMIT, param)
                    .execute(new DataCallBack<GiftRecordBean>(this, GiftRecordBean.class) {
                        @Override
                        public void onSuccess(GiftRecordBean bean) {
                            super.onSuccess(bean);
                            ToastUtils.showToast(getCurActivity(), "购买成功");
                            addFragment(ShareGiveRecordFragment.newInstance(Integer.valueOf(bean.getId())), true);
                        }
                    });
            return;
        }

        //-----------------  现金卡二次支付   -----------------
        if (payWay == 3) {
            param.put("code", discountItemBean.getCode());
            HttpUtil.send(MaUrlConstant.SUB_URL.USE_CASH_CODE_GIFT, param)
                    .execute(new DataCallBack<GiftRecordBean>(this, GiftRecordBean.class) {
                        @Override
                        public void onSuccess(GiftRecordBean bean) {
                            super.onSuccess(bean);
                            // A new map without "code" is built for the submit; it shadows the
                            // outer param.
                            HashMap<String, String> param = new HashMap<>();
                            param.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                            param.put("trade_type", "1");
                            param.put("target_id", courseIntroduceEntity.getCourse().getId() + "");
                            param.put("amount", amount + "");
                            HttpUtil.send(MaUrlConstant.SUB_URL.GIFT_SUBMIT, param)
                                    .execute(new DataCallBack<GiftRecordBean>(NewGiveActivity.this, GiftRecordBean.class) {
                                        @Override
                                        public void onSuccess(GiftRecordBean bean) {
                                            super.onSuccess(bean);
                                            ToastUtils.showToast(getCurActivity(), "购买成功");
                                            addFragment(ShareGiveRecordFragment.newInstance(Integer.valueOf(bean.getId())), true);
                                        }
                                    });
                        }
                    });
            return;
        }

        // Any code other than 1 falls back to Alipay; code 3 was handled above.
        String channel = "alipay";
        if (payWay == 1) {
            channel = "wx";
        }
        // setAmount gets the number of copies, not a money sum.
        new PayHelper().setTargetId(courseIntroduceEntity.getCourse().getId() + "").setTradeType("1")
                .setChannel(channel).setOwner("1").setAmount(String.valueOf(amount)).setOnPayListener(new PayHelper.OnPayListener() {
            @Override
            public void onPaySucceed(PayHelper.PayParams params, String orderId, Object payObj) {
                runOnMainThread(() -> {
                    ToastUtils.showToast(NewGiveActivity.this, "购买成功");
                    // payObj's string form is parsed as the gift record id for the share screen.
                    addFragment(ShareGiveRecordFragment.newInstance(Integer.valueOf(payObj.toString())), true);
                });
            }

            @Override
            public void onPayFailed(PayHelper.PayParams params, String msg) {
                // A failure only shows a toast and leaves all state unchanged, so confirming again
                // retries with the same choices.
                ToastUtils.showToast("支付失败");
            }
        }).pay();
    }


    /**
     * Stores the code and highlights the entry at that index, clearing the other; a code with no
     * entry clears every highlight.
     */
    private void updatePayWay(int payWay) {
        this.payWay = payWay;
        for (int i = 0; i < payWayList.size(); i++) {
            if (i == payWay) {
                payWayList.get(i).setBackground(ContextCompat.getDrawable(getCurActivity(), R.mipmap.pay_way_selected_bg));
            } else {
                payWayList.get(i).setBackground(null);
            }
        }

    }
}
