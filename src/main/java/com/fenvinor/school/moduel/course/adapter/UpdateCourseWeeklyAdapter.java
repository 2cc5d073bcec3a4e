/*
 * Adds a bottom strip with category, duration and a status line to BaseCourseAdapter's course
 * rows. OnCreateViewHolder takes the base holder, casts it to CourseViewHolder and sets a listener
 * on it; the listener receives the bottom FrameLayout and the row's course. The first call
 * inflates the strip and stores its views in a MyViewHolder tag. Later calls reuse that tag, so
 * each holder inflates the strip at most once.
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

public class UpdateCourseWeeklyAdapter extends BaseCourseAdapter {
    public UpdateCourseWeeklyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the base adapter to return a CourseViewHolder; any other holder type
        // throws ClassCastException here.
        CourseViewHolder holder = (CourseViewHolder) super.OnCreateViewHolder(parent, viewType);
        holder.setOnAddBottomViewListener(new CourseViewHolder.OnAddBottomViewListener() {
            @Override
            public void addBottomView(FrameLayout vg_item_bottom, CourseListEntity data) {
                MyViewHolder viewHolder;
                // An empty container means this holder has not built its strip yet. Otherwise
                // child 0 is the strip added below, and its tag holds the views already looked up.
                if (0 == vg_item_bottom.getChildCount()) {
                    viewHolder = new MyViewHolder();

                    // The strip is inflated with no parent, so it takes the FrameLayout's default
                    // layout params when it is added.
                    View bottomView = View.inflate(getContext(), R.layout.item_update_course_weekly_layout, null);
                    viewHolder.tv_type = (TextView) bottomView.findViewById(R.id.tv_item_update_course_weekly_type);
                    viewHolder.tv_duration = (TextView) bottomView.findViewById(R.id.tv_item_update_course_weekly_duration);
                    viewHolder.tv_status = (MyTextView) bottomView.findViewById(R.id.tv_item_update_course_weekly_status);

                    vg_item_bottom.addView(bottomView);
                    bottomView.setTag(viewHolder);
                } else {
                    viewHolder = (MyViewHolder) vg_item_bottom.getChildAt(0).getTag();
                }

                if (data != null) {
                    //有分类时显示分类
                    if (!TextUtils.isEmpty(data.getCategory())) {
                        viewHolder.tv_type.setText(data.getCategory());
                        viewHolder.tv_type.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_type.setVisibility(View.GONE);
                    }

                    //时间是所有类型都需要显示的
                    viewHolder.tv_duration.setText(data.getDuration());
                    //状态
                    viewHolder.tv_status.setText("");
                    // The status was cleared just above, so a reused strip shows nothing in some
                    // cases: a null status, or unpay or an unknown status with play_num 0.
                    if (data.getStatus() != null) {
                        switch (data.getStatus()) {
                            case "learning":
                                //学习中
                                viewHolder.tv_status.setText(UIUtils.getString(R.string.common_learning_percent, data.getPercent()));
                                break;
                            case "finished":
                                //已学完
                                viewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_finish));
                                break;
                            case "unpay":
                                //未支付
                                if (data.getPlay_num() != 0) {
                                    viewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_num, data.getPlay_num()));
                                }
                                break;
                            case "paid":
                                //已支付
                                viewHolder.tv_status.setText(UIUtils.getString(R.string.common_paid));
                                break;
                            default:
                                //显示学习人数
                                if (data.getPlay_num() != 0) {
                                    viewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_num, data.getPlay_num()));
                                }
                                break;
                        }
                    }
                }
            }
        });
        return holder;
    }

    /**
     * Plain holder kept as the strip's tag, so the views are not looked up again on every bind.
     */
    class MyViewHolder {
        TextView tv_type;
        TextView tv_duration;
        MyTextView tv_status;
    }
}
