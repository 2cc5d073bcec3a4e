/*
 * Shows payment discount options as text tiles with a single selected index held in flag. setFlag
 * sets the selection and redraws the list. onBindViewHolder styles each tile by its type and
 * validity, and it can move the selection past an unusable point option. A tap on a usable tile
 * moves the selection, reports the position to the listener and redraws every tile.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.DiscountBean;

import java.util.List;

public class PayDiscountAdapter extends RecyclerArrayAdapter<DiscountBean.Discount> {
    /**
     * Position of the selected tile. It defaults to 0, so the first item starts selected.
     */
    private int flag;
    private OnItemClickListener onItemClickListener;

    public PayDiscountAdapter(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
        // A full redraw makes both the previously selected tile and the newly selected tile
        // restyle.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(parent, R.layout.item_discount);
        return holder;
    }

    class ViewHolder extends BaseViewHolder<DiscountBean.Discount> {

        private TextView discountTv;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            discountTv = (TextView) $(R.id.discountTv);
        }
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
        // The superclass bind runs first, and this method then sets the tile's styling.
        super.onBindViewHolder(holder, position, payloads);

        final DiscountBean.Discount data = getItem(position);
        // An unusable point option at the selected position passes the selection on to the next
        // position. Example: flag is 0 and item 0 is a point with valid 0, so flag becomes 1 and
        // item 1 is drawn selected when it is bound.
        if (flag == position) {
            if ("point".equals(data.getType()) && data.getValid() == 0) {
                flag = flag + 1;
            }
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        if (flag == position) {
            viewHolder.discountTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pay_discount_selected));
        } else {
            viewHolder.discountTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pay_discount_unselect));
        }
        viewHolder.discountTv.setText(data.getName());
        // Text, clickability and color are reset before the type branches, because a recycled
        // holder may still carry the disabled style of a point tile.
        viewHolder.discountTv.setClickable(true);
        viewHolder.discountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTitle));
        if ("point".equals(data.getType())) {
            // Unusable point tiles show the bottom text on a second line, use the assist color and
            // the unusable background, and are refused by the click handler below.
            if (data.getValid() == 0) {
                viewHolder.discountTv.setText(data.getName() + "\n" + data.getBottom());
                viewHolder.discountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAssist));
                viewHolder.discountTv.setClickable(false);
                viewHolder.discountTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pay_unuse_discount_layout));
            } else {
                viewHolder.discountTv.setText(data.getName());
                viewHolder.discountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
                if (flag == position) {
                    viewHolder.discountTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pay_discount_selected));
                } else {
                    viewHolder.discountTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pay_discount_unselect));
                }
            }
        } else if ("lifetime".equals(data.getType())) {

        } else if ("cash".equals(data.getType())) {
            // Cash tiles show the balance on a second line after the name.
            viewHolder.discountTv.setText(data.getName() + "\n 余额¥" + data.getBalance());
        }
        viewHolder.discountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only valid items, or items whose type is not point, can be selected. The
                // listener receives the position after flag has been updated.
                if (data.getValid() != 0 || !"point".equals(data.getType())) {
                    flag = position;
                    onItemClickListener.onItemClick(position);
                    notifyDataSetChanged();
                }
            }
        });
    }


}
