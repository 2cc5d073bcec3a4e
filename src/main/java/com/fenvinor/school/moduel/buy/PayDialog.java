/*
 * Bottom sheet that shows a price, an optional original price, group-purchase text and numbered
 * tips, lets the user pick WeChat or Alipay, and starts a payment through PayHelper. The factory
 * methods pack the arguments into a Bundle. onCreate reads them back into fields and PayHelper
 * settings, and onViewCreated renders them, wires the click handlers and registers the dialog as
 * PayHelper's listener. Payment results come back on the main thread and go to the host activity,
 * if it implements the listener, and to an optional OnMyPayListener. Success also dismisses the
 * dialog.
 */
package com.fenvinor.school.moduel.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvinor.school.R;
import com.fenvinor.school.base.FullWidthBottomUpDialog;
import com.fenvinor.school.moduel.course.entity.DiscountBean;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.CenterLineTextView;
import com.fenvinor.school.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class PayDialog extends FullWidthBottomUpDialog implements PayHelper.OnPayListener {
    private PayHelper payHelper;
    private String mPayAmount, mOriginPrice, mGroup_purchase_content;
    private DiscountBean.Discount mDiscount;
    private OnMyPayListener mOnPayListener;
    private List<String> mTip_string_list;
    private LinearLayout mLl_group_purchase_container, mLl_tip;
    private MyTextView mTv_group_purchase_content;
    private RadioButton mRb_wechat, mRb_alipay;
    private ConstraintLayout mCl_confirm_container;
    private TextView mTv_price;
    private CenterLineTextView mTv_origin_price;
    private LinearLayout mLl_tips_info;

    /**
     * Passes empty strings for the original price and group-purchase text, and a null tip list, so
     * the isEmpty and null checks in onViewCreated hide those sections.
     */
    public static PayDialog newInstance(String tradeType, String target_Id, String price) {
        return newInstance(tradeType, target_Id, price, "", "", null);
    }

    public static PayDialog newInstance(String tradeType, String target_Id, String price, String originPrice,
                                        String groupPurchaseContent, List<String> tipStringList) {
        return newInstance(tradeType, target_Id, price, originPrice, null, groupPurchaseContent, tipStringList);
    }

    public static PayDialog newInstance(String tradeType, String target_Id, String price, String originPrice,
                                        DiscountBean.Discount discount,
                                        String groupPurchaseContent, List<String> tipStringList) {
        PayDialog payDialog = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tradeType", tradeType);
        bundle.putString("target_Id", target_Id);
        bundle.putString("payAmount", price);
        bundle.putString("originPrice", originPrice);
        bundle.putParcelable("discount",discount);
        bundle.putString("group_purchase_content", groupPurchaseContent);
        // The cast requires the caller's list to be an ArrayList (or null); any other List
        // implementation throws ClassCastException here.
        bundle.putStringArrayList("tip_string_list", (ArrayList<String>) tipStringList);
        payDialog.setArguments(bundle);
        return payDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payHelper = new PayHelper();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tradeType = bundle.getString("tradeType"), target_Id = bundle.getString("target_Id");
            mPayAmount = bundle.getString("payAmount");
            mOriginPrice = bundle.getString("originPrice");
            // May be null when the shorter factory methods were used; it goes to PayHelper as is.
            mDiscount = bundle.getParcelable("discount");
            mGroup_purchase_content = bundle.getString("group_purchase_content");
            mTip_string_list = bundle.getStringArrayList("tip_string_list");
            if (mPayAmount != null) {
                // Trims the ends first, then removes every fullwidth yen sign (U+FFE5). For
                // example, " ￥19.90 " becomes "19.90", but "￥ 19.90" keeps its inner space as "
                // 19.90".
                mPayAmount = mPayAmount.trim().replaceAll("\uffe5", "");
            }
            // Target, trade type and discount are fixed here, once per dialog; the payment channel
            // is only set when the confirm area is clicked.
            payHelper.setTargetId(target_Id);
            payHelper.setTradeType(tradeType);
            payHelper.setDiscountItemBean(mDiscount);
        }
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLl_group_purchase_container = view.findViewById(R.id.ll_dialog_pay_group_purchase_container);
        mTv_group_purchase_content = view.findViewById(R.id.tv_dialog_pay_group_purchase_content);
        mRb_wechat = view.findViewById(R.id.rb_dialog_pay_wechat);
        mRb_alipay = view.findViewById(R.id.rb_dialog_pay_alipay);
        mCl_confirm_container = view.findViewById(R.id.cl_dialog_pay_confirm_container);
        mTv_price = view.findViewById(R.id.tv_dialog_pay_confirm_price);
        mTv_origin_price = view.findViewById(R.id.tv_dialog_pay_confirm_origin_price);
        mLl_tip = view.findViewById(R.id.ll_dialog_pay_tip);
        mLl_tips_info = view.findViewById(R.id.ll_dialog_pay_tip_info);

        if (TextUtils.isEmpty(mGroup_purchase_content)) {
            mLl_group_purchase_container.setVisibility(View.GONE);
        } else {
            mTv_group_purchase_content.setText(mGroup_purchase_content);
            mLl_group_purchase_container.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mPayAmount)) {
            mTv_price.setText("");
        } else {
            // The cleaned amount is shown without a currency prefix, while the original price
            // below is wrapped in the cny__ string resource.
            mTv_price.setText(StringUtils.removeTailZero(mPayAmount));
        }

        if (TextUtils.isEmpty(mOriginPrice)) {
            mTv_origin_price.setText("");
        } else {
            mTv_origin_price.setText(getString(R.string.cny__,
                    StringUtils.removeTailZero(mOriginPrice)));
        }

        if (mTip_string_list != null && mTip_string_list.size() > 0) {
            // Clears any existing children first, so tips are not duplicated if the view is
            // created again for the same dialog instance.
            mLl_tips_info.removeAllViews();
            for(int i = 0 ; i < mTip_string_list.size() ; i++){
                MyTextView myTextView = new MyTextView(getContext());
                myTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                // Numbering is 1-based, so ["A", "B"] renders as "1. A" and "2. B".
                myTextView.setText((i + 1) + ". " + mTip_string_list.get(i));
                myTextView.setTextSize(12f);
                myTextView.setLineSpacing(15,1.0f);
                myTextView.setTextColor(UIUtils.getColor(R.color.color_A0A3A4));
                mLl_tips_info.addView(myTextView);
            }
            mLl_tip.setVisibility(View.VISIBLE);
        } else {
            mLl_tip.setVisibility(View.GONE);
        }

        // Tapping a whole row checks its radio button; the two change listeners below then uncheck
        // the other button, keeping at most one checked.
        view.findViewById(R.id.rl_dialog_pay_wechat).setOnClickListener(v -> mRb_wechat.setChecked(true));
        view.findViewById(R.id.rl_dialog_pay_alipay).setOnClickListener(v -> mRb_alipay.setChecked(true));
        mCl_confirm_container.setOnClickListener(v -> {
            // Anything other than Alipay being checked maps to "wx", including the case where
            // neither button is checked.
            payHelper.setChannel(mRb_alipay.isChecked() ? "alipay" : "wx");
            payHelper.pay();
        });

        mRb_wechat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRb_alipay.setChecked(false);
            }
        });

        mRb_alipay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRb_wechat.setChecked(false);
            }
        });

        // PayHelper exists from onCreate, but results only reach this dialog once the views and
        // handlers above are in place.
        payHelper.setOnPayListener(this);
    }

    @Override
    public void onPaySucceed(final PayHelper.PayParams params, final String tip, final Object object) {
        // UI work (activity callback, toast, dismiss) is moved onto the main thread, because the
        // payment result may arrive on another thread.
        runOnMainThread(() -> {
            if (getActivity() instanceof PayHelper.OnPayListener) {
                ((PayHelper.OnPayListener) getActivity()).onPaySucceed(params, tip, object);
                // The success toast appears only when the host activity implements the listener;
                // an OnMyPayListener alone gets no toast.
                ToastUtils.showToast("支付成功！");
            }
            if (mOnPayListener != null) {
                mOnPayListener.onPaySucceed(params, tip, object, mPayAmount);
            }
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws if
            // the host's state was already saved, for example while the user was in a payment app.
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onPayFailed(final PayHelper.PayParams params, final String tip) {
        // Failure leaves the dialog open, so the user can change channel and confirm again.
        runOnMainThread(() -> {
            if (getActivity() instanceof PayHelper.OnPayListener) {
                ((PayHelper.OnPayListener) getActivity()).onPayFailed(params, tip);
                ToastUtils.showToast("支付失败！");
            }
            if (mOnPayListener != null) {
                mOnPayListener.onPayFailed(params, tip);
            }
        });
    }

    /**
     * Returns this so it can be chained after newInstance. The listener lives only in a field, not
     * in the Bundle, so a dialog recreated by the system has none.
     */
    public PayDialog setOnMyPayListener(OnMyPayListener onPayListener) {
        mOnPayListener = onPayListener;
        return this;
    }

    public interface OnMyPayListener {
        /**
         * price receives the pay amount after the yen-sign and whitespace cleanup done in
         * onCreate.
         */
        void onPaySucceed(PayHelper.PayParams params, String tip, Object object, String price);

        void onPayFailed(PayHelper.PayParams params, String tip);
    }
}
