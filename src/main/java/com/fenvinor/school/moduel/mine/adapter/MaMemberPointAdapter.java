/*
 * Binds point-history records to a ListView, showing each record's creation time, description and
 * amount. The holder is kept in the row view's tag, so recycled rows skip the view lookups.
 */
package com.fenvinor.school.moduel.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.mine.entity.PointDetailBean;
import com.fenvinor.school.widget.listview.MaBaseAdapter;

/** 我的积分条目
 *
 */

public class MaMemberPointAdapter extends MaBaseAdapter<PointDetailBean.ListBean> {
    protected BaseActivity mContext;

    public MaMemberPointAdapter(BaseActivity context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_point, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored as the tag so the else branch can get it back without calling
            // findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PointDetailBean.ListBean datas = getItem(position);
        viewHolder.mTv_date.setText(datas.getCreate_time());
        viewHolder.mTv_type.setText(datas.getDescription());
        // Joining with an empty string makes the amount a String, so the text overload of setText
        // is used.
        viewHolder.mTv_score.setText(datas.getAmount() + "");
        return convertView;
    }

    /**
     * Holds the three text views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        TextView mTv_date, mTv_type, mTv_score;

        public ViewHolder(View view) {
            mTv_date = (TextView) view.findViewById(R.id.tv_point_date);
            mTv_type = (TextView) view.findViewById(R.id.tv_point_type);
            mTv_score = (TextView) view.findViewById(R.id.tv_point_score);
        }
    }

}
