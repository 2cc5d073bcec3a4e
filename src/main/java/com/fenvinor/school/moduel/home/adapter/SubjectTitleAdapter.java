/*
 * Lays out subject labels as fixed-width title tabs and marks one selected position with a
 * coloured background while the others turn white. Each holder shows the label text and forwards
 * taps to the listener set through setClickListener. setIsSelected stores which position counts as
 * selected when rows are next bound.
 */
package com.fenvinor.school.moduel.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.entity.SubjectCourseEntity;
import com.fenvinor.school.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectTitleAdapter extends RecyclerArrayAdapter<SubjectCourseEntity> {

    /**
     * Starts at 0, so the first tab counts as selected until setIsSelected changes it. Nothing
     * here refreshes the list, so a change shows only after rows are rebound.
     */
    private int isSelected;
    private List<Integer> labelBgList = new ArrayList<>();



    public SubjectTitleAdapter(Context context) {
        super(context);
        // Three title backgrounds in order; binding cycles through them by position.
        labelBgList.add(R.mipmap.titile_bg1);
        labelBgList.add(R.mipmap.titile_bg2);
        labelBgList.add(R.mipmap.titile_bg3);
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    class SubjectViewHolder extends BaseViewHolder<SubjectCourseEntity> implements View.OnClickListener {
        TextView titleContent;

        public SubjectViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);

            titleContent = $(R.id.title_content);
            titleContent.setOnClickListener(this);
        }

        @Override
        public void setData(SubjectCourseEntity entity) {
            super.setData(entity);
            titleContent.setText(entity.getLabel_name());
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Passes the whole row view, not the tapped text view, with the row's current
                // adapter position.
                mItemClickListener.onClick(itemView, getAdapterPosition());
            }
        }

    }

    public SubjectTitleAdapter.OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectViewHolder(parent, R.layout.item_classify_title);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);

        SubjectViewHolder titleViewHolder = (SubjectViewHolder) holder;
        // Starts from the cycled background, e.g. position 4 gives 4 % 3 = 1, titile_bg2. The
        // branch below then overrides it.
        titleViewHolder.titleContent.setBackground(ContextCompat.getDrawable(getContext(), labelBgList.get(position % labelBgList.size())));

        // A selected tab at 0, 1 or 2 gets titile_bg1, titile_bg3 or titile_bg2. A selected tab
        // past 2 keeps its cycled background, and every unselected tab is painted white.
        if (isSelected == position) {
            switch (position) {
                case 0:
                    titleViewHolder.titleContent.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.titile_bg1));
                    break;
                case 1:
                    titleViewHolder.titleContent.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.titile_bg3));
                    break;
                case 2:
                    titleViewHolder.titleContent.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.titile_bg2));
                    break;
            }
        } else {
            titleViewHolder.titleContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleViewHolder.titleContent.getLayoutParams();
        // A window width of 1080 gives (1080 - 60) / 3 = 340, so three tabs fit across. The height
        // is 40 dp converted to pixels. The cast requires the text view's parent to be a
        // RelativeLayout.
        layoutParams.width = (DeviceUtil.getWindowWidth(getContext()) - 60) / 3;
        layoutParams.height = DeviceUtil.dp2px(40);
        titleViewHolder.titleContent.setLayoutParams(layoutParams);
    }
}
