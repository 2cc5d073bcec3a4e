/*
 * Binds a user's ongoing group purchases to recycler rows, each showing the leader's image, the
 * name, a price and places line, and a countdown. The adapter holds one elapsed-seconds value that
 * every bound row subtracts from its bean's remaining time, so all rows share one clock. A row
 * whose time has run out blanks its countdown and is removed from the adapter's data one second
 * later. Tapping a row opens a detail screen chosen by target type when the user is logged in, or
 * the login screen otherwise, and the invite text shares the group.
 */
package com.fenvinor.school.moduel.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.home.activity.TopicGroupDetailActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.moduel.mine.entity.GroupPurchaseListBean;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.util.share.ShareUtils;
import com.fenvinor.school.widget.MyTextView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.List;

public class MyGroupPurchaseCurrentAdapter extends RecyclerArrayAdapter<GroupPurchaseListBean> {
    public MyGroupPurchaseCurrentAdapter(Context context) {
        super(context);
    }

    /**
     * Elapsed seconds subtracted from every row's remaining time; a new value shows only in rows
     * bound afterwards, because the countdown text is written only in setData.
     */
    private int secondsPast;

    public void setSecondsPast(int secondsPast) {
        this.secondsPast = secondsPast;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupPurchaseCurrentViewHolder(parent,R.layout.item_my_group_purchase_current_layout);
    }
    /**
     * Inner rather than static so that setData can read the adapter's secondsPast and change its
     * data list.
     */
    class GroupPurchaseCurrentViewHolder extends BaseViewHolder<GroupPurchaseListBean>{
        RelativeLayout v_root;
        MaImageView iv_image;
        MyTextView tv_name;
        MyTextView tv_price_and_number_of_people;
        MyTextView tv_invite;
        MyTextView tv_remain_time;
        public GroupPurchaseCurrentViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            v_root = $(R.id.rl_item_my_group_purchase_current_root);
            iv_image = $(R.id.iv_item_my_group_purchase_current_image);
            tv_name = $(R.id.tv_item_my_group_purchase_current_name);
            tv_price_and_number_of_people = $(R.id.tv_item_my_group_purchase_current_price_and_number_of_people);
            tv_invite = $(R.id.tv_item_my_group_purchase_current_invite);
            tv_remain_time = $(R.id.tv_item_my_group_purchase_current_remain_time);
        }

        @Override
        public void setData(GroupPurchaseListBean data) {
            super.setData(data);
            if(data!=null){
                ImageLoaderManager.displayRoundImageCenterInside(data.getLeader_icon(),iv_image,R.mipmap.ic_launcher);
                tv_name.setText(data.getName());
                // The third format argument is the number of open places, max minus current
                // participants; for example, max "5" and current "3" give 2.
                tv_price_and_number_of_people.setText(UIUtils.getString(R.string.group_purchase_list_price_and_number_of_people,data.getPrice(),data.getMax_participant(), StringUtils.parseInt(data.getMax_participant())-StringUtils.parseInt(data.getCurrent_participant())));
                // Remaining seconds are the bean's remain time minus the shared elapsed count; for
                // example, "3600" with secondsPast 60 leaves 3540, which DateUtil formats for
                // display.
                final int remainSeconds = StringUtils.parseInt(data.getRemain_time())-MyGroupPurchaseCurrentAdapter.this.secondsPast;
                if(remainSeconds>0){
                    String left = DateUtil.getLeftTime(remainSeconds);
                    tv_remain_time.setText(left);
                }else {
                    // At zero or below the countdown is blanked. After 1000 ms on a Handler for
                    // the binding thread, this bean is removed from the data list, the adapter is
                    // cleared and refilled with what remains, and the whole list is redrawn.
                    tv_remain_time.setText("");
                    //删除本item
                    new Handler().postDelayed(()->{
                        List<GroupPurchaseListBean> allData = getAllData();
                        allData.remove(data);
                        clear();
                        addAll(allData);
                        notifyDataSetChanged();
                    },1000);
                }

                // Sharing happens only when the adapter's context is MyGroupPurchaseActivity; in
                // any other context the tap does nothing.
                tv_invite.setOnClickListener(v -> {
                    if(getContext() instanceof MyGroupPurchaseActivity){
                        ShareUtils.shareGroup((MyGroupPurchaseActivity) getContext(),data.getGroup_id());
                    }
                });
                // A logged-out user is sent to login. A logged-in user goes to a detail screen by
                // target type: "6" passes group_id and the target id as package_id, "2" passes
                // group_id only, and any other type opens nothing.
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
