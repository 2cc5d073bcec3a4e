/*
 * Adapts a list of CourseTypeBean.ListBean entries to a RecyclerView, one plain TextView per entry
 * showing its name. The list and the Click callback are fixed at construction, and each bind sets
 * the cell's tap to hand that position's bean to the callback.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.moduel.course.entity.CourseTypeBean;

import java.util.List;

/**
 * One grid cell per menu entry of CardMenuFragment, showing its name; a tap hands the entry on.
 */
public class OtherMenuAdapter extends RecyclerView.Adapter<OtherMenuAdapter.ViewHolder> {
    private final List<CourseTypeBean.ListBean> list;
    private final Click click;

    public OtherMenuAdapter(List<CourseTypeBean.ListBean> list, Click click) {
        this.list = list;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is a bare TextView with default layout params, so nameTv is the whole item
        // view.
        return new ViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseTypeBean.ListBean bean = list.get(position);
        holder.nameTv.setText(bean.getName());
        holder.nameTv.setOnClickListener(v -> click.onClick(bean));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero cells instead of throwing.
        return list == null ? 0 : list.size();
    }

    public interface Click {
        void onClick(CourseTypeBean.ListBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        ViewHolder(TextView itemView) {
            super(itemView);
            nameTv = itemView;
        }
    }
}
