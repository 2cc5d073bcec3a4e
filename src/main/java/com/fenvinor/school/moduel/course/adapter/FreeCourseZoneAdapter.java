/*
 * Reuses the course rows built by BaseCourseAdapter and adds a bottom section showing category,
 * duration and a study status line. OnCreateViewHolder takes the holder from the superclass, casts
 * it to CourseViewHolder, and registers a callback that fills the holder's FrameLayout with the
 * item's data. The bottom view is inflated once per frame and found again through its tag, so
 * later calls only update text.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;

public class FreeCourseZoneAdapter extends BaseCourseAdapter {

    public FreeCourseZoneAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the superclass to create CourseViewHolder instances. The callback is
        // registered once per holder, not on each bind.
        CourseViewHolder holder = (CourseViewHolder) super.OnCreateViewHolder(parent, viewType);
        holder.setOnAddBottomViewListener(new CourseViewHolder.OnAddBottomViewListener() {
            @Override
            public void addBottomView(FrameLayout frameLayout, CourseListEntity data) {
                MyViewHolder myViewHolder;
                // An empty frame means first use: the bottom layout is inflated, its views are
                // kept in a MyViewHolder, and that holder is stored as the view's tag.
                if (frameLayout.getChildCount() == 0) {
                    myViewHolder = new MyViewHolder();
                    View view = View.inflate(getContext(), R.layout.item_free_course_zone_layout, null);
                    myViewHolder.tv_type = (TextView) view.findViewById(R.id.tv_item_free_course_zone_type);
                    myViewHolder.tv_duration = (TextView) view.findViewById(R.id.tv_item_free_course_zone_duration);
                    myViewHolder.tv_status = (MyTextView) view.findViewById(R.id.tv_item_free_course_zone_status);
                    frameLayout.addView(view);
                    view.setTag(myViewHolder);
                } else {
                    // Later calls reuse the first child and its tagged MyViewHolder, so no new
                    // inflate happens on each call.
                    View view = frameLayout.getChildAt(0);
                    myViewHolder = (MyViewHolder) view.getTag();
                }

                // A null entity leaves the previous texts unchanged.
                if (data != null) {
                    // Category text is shown only when a category is present; otherwise it is hidden.
                    if (!TextUtils.isEmpty(data.getCategory())) {
                        // Example: a category of Design shows as "Design · " in front of the
                        // duration.
                        myViewHolder.tv_type.setText(data.getCategory() + " · ");
                        myViewHolder.tv_type.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.tv_type.setVisibility(View.GONE);
                    }
                    myViewHolder.tv_duration.setText(data.getDuration());
                    if (data.getStatus() != null) {
                        // learning shows the percent, while finished and paid show fixed text.
                        // "unpay" and any unknown value show the play count, but only when it is
                        // non-zero. A null status or a zero count clears the label.
                        switch (data.getStatus()) {
                            case "learning":
                                myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_learning_percent, data.getPercent()));
                                break;

                            case "finished":
                                myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_finish));
                                break;
                            case "paid":
                                myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_paid));
                                break;
                            case "unpay":
                            default:
                                // Example: unpay with a play count of 120 shows the study count
                                // string filled with 120, while a count of 0 clears the label.
                                if (data.getPlay_num() != 0) {
                                    myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_num, data.getPlay_num()));
                                } else {
                                    myViewHolder.tv_status.setText("");
                                }
                                break;
                        }
                    } else {
                        myViewHolder.tv_status.setText("");
                    }

                }
            }
        });
        return holder;
    }

    /**
     * Plain holder for the three bottom views, stored as the tag of the inflated view.
     */
    class MyViewHolder {
        TextView tv_type;
        TextView tv_duration;
        MyTextView tv_status;

    }
}
