/*
 * Lets the user buy one course: it parses the course passed as JSON in the "data" extra, fetches
 * the user's usable discounts, and shows the course details and price. Tapping a discount item
 * sets payWay, the shown price and whether the Alipay/WeChat choices can be clicked, while the two
 * checkboxes act as a radio pair that also sets payWay. The confirm button maps payWay to a
 * channel and calls pay. pay either redeems points or a cash code directly, or requests a charge
 * and hands it to Pingpp.createPayment. onActivityResult receives that payment's outcome and posts
 * a sticky PaySuccessEvent before closing.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.PayDiscountAdapter;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.DiscountBean;
import com.fenvinor.school.moduel.course.entity.PaySuccessEvent;
import com.fenvinor.school.moduel.member.activity.MemberActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.pingplusplus.android.Pingpp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseActivity {

    @BindView(R.id.backIv) ImageView backIv;
    @BindView(R.id.priceTv) TextView priceTv;
    @BindView(R.id.discountWayRly) EasyRecyclerView discountWayRly;
    @BindView(R.id.discountDesTv) TextView discountDesTv;
    @BindView(R.id.selectAliPayCb) CheckBox selectAliPayCb;
    @BindView(R.id.selectWechatPayCb) CheckBox selectWechatPayCb;
    @BindView(R.id.courseCoverMiv) MaImageView courseCoverMiv;
    @BindView(R.id.courseTitleTv) TextView courseTitleTv;
    @BindView(R.id.courseDurationTv) TextView courseDurationTv;
    @BindView(R.id.courseAuthorTv) TextView courseAuthorTv;
    @BindView(R.id.weChatPayRly) RelativeLayout weChatPayRly;
    @BindView(R.id.memberRly) RelativeLayout memberRly;
    @BindView(R.id.aliPayRly) RelativeLayout aliPayRly;
    @BindView(R.id.confirmPayTv) TextView confirmPayTv;
    @BindView(R.id.aliPayTv) TextView aliPayTv;
    @BindView(R.id.weChatPayTv) TextView weChatPayTv;
    PayDiscountAdapter payDiscountAdapter;
    CourseIntroduceEntity courseEntity;
    private boolean isPlayRightNow;
    /**
     * When true, a successful payment result submits a gift record, with giftAmount as its amount,
     * instead of finishing the screen.
     */
    private boolean isGriveCourse;
    private int giftAmount;
    /**
     * Payment mode read by onClick: 1 sends channel "alipay", 2 sends "wx", and 3 (cash item) and
     * 4 (point item) send an empty channel, because pay then branches on the item's type rather
     * than on this value.
     */
    private int payWay = 1;
    /**
     * Price multiplier where 1 means full price; only the lifetime branch sets another value and
     * uses it for the displayed price.
     */
    private double discount = 1;
    /**
     * Last item tapped in the discount list; it stays null until a tap, and while null pay takes
     * its plain charge path.
     */
    DiscountBean.Discount discountItemBean;


    @Override
    protected void initRootView() {
        setContentView(R.layout.pay_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Discount choices scroll as a single horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        discountWayRly.setLayoutManager(linearLayoutManager);
        discountWayRly.setHorizontalScrollBarEnabled(false);


        // Checking one box unchecks the other and records its payWay. Unchecking leaves payWay
        // unchanged, so toggling a row off still pays with the last checked method.
        selectAliPayCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectWechatPayCb.setChecked(false);
                payWay = 1;
            }
        });
        selectWechatPayCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectAliPayCb.setChecked(false);
                payWay = 2;
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        // Precondition: the starter puts the course JSON under "data". Gson returns null for a
        // null string, and every later getCourse call needs a non-null entity.
        String data = getIntent().getStringExtra("data");
        payDiscountAdapter = new PayDiscountAdapter(this);
        discountWayRly.setAdapter(payDiscountAdapter);
        courseEntity = GsonUtil.getGson().fromJson(data, CourseIntroduceEntity.class);
        // trade_type "1" and the course id as target_id go with every request this screen makes.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        hashMap.put("trade_type", "1");
        hashMap.put("target_id", courseEntity.getCourse().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.CARD_AVAILABLE, hashMap)
                .execute(new DataCallBack<DiscountBean>(this, DiscountBean.class) {
                    @Override
                    public void onSuccess(DiscountBean result) {
                        super.onSuccess(result);
                        // Appends an entry with no type or code, marked valid, so the user can opt
                        // out of discounts, and passes its index to setFlag. For example, two
                        // server discounts give a list of three and flag 2.
                        DiscountBean.Discount discount = new DiscountBean.Discount();
                        discount.setName("不使用优惠方式");
                        discount.setValid(1);
                        List<DiscountBean.Discount> discountList = result.getList();
                        discountList.add(discount);
                        payDiscountAdapter.addAll(discountList);
                        payDiscountAdapter.setFlag(discountList.size()-1);
                    }
                });
        // Runs when a discount item is tapped. The empty-code check first resets to Alipay at full
        // price with the methods enabled, and the type checks below then override that.
        payDiscountAdapter.setListener((position) -> {
            discountItemBean = payDiscountAdapter.getAllData().get(position);
            discountDesTv.setText(discountItemBean.getBottom());
            if(TextUtils.isEmpty(discountItemBean.getCode())){
                payWay = 1;
                discount = 1.0;
                updatePayStatus(true);
            }
            // Cash codes and points settle the course without Alipay or WeChat, so both method
            // choices are greyed and made unclickable.
            if ("cash".equals(discountItemBean.getType())) {
                discount = 1;
                payWay = 3;
                updatePayStatus(false);
            } else if ("point".equals(discountItemBean.getType())) {
                discount = 1;
                payWay = 4;
                updatePayStatus(false);
            } else if ("discount".equals(discountItemBean.getType())) {
                updatePayStatus(true);
                payWay = 1;
                selectWechatPayCb.setChecked(false);
                selectAliPayCb.setChecked(true);
                priceTv.setText("");
                priceTv.setText("¥:" + mul(discountItemBean.getTop(), "" + courseEntity.getCourse().getPrice_num()));
            } else if ("lifetime".equals(discountItemBean.getType())) {
                updatePayStatus(true);
                payWay = 1;
                selectWechatPayCb.setChecked(false);
                selectAliPayCb.setChecked(true);
                discount = discountItemBean.getDiscount();
                priceTv.setText("¥:" + mul(courseEntity.getCourse().getPrice_num(), "" + discount));
            } else {
                payWay = 1;
                discount = 1;
                selectWechatPayCb.setChecked(false);
                selectAliPayCb.setChecked(true);
                priceTv.setText("¥:" + courseEntity.getCourse().getPrice_num());
                updatePayStatus(true);
            }

        });
        // The first display uses the course's preformatted price string; the discount listener
        // later replaces it with price_num-based text.
        priceTv.setText(courseEntity.getCourse().getPrice());
        courseTitleTv.setText(courseEntity.getCourse().getName());
        ImageLoaderManager.display(courseEntity.getCourse().getImage(), courseCoverMiv);
        courseDurationTv.setText(courseEntity.getCourse().getDuration());
        // Checking Alipay here runs the listener above, so payWay starts at 1.
        selectAliPayCb.setChecked(true);

    }

    /**
     * Enables or disables both payment choices together, checkboxes and their rows alike, and
     * greys the labels when disabled.
     */
    private void updatePayStatus(boolean isCanSelect) {
        if (isCanSelect) {
          selectAliPayCb.setClickable(true);
            selectWechatPayCb.setClickable(true);
            aliPayRly.setClickable(true);
            weChatPayRly.setClickable(true);
            aliPayTv.setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
            weChatPayTv.setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
        } else {
            selectWechatPayCb.setClickable(false);
            selectAliPayCb.setClickable(false);
            aliPayRly.setClickable(false);
            weChatPayRly.setClickable(false);
            aliPayTv.setTextColor(ContextCompat.getColor(this, R.color.colorMiddleGray));
            weChatPayTv.setTextColor(ContextCompat.getColor(this, R.color.colorMiddleGray));
        }


    }

    /**
     * 提供精确的乘法运算。
     *
     * @param multiplicand 被乘数
     * @param multiplier 乘数
     * @return 两个参数的积
     */
    public static String mul(String multiplicand, String multiplier) {
        // Multiplies exactly with BigDecimal, then formats through a double to at least one
        // integer digit and exactly two decimals. For example, "99" × "0.8" = 79.2 gives "79.20".
        // Both inputs must be numeric strings, or BigDecimal throws NumberFormatException.
        DecimalFormat df = new DecimalFormat("######0.00");
        BigDecimal multiplicandValue = new BigDecimal(multiplicand);
        BigDecimal multiplierValue = new BigDecimal(multiplier);
        return df.format(multiplicandValue.multiply(multiplierValue).doubleValue());
    }


    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }


    /**
     * Click handler that the binding class attaches to the back button, the two payment rows, the
     * member row and the confirm button.
     */
    @Override
    @OnClick({R.id.backIv, R.id.aliPayRly, R.id.weChatPayRly, R.id.memberRly, R.id.confirmPayTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            // Tapping a row toggles its checkbox, which fires the radio-pair listener set in
            // initView. A row made unclickable by updatePayStatus no longer reaches this handler.
            case R.id.aliPayRly:
                if (selectAliPayCb.isChecked()) {
                    selectAliPayCb.setChecked(false);
                } else {
                    selectAliPayCb.setChecked(true);
                }
                break;
            case R.id.weChatPayRly:

                if (selectWechatPayCb.isChecked()) {
                    selectWechatPayCb.setChecked(false);
                } else {
                    selectWechatPayCb.setChecked(true);
                }


                break;

            case R.id.memberRly:
                Intent intent = new Intent(this, MemberActivity.class);
                startActivity(intent);
                break;
            case R.id.confirmPayTv:
                // Maps payWay to the channel string that pay sends; cash and point modes use an
                // empty channel.
                if (payWay == 1) {
                    pay("alipay");
                } else if (payWay == 2) {
                    pay("wx");
                } else {
                    pay("");
                }
                break;
        }
    }

    /**
     * Branches on the selected item's type. Points and cash codes complete the purchase on the
     * server directly. A percentage discount, a lifetime item or no selection requests a charge
     * that the Pingpp SDK then pays, and that payment's result arrives in onActivityResult.
     */
    private void pay(String channel) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        hashMap.put("trade_type", "1");
        hashMap.put("target_id", courseEntity.getCourse().getId() + "");
        hashMap.put("channel", channel);
        // The lifetime type goes to the else branch, together with a null or typeless selection.
        if (discountItemBean != null&&!TextUtils.isEmpty(discountItemBean.getType())&&!"lifetime".equals(discountItemBean.getType())) {
            if ("point".equals(discountItemBean.getType())) {
                // Only a point item marked valid triggers the purchase; otherwise nothing is sent.
                if(discountItemBean.getValid()==1){
                    PersonalController.INSTANCE.pointBuyCourse(courseEntity.getCourse().getId() + "", new DataCallBack<BaseEntity>(this,BaseEntity.class) {
                        @Override
                        public void onSuccess(BaseEntity result) {
                            super.onSuccess(result);
                            // Posted sticky so that a subscriber registered later still receives
                            // the success.
                            EventBus.getDefault().postSticky(new PaySuccessEvent());
                            ToastUtils.showToast(PayActivity.this, "购买成功");
                            finish();
                        }
                    });
                }

            } else {
                // The discount code is added only when present, and the charge is requested with
                // the selected channel.
                if ("discount".equals(discountItemBean.getType())) {
                    if (!TextUtils.isEmpty(discountItemBean.getCode())) {
                        hashMap.put("discount_code", discountItemBean.getCode());
                    }
                    HttpUtil.send(MaUrlConstant.SUB_URL.DEPOSIT_GET_CHARGE, hashMap)
                            .execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    // The charge object is read as the "result" field of the raw
                                    // JSON and passed straight to the SDK.
                                    String charge = GsonUtil.getStringFromJSON(result, "result");
                                    Pingpp.createPayment(PayActivity.this, charge);
                                }
                            });
                } else {
                    // Cash redemption uses its own parameter map carrying the code and no channel.
                    HashMap<String, String> cashHashMap = new HashMap<>();
                    cashHashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                    cashHashMap.put("trade_type", "1");
                    cashHashMap.put("target_id", courseEntity.getCourse().getId() + "");
                    cashHashMap.put("code", discountItemBean.getCode());
                    HttpUtil.send(MaUrlConstant.SUB_URL.CARD_USECASHCODE, cashHashMap)
                            .execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
                                @Override
                                public void onSuccess(BaseEntity result) {
                                    super.onSuccess(result);
                                    EventBus.getDefault().postSticky(new PaySuccessEvent());
                                    Toast.makeText(UIUtils.getContext(), "购买成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onFailure(String code, String msg) {
                                    super.onFailure(code, msg);
                                    Log.i("ysc", code + "__" + msg);
                                }
                            });
                }
            }

        } else {
            // Here a non-empty type can only be lifetime, so its code goes as lifetime_code; with
            // no selection, no code is sent.
            if(discountItemBean!=null&&!TextUtils.isEmpty(discountItemBean.getType())){
                hashMap.put("lifetime_code",discountItemBean.getCode());
            }

            HttpUtil.send(MaUrlConstant.SUB_URL.DEPOSIT_GET_CHARGE, hashMap)
                    .execute(new DataCallBack<BaseEntity>(UIUtils.getContext(), BaseEntity.class) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            String charge = GsonUtil.getStringFromJSON(result, "result");
                            chargerId = charge;
                            Pingpp.createPayment(PayActivity.this, charge);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            super.onFailure(code, msg);

                        }
                    });
        }
    }

    /**
     * Set only by the lifetime or no-selection charge callback in pay; onActivityResult sends it
     * as charge_id when submitting a gift.
     */
    private String chargerId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result the Pingpp SDK returns under its request code. The outcome is the
        // "pay_result" extra, and only "success" counts as paid.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    // The flag is cleared before submitting, so a later result does not resubmit
                    // the gift.
                    if (isGriveCourse) {
                        isGriveCourse = false;
                        HashMap<String, String> cashHashMap = new HashMap<>();
                        cashHashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                        cashHashMap.put("trade_type", "1");
                        cashHashMap.put("target_id", courseEntity.getCourse().getId() + "");
                        cashHashMap.put("amount", giftAmount + "");
                        cashHashMap.put("charge_id", chargerId);
                        HttpUtil.send(MaUrlConstant.SUB_URL.GIFT_SUBMIT, cashHashMap)
                                .execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
                                    @Override
                                    public void onSuccess(BaseEntity result) {
                                        super.onSuccess(result);
                                    }
                                });
                    } else {
                        // A normal purchase notifies subscribers with a sticky PaySuccessEvent and
                        // closes the screen.
                        isPlayRightNow = true;
                        EventBus.getDefault().postSticky(new PaySuccessEvent());
                        finish();
                        ToastUtils.showToast(this, "购买成功");
                    }

                }
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
            }
        }


    }


    /**
     * Binds the annotated fields and click handlers to this activity after the base onCreate has
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
