package com.fenvinor.school.moduel.mine.adapter;

import android.content.Intent;

import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.widget.TipDialog;

/**
 * Buttons of the hold dialog. The left button opens the user's own group purchases. The right
 * button pays for this group anyway.
 */
class GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$2 implements TipDialog.OnClickButtonsListener {
    final GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder;
    final GroupPurchaseListBean data;

    GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$2(GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder, GroupPurchaseListBean data) {
        this.holder = holder;
        this.data = data;
    }

    public void onLeftBtnClicked(TipDialog dialog) {
        dialog.dismissAllowingStateLoss();
        Intent intent = new Intent(this.holder.getContext(), MyGroupPurchaseActivity.class);
        this.holder.getContext().startActivity(intent);
    }

    public void onRightBtnClicked(TipDialog dialog) {
        dialog.dismissAllowingStateLoss();
        // Uses the same trade type "4" as the direct join path, so success is handled the same
        // way.
        PayDialog.newInstance("4", this.data.getGroup_id(), this.data.getPrice()).setOnMyPayListener(new GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$2$1(this)).show();
    }
}
