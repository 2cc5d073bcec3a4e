/*
 * Adds a bottom strip with duration and a status line to BaseCourseAdapter's course rows for the
 * VIP zone. OnCreateViewHolder casts the base holder to CourseViewHolder and sets a listener that
 * receives the bottom FrameLayout and the row's course. The strip is inflated on the first call,
 * and its views are kept in a MyViewHolder tag that later calls reuse. The status line depends on
 * the course status, and the learner count comes from different fields depending on that status.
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

public class VipZoneAdapter extends BaseCourseAdapter {
    public VipZoneAdapter(Context context) {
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
                // An empty container means the strip has not been built yet. Otherwise child 0 is
                // the strip added below, and its tag holds the views.
                if (0 == vg_item_bottom.getChildCount()) {
                    viewHolder = new MyViewHolder();

                    // The strip is inflated with no parent, so it takes the FrameLayout's default
                    // layout params when it is added.
                    View bottomView = View.inflate(getContext(), R.layout.item_vip_zone_layout, null);
                    viewHolder.tv_duration = (TextView) bottomView.findViewById(R.id.tv_item_vip_zone_duration);
                    viewHolder.tv_status = (MyTextView) bottomView.findViewById(R.id.tv_item_vip_zone_status);

                    vg_item_bottom.addView(bottomView);
                    bottomView.setTag(viewHolder);
                } else {
                    viewHolder = (MyViewHolder) vg_item_bottom.getChildAt(0).getTag();
                }

                if (data != null) {
                    //时间是所有类型都需要显示的
                    viewHolder.tv_duration.setText(data.getDuration());
                    //状态
                    viewHolder.tv_status.setText("");
                    // The status was cleared just above. So with a null status, or a count of 0 in
                    // a counting case, a reused strip shows an empty status instead of the last
                    // course's.
                    if (data.getStatus() != null) {
                        switch (data.getStatus()) {
                            case "notStarted":
                                //未开始
                                if (data.getStudentsCount() != 0) {
                                    viewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_num, data.getStudentsCount()));
                                }
                                break;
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
                                if (data.getStudentsCount() != 0) {
                                    viewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_num, data.getStudentsCount()));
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
        TextView tv_duration;
        MyTextView tv_status;
    }
}
