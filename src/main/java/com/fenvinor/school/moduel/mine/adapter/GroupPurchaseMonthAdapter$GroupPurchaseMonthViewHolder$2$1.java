package com.fenvinor.school.moduel.mine.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.vip.VipGroupMonthActivity;
import com.fenvinor.school.pay.VipPaySuccessActivity;

/**
 * Pay result for a purchase started from the hold dialog. The holder and adapter are reached
 * through the outer buttons listener.
 */
class GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$2$1 implements PayDialog.OnMyPayListener {
    final GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$2 buttonsListener;

    GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$2$1(GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$2 buttonsListener) {
        this.buttonsListener = buttonsListener;
    }

    public void onPaySucceed(PayHelper.PayParams payParams, String trade_no, Object object, String amount) {
        // Only a VipGroupMonthActivity host opens the success screen. Any other host ignores the
        // result.
        if (this.buttonsListener.holder.getContext() instanceof VipGroupMonthActivity) {
            VipGroupMonthActivity activity = (VipGroupMonthActivity)this.buttonsListener.holder.getContext();
            activity.runOnMainThread(() -> {
                if ("4".equals(payParams.getTrade_type())) {
                    // For this trade type, object carries the new group id. If the id is null or
                    // empty, nothing opens.
                    String group_id = (String)object;
                    if (!TextUtils.isEmpty(group_id)) {
                        Intent intent = new Intent();
                        intent.putExtra("amount", amount);
                        intent.putExtra("group_id", group_id);
                        intent.putExtra("join", true);
                        intent.putExtra("vipInfo", this.buttonsListener.holder.adapter.mBuyVipPageInfo);
                        // The result returns to VipGroupMonthActivity under request code 1003.
                        intent.setClass(this.buttonsListener.holder.getContext(), VipPaySuccessActivity.class);
                        ((VipGroupMonthActivity)this.buttonsListener.holder.getContext()).startActivityForResult(intent, 1003);
                    }
                }

            });
        }

    }

    /**
     * Failures are ignored here.
     */
    public void onPayFailed(PayHelper.PayParams payParams, String trade_no) {
    }
}
