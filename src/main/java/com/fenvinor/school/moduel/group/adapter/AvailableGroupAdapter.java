/*
 * Lists the group sizes and prices a buyer can choose, highlights one row by position, and reports
 * the tapped row's price and group type id to a PriceCallback. The selection is a position held in
 * the adapter. setSelected or a tap changes it and rebinds every row, so only that row shows the
 * selected background.
 */
package com.fenvinor.school.moduel.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.group.PriceCallback;
import com.fenvinor.school.moduel.group.entity.AvailableGroupBean;

import java.util.List;

public class AvailableGroupAdapter extends RecyclerArrayAdapter<AvailableGroupBean.AvailableGroupbuyListBean> {
    public AvailableGroupAdapter(Context context) {
        super(context);
    }
    /**
     * Defaults to 0, so the first row is highlighted before any choice is made.
     */
    private int selected;
    PriceCallback callback;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_available_price_layout);
    }


    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The bean is read by adapter position straight from getAllData.
        AvailableGroupBean.AvailableGroupbuyListBean bean = getAllData().get(position);
        final String price = bean.getPrice();
        final String groupTypeId = bean.getGroup_type_id();
        String peopleNum = bean.getMax_participant();
        viewHolder.priceTv.setText(getContext().getString(R.string.people_money, peopleNum, price));
        if (position == selected) {
            viewHolder.priceTv.setBackgroundResource(R.mipmap.pay_way_selected_bg);
        } else {
            viewHolder.priceTv.setBackgroundResource(R.mipmap.unselect_discout);
        }
        viewHolder.priceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stores the bound position and refreshes all rows, then calls callback with
                // no null check, so executeMessage must have been called before any tap.
                selected = position;
                notifyDataSetChanged();
                callback.setPrice(price);
                callback.setGrouTypeId(groupTypeId);
            }
        });
    }

    /**
     * Stores the receiver of price and group type id for later taps, replacing any earlier one.
     */
    public void executeMessage(
            PriceCallback callback) {
        this.callback = callback;
    }

    class ViewHolder extends BaseViewHolder<AvailableGroupBean.AvailableGroupbuyListBean> {
        TextView priceTv;
        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            priceTv = $(R.id.priceTv);
        }
    }
}
