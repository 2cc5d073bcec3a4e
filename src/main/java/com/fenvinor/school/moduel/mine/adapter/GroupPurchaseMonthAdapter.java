/*
 * Shows a list of group-purchase entries, each as a row with the leader's avatar and name, the
 * price and open seats, a countdown, and a join button. The adapter holds an elapsed-seconds
 * offset and a have-group flag that each bind reads, and it drops rows whose countdown has reached
 * zero a second after they are bound. Tapping join opens a confirm dialog or goes straight to a
 * pay dialog. The listener classes keep the holder so that a payment of trade type "4" made from a
 * VipGroupMonthActivity opens VipPaySuccessActivity with the adapter's stored page info. Tapping a
 * row opens the group detail when logged in, or the login screen otherwise.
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
import com.fenvinor.school.moduel.vip.VipGroupMonthActivity;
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

public class GroupPurchaseMonthAdapter extends RecyclerArrayAdapter<GroupPurchaseListBean> {

    /**
     * Seconds subtracted from every item's remain_time when a row is bound. The setter only stores
     * the value, so rows show the new countdown only when they are bound again.
     */
    private int secondsPast;
    /**
     * Flag read through StringUtils.isTrue when join is tapped. It decides between the hold dialog
     * and paying at once.
     */
    private String mHave_group;
    /**
     * Sent as the "vipInfo" extra after a successful payment. It is null until setmBuyVipPageInfo
     * is called.
     */
    BuyVipPageInfo mBuyVipPageInfo;


    public GroupPurchaseMonthAdapter(Context context, String have_group) {
        super(context);
        mHave_group = have_group;
    }

    public void setSecondsPast(int secondsPast) {
        this.secondsPast = secondsPast;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return new GroupPurchaseMonthViewHolder(parent, R.layout.item_group_purchase_list_layout);
    }


    public void setmBuyVipPageInfo(BuyVipPageInfo buyVipPageInfo) {
        mBuyVipPageInfo = buyVipPageInfo;
    }

    class GroupPurchaseMonthViewHolder extends BaseViewHolder<GroupPurchaseListBean> {
        // Lets the listener classes reach the owning adapter.
        final GroupPurchaseMonthAdapter adapter = GroupPurchaseMonthAdapter.this;

        /**
         * Each $ lookup runs once per holder, when the field initialisers run during construction.
         */
        RelativeLayout v_root = $(R.id.rl_item_group_purchase_list_root);
        MaImageView iv_image = $(R.id.iv_item_group_purchase_list_image);
        MyTextView tv_name = $(R.id.tv_item_group_purchase_list_name);
        MyTextView tv_price_and_number_of_people = $(R.id.tv_item_group_purchase_list_price_and_number_of_people);
        MyTextView tv_join = $(R.id.tv_item_group_purchase_list_join);
        MyTextView tv_remain_time = $(R.id.tv_item_group_purchase_list_remain_time);

        public GroupPurchaseMonthViewHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        // Redeclared here so the listener classes of this package can call it.
        @Override
        protected Context getContext() {
            return super.getContext();
        }


        @Override
        public void setData(GroupPurchaseListBean data) {
            super.setData(data);
            if (data != null) {
                ImageLoaderManager.displayCircle(data.getLeader_icon(), iv_image, R.mipmap.ic_launcher);
                // Falls back to the group's own name when the leader name is empty.
                tv_name.setText(TextUtils.isEmpty(data.getLeader_name()) ? data.getName() : data.getLeader_name());
                // Format arguments are the price, the maximum participants and the free seats,
                // computed as max minus current. For example, max "5" and current "3" give 2.
                tv_price_and_number_of_people.setText(UIUtils.getString(R.string.group_purchase_list_price_and_number_of_people, data.getPrice(), data.getMax_participant(), Integer.valueOf(StringUtils.parseInt(data.getMax_participant()) - StringUtils.parseInt(data.getCurrent_participant()))));

                int remain_seconds = StringUtils.parseInt(data.getRemain_time());
                // For example, remain_time "3600" with secondsPast 600 leaves 3000 seconds for
                // DateUtil.getLeftTime.
                remain_seconds = remain_seconds - GroupPurchaseMonthAdapter.this.secondsPast;
                // Zero counts as expired, the same as a negative value.
                if (remain_seconds > 0) {
                    String remainDateStr = DateUtil.getLeftTime(remain_seconds);
                    tv_remain_time.setText(remainDateStr);
                } else {
                    tv_remain_time.setText("");
                    // Expired group: drop it from the list after a second
                    new Handler().postDelayed(() -> {
                        List<GroupPurchaseListBean> allData = getAllData();
                        allData.remove(data);
                        clear();
                        addAll(allData);
                        notifyDataSetChanged();
                    }, 1000L);
                }
                // Three paths: already joined, holding a group of one's own, or neither.
                tv_join.setOnClickListener(v -> {
                    if (StringUtils.isTrue(data.getIs_join())) {
                        // Left button opens this group's detail, and right button shares it.
                        TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_join_already_info), UIUtils.getString(R.string.group_purchase_dialog_join_already_cancel), UIUtils.getString(R.string.group_purchase_dialog_join_already_confirm)).setOnClickButtonsListener(new JoinedDialogButtonsListener(this, data)).show();
                    } else {
                        if (StringUtils.isTrue(mHave_group)) {
                            // Left button opens the user's own group purchases, and right button
                            // pays to join this group anyway.
                            TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_hold_info), UIUtils.getString(R.string.group_purchase_dialog_hold_cancel), UIUtils.getString(R.string.group_purchase_dialog_hold_confirm)).setOnClickButtonsListener(new HoldDialogButtonsListener(this, data)).show();
                        } else {
                            // Trade type "4" here is the value both pay listeners check before
                            // opening the success screen.
                            PayDialog.newInstance("4", data.getGroup_id(), data.getPrice()).setOnMyPayListener(new DirectJoinPayListener(this)).show();
                        }
                    }
                });

                v_root.setOnClickListener(v -> {
                    // Row taps need a logged-in account; otherwise only the login screen opens.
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

    /**
     * Dialog handler for a group the user has already joined. It holds the row's holder only to
     * reach its Context.
     */
    static class JoinedDialogButtonsListener implements TipDialog.OnClickButtonsListener {
        final GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder;
        final GroupPurchaseListBean data;

        JoinedDialogButtonsListener(GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder, GroupPurchaseListBean data) {
            this.holder = holder;
            this.data = data;
        }

        public void onLeftBtnClicked(TipDialog dialog) {
            dialog.dismissAllowingStateLoss();
            // The detail screen gets the group id under the same "group_id" key used by the row
            // tap.
            Intent intent = new Intent(this.holder.getContext(), GroupPurchaseDetailActivity.class);
            intent.putExtra("group_id", this.data.getGroup_id());
            this.holder.getContext().startActivity(intent);
        }

        public void onRightBtnClicked(TipDialog dialog) {
            dialog.dismissAllowingStateLoss();
            // Sharing needs the VipGroupMonthActivity itself, so in any other host the right
            // button only dismisses the dialog.
            if (this.holder.getContext() instanceof VipGroupMonthActivity) {
                ShareUtils.shareGroup((VipGroupMonthActivity)this.holder.getContext(), this.data.getGroup_id());
            }

        }
    }

    /**
     * Dialog handler for a user who already holds a group. It keeps the bean so the right button
     * can still start payment.
     */
    static class HoldDialogButtonsListener implements TipDialog.OnClickButtonsListener {
        final GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder;
        final GroupPurchaseListBean data;

        HoldDialogButtonsListener(GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder, GroupPurchaseListBean data) {
            this.holder = holder;
            this.data = data;
        }

        public void onLeftBtnClicked(TipDialog dialog) {
            dialog.dismissAllowingStateLoss();
            // No group id is passed, because this opens the user's own list rather than this
            // group.
            Intent intent = new Intent(this.holder.getContext(), MyGroupPurchaseActivity.class);
            this.holder.getContext().startActivity(intent);
        }

        public void onRightBtnClicked(TipDialog dialog) {
            dialog.dismissAllowingStateLoss();
            // Payment results reach HoldDialogPayListener, which gets the holder and adapter
            // through this listener.
            PayDialog.newInstance("4", this.data.getGroup_id(), this.data.getPrice()).setOnMyPayListener(new HoldDialogPayListener(this)).show();
        }
    }

    /**
     * Payment result for the hold-dialog path. It reads the holder through the buttons listener
     * rather than keeping its own.
     */
    static class HoldDialogPayListener implements PayDialog.OnMyPayListener {
        final HoldDialogButtonsListener buttonsListener;

        HoldDialogPayListener(HoldDialogButtonsListener buttonsListener) {
            this.buttonsListener = buttonsListener;
        }

        public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object object, String amount) {
            // Only a VipGroupMonthActivity host is handled, since it provides runOnMainThread and
            // receives the result code.
            if (this.buttonsListener.holder.getContext() instanceof VipGroupMonthActivity) {
                VipGroupMonthActivity activity = (VipGroupMonthActivity)this.buttonsListener.holder.getContext();
                activity.runOnMainThread(() -> {
                    // Only trade type "4" opens the success screen, and other types are ignored.
                    if ("4".equals(payParams.getTrade_type())) {
                        // The success payload is treated as the group id string; if it is null or
                        // empty, nothing opens.
                        String group_id = (String)object;
                        if (!TextUtils.isEmpty(group_id)) {
                            Intent intent = new Intent();
                            intent.putExtra("amount", amount);
                            intent.putExtra("group_id", group_id);
                            intent.putExtra("join", true);
                            // The adapter's stored page info goes along; it is null if
                            // setmBuyVipPageInfo was never called.
                            intent.putExtra("vipInfo", this.buttonsListener.holder.adapter.mBuyVipPageInfo);
                            intent.setClass(this.buttonsListener.holder.getContext(), VipPaySuccessActivity.class);
                            ((VipGroupMonthActivity)this.buttonsListener.holder.getContext()).startActivityForResult(intent, MaConstant.INTENT_REQUEST_CODE.PAY_SUCCESS);
                        }
                    }

                });
            }

        }

        /**
         * A failed payment does nothing here.
         */
        public void onPayFailed(PayHelper.PayParams payParams, String tip) {
        }
    }

    /**
     * Pay result for the direct join path, used when no group is held. It behaves like HoldDialogPayListener but
     * keeps the holder itself.
     */
    static class DirectJoinPayListener implements PayDialog.OnMyPayListener {
        /**
         * The holder gives both the Context and, through its adapter field, the stored page info.
         */
        final GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder;

        DirectJoinPayListener(GroupPurchaseMonthAdapter.GroupPurchaseMonthViewHolder holder) {
            this.holder = holder;
        }

        /**
         * The checks and extras are the same as in HoldDialogPayListener.onPaySucceed, with the
         * holder read directly.
         */
        public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object object, String amount) {
            if (this.holder.getContext() instanceof VipGroupMonthActivity) {
                VipGroupMonthActivity activity = (VipGroupMonthActivity)this.holder.getContext();
                activity.runOnMainThread(() -> {
                    if ("4".equals(payParams.getTrade_type())) {
                        String group_id = (String)object;
                        if (!TextUtils.isEmpty(group_id)) {
                            Intent intent = new Intent();
                            intent.putExtra("amount", amount);
                            intent.putExtra("group_id", group_id);
                            intent.putExtra("join", true);
                            // The adapter is reached through the holder's adapter field, because
                            // this class is static.
                            intent.putExtra("vipInfo", this.holder.adapter.mBuyVipPageInfo);
                            intent.setClass(this.holder.getContext(), VipPaySuccessActivity.class);
                            ((VipGroupMonthActivity)this.holder.getContext()).startActivityForResult(intent, MaConstant.INTENT_REQUEST_CODE.PAY_SUCCESS);
                        }
                    }

                });
            }

        }

        /**
         * A failed payment does nothing here.
         */
        public void onPayFailed(PayHelper.PayParams payParams, String tip) {
        }
    }


}
