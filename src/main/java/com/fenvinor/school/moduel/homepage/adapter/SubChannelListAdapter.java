/*
 * Binds each entry to an inflated item_sub_channel view, loading the icon through
 * ImageLoaderManager and setting the name text. The list, context and callback come from the
 * constructor. setData swaps only the list reference, so nothing redraws until the caller notifies
 * the adapter.
 */
package com.fenvinor.school.moduel.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.entity.SubChannelBean;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.List;

/**
 * Grid of the home page's sub-channels: one icon and name per entry. A tap hands the position and
 * the entry to the ClickCallback, which decides where it leads.
 */
public class SubChannelListAdapter extends RecyclerView.Adapter<SubChannelListAdapter.ViewHolder> {
    /**
     * The wildcard lets a list of any SubChannelBean subclass, such as StaticIndexData.SubnavBean,
     * be passed in without copying.
     */
    private List<? extends SubChannelBean> mData;
    private final Context mContext;
    private final ClickCallback mClickCallback;

    public SubChannelListAdapter(List<? extends SubChannelBean> data, Context context, ClickCallback clickCallback) {
        mData = data;
        mContext = context;
        mClickCallback = clickCallback;
    }

    /**
     * Replaces the entries; the caller calls notifyDataSetChanged().
     */
    public void setData(List<? extends SubChannelBean> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context and attachToRoot set to false, because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sub_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubChannelBean bean = mData.get(position);
        ImageLoaderManager.display(bean.getImage(), holder.iv_icon);
        holder.tv_name.setText(bean.getName());
        // A fresh listener replaces the old one on each bind, so a recycled row never keeps the
        // previous entry.
        holder.itemView.setOnClickListener(v -> {
            if (mClickCallback != null) {
                // The position is read at tap time and may be RecyclerView.NO_POSITION (-1) if the
                // row was removed; the bean is the one captured at bind time.
                mClickCallback.onItemClick(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MaImageView iv_icon;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ClickCallback {
        void onItemClick(int position, SubChannelBean bean);
    }
}
