/*
 * Shows the monthly membership plans as list rows, each with a name, a flag label, a current price
 * and a struck-through old price. Recycled rows keep a ViewHolder in their tag. The flag field
 * holds the highlighted position and starts at 0, so the first plan is highlighted before any
 * click. A row click first reports that row's bean to the Callback, then moves flag to that
 * position and redraws the whole list.
 */
package com.fenvinor.school.moduel.member.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.entity.MonthlyPayDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MemberPayAdapter extends BaseAdapter {

    private View view;
    /**
     * Position of the highlighted row; setData does not reset it, so a new list keeps the same
     * highlighted position.
     */
    private int flag = 0;
    protected Context mBaseActivity;
    private Callback mCallback;
    private MonthlyPayDetailBean.DetailBean detailBean;

    public MemberPayAdapter(Context mActivity, Callback mCallback) {
        this.mBaseActivity = mActivity;
        this.mCallback = mCallback;
    }

    /**
     * Stores the given list itself rather than a copy and redraws; it must not be null, since
     * getCount calls size on it.
     */
    public void setData(List<MonthlyPayDetailBean.DetailBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Starts empty so getCount returns 0 and nothing is drawn before setData.
     */
    private List<MonthlyPayDetailBean.DetailBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MonthlyPayDetailBean.DetailBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Inflating and finding views happens only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_member_pay, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MonthlyPayDetailBean.DetailBean bean = getItem(i);
        viewHolder.tv_time.setText(bean.getName());
        viewHolder.tv_present_price.setText(bean.getPrice());
        viewHolder.tv_pay_title.setText(bean.getFlag());
        // The old price is struck through from index 0 to its full length, e.g. "30" shows as a
        // crossed-out 30 beside the current price.
        String content = bean.getPrice_old();
        SpannableString spannableString = new SpannableString(content);
        StrikethroughSpan span = new StrikethroughSpan();
        spannableString.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_primeval_price.setText(spannableString);

        // the selected item is drawn highlighted, the others in gold
        if (i == flag) {
            // Both branches set the background and all four text colours, because a recycled row
            // still carries the colours of the row it last showed.
            viewHolder.pay_content.setBackgroundResource(R.drawable.selector_pay_button_to);
            viewHolder.tv_time.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.white));
            viewHolder.tv_present_price.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.white));
            viewHolder.tv_primeval_price.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.white));
            viewHolder.tv_pay_title.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.white));
        } else {
            viewHolder.pay_content.setBackgroundResource(R.drawable.selector_pay_button);
            viewHolder.tv_time.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.gold));
            viewHolder.tv_present_price.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.gold));
            viewHolder.tv_primeval_price.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.gold));
            viewHolder.tv_pay_title.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.gold));
        }

        // A fresh listener is attached on every bind so that it captures this row's position and
        // bean rather than those of an earlier row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs before flag changes; notifyDataSetChanged then rebinds every
                // row, e.g. with flag 0, clicking row 2 turns row 2 white and row 0 back to gold.
                mCallback.MemberClick(v, bean);
                flag = i;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * Told which row view was clicked and the plan bean bound to it.
     */
    public interface Callback {
        void MemberClick(View view, MonthlyPayDetailBean.DetailBean bean);
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView tv_time;
        private TextView tv_present_price;
        private TextView tv_primeval_price;
        private TextView tv_pay_title;
        private ImageView iv_image;
        private LinearLayout pay_content;
        private ImageView iv_item_select;


        public ViewHolder(View v) {
            tv_time = v.findViewById(R.id.tv_pay_time);
            tv_present_price = v.findViewById(R.id.tv_present_price);
            tv_primeval_price = v.findViewById(R.id.tv_primeval_price);
            tv_pay_title = v.findViewById(R.id.tv_pay_title);
            iv_image = v.findViewById(R.id.iv_item_select);
            pay_content = v.findViewById(R.id.pay_content);
            iv_item_select = v.findViewById(R.id.iv_item_select);
        }
    }


}
