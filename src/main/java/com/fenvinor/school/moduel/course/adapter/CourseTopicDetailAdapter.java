/*
 * Adapts the shared course adapter for a topic detail page by adding a bottom bar with the
 * duration and a learning status to each course row. OnCreateViewHolder takes the holder built by
 * BaseCourseAdapter, casts it to CourseViewHolder and gives it a listener that fills the row's
 * FrameLayout. The bar is inflated the first time the frame is empty and found again through the
 * view tag after that, so a frame never gets a second bar.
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
 * 专题详情页的适配器
 */
public class CourseTopicDetailAdapter extends BaseCourseAdapter {
    public CourseTopicDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Throws ClassCastException if the base adapter returns a holder that is not a
        // CourseViewHolder.
        CourseViewHolder holder = (CourseViewHolder) super.OnCreateViewHolder(viewGroup, viewType);
        //设置监听

        holder.setOnAddBottomViewListener(new CourseViewHolder.OnAddBottomViewListener() {
            // Has to handle both an empty frame and a frame that already holds the bar, which the
            // branch below separates.
            @Override
            public void addBottomView(FrameLayout frameLayout, CourseListEntity courseBean) {
                //添加item底部的布局
                MyViewHolder holder;
                // Only child 0 is ever added, so its tag is the MyViewHolder stored when the bar
                // was inflated.
                if (frameLayout.getChildCount() == 0) {
                    holder = new MyViewHolder();
                    // Inflated with a null parent and then added to the frame, so the frame
                    // supplies default layout params.
                    View inflate = View.inflate(getContext(), R.layout.item_course_topic_detail_layout, null);
                    holder.tv_duration = (TextView) inflate.findViewById(R.id.tv_item_course_topic_detail_duration);
                    holder.tv_status = inflate.findViewById(R.id.tv_item_course_topic_detail_status);
                    frameLayout.addView(inflate);
                    inflate.setTag(holder);
                } else {
                    View childAt = frameLayout.getChildAt(0);
                    holder = (MyViewHolder) childAt.getTag();
                }


                // A null item leaves the bar's previous text in place. A null status updates the
                // duration and leaves the status text empty.
                if (courseBean != null) {
                    holder.tv_duration.setText(courseBean.getDuration());
                    // Cleared first so a recycled bar never keeps the status of the item it showed
                    // before.
                    holder.tv_status.setText("");
                    if (courseBean.getStatus() != null) {
                        // Matching is exact and case-sensitive. learning shows the percent,
                        // finished and paid show fixed strings, and unpay shows the play count.
                        // For example, learning with a percent of 40 formats 40 into
                        // common_learning_percent.
                        switch (courseBean.getStatus()) {
                            case "learning"://学习中
                                holder.tv_status.setText(UIUtils.getString(R.string.common_learning_percent, courseBean.getPercent()));
                                break;
                            case "finished": //已学完
                                holder.tv_status.setText(UIUtils.getString(R.string.common_study_finish));
                                break;
                            case "unpay": //未支付
                                // With a zero play count the status text stays empty.
                                if (courseBean.getPlay_num() != 0) {
                                    holder.tv_status.setText(UIUtils.getString(R.string.common_study_num, courseBean.getPlay_num()));
                                }
                                break;
                            case "paid": //已支付
                                holder.tv_status.setText(UIUtils.getString(R.string.common_paid));
                                break;
                            default:
                                // Unknown statuses get the same play-count text as unpay.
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
     * Tag object, one per inflated bar, holding its two text views so that rebinding skips
     * findViewById.
     */
    class MyViewHolder {
        TextView tv_duration;
        MyTextView tv_status;
    }

}
