/*
 * Shows a user's own group-buy records: image, a participant-count-and-price label, creation time
 * and a coloured status. setData picks one of two layouts from the leader field. It then sends the
 * status to that layout's TextView through setStatusTv.
 */
package com.fenvinor.school.moduel.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.group.entity.MyGroupBean;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class MyGroupAdapter extends RecyclerArrayAdapter<MyGroupBean> {
    public MyGroupAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Set in the constructor and used for resource strings in setData.
     */
    private Context mContext;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_mygroup_layout);
    }

    public class ViewHolder extends BaseViewHolder<MyGroupBean> {
        RelativeLayout activeLy, inactiveLy;
        MaImageView groupView;
        TextView groupPrice, time, will, statusTv, inActivieStatusTv;
        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            activeLy = $(R.id.active_view);
            inactiveLy = $(R.id.inactive_view);
            groupView = $(R.id.group_view);
            groupPrice = $(R.id.group_price);
            time = $(R.id.time);
            will = $(R.id.will);
            statusTv = $(R.id.status);
            inActivieStatusTv = $(R.id.inactive_status);
        }

        @Override
        public void setData(MyGroupBean data) {
            super.setData(data);
            // The string gets the participant count first and the price second.
            String peopleNum = data.getMax_participant();
            String price = data.getPrice();
            String timeStr = data.getCreate_time();
            // Leader and status are compared with equals on the returned strings, so neither may
            // be null.
            String leaderId =data.getLeader();
            String status = data.getStatus();
            ImageLoaderManager.display(data.getIcon(), groupView);
            groupPrice.setText(mContext.getString(R.string.group_price, peopleNum, price));
           time.setText(timeStr);
            // Only the value "1" selects the active layout; every other value shows the inactive
            // one. Both use INVISIBLE rather than GONE, so the hidden one keeps its space.
            if (leaderId.equals("1")) {
                activeLy.setVisibility(View.VISIBLE);
                inactiveLy.setVisibility(View.INVISIBLE);
                setStatusTv(status, statusTv);
            } else {
                activeLy.setVisibility(View.INVISIBLE);
                inactiveLy.setVisibility(View.VISIBLE);
                setStatusTv(status, inActivieStatusTv);
            }
        }

        /**
         * Maps status "2", "3" and "4" to the in-progress, succeeded and closed labels in blue,
         * green and color_6c6e6f. Any other value leaves the TextView's previous text and colour,
         * including those from a recycled row.
         */
        private void setStatusTv(String status, TextView tv) {
            if (status.equals("2")) {
                tv.setText("进行中");
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            } else if (status.equals("3")) {
                tv.setText("已成功");
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            } else if (status.equals("4")) {
                tv.setText("已关闭");
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6c6e6f));
            }
        }
    }
}
