/*
 * Shows course labels as multi-select checkable text views and collects the ids of checked labels
 * in labelIdList, which callers read through getLabelIdList. Items flagged as the user's course
 * label start checked: add and addAll record their ids, and setData records them on an item's
 * first bind. Taps toggle an id's membership, and clear empties both lists. After layout, a label
 * that wraps to two lines has its line break moved to a chosen position.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.entity.LabelEntity;
import com.fenvinor.school.widget.MyCheckTextView;

import java.util.ArrayList;
import java.util.List;

public class CrowdLabelDetailAdapter extends RecyclerArrayAdapter<LabelEntity> {
    /**
     * Ids of the currently checked labels, kept free of duplicates. getLabelIdList returns this
     * same list, not a copy.
     */
    private List<String> labelIdList = new ArrayList<>();
    /**
     * Ids that have been bound at least once. It stops the pre-check in setData from running again
     * on later binds of the same id, so a label the user unchecked stays unchecked.
     */
    private List<String> boundIdList = new ArrayList<>();


    public CrowdLabelDetailAdapter(Context context) {
        super(context);
    }

    public List<String> getLabelIdList() {
        return labelIdList;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(parent, R.layout.item_crowd_label_detail_layout);
    }

    class CourseViewHolder extends BaseViewHolder<LabelEntity> {
        MyCheckTextView ctv_label;

        public CourseViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType);
            ctv_label = (MyCheckTextView) $(R.id.ctv_item_crowd_label_detail_label);
        }

        @Override
        public void setData(LabelEntity data) {
            super.setData(data);
            // Pre-selected course labels join the id list on first bind as well as in add and addAll, so
            // items that reach the adapter by another path are still counted.
            if (data.isIsMyCourseLabel() && !boundIdList.contains(data.getId())
                    && !labelIdList.contains(data.getId())) {
                labelIdList.add(data.getId());
            }
            if (!boundIdList.contains(data.getId())) {
                boundIdList.add(data.getId());
            }
            // The checked state always follows labelIdList, so a recycled view shows the current
            // selection for its new item.
            ctv_label.setCheckStatus(labelIdList.contains(data.getId()));
            ctv_label.setText(data.getName());

            // The line count is only known after layout, so the work runs on the next layout pass.
            // The listener removes itself first, so it runs once per bind.
            ctv_label.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    ctv_label.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                    int lineCount = ctv_label.getLineCount();

                    //根据行数求出字符串要截取的位置
                    if (2 == lineCount) {
                        // Existing newlines are stripped so that the break index counts only
                        // visible characters.
                        String mText = ctv_label.getText().toString().replaceAll("\n", "");
                        int textLength = mText.length();
                        // The break goes before the first occurrence of the marker character,
                        // capped at index 7. With no marker, it goes at half the length rounded
                        // down. Example: 9 characters with no marker give end 4, so the label
                        // shows 4 characters, a newline, then 5.
                        int end = mText.indexOf("与");


                        if (end < 0) {
                            end = (int) Math.floor((float) textLength / 2);
                        } else {
                            if (end > 7) {
                                end = 7;
                            }
                        }

                        String text = mText.substring(0, end) + "\n" + mText.substring(end, textLength);
                        ctv_label.setText(text);

                    }

                }
            });

            ctv_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: an id that is not in the list becomes checked and is added, and any
                    // other id is removed.
                    boolean isCheck = !labelIdList.contains(data.getId());
                    ctv_label.setCheckStatus(isCheck);
                    if (isCheck) {
                        if (!labelIdList.contains(data.getId())) {
                            labelIdList.add(data.getId());
                        }
                    } else {
                        labelIdList.remove(data.getId());
                    }
                }
            });


        }
    }

    @Override
    public void add(LabelEntity object) {
        super.add(object);

        // Records pre-checked ids when items are added, so they count before any binding happens.
        if (object.isIsMyCourseLabel() && !labelIdList.contains(object.getId())) {
            labelIdList.add(object.getId());
        }
    }

    @Override
    public void clear() {
        // Resets both lists along with the data, so a reload pre-checks flagged labels again.
        super.clear();
        labelIdList.clear();
        boundIdList.clear();
    }

    @Override
    public void addAll(LabelEntity[] items) {
        super.addAll(items);
        for (LabelEntity item : items) {
            if (item.isIsMyCourseLabel() && !labelIdList.contains(item.getId())) {
                labelIdList.add(item.getId());
            }
        }
    }
}
