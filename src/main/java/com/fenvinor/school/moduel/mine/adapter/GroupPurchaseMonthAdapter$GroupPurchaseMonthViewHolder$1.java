package com.fenvinor.school.moduel.mine.adapter;

import android.content.Intent;

import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.moduel.vip.VipGroupMonthActivity;
import com.fenvinor.school.util.share.ShareUtils;
import com.fenvinor.school.widget.TipDialog;

/**
 * Buttons of the "already joined" dialog. The left button opens this group's detail screen. The
 * right button shares the group.
 */
class GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$1 implements TipDialog.OnClickButtonsListener {
    final GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder;
    final GroupPurchaseListBean data;

    GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$1(GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder, GroupPurchaseListBean data) {
        this.holder = holder;
        this.data = data;
    }

    public void onLeftBtnClicked(TipDialog dialog) {
        dialog.dismissAllowingStateLoss();
        Intent intent = new Intent(this.holder.getContext(), GroupPurchaseDetailActivity.class);
        intent.putExtra("group_id", this.data.getGroup_id());
        this.holder.getContext().startActivity(intent);
    }

    public void onRightBtnClicked(TipDialog dialog) {
        dialog.dismissAllowingStateLoss();
        // Sharing needs a VipGroupMonthActivity host. From any other host, the right button only
        // closes the dialog.
        if (this.holder.getContext() instanceof VipGroupMonthActivity) {
            ShareUtils.shareGroup((VipGroupMonthActivity)this.holder.getContext(), this.data.getGroup_id());
        }

    }
}
