/*
 * Extends the shared course adapter with a bottom bar on each row showing the course duration and
 * a status line. The holder created by BaseCourseAdapter is cast to CourseViewHolder and given a
 * listener. When the row's FrameLayout is empty, the listener inflates item_course_type_layout
 * into it and caches its views in the inflated view's tag, then refills them for each item. Unlike
 * the topic detail adapter, it handles a notStarted status and uses the students count rather than
 * the play count for notStarted and unpay.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;

/**
 * 带时长与学习状态底栏的课程适配器
 */
public class CourseTypeAdapter extends BaseCourseAdapter {

    public CourseTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Throws ClassCastException if the base adapter returns a holder that is not a
        // CourseViewHolder.
        CourseViewHolder holder = (CourseViewHolder) super.OnCreateViewHolder(viewGroup, viewType);
        //设置监听

        holder.setOnAddBottomViewListener(new CourseViewHolder.OnAddBottomViewListener() {
            @Override
            public void addBottomView(FrameLayout frameLayout, CourseListEntity courseBean) {
                MyViewHolder holder;
                // An empty frame means this holder has no bar yet. After that, child 0 and its tag
                // are reused, so a frame is never given a second bar.
                if (frameLayout.getChildCount() == 0) {
                    holder = new MyViewHolder();
                    View inflate = View.inflate(getContext(), R.layout.item_course_type_layout, null);
                    holder.tv_duration = (TextView) inflate.findViewById(R.id.tv_item_course_type_duration);
                    // The status view in this layout must be a MyTextView, or the cast fails.
                    holder.tv_status = (MyTextView) inflate.findViewById(R.id.tv_item_course_type_status);
                    frameLayout.addView(inflate);
                    inflate.setTag(holder);
                } else {
                    View childAt = frameLayout.getChildAt(0);
                    holder = (MyViewHolder) childAt.getTag();
                }


                // A null item changes nothing. A null status updates the duration and leaves the
                // status text empty.
                if (courseBean != null) {
                    holder.tv_duration.setText(courseBean.getDuration());
                    // Reset before the switch so that a zero count or a recycled row does not show
                    // an old status.
                    holder.tv_status.setText("");
                    if (courseBean.getStatus() != null) {
                        // notStarted and unpay show the students count, while unknown statuses
                        // show the play count. In all three, a zero count leaves the status text
                        // empty.
                        switch (courseBean.getStatus()) {
                            case "notStarted": //未开始
                                if (courseBean.getStudentsCount() != 0) {
                                    holder.tv_status.setText(UIUtils.getString(R.string.common_study_num, courseBean.getStudentsCount()));
                                }
                                break;
                            case "learning"://学习中
                                // Learning with a percent of 60, for example, formats 60 into
                                // common_learning_percent.
                                holder.tv_status.setText(UIUtils.getString(R.string.common_learning_percent, courseBean.getPercent()));
                                break;
                            case "finished": //已学完
                                holder.tv_status.setText(UIUtils.getString(R.string.common_study_finish));
                                break;
                            case "unpay": //未支付
                                if (courseBean.getStudentsCount() != 0) {
                                    holder.tv_status.setText(UIUtils.getString(R.string.common_study_num, courseBean.getStudentsCount()));
                                }
                                break;
                            case "paid": //已支付
                                holder.tv_status.setText(UIUtils.getString(R.string.common_paid));
                                break;
                            default:
                                if (courseBean.getPlay_num() != 0) {
                                    holder.tv_status.setText(UIUtils.getString(R.string.common_study_num, courseBean.getPlay_num()));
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
     * Stored as the tag of the inflated bar, one per FrameLayout, so later binds reach the text
     * views without searching.
     */
    class MyViewHolder {
        TextView tv_duration;
        MyTextView tv_status;
    }
}
