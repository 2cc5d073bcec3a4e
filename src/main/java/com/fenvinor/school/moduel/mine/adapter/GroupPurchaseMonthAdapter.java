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
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.TipDialog;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.List;

/**
 * Rows of the group purchase list. Each row counts down its own remaining time and shows one of
 * three join flows.
 */
public class GroupPurchaseMonthAdapter extends RecyclerArrayAdapter<GroupPurchaseListBean> {

    /**
     * Seconds elapsed since the remain_time values were loaded. It is subtracted from every row's
     * remain_time when the row binds.
     */
    private int secondsPast;
    /**
     * Read with StringUtils.isTrue. When true, joining another group first shows the hold dialog
     * instead of paying directly.
     */
    private String mHave_group;
    /**
     * Sent to the pay success screen as "vipInfo". It stays null until setmBuyVipPageInfo is
     * called.
     */
    BuyVipPageInfo mBuyVipPageInfo;


    public GroupPurchaseMonthAdapter(Context context, String have_group) {
        super(context);
        mHave_group = have_group;
    }

    /**
     * Rows show a new value only when they are rebound.
     */
    public void setSecondsPast(int secondsPast) {
        this.secondsPast = secondsPast;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupPurchaseMonthViewHolder(parent, R.layout.item_group_purchase_list_layout);
    }


    public void setmBuyVipPageInfo(BuyVipPageInfo buyVipPageInfo) {
        mBuyVipPageInfo = buyVipPageInfo;
    }

    class GroupPurchaseMonthViewHolder extends BaseViewHolder<GroupPurchaseListBean> {
        // Lets the listener classes reach the owning adapter.
        final GroupPurchaseMonthAdapter adapter = GroupPurchaseMonthAdapter.this;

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
                tv_name.setText(TextUtils.isEmpty(data.getLeader_name()) ? data.getName() : data.getLeader_name());
                // The last format argument is seats left. For example, max "5" and current "3"
                // give 2.
                tv_price_and_number_of_people.setText(UIUtils.getString(R.string.group_purchase_list_price_and_number_of_people, data.getPrice(), data.getMax_participant(), Integer.valueOf(StringUtils.parseInt(data.getMax_participant()) - StringUtils.parseInt(data.getCurrent_participant()))));

                // remain_time is a whole number of seconds as a string. For example, 120 with
                // secondsPast 30 shows 90 seconds left.
                int remain_seconds = StringUtils.parseInt(data.getRemain_time());
                remain_seconds = remain_seconds - GroupPurchaseMonthAdapter.this.secondsPast;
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
                // If the user already joined this group, a tip dialog opens. If they hold a group,
                // the hold dialog opens. Otherwise the pay dialog opens directly.
                tv_join.setOnClickListener(v -> {
                    if (StringUtils.isTrue(data.getIs_join())) {
                        TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_join_already_info), UIUtils.getString(R.string.group_purchase_dialog_join_already_cancel), UIUtils.getString(R.string.group_purchase_dialog_join_already_confirm)).setOnClickButtonsListener(new GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$1(this, data)).show();
                    } else {
                        if (StringUtils.isTrue(mHave_group)) {
                            TipDialog.newInstance(UIUtils.getString(R.string.group_purchase_dialog_hold_info), UIUtils.getString(R.string.group_purchase_dialog_hold_cancel), UIUtils.getString(R.string.group_purchase_dialog_hold_confirm)).setOnClickButtonsListener(new GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$2(this, data)).show();
                        } else {
                            // The pay listeners open the success screen only when the trade type
                            // is "4".
                            PayDialog.newInstance("4", data.getGroup_id(), data.getPrice()).setOnMyPayListener(new GroupPurchaseMonthAdapter$GroupPurchaseMonthViewHolder$3(this)).show();
                        }
                    }
                });

                // The detail screen needs a login. Without one, the login screen opens instead.
                v_root.setOnClickListener(v -> {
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
