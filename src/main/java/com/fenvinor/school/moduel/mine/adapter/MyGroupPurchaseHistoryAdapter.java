/*
 * Binds a user's finished group purchases to recycler rows showing the leader's image, the name,
 * the price, the end time and an outcome label. Each row has two tap targets: the cost detail link
 * opens the order's cost breakdown, and the row itself opens a detail screen by target type. Both
 * targets send logged-out users to the login screen instead.
 */
package com.fenvinor.school.moduel.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.home.activity.TopicGroupDetailActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.CostDetailActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class MyGroupPurchaseHistoryAdapter extends RecyclerArrayAdapter<GroupPurchaseListBean> {
    public MyGroupPurchaseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupPurchaseHistoryViewHolder(parent,R.layout.item_my_group_purchase_history_layout);
    }
    /**
     * Static because it needs nothing from the adapter; the context it starts activities with
     * comes from the holder's own getContext.
     */
    static class GroupPurchaseHistoryViewHolder extends BaseViewHolder<GroupPurchaseListBean>{
        RelativeLayout v_root;
        MaImageView iv_image;
        MyTextView tv_name;
        MyTextView tv_price;
        MyTextView tv_status;
        MyTextView tv_cost_detail;
        MyTextView tv_date;
        public GroupPurchaseHistoryViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            v_root = $(R.id.rl_item_my_group_purchase_history_root);
            iv_image = $(R.id.iv_item_my_group_purchase_history_image);
            tv_name = $(R.id.tv_item_my_group_purchase_history_name);
            tv_price = $(R.id.tv_item_my_group_purchase_history_price);
            tv_status = $(R.id.tv_item_my_group_purchase_history_status);
            tv_cost_detail = $(R.id.tv_item_my_group_purchase_history_cost_detail);
            tv_date = $(R.id.tv_item_my_group_purchase_history_date);
        }

        @Override
        public void setData(GroupPurchaseListBean data) {
            super.setData(data);
            if(data!=null){
                ImageLoaderManager.displayRoundImageCenterInside(data.getLeader_icon(),iv_image,R.mipmap.ic_launcher);
                tv_name.setText(data.getName());
                // The price string is shown as given after a currency sign, with no parsing or
                // formatting.
                tv_price.setText("￥"+data.getPrice());
                // The end time is shown as the raw string from the bean.
                tv_date.setText(data.getEnd_time());
                // Status "3" shows the success label and "4" the failure label; any other status
                // sets no text in this bind.
                if("3".equals(data.getStatus())){
                    tv_status.setText(UIUtils.getString(R.string.my_group_purchase_success));
                }else if("4".equals(data.getStatus())){
                    tv_status.setText(UIUtils.getString(R.string.my_group_purchase_failure));
                }

                // The order_id extra tells the cost detail screen which order to show. The login
                // state is checked at tap time, not at bind time.
                tv_cost_detail.setOnClickListener(v -> {
                    if(AccountManager.getInstance().isLogin()){
                        Intent intent = new Intent(getContext(), CostDetailActivity.class);
                        intent.putExtra("order_id",data.getOrder_id());
                        getContext().startActivity(intent);
                    }else {
                        getContext().startActivity(new Intent(getContext(),LoginActivity.class));
                    }
                });
                // "6" opens the topic group detail with group_id and the target id as package_id,
                // "2" opens the group purchase detail with group_id, and any other type opens
                // nothing.
                v_root.setOnClickListener(v -> {
                    if(AccountManager.getInstance().isLogin()){
                        if("6".equals(data.getTarget_type())){
                            Intent intent = new Intent(getContext(),TopicGroupDetailActivity.class);
                            intent.putExtra("group_id", data.getGroup_id());
                            intent.putExtra("package_id",data.getTarget_id());
                            getContext().startActivity(intent);
                        }else if("2".equals(data.getTarget_type())) {
                            Intent intent = new Intent();
                            intent.putExtra("group_id", data.getGroup_id());
                            intent.setClass(getContext(), GroupPurchaseDetailActivity.class);
                            getContext().startActivity(intent);
                        }
                    }else {
                        getContext().startActivity(new Intent(getContext(),LoginActivity.class));
                    }
                });
            }
        }
    }
}
