package com.fenvinor.school.moduel.mine.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.vip.VipGroupMonthActivity;
import com.fenvinor.school.pay.VipPaySuccessActivity;

/**
 * Pay result for the direct join path, used when no group is held. It behaves like ...$2$1 but
 * keeps the holder itself.
 */
class GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$3 implements PayDialog.OnMyPayListener {
    final GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder;

    GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$3(GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder) {
        this.holder = holder;
    }

    public void onPaySucceed(PayHelper.PayParams payParams, String trade_no, Object object, String amount) {
        if (this.holder.getContext() instanceof VipGroupMonthActivity) {
            VipGroupMonthActivity activity = (VipGroupMonthActivity)this.holder.getContext();
            activity.runOnMainThread(() -> {
                // Only trade type "4" opens the success screen. The object is then cast to the
                // group id string.
                if ("4".equals(payParams.getTrade_type())) {
                    String group_id = (String)object;
                    if (!TextUtils.isEmpty(group_id)) {
                        Intent intent = new Intent();
                        intent.putExtra("amount", amount);
                        intent.putExtra("group_id", group_id);
                        intent.putExtra("join", true);
                        // mBuyVipPageInfo is read when payment succeeds, so it holds whatever
                        // setmBuyVipPageInfo set last.
                        intent.putExtra("vipInfo", this.holder.adapter.mBuyVipPageInfo);
                        intent.setClass(this.holder.getContext(), VipPaySuccessActivity.class);
                        ((VipGroupMonthActivity)this.holder.getContext()).startActivityForResult(intent, 1003);
                    }
                }

            });
        }

    }

    /**
     * Failures are ignored, and the row stays as it was.
     */
    public void onPayFailed(PayHelper.PayParams payParams, String trade_no) {
    }
}
