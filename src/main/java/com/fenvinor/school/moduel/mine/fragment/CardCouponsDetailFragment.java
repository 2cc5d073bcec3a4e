/*
 * Shows the details of one coupon card and runs the action its button offers. newInstance packs
 * the coupon as JSON into the fragment arguments, and initData parses it back into
 * cardCouponsBean, which onClick later reads. An optional MonthlyPay list arrives through the
 * arguments or through setMonthlypayList. initData writes into the views that initView looks up,
 * so it depends on initView having run first. The coupon's type string then decides which layout
 * block is visible, which texts fill it, the button label, and where the button leads.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.buy.MonthlyPay;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.home.entity.GoHomeEntity;
import com.fenvinor.school.moduel.mine.entity.CardCouponsBean;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.UIUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CardCouponsDetailFragment extends BaseFragment implements View.OnClickListener {
    TextView titleTv;
    ImageView backIv;
    TextView timeTv;
    TextView desTv;
    TextView crashTv;
    TextView crashDesTv;
    LinearLayout contentLly;
    RelativeLayout crashLly;
    LinearLayout courseContentLly;
    TextView courseTimeTv;
    TextView courseDesTv;
    TextView courseCrashTv;
    TextView detailDesTv;
    TextView actionBt;
    private ArrayList<MonthlyPay> monthlypayList;

    CardCouponsBean cardCouponsBean;

    /**
     * Packs only the coupon under "data". Without a MonthlyPay list, the family-discount and
     * lifetime button paths do nothing unless setMonthlypayList supplies one.
     */
    public static CardCouponsDetailFragment newInstance(CardCouponsBean cardCouponsBean) {
        Bundle arguments = new Bundle();
        arguments.putString("data", GsonUtil.serializedToJson(cardCouponsBean));
        CardCouponsDetailFragment cardCouponsDetailFragment = new CardCouponsDetailFragment();
        cardCouponsDetailFragment.setArguments(arguments);
        return cardCouponsDetailFragment;
    }

    /**
     * The list is stored only when it has at least one entry. With a null or empty list the key is
     * absent, and onCreate then keeps whatever list the field already holds.
     */
    public static CardCouponsDetailFragment newInstance(CardCouponsBean cardCouponsBean, ArrayList<MonthlyPay> monthlypayList) {
        Bundle arguments = new Bundle();
        arguments.putString("data", GsonUtil.serializedToJson(cardCouponsBean));
        if (monthlypayList != null && monthlypayList.size() > 0) {
            arguments.putParcelableArrayList("monthlypayList", monthlypayList);
        }
        CardCouponsDetailFragment cardCouponsDetailFragment = new CardCouponsDetailFragment();
        cardCouponsDetailFragment.setArguments(arguments);
        return cardCouponsDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A list packed in the arguments replaces monthlypayList. When none was packed, a value
        // given to setMonthlypayList before onCreate is kept.
        if (getArguments() != null && getArguments().containsKey("monthlypayList")) {
            monthlypayList = getArguments().getParcelableArrayList("monthlypayList");
        }
    }

    /**
     * If the arguments carry a list, onCreate replaces whatever this set earlier. A call made
     * after onCreate is kept, since only onCreate and this method assign the field.
     */
    public void setMonthlypayList(ArrayList<MonthlyPay> monthlypayList) {
        this.monthlypayList = monthlypayList;
    }

    @Override
    protected View initView() {
        View ret = View.inflate(getContext(), R.layout.card_coupons_detail_layout, null);
        crashTv = ret.findViewById(R.id.crashTv);
        crashDesTv = ret.findViewById(R.id.crashDesTv);
        desTv = ret.findViewById(R.id.desTv);
        timeTv = ret.findViewById(R.id.timeTv);
        contentLly = ret.findViewById(R.id.content_lly);
        crashLly = ret.findViewById(R.id.crashLly);
        courseCrashTv = ret.findViewById(R.id.course_crashTv);
        courseContentLly = ret.findViewById(R.id.course_content_lly);
        courseDesTv = ret.findViewById(R.id.course_desTv);
        courseTimeTv = ret.findViewById(R.id.course_timeTv);
        detailDesTv = ret.findViewById(R.id.detailDesTv);
        actionBt = ret.findViewById(R.id.actionBt);
        // coursrCodeLly and mTv_coupon_button are declared further down in the class but are bound
        // here with the other views.
        coursrCodeLly = ret.findViewById(R.id.coursrCodeLly);
        mTv_coupon_button = ret.findViewById(R.id.tv_item_crash_layout_button);
        // Only actionBt gets a click listener. The coupon button view is styled in initData but
        // has no handler.
        actionBt.setOnClickListener(this);
        return ret;
    }

    @Override
    public void initData() {
        super.initData();
        // peekDecorView returns null while the window has no decor view yet, and in that case
        // hiding the keyboard is skipped.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        // Parses the coupon back from the "data" argument. Every later switch runs on getType(),
        // and a switch on a null String throws NullPointerException.
        cardCouponsBean = GsonUtil.getGson().fromJson(getArguments().getString("data"), CardCouponsBean.class);
        // discount and cash share the cash-style block. Every other type falls to the default
        // branch, where lifetime reuses the cash block with its own texts and all remaining types
        // use the course-code block.
        switch (cardCouponsBean.getType()) {
            case "discount":
            case "cash":
                crashLly.setVisibility(View.VISIBLE);
                coursrCodeLly.setVisibility(View.GONE);
                // Appending "" turns the top value into text before it is shown.
                crashTv.setText(cardCouponsBean.getTop() + "");
                // The suffix after the figure depends on the type: discount shows 元购 and cash
                // shows 元.
                if ("discount".equals(cardCouponsBean.getType())) {
                    crashDesTv.setText("元购");
                } else {
                    crashDesTv.setText("元");
                }
                desTv.setText(cardCouponsBean.getName());
                timeTv.setText(cardCouponsBean.getBottom());
                // Status 0 gets the active card background and the enabled button. Status 1 and
                // any other value, for example 2 or -1, get the used background and the
                // disabled-style button, differing only in the label: 已使用 for 1 and 已过期 for the
                // rest.
                if (cardCouponsBean.getStatus() == 0) {
                    contentLly.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.crash_card_bg));
                    //未使用//正常
                    mTv_coupon_button.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.ic_coupon_button_enable));
                    mTv_coupon_button.setText("立即使用");
                    mTv_coupon_button.setTextColor(UIUtils.getColor(R.color.color_205DB3));
                } else if (cardCouponsBean.getStatus() == 1) {
                    contentLly.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.crash_used));
                    //已使用
                    mTv_coupon_button.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.ic_coupon_button_unable));
                    mTv_coupon_button.setText("已使用");
                    mTv_coupon_button.setTextColor(UIUtils.getColor(R.color.color_ACACAC));
                } else {
                    contentLly.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.crash_used));
                    //已过期
                    mTv_coupon_button.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.ic_coupon_button_unable));
                    mTv_coupon_button.setText("已过期");
                    mTv_coupon_button.setTextColor(UIUtils.getColor(R.color.color_ACACAC));
                }
                // Picks the detail text. discount builds it from the course name or the family
                // code. cash falls to default and uses the card_crash_des string resource.
                switch (cardCouponsBean.getType()) {
                    case "discount":
                        if (!TextUtils.isEmpty(cardCouponsBean.getCourse_name())) {
                            detailDesTv.setText("1.购买《" + cardCouponsBean.getCourse_name() + "》课程时，使用该优惠券可享" + cardCouponsBean.getTop() + "元特价购买。\n" +
                                    "2.请在有效期限内使用，不可提现、转赠。");
                        } else {
                            if (TextUtils.isEmpty(cardCouponsBean.getFamily())) {
                                // Returning here leaves the detail text unset and also skips the
                                // action-button label switch at the end of the method, so actionBt
                                // keeps its layout text.
                                return;
                            }
                            String family = "";
                            // Family codes 1, 2 and 3 map to channel names. Any other code leaves
                            // family empty, and the sentence then reads with nothing between 购买
                            // and 会员.
                            switch (cardCouponsBean.getFamily()) {
                                case "1":
                                    family = "家庭理财";
                                    break;
                                case "2":
                                    family = "企业投融";
                                    break;
                                case "3":
                                    family = "金融机构";

                                    break;
                            }
                            detailDesTv.setText("1.购买" + family + "会员时，使用该优惠券可享" + cardCouponsBean.getTop() + "元特价购买。\n" +
                                    "2.请在有效期限内使用，不可转赠。");
                        }
                        break;
                    default:
                        detailDesTv.setText(R.string.card_crash_des);
                        break;
                }
                break;
            default:
                // lifetime reuses the cash block, and the break ends the outer switch so the
                // course-code setup below is skipped. crashDesTv and the coupon button keep their
                // layout defaults for this type.
                if ("lifetime".equals(cardCouponsBean.getType())) {
                    detailDesTv.setText(cardCouponsBean.getTop() + "可在现金购买示例课堂课程和会员时使用");
                    desTv.setText("全平台通用");
                    timeTv.setText("无使用期限");
                    crashTv.setText(cardCouponsBean.getTop());
                    crashLly.setVisibility(View.VISIBLE);
                    this.coursrCodeLly.setVisibility(View.GONE);
                    break;
                }
                // course, monthly_pay and every other unmatched type reach this point and show the
                // course-code block.
                crashLly.setVisibility(View.GONE);
                coursrCodeLly.setVisibility(View.VISIBLE);
                courseCrashTv.setText("听课码");
                courseDesTv.setText(cardCouponsBean.getName());
                courseTimeTv.setText(cardCouponsBean.getBottom());
                // Only course gets the single-course text. Every other type here, monthly_pay
                // included, is described by family.
                if ("course".equals(cardCouponsBean.getType())) {
                    detailDesTv.setText("1.该听课码可用于免费学习" + cardCouponsBean.getName() + "课程。");
                } else {
                    String des = "";

                    // Appending "" turns a null family into the text "null", which matches no
                    // case, so des stays empty. Unlike the discount path, there is no early return
                    // here.
                    switch (cardCouponsBean.getFamily() + "") {
                        case "1":
                            des = "家庭理财";
                            break;
                        case "2":
                            des = "企业投融";
                            break;
                        case "3":
                            des = "金融机构";
                            break;
                    }
                    detailDesTv.setText("1.该听课码可用于免费畅学" + des + "频道所有课程。\n" +
                            "2.请在有效期限内使用，不可转赠。");
                }
                break;
        }
        // course shows 前往查看 and monthly_pay shows 去学习 whatever the status. Other types show 立即使用
        // only at status 0, and 前往查看 otherwise.
        switch (cardCouponsBean.getType()) {
            case "course":
                actionBt.setText("前往查看");
                break;
            case "monthly_pay":
                actionBt.setText("去学习");
                break;
            default:
                if (cardCouponsBean.getStatus() != 0) {
                    actionBt.setText("前往查看");
                } else {
                    actionBt.setText("立即使用");
                }
                break;
        }
    }

    RelativeLayout coursrCodeLly;
    /**
     * Styled per status in initData, but only for discount and cash coupons.
     */
    TextView mTv_coupon_button;

    @Override
    public void onClick(View v) {
        // Only actionBt registers this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.actionBt:
                switch (cardCouponsBean.getType()) {
                    case "course":
                        // Opens the course detail screen for the coupon's video id.
                        JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), cardCouponsBean.getVideo_id());
                        break;
                    case "monthly_pay":
                        // Navigates only when the status is not 0, so at status 0 the 去学习 button
                        // does nothing. The intent clears activities above MainActivity and passes
                        // tab_id 0.
                        if (cardCouponsBean.getStatus() != 0) {
                            startActivity(new Intent(getContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tab_id", 0));
                        }
                        break;
                    case "discount":
                        if (!TextUtils.isEmpty(cardCouponsBean.getCourse_name())) {
                            //跳课程
                            JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), cardCouponsBean.getVideo_id());
                        } else {
                            // Uses the first entry of monthlypayList, so this path does nothing
                            // until the list is set with at least one item.
                            if (monthlypayList != null && !monthlypayList.isEmpty()) {
                                // Opens OwnBuyDialog with the first entry's id and price as the
                                // starting choice, along with the full list and this coupon.
                                OwnBuyDialog.newInstance("2", monthlypayList.get(0).getId(), monthlypayList.get(0).getPrice(), false, monthlypayList, cardCouponsBean).show();
                            }
                        }
                        break;
                    case "cash":
                        //跳首页
                        finishTopFragment();
                        // Posted as a sticky event, so a subscriber that registers after this
                        // fragment has closed still receives the GoHomeEntity.
                        EventBus.getDefault().postSticky(new GoHomeEntity());
                        break;
                    case "lifetime":
                        //弹窗
                        if (monthlypayList != null && !monthlypayList.isEmpty()) {
                            // Shows the same purchase dialog as the family-discount path, and only
                            // when a non-empty list is present.
                            OwnBuyDialog.newInstance("2", monthlypayList.get(0).getId(), monthlypayList.get(0).getPrice(), false, monthlypayList, cardCouponsBean).show();
                        }
                        break;
                }
                break;
        }
    }
}
