/*
 * Shows card and coupon entries in two row layouts, chosen for each entry by its type string.
 * getItemViewType maps each position to a layout constant, onCreateViewHolder inflates the
 * matching row and holder, and onBindViewHolder branches on the holder class to fill the row. Both
 * row kinds share one optional click listener, which receives the bound bean. The Context captured
 * when rows are created is used later to load drawables while binding.
 */
package com.fenvinor.school.moduel.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.entity.CardCouponsBean;
import com.fenvinor.school.moduel.mine.interf.CardItemOnclickListener;
import com.fenvinor.school.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CardCouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type constants returned by getItemViewType and tested in onCreateViewHolder, so the two
     * methods must agree on them.
     */
    private static final int TYPE_BUYVIP = 0;
    private static final int TYPE_CLASSCODE = 1;

    /**
     * Starts empty, so getItemCount returns 0 before setList is called.
     */
    private List<CardCouponsBean> list = new ArrayList<>();
    private CardItemOnclickListener listener;
    private Context mContext;

    /**
     * Stores the caller's list object itself and then redraws every row. The list must not be
     * null, because getItemCount calls size on it.
     */
    public void setList(List<CardCouponsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(CardItemOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because binding needs a Context for ContextCompat.getDrawable. A holder is
        // always created before it is bound, so mContext is set by the time any bind runs.
        mContext = parent.getContext();
        // Any view type other than TYPE_BUYVIP falls through to the course-code layout.
        if (viewType == TYPE_BUYVIP) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crash_layout, parent,
                    false);
            return new CrashViewHolder(rootView);
        }

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_code_layout, parent,
                false);
        return new CourseCodeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CardCouponsBean bean = list.get(position);
        // The holder class picks the branch, not the view type. The two match because
        // onCreateViewHolder builds a CrashViewHolder only for TYPE_BUYVIP.
        if (holder instanceof CrashViewHolder) {
            ((CrashViewHolder) holder).crashTv.setText(bean.getTop() + "");
            // The amount was turned into text by appending an empty string, so setText gets a
            // string. The suffix after it depends on the type: a "cash" entry with top 20 shows
            // "20" and the cash suffix. A "lifetime" entry also uses this layout but gets an empty
            // suffix.
            if ("discount".equals(bean.getType())) {
                ((CrashViewHolder) holder).crashDesTv.setText("元购");
            } else if ("cash".equals(bean.getType())) {
                ((CrashViewHolder) holder).crashDesTv.setText("元");
            } else {
                ((CrashViewHolder) holder).crashDesTv.setText("");
            }
            ((CrashViewHolder) holder).desTv.setText(bean.getName());
            ((CrashViewHolder) holder).timeTv.setText(bean.getBottom());
            // Used and expired entries share the greyed background and button, and differ only in
            // the button label.
            int status = bean.getStatus();
            // 0 = usable, 1 = used, anything else = expired
            if (status == 0) {
                ((CrashViewHolder) holder).contentLly.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.crash_card_bg));
                ((CrashViewHolder) holder).mTv_coupon_button.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_coupon_button_enable));
                ((CrashViewHolder) holder).mTv_coupon_button.setText("立即使用");
                ((CrashViewHolder) holder).mTv_coupon_button.setTextColor(UIUtils.getColor(R.color.color_205DB3));
            } else if (status == 1) {
                ((CrashViewHolder) holder).contentLly.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.crash_used));
                ((CrashViewHolder) holder).mTv_coupon_button.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_coupon_button_unable));
                ((CrashViewHolder) holder).mTv_coupon_button.setTextColor(UIUtils.getColor(R.color.color_ACACAC));
                ((CrashViewHolder) holder).mTv_coupon_button.setText("已使用");
            } else {
                ((CrashViewHolder) holder).contentLly.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.crash_used));
                ((CrashViewHolder) holder).mTv_coupon_button.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_coupon_button_unable));
                ((CrashViewHolder) holder).mTv_coupon_button.setTextColor(UIUtils.getColor(R.color.color_ACACAC));
                ((CrashViewHolder) holder).mTv_coupon_button.setText("已过期");
            }
            ((CrashViewHolder) holder).contentLly.setOnClickListener(v -> {
                // The listener field is read when the click happens, so a listener set after
                // binding still receives clicks. With no listener set, clicks do nothing.
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            });
        } else {
            ((CourseCodeViewHolder) holder).crashTv.setText("听课码");
            ((CourseCodeViewHolder) holder).desTv.setText(bean.getName());
            ((CourseCodeViewHolder) holder).timeTv.setText(bean.getBottom());
            ((CourseCodeViewHolder) holder).contentLly.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // "discount", "cash" and "lifetime" use the coupon layout. Any other type, null included,
        // gets the course-code layout.
        String type = list.get(position).getType();
        if ("discount".equals(type)
                || "cash".equals(type)
                || "lifetime".equals(type)) {
            return TYPE_BUYVIP;
        }
        return TYPE_CLASSCODE;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the coupon row's views, looked up once per inflated row, so rebinding only sets text,
     * backgrounds and listeners.
     */
    class CrashViewHolder extends RecyclerView.ViewHolder {
        TextView crashTv;
        TextView crashDesTv;
        TextView desTv;
        TextView timeTv;
        LinearLayout contentLly;
        TextView mTv_coupon_button;

        CrashViewHolder(View itemView) {
            super(itemView);
            crashTv = (TextView) itemView.findViewById(R.id.crashTv);
            crashDesTv = (TextView) itemView.findViewById(R.id.crashDesTv);
            desTv = (TextView) itemView.findViewById(R.id.desTv);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            contentLly = (LinearLayout) itemView.findViewById(R.id.content_lly);
            mTv_coupon_button = itemView.findViewById(R.id.tv_item_crash_layout_button);
        }
    }

    /**
     * Course-code row holder built from course_-prefixed ids. Its title text is fixed in
     * onBindViewHolder rather than read from the bean.
     */
    static class CourseCodeViewHolder extends RecyclerView.ViewHolder {
        TextView crashTv;
        TextView desTv;
        TextView timeTv;
        LinearLayout contentLly;
        TextView mTv_coupon_button;

        CourseCodeViewHolder(View itemView) {
            super(itemView);
            crashTv = (TextView) itemView.findViewById(R.id.course_crashTv);
            desTv = (TextView) itemView.findViewById(R.id.course_desTv);
            timeTv = (TextView) itemView.findViewById(R.id.course_timeTv);
            contentLly = (LinearLayout) itemView.findViewById(R.id.course_content_lly);
            mTv_coupon_button = itemView.findViewById(R.id.tv_item_course_code_layout_button);
        }
    }
}
