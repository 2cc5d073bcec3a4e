/*
 * Binds HomeDinnerEntity items into list rows. OnCreateViewHolder inflates item_finance_layout for
 * every view type, and each ViewHolder writes the entity's push time and name into its text views
 * on every setData call.
 */
package com.fenvinor.school.moduel.homepage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.entity.HomeDinnerEntity;

public class HomeDinnerAdapter extends RecyclerArrayAdapter<HomeDinnerEntity> {
    public HomeDinnerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_finance_layout);
    }

    /**
     * Static nested, so it holds no reference to the adapter. Its field initializers run after
     * super(parent, res) has inflated the item view, which is why $ can find the child views
     * there.
     */
    static class ViewHolder extends BaseViewHolder<HomeDinnerEntity> {
        ImageView playIv = $(R.id.playIv);
        TextView titleTv = $(R.id.titleTv);
        TextView timeTv = $(R.id.timeTv);

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void setData(HomeDinnerEntity data) {
            super.setData(data);
            timeTv.setText(data.getPush_time());
            titleTv.setText(data.getName());
        }
    }
}
