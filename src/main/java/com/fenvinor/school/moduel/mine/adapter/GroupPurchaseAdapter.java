/*
 * Lists open group-buy offers. Each row shows the leader's avatar and name, the price with seat
 * counts, and a countdown equal to the entry's remaining time minus secondsPast. Rows whose
 * countdown has run out are dropped from the adapter's data one second after they are bound. The
 * join button either shows a detail-or-share dialog for groups the user is already in, shows a
 * warning dialog when mHave_group is true, or goes straight to payment. After a successful
 * payment, a VipGroupBuyActivity host starts VipPaySuccessActivity for a result, and tapping a row
 * opens its detail page, or the login screen when logged out.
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
import com.fenvinor.school.moduel.vip.VipGroupBuyActivity;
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

public class GroupPurchaseAdapter extends RecyclerArrayAdapter<GroupPurchaseListBean> {
    /**
     * Seconds elapsed since the remain_time values were fetched. They are subtracted from each
     * entry's remain_time on bind, so countdowns advance without reloading the data.
     */
    private int secondsPast;
    /**
     * Flag string tested with StringUtils.isTrue when the user taps join on a group they are not
     * in. When it is true, a dialog is shown before payment instead of paying directly.
     */
    private String mHave_group;
    /**
     * Page info passed as the "vipInfo" extra to the payment-success screen.
     */
    BuyVipPageInfo mBuyVipPageInfo;

    /**
     * Leaves mHave_group and mBuyVipPageInfo null, so the success intent then carries a null
     * "vipInfo" extra.
     */
    public GroupPurchaseAdapter(Context context) {
        super(context);
    }

    public GroupPurchaseAdapter(Context context,String have_group,BuyVipPageInfo buyVipPageInfo) {
        super(context);
        mHave_group = have_group;
        mBuyVipPageInfo = buyVipPageInfo;
    }

    /**
     * Only stores the value and triggers no redraw. Rows use it at their next bind, so the caller
     * must refresh the list for the countdowns to move.
     */
    public void setSecondsPast(int secondsPast) {
        this.secondsPast = secondsPast;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder.
        return new GroupPurchaseViewHolder(parent, R.layout.item_group_purchase_list_layout);
    }

    /**
     * Views are looked up once in the constructor. setData rebinds text and replaces the click
     * listeners, whose lambdas capture the bean bound at that time.
     */
    class GroupPurchaseViewHolder extends BaseViewHolder<GroupPurchaseListBean> {
        RelativeLayout v_root;
        MaImageView iv_image;
        MyTextView tv_name;
        MyTextView tv_price_and_number_of_people;
        MyTextView tv_remain_time;
        MyTextView tv_join;

        public GroupPurchaseViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            v_root = $(R.id.rl_item_group_purchase_list_root);
            iv_image = $(R.id.iv_item_group_purchase_list_image);
            tv_name = $(R.id.tv_item_group_purchase_list_name);
            tv_price_and_number_of_people = $(R.id.tv_item_group_purchase_list_price_and_number_of_people);
            tv_join = $(R.id.tv_item_group_purchase_list_join);
            tv_remain_time = $(R.id.tv_item_group_purchase_list_remain_time);
        }

        @Override
        public void setData(final GroupPurchaseListBean object) {
            super.setData(object);
            // A null entry binds nothing, so the recycled row keeps whatever it showed before.
            if (object != null) {
                ImageLoaderManager.displayCircle(object.getLeader_icon(), iv_image, R.mipmap.ic_launcher);
                // Falls back to the group name when the leader name is null or empty.
                tv_name.setText(TextUtils.isEmpty(object.getLeader_name()) ? object.getName() : object.getLeader_name());
                // The last format argument is the number of seats left: max_participant 5 and
                // current_participant 3 give 2.
                tv_price_and_number_of_people.setText(UIUtils.getString(R.string.group_purchase_list_price_and_number_of_people, object.getPrice(), object.getMax_participant(), StringUtils.parseInt(object.getMax_participant()) - StringUtils.parseInt(object.getCurrent_participant())));
                // Example: remain_time "3600" with secondsPast 10 gives 3590 seconds, which
                // DateUtil.getLeftTime formats.
                int remain_time = StringUtils.parseInt(object.getRemain_time()) - secondsPast;
                if(remain_time > 0) {
                    String time = DateUtil.getLeftTime(remain_time);
                    tv_remain_time.setText(time);
                }else{
                    // At zero or below, the countdown text is blanked, and the entry is scheduled
                    // for removal instead of showing a negative time.
                    tv_remain_time.setText("");
                    // expired group: drop it from the list shortly afterwards
                    new Handler().postDelayed(() -> {
                        // Runs one second after the bind, outside the bind pass. It takes the
                        // adapter's data, removes this entry by equals, clears the adapter,
                        // refills it and redraws.
                        List<GroupPurchaseListBean> allData = getAllData();
                        allData.remove(object);
                        clear();
                        addAll(allData);
                        notifyDataSetChanged();
                    },1000);
                }
                // The join flow has three paths: the user already belongs to this group, the user
                // already holds another group (mHave_group), or neither, which goes straight to
                // payment.
                tv_join.setOnClickListener(view -> {
                    // A member cannot join again. The dialog's left button opens the group's
                    // detail page and the right button shares the group.
                    if (StringUtils.isTrue(object.getIs_join())) {
                        TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_join_already_info),UIUtils.getString(R.string.group_purchase_dialog_join_already_cancel),UIUtils.getString(R.string.group_purchase_dialog_join_already_confirm))
                                .setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {
                                    @Override
                                    public void onLeftBtnClicked(TipDialog dialog) {
                                        dialog.dismissAllowingStateLoss();
                                        Intent intent = new Intent(getContext(), GroupPurchaseDetailActivity.class);
                                        intent.putExtra("group_id",object.getGroup_id());
                                        getContext().startActivity(intent);
                                    }

                                    @Override
                                    public void onRightBtnClicked(TipDialog dialog) {
                                        dialog.dismissAllowingStateLoss();
                                        // Sharing needs the VipGroupBuyActivity instance. In any
                                        // other host, the right button only closes the dialog.
                                        if(getContext() instanceof VipGroupBuyActivity) {
                                            ShareUtils.shareGroup(((VipGroupBuyActivity) getContext()),object.getGroup_id());
                                        }
                                    }
                                }).show();
                    } else {
                        // The user has not joined this entry but already holds a group. The left
                        // button opens the user's own group list, and the right button continues
                        // to the same payment as the direct path.
                        if (StringUtils.isTrue(mHave_group)) {
                            TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_hold_info),UIUtils.getString(R.string.group_purchase_dialog_hold_cancel),UIUtils.getString(R.string.group_purchase_dialog_hold_confirm))
                                    .setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {
                                        @Override
                                        public void onLeftBtnClicked(TipDialog dialog) {
                                            dialog.dismissAllowingStateLoss();
                                            Intent intent = new Intent(getContext(), MyGroupPurchaseActivity.class);
                                            getContext().startActivity(intent);
                                        }

                                        @Override
                                        public void onRightBtnClicked(TipDialog dialog) {
                                            dialog.dismissAllowingStateLoss();
                                            // Same PayDialog call as the direct path: the fixed
                                            // first argument "4", this group's id and its price.
                                            PayDialog.newInstance("4", object.getGroup_id(), object.getPrice()).setOnMyPayListener(new PayDialog.OnMyPayListener() {
                                                @Override
                                                public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object data, String payAmout) {
                                                    // Success handling needs a VipGroupBuyActivity host
                                                    // for runOnMainThread and startActivityForResult. In
                                                    // any other host, a successful payment opens no
                                                    // screen.
                                                    if(getContext() instanceof VipGroupBuyActivity) {
                                                        ((VipGroupBuyActivity) getContext()).runOnMainThread(() -> {
                                                            // Only trade types "5" and "4" go further. data must
                                                            // then be a String group id, since any other type
                                                            // makes the cast throw, and an empty or null id
                                                            // stops here.
                                                            if ("5".equals(payParams.getTrade_type()) || "4".equals(payParams.getTrade_type())) {
                                                                String groupId = (String) data;
                                                                if (!TextUtils.isEmpty(groupId)) {
                                                                    Intent intent = new Intent();
                                                                    intent.putExtra("amount", payAmout);
                                                                    intent.putExtra("group_id",groupId);
                                                                    intent.putExtra("join",true);
                                                                    intent.putExtra("vipInfo", mBuyVipPageInfo);
                                                                    // The extras carry the paid amount, the group id
                                                                    // returned by the payment, join set to true and the
                                                                    // page info. The screen is started with the
                                                                    // PAY_SUCCESS request code, so the host activity
                                                                    // gets the result back.
                                                                    intent.setClass(getContext(), VipPaySuccessActivity.class);
                                                                    ((VipGroupBuyActivity) getContext()).startActivityForResult(intent, MaConstant.INTENT_REQUEST_CODE.PAY_SUCCESS);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onPayFailed(PayHelper.PayParams payParams, String tip) {

                                                }
                                            }).show();
                                        }
                                    }).show();
                        } else {
                            // Direct payment, used when the user neither belongs to this group nor
                            // holds one. Its success handling matches the held-group path above.
                            PayDialog.newInstance("4", object.getGroup_id(), object.getPrice()).setOnMyPayListener(new PayDialog.OnMyPayListener() {
                                @Override
                                public void onPaySucceed(PayHelper.PayParams payParams, String tip, Object data, String payAmout) {
                                    if(getContext() instanceof VipGroupBuyActivity) {
                                        ((VipGroupBuyActivity) getContext()).runOnMainThread(() -> {
                                            if ("5".equals(payParams.getTrade_type()) || "4".equals(payParams.getTrade_type())) {
                                                String groupId = (String) data;
                                                if (!TextUtils.isEmpty(groupId)) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("amount", payAmout);
                                                    intent.putExtra("group_id",groupId);
                                                    intent.putExtra("join",true);
                                                    intent.putExtra("vipInfo", mBuyVipPageInfo);
                                                    intent.setClass(getContext(), VipPaySuccessActivity.class);
                                                    ((VipGroupBuyActivity) getContext()).startActivityForResult(intent, MaConstant.INTENT_REQUEST_CODE.PAY_SUCCESS);
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onPayFailed(PayHelper.PayParams payParams, String tip) {

                                }
                            }).show();
                        }
                    }
                });
                // Tapping the row opens the group detail only for a logged-in user. Otherwise it
                // opens the login screen.
                v_root.setOnClickListener(view -> {
                    if(AccountManager.getInstance().isLogin()){
                        Intent intent = new Intent();
                        intent.putExtra("group_id",object.getGroup_id());
                        intent.setClass(getContext(),GroupPurchaseDetailActivity.class);
                        getContext().startActivity(intent);
                    }else{
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }


                });
            }
        }
    }
}
