/*
 * Holds the single text view of a course label row and writes the label's name into it whenever
 * the row is bound.
 */
package com.fenvinor.school.moduel.home.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.entity.CourseLabelEntity;

/**
 * Package-private, so only classes in this package, such as TitleAdapter, can create it.
 */
class TitleViewHolder extends BaseViewHolder<CourseLabelEntity> {
    TextView titleContent;

    public TitleViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        titleContent = $(R.id.title_content);

    }

    @Override
    public void setData(CourseLabelEntity entity) {
        super.setData(entity);
        titleContent.setText(entity.getName());
    }

}
