/*
 * Binds group-purchase entries into list rows that show the leader's avatar and name, the price,
 * open places and a countdown, and removes a row about a second after its countdown reaches zero.
 * The shared secondsPast value is subtracted from each entry's remaining time on every bind, so
 * the countdown only moves when the host updates it and the rows are bound again. The join button
 * takes one of three paths, chosen by the entry's join flag and then the adapter-wide have_group
 * flag: a dialog leading to the user's groups or to sharing, a dialog leading to the user's groups
 * or to payment, or payment at once. A successful payment inside a CourseTopicGroupActivity opens
 * the pay-success screen and finishes that activity. Tapping the row opens the group detail when
 * logged in, and the login screen otherwise.
 */
package com.fenvinor.school.moduel.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.home.activity.CourseTopicGroupActivity;
import com.fenvinor.school.moduel.home.activity.TopicGroupDetailActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.pay.CoursePaySuccessActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.util.share.ShareUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.TipDialog;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.List;

public class CourseTopicGroupAdapter extends RecyclerArrayAdapter<GroupPurchaseListBean> {

    /**
     * Adapter-wide flag, read with StringUtils.isTrue on each join click; it is checked only after
     * the entry's own join flag, and the one-argument constructor leaves it null.
     */
    private String mHave_group;
    //流逝的时间
    private int secondsPast;

    /**
     * Leaves mHave_group null, so the join button's choice rests on the entry's join flag and on
     * what isTrue returns for null.
     */
    public CourseTopicGroupAdapter(Context context) {
        super(context);
    }

    public CourseTopicGroupAdapter(Context context, String have_group) {
        super(context);
        mHave_group = have_group;
    }

    /**
     * 设置流逝的时间
     * @param seconds 秒
     */
    public void setSecondsPast(int seconds) {
        // Applies to every row, but only takes effect when a row is bound again, because the
        // countdown text is computed in setData.
        secondsPast = seconds;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same row layout.
        return new GroupPurchaseViewHolder(parent, R.layout.item_group_purchase_list_layout);
    }

    class GroupPurchaseViewHolder extends BaseViewHolder<GroupPurchaseListBean> {

        RelativeLayout v_root;
        MaImageView iv_image;
        MyTextView tv_name, tv_price_and_number_of_people, tv_join, tv_remain_time;

        public GroupPurchaseViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);

            // Child views are looked up once per holder and reused when the holder is recycled.
            v_root = $(R.id.rl_item_group_purchase_list_root);
            iv_image = $(R.id.iv_item_group_purchase_list_image);
            tv_name = $(R.id.tv_item_group_purchase_list_name);
            tv_price_and_number_of_people = $(R.id.tv_item_group_purchase_list_price_and_number_of_people);
            tv_join = $(R.id.tv_item_group_purchase_list_join);
            tv_remain_time = $(R.id.tv_item_group_purchase_list_remain_time);
        }

        @Override
        public void setData(GroupPurchaseListBean bean) {
            super.setData(bean);

            // A null entry returns before any view or listener is set, so a recycled holder keeps
            // the text and click handlers of its previous entry.
            if (bean == null) {
                return;
            }

            // The leader icon is drawn as a circle, with the launcher icon as placeholder.
            ImageLoaderManager.displayCircle(bean.getLeader_icon(), iv_image, R.mipmap.ic_launcher);

            //优先显示团长的姓名,如果团长姓名不存在则显示专题的名字
            tv_name.setText(TextUtils.isEmpty(bean.getLeader_name())? bean.getName(): bean.getLeader_name());

            //设置价格和剩余人数
            tv_price_and_number_of_people.setText(UIUtils.getString(R.string.group_purchase_list_price_and_number_of_people, bean.getPrice(), bean.getMax_participant(), StringUtils.parseInt(bean.getMax_participant()) - StringUtils.parseInt(bean.getCurrent_participant())));

            //倒计时
            int seconds = StringUtils.parseInt(bean.getRemain_time()) - secondsPast;
            // Remaining seconds are remain_time minus secondsPast, e.g. "3600" - 600 = 3000 shown.
            // remain_time is read with StringUtils.parseInt, the same as the participant counts.
            if (seconds > 0) {
                // Example: 3000 seconds left is passed to DateUtil.getLeftTime for formatting.
                tv_remain_time.setText(DateUtil.getLeftTime(seconds));
            } else {//已结束
                // A zero or negative result, e.g. 300 - 400 = -100, is shown as zero rather than
                // as a negative time.
                tv_remain_time.setText(DateUtil.getLeftTime(0));
                // new Handler() uses the looper of the thread running setData, and the removal
                // runs 1000 ms later; each bind of an expired entry posts another removal.
                new Handler().postDelayed(() -> {
                    List<GroupPurchaseListBean> data = getAllData();
                    // List.remove matches by equals, so the entry is dropped only if an equal
                    // object is still in the list; otherwise the list is unchanged.
                    data.remove(bean);
                    // The adapter's items are cleared and refilled from the list, then every row
                    // is redrawn, which rebinds the rows that remain.
                    clear();
                    addAll(data);
                    notifyDataSetChanged();
                }, 1000);
            }

            // The listener is set again on every bind, so it always acts on the entry currently in
            // this row.
            tv_join.setOnClickListener(v -> {
                //判断是否参团了,如果参团了提示跳转到我的拼团页面
                if (StringUtils.isTrue(bean.getIs_join())) {
                    // Already joined: the left button opens the user's group-purchase list and the
                    // right button shares this group.
                    TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_join_already_info), UIUtils.getString(R.string.group_purchase_dialog_join_already_cancel), UIUtils.getString(R.string.group_purchase_dialog_join_already_confirm)).setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {
                        @Override
                        public void onLeftBtnClicked(TipDialog tipDialog) {
                            tipDialog.dismissAllowingStateLoss();

                            Intent intent = new Intent(getContext(), MyGroupPurchaseActivity.class);
                            getContext().startActivity(intent);
                        }

                        @Override
                        public void onRightBtnClicked(TipDialog tipDialog) {
                            tipDialog.dismissAllowingStateLoss();

                            //邀请朋友加入拼团
                            if (getContext() instanceof CourseTopicGroupActivity) {
                                // Sharing needs a CourseTopicGroupActivity; in any other context
                                // the right button only closes the dialog.
                                ShareUtils.shareGroup((CourseTopicGroupActivity) getContext(), bean.getGroup_id());
                            }
                        }
                    }).show();
                } else if (StringUtils.isTrue(mHave_group)) {
                    //是否组团了,如果组团了提示跳转我的页面，或继续购买
                    TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_hold_info), UIUtils.getString(R.string.group_purchase_dialog_hold_cancel), UIUtils.getString(R.string.group_purchase_dialog_hold_confirm)).setOnClickButtonsListener(new TipDialog.OnClickButtonsListener() {
                        @Override
                        public void onLeftBtnClicked(TipDialog tipDialog) {
                            // The user already runs a group: the left button opens their
                            // group-purchase list, the right button goes on to payment.
                            tipDialog.dismissAllowingStateLoss();

                            Intent intent = new Intent(getContext(), MyGroupPurchaseActivity.class);
                            getContext().startActivity(intent);
                        }

                        @Override
                        public void onRightBtnClicked(TipDialog tipDialog) {
                            // The payment dialog gets type "4", the group id, the price, the
                            // original price, the target name and the tip list.
                            tipDialog.dismissAllowingStateLoss();

                            //支付
                            PayDialog.newInstance("4", bean.getGroup_id(), bean.getPrice(), bean.getTarget_ori_price(), bean.getTarget_name(), bean.getGroupBuyTip()).setOnMyPayListener(new PayDialog.OnMyPayListener() {
                                @Override
                                public void onPaySucceed(PayHelper.PayParams payParams, String tradeType, Object object, String message) {

                                    // Only a CourseTopicGroupActivity host reacts to success; in
                                    // any other context nothing follows the payment.
                                    if (getContext() instanceof CourseTopicGroupActivity) {
                                        CourseTopicGroupActivity activity = (CourseTopicGroupActivity)getContext();
                                        activity.runOnMainThread(() -> {
                                            // Only trade types "5" and "4" lead to the success
                                            // screen; any other type does nothing.
                                            if ("5".equals(payParams.getTrade_type()) || "4".equals(payParams.getTrade_type())) {
                                                // The success object is cast to a String group id,
                                                // and an empty or null id skips navigation.
                                                String group_id = (String) object;
                                                if(!TextUtils.isEmpty(group_id)){
                                                    // The success screen gets the new group id, join set
                                                    // to true, and the name, prices, package id and tips
                                                    // of this entry; the host activity is then finished,
                                                    // which takes it off the back stack.
                                                    Intent intent = new Intent(getContext(), CoursePaySuccessActivity.class);
                                                    intent.putExtra("group_id", group_id);
                                                    intent.putExtra("join", true);
                                                    intent.putExtra("name", bean.getTarget_name());
                                                    intent.putExtra("price", bean.getPrice());
                                                    intent.putExtra("origin_price", bean.getTarget_ori_price());
                                                    intent.putExtra("package_id", bean.getTarget_id());
                                                    intent.putStringArrayListExtra("tipInfo", bean.getGroupBuyTip());
                                                    getContext().startActivity(intent);
                                                    ((CourseTopicGroupActivity)getContext()).finish();
                                                }
                                            }
                                        });
                                    }
                                }

                                // A failed payment gets no handling in this adapter.
                                @Override
                                public void onPayFailed(PayHelper.PayParams payParams, String s) {

                                }
                            }).show();
                        }
                    }).show();
                } else {
                    //支付
                    PayDialog.newInstance("4", bean.getGroup_id(), bean.getPrice(), bean.getTarget_ori_price(), bean.getTarget_name(), bean.getGroupBuyTip()).setOnMyPayListener(new PayDialog.OnMyPayListener() {
                        // Success is handled the same way as in the have_group branch: trade type
                        // "5" or "4" and a non-empty group id open the success screen and finish
                        // the host.
                        @Override
                        public void onPaySucceed(PayHelper.PayParams payParams, String tradeType, Object object, String message) {

                            if (getContext() instanceof CourseTopicGroupActivity) {
                                CourseTopicGroupActivity activity = (CourseTopicGroupActivity)getContext();
                                activity.runOnMainThread(() -> {
                                    if ("5".equals(payParams.getTrade_type()) || "4".equals(payParams.getTrade_type())) {
                                        String group_id = (String) object;
                                        if(!TextUtils.isEmpty(group_id)) {
                                            Intent intent = new Intent(getContext(), CoursePaySuccessActivity.class);
                                            intent.putExtra("group_id", group_id);
                                            intent.putExtra("join", true);
                                            intent.putExtra("name", bean.getTarget_name());
                                            intent.putExtra("price", bean.getPrice());
                                            intent.putExtra("origin_price", bean.getTarget_ori_price());
                                            intent.putExtra("package_id", bean.getTarget_id());
                                            intent.putStringArrayListExtra("tipInfo", bean.getGroupBuyTip());
                                            getContext().startActivity(intent);
                                            ((CourseTopicGroupActivity)getContext()).finish();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPayFailed(PayHelper.PayParams payParams, String s) {

                        }
                    }).show();
                }
            });

            // Row taps check the login state at click time, not at bind time.
            v_root.setOnClickListener(v ->
            {
                if (AccountManager.getInstance().isLogin()) {
                    // Opening the detail screen needs a CourseTopicGroupActivity host; in any
                    // other context a logged-in tap does nothing.
                    if (getContext() instanceof CourseTopicGroupActivity) {
                        ((CourseTopicGroupActivity)getContext()).runOnMainThread(() -> {
                            // The detail screen gets the group id and the target id as package_id.
                            Intent intent = new Intent(getContext(), TopicGroupDetailActivity.class);
                            intent.putExtra("group_id", bean.getGroup_id());
                            intent.putExtra("package_id", bean.getTarget_id());
                            getContext().startActivity(intent);
                        });
                    }
                } else {
                    // The login screen opens from any context, with no host-type check.
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        }
    }
}
