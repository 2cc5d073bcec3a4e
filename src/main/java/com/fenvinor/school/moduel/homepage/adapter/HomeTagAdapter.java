/*
 * Shows a row of tag names in which one position, held in flag, is styled as selected. That row
 * gets bold title-coloured text with a bottom drawable sized to the name, and every other row is
 * reset to plain body-coloured text. A tap posts a sticky SelectTagEvent with the tapped position
 * to the default EventBus, stores the position in flag and redraws every row so the highlight
 * moves. setFlag changes the highlight without refreshing the list itself.
 */
package com.fenvinor.school.moduel.homepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.entity.HomeTagEntity;
import com.fenvinor.school.moduel.homepage.entity.SelectTagEvent;
import com.fenvinor.school.moduel.homepage.entity.TagEntity;

import org.greenrobot.eventbus.EventBus;

public class HomeTagAdapter extends RecyclerArrayAdapter<TagEntity> {
    /**
     * Index of the highlighted tag. It starts at 0, so the first tag is selected until a tap or
     * setFlag changes it.
     */
    private int flag = 0;

    public HomeTagAdapter(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTagViewHolder(parent, R.layout.item_home_tag_layout);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);

        HomeTagViewHolder viewHolder = (HomeTagViewHolder) holder;
        TagEntity entity = getItem(position);
        viewHolder.tagTv.setText(entity.getTag_name());
        if (flag == position) {
            viewHolder.tagTv.getPaint().setFakeBoldText(true);
            viewHolder.tagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTitle));
            Drawable image = getContext().getResources().getDrawable(R.mipmap.bg_buyer_home);
            // The underline width grows with the name length, at 25 px per character: a
            // 4-character tag gets a 100 px wide drawable, kept at its own minimum height.
            int width = entity.getTag_name().length() * 25;
            image.setBounds(0, 0, width, image.getMinimumHeight());
            viewHolder.tagTv.setCompoundDrawables(null, null, null, image);
        } else {
            // Holders are recycled, so a row that was selected before must have its bold flag,
            // drawable and colour reset here, or the old highlight would remain.
            TextPaint tp = viewHolder.tagTv.getPaint();
            tp.setFakeBoldText(false);
            viewHolder.tagTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            viewHolder.tagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBody));
        }

        // position is captured when the row is bound. The event is posted sticky, so a subscriber
        // that registers later still receives the last selection. notifyDataSetChanged rebinds all
        // rows, which clears the previous highlight.
        viewHolder.tagTv.setOnClickListener(v -> {
            EventBus.getDefault().postSticky(new SelectTagEvent(position));
            flag = position;
            notifyDataSetChanged();
        });
    }

    class HomeTagViewHolder extends BaseViewHolder<HomeTagEntity> {
        private TextView tagTv = $(R.id.tagTv);

        public HomeTagViewHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, res);
        }
    }
}
