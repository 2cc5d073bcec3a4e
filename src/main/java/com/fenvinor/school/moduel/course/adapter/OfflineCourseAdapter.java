/*
 * Lists offline courses in cards and opens the course detail on tap. Binding reads none of the
 * item's fields for display: it loads an empty image path, hides the finished label, and clears
 * city, location and date. The item is used only by the tap handler, which checks login and routes
 * by course id, item id or first video id.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class OfflineCourseAdapter extends RecyclerArrayAdapter<CourseListEntity> {

    public OfflineCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(parent, R.layout.item_offline_course_layout);
    }

    static class CourseViewHolder extends BaseViewHolder<CourseListEntity> {
        LinearLayout v_root;
        MaImageView iv_image;
        ImageView iv_finished_label;
        TextView tv_city;
        TextView tv_location;
        TextView tv_date;


        public CourseViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            v_root = (LinearLayout) $(R.id.ll_item_offline_course_root);
            iv_image = (MaImageView) $(R.id.iv_item_offline_course_image);
            iv_finished_label = (ImageView) $(R.id.iv_item_offline_course_finished_label);
            tv_city = (TextView) $(R.id.tv_item_offline_course_city);
            tv_location = (TextView) $(R.id.tv_item_offline_course_location);
            tv_date = (TextView) $(R.id.tv_item_offline_course_date);

        }

        @Override
        public void setData(CourseListEntity data) {
            super.setData(data);

            // Every view is reset on each bind, so a recycled card shows no values from an earlier
            // item.
            ImageLoaderManager.display("", iv_image);
            iv_finished_label.setVisibility(View.GONE);
            tv_city.setText("");
            tv_location.setText("");
            tv_date.setText("");

            // The listener captures this bind's data and is replaced on each rebind, so it always
            // targets the item currently shown.
            v_root.setOnClickListener(v -> {
                if (AccountManager.getInstance().isLogin()) {
                    // When both ids are empty, the tap falls back to the first video id, and it
                    // does nothing if that is empty as well.
                    if (TextUtils.isEmpty(data.getCourse_id()) && TextUtils.isEmpty(data.getId())) {
                        if (!TextUtils.isEmpty(data.getFirst_video_id())) {
                            JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), data.getFirst_video_id());
                        }

                    } else {
                        // The course id takes priority over the item id, and the package id is
                        // passed unchanged even when it is empty.
                        JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(data.getCourse_id()) ? data.getId() : data.getCourse_id(), data.getPackage_id());
                    }
                } else {
                    // Guests are sent to the login screen, and the tap is not repeated after they
                    // log in.
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });



        }
    }
}
