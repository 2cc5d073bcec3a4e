/*
 * Binds free course entries into a shared course item layout and opens the course on tap. setData
 * fills the media type icon, cover, title, source and duration. It blanks the price, author and
 * study count views. The tap sends users who are not logged in to the login screen. Logged-in
 * users are routed by course id, then item id, then first video id.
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
import com.fenvinor.school.moduel.homepage.entity.FreeCourseEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class FreeCourseDetailAdapter extends RecyclerArrayAdapter<FreeCourseEntity> {

    public FreeCourseDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_common_course_layout);
    }

    class ViewHolder extends BaseViewHolder<FreeCourseEntity> {
        MaImageView coverMiv;
        ImageView courseTypeFlagMiv;
        TextView courseTitleTv;
        TextView priceTv;
        TextView courseAuthorTv;
        TextView authorIntroduceTv;
        TextView durationTv;
        TextView studyNumTv;
        LinearLayout rootLly;

        public ViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType);
            coverMiv = (MaImageView) $(R.id.coverMiv);
            courseTypeFlagMiv = (ImageView) $(R.id.courseTypeFlagMiv);
            courseTitleTv = (TextView) $(R.id.courseTitleTv);
            priceTv = (TextView) $(R.id.priceTv);
            courseAuthorTv = (TextView) $(R.id.courseAuthorTv);
            authorIntroduceTv = (TextView) $(R.id.authorIntroduceTv);
            durationTv = (TextView) $(R.id.durationTv);
            studyNumTv = (TextView) $(R.id.studyNumTv);
            rootLly = (LinearLayout) $(R.id.rootLly);

        }

        @Override
        public void setData(FreeCourseEntity data) {
            super.setData(data);
            // Media type 0 shows the video icon, and every other value shows the audio icon.
            if (data.getMedia_type() == 0) {
                courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
            } else {
                courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
            }
            ImageLoaderManager.display(data.getImage(), coverMiv);
            // Blanked on every bind, so a recycled view never keeps the text of an earlier item.
            priceTv.setText("");

            courseTitleTv.setText(data.getName());
            courseAuthorTv.setText("");

            authorIntroduceTv.setText("选自 " + data.getRefer());
            durationTv.setText("时长:" + data.getDuration());
            studyNumTv.setText("");

            rootLly.setOnClickListener(v -> {
                // Login is checked when the user taps, not when the item is bound, so logging in
                // after the list was shown takes effect.
                if (AccountManager.getInstance().isLogin()) {
                    // When both the course id and the item id are empty, the first video id is
                    // used. If that is empty too, the tap does nothing.
                    if (TextUtils.isEmpty(data.getCourse_id()) && TextUtils.isEmpty(data.getId())) {
                        if (!TextUtils.isEmpty(data.getFirst_video_id())) {
                            JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), data.getFirst_video_id());
                        }

                    } else {
                        // The course id wins over the item id. Example: an empty course_id and id
                        // 42 open course 42 together with the item's package id.
                        JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(data.getCourse_id()) ? data.getId() : data.getCourse_id(), data.getPackage_id());
                    }
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        }
    }
}
