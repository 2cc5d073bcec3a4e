/*
 * Shows a list of open group purchases and lets the user open, share, or pay to join one. For each
 * row, the view holder shows the leader's avatar and name, the price and open places, and a
 * countdown. The countdown is the item's remain_time minus the secondsPast value the host sets,
 * and a row whose time has run out is removed from the adapter one second later. The join button
 * takes one of three paths: a dialog for a group already joined, a dialog for a user who holds a
 * group, or the payment dialog directly. After a successful payment inside a
 * VipGroupQuarterActivity, the pay-success screen opens with the page info set through
 * setmBuyVipPageInfo.
 */
package com.fenvinor.school.moduel.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.MaConstant;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.moduel.vip.VipGroupQuarterActivity;
import com.fenvinor.school.pay.VipPaySuccessActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.util.share.ShareUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.TipDialog;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.List;

public class GroupPurchaseQuarterAdapter extends RecyclerArrayAdapter<GroupPurchaseListBean> {

    /**
     * Flag string from the constructor, tested with StringUtils.isTrue only when the tapped group
     * is not yet joined; when true, the user passes through the hold dialog before paying.
     */
    private String mHave_group;
    /**
     * Seconds taken off every item's remain_time. It is read only inside setData, so a new value
     * shows only when rows are bound again.
     */
    private int secondsPast;
    /**
     * Sent as the "vipInfo" extra to VipPaySuccessActivity after payment; it stays null until
     * setmBuyVipPageInfo is called.
     */
    BuyVipPageInfo mBuyVipPageInfo;

    public GroupPurchaseQuarterAdapter(Context context, String have_group) {
        super(context);
        this.mHave_group = have_group;
    }


    public void setSecondsPast(int secondsPast) {
        this.secondsPast = secondsPast;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder and layout.
        return new GroupPurchaseQuarterViewHolder(parent, R.layout.item_group_purchase_list_layout);
    }

    public void setmBuyVipPageInfo(BuyVipPageInfo buyVipPageInfo) {
        mBuyVipPageInfo = buyVipPageInfo;
    }

    class GroupPurchaseQuarterViewHolder extends BaseViewHolder<GroupPurchaseListBean> {

        /**
         * These lookups run as field initializers, once per holder, after the super constructor
         * has returned.
         */
        RelativeLayout v_root = $(R.id.rl_item_group_purchase_list_root);
        MaImageView iv_image = $(R.id.iv_item_group_purchase_list_image);
        MyTextView tv_name = $(R.id.tv_item_group_purchase_list_name);
        MyTextView tv_price_and_number_of_people = $(R.id.tv_item_group_purchase_list_price_and_number_of_people);
        MyTextView tv_join = $(R.id.tv_item_group_purchase_list_join);
        MyTextView tv_remain_time = $(R.id.tv_item_group_purchase_list_remain_time);

        private GroupPurchaseQuarterViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void setData(final GroupPurchaseListBean data) {
            super.setData(data);
            if (data != null) {
                ImageLoaderManager.displayCircle(data.getLeader_icon(), iv_image, R.mipmap.ic_launcher);
                // Shows the leader's name, or the group name when the leader's name is empty.
                tv_name.setText(TextUtils.isEmpty(data.getLeader_name()) ? data.getName() : data.getLeader_name());
                // The third format argument is the number of open places, max minus current; for
                // example, max "5" and current "3" give 2.
                tv_price_and_number_of_people.setText(UIUtils.getString(R.string.group_purchase_list_price_and_number_of_people,
                        data.getPrice(), data.getMax_participant(), (StringUtils.parseInt(data.getMax_participant()) - StringUtils.parseInt(data.getCurrent_participant()))));
                // remain_time is read like the participant counts. For example, remain_time "3600"
                // with secondsPast 600 leaves 3000 seconds.
                int remainSeconds = StringUtils.parseInt(data.getRemain_time()) - secondsPast;
                // Only a positive remainder is formatted as a countdown; zero or less blanks the
                // text and schedules removal.
                if (remainSeconds > 0) {
                    String leftTime = DateUtil.getLeftTime(remainSeconds);
                    tv_remain_time.setText(leftTime);
                } else {
                    tv_remain_time.setText("");
                    // The no-argument Handler posts to the thread running setData. One second
                    // later it removes this bean from the getAllData list, clears the adapter,
                    // refills it from that list and notifies. Each bind of an expired row posts
                    // another removal.
                    new Handler().postDelayed(() -> {
                        List<GroupPurchaseListBean> allData = getAllData();
                        allData.remove(data);
                        clear();
                        addAll(allData);
                        notifyDataSetChanged();
                    }, 1000);
                }

                // Branch order matters: already joined is checked before the hold flag, so a
                // joined group never reaches payment from here.
                tv_join.setOnClickListener(view -> {
                    // For a joined group, the left button opens the detail page for this group_id.
                    // The right button shares only when the host context is a
                    // VipGroupQuarterActivity; otherwise it just dismisses.
                    if (StringUtils.isTrue(data.getIs_join())) {//进入详情
                        TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_join_already_info), UIUtils.getString(R.string.group_purchase_dialog_join_already_cancel), UIUtils.getString(R.string.group_purchase_dialog_join_already_confirm)).setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {
                            @Override
                            public void onLeftBtnClicked(TipDialog dialog) {
                                dialog.dismissAllowingStateLoss();
                                Intent intent = new Intent(getContext(), GroupPurchaseDetailActivity.class);
                                intent.putExtra("group_id", data.getGroup_id());
                                getContext().startActivity(intent);
                            }

                            @Override
                            public void onRightBtnClicked(TipDialog dialog) {
                                dialog.dismissAllowingStateLoss();
                                if (getContext() instanceof VipGroupQuarterActivity) {
                                    ShareUtils.shareGroup((VipGroupQuarterActivity) getContext(), data.getGroup_id());
                                }
                            }
                        }).show();
                    } else if (StringUtils.isTrue(mHave_group)) {
                        // For a user holding a group, the left button goes to
                        // MyGroupPurchaseActivity. The right button opens the same payment dialog,
                        // with the same arguments, as the direct branch below.
                        TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_hold_info), UIUtils.getString(R.string.group_purchase_dialog_hold_cancel), UIUtils.getString(R.string.group_purchase_dialog_hold_confirm)).setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {
                            @Override
                            public void onLeftBtnClicked(TipDialog dialog) {
                                dialog.dismissAllowingStateLoss();
                                Intent intent = new Intent(getContext(), MyGroupPurchaseActivity.class);
                                getContext().startActivity(intent);
                            }

                            @Override
                            public void onRightBtnClicked(TipDialog dialog) {
                                dialog.dismissAllowingStateLoss();
                                PayDialog.newInstance("4", data.getGroup_id(), data.getPrice()).setOnMyPayListener(new PayDialog.OnMyPayListener() {
                                    @Override
                                    public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object mCurrentGroupId, String amount) {
                                        // Success is acted on only when the host is a
                                        // VipGroupQuarterActivity, and the follow-up work is
                                        // passed through its runOnMainThread.
                                        if (getContext() instanceof VipGroupQuarterActivity) {
                                            ((VipGroupQuarterActivity) getContext()).runOnMainThread(() -> {
                                                // Only trade types "5" and "4" lead on, and then
                                                // only when the dialog returns a non-empty group id.
                                                if ("5".equals(payParams.getTrade_type()) || "4".equals(payParams.getTrade_type())) {
                                                    String groupId = (String) mCurrentGroupId;//dialog内部传值，此处获取的是新参团的group_id
                                                    if (!TextUtils.isEmpty(groupId)) {
                                                        Intent intent1 = new Intent();
                                                        intent1.putExtra("amount", amount);
                                                        intent1.putExtra("group_id", groupId);
                                                        intent1.putExtra("join", true);
                                                        intent1.putExtra("vipInfo", mBuyVipPageInfo);
                                                        // Started for result with PAY_SUCCESS so the hosting
                                                        // activity gets the outcome back.
                                                        intent1.setClass(getContext(), VipPaySuccessActivity.class);
                                                        ((VipGroupQuarterActivity) getContext()).startActivityForResult(intent1, MaConstant.INTENT_REQUEST_CODE.PAY_SUCCESS);
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onPayFailed(PayHelper.PayParams payParams, String msg) {

                                    }
                                }).show();
                            }
                        }).show();
                    } else {//参团,未参团，未持有团
                        // Neither joined nor holding a group: payment opens at once. The success
                        // handling matches the hold branch step for step.
                        PayDialog.newInstance("4", data.getGroup_id(), data.getPrice()).setOnMyPayListener(new PayDialog.OnMyPayListener() {
                            @Override
                            public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object mCurrentGroupId, String amount) {
                                if (getContext() instanceof VipGroupQuarterActivity) {
                                    ((VipGroupQuarterActivity) getContext()).runOnMainThread(() -> {
                                        if ("5".equals(payParams.getTrade_type()) || "4".equals(payParams.getTrade_type())) {
                                            String groupId = (String) mCurrentGroupId;//dialog内部传值，此处获取的是新参团的group_id
                                            if (!TextUtils.isEmpty(groupId)) {
                                                Intent intent = new Intent();
                                                intent.putExtra("amount", amount);
                                                intent.putExtra("group_id", groupId);
                                                intent.putExtra("join", true);
                                                intent.putExtra("vipInfo", mBuyVipPageInfo);
                                                intent.setClass(getContext(), VipPaySuccessActivity.class);
                                                ((VipGroupQuarterActivity) getContext()).startActivityForResult(intent, MaConstant.INTENT_REQUEST_CODE.PAY_SUCCESS);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onPayFailed(PayHelper.PayParams payParams, String msg) {

                            }
                        }).show();
                    }
                });

                // Tapping the row opens the group's detail page for a logged-in user, or the login
                // screen otherwise.
                v_root.setOnClickListener(view -> {
                    if (AccountManager.getInstance().isLogin()) {
                        Intent intent = new Intent();
                        intent.putExtra("group_id", data.getGroup_id());
                        intent.setClass(getContext(), GroupPurchaseDetailActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                });
            }
        }
    }
}
