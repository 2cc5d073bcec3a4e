/*
 * Binds a user's collected courses to a RecyclerView row and opens the course from a tap. Most
 * fields have a primary value with a fallback: image2 or image, name or course_name, description
 * or teacher_description. The media type picks a video or audio icon. A tap goes to the course
 * detail by course id, or, when neither id is present, by the first video id. A user who is not
 * logged in is sent to LoginActivity instead.
 */
package com.fenvinor.school.moduel.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

public class MyCollectionAdapter extends RecyclerArrayAdapter<CourseListEntity> {

    public MyCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionViewHolder(parent, R.layout.item_my_collection_layout);
    }

    /**
     * Static, so it holds no reference to the adapter. The context for navigation comes from the
     * holder's own getContext.
     */
    static class CollectionViewHolder extends BaseViewHolder<CourseListEntity> {

        LinearLayout v_root = $(R.id.ll_item_my_collection_root);
        MaImageView iv_course_image = $(R.id.iv_item_my_collection_img);
        ImageView iv_course_label = $(R.id.iv_item_my_collection_label);
        ImageView iv_course_type = $(R.id.iv_item_my_collection_type);
        TextView tv_course_title = $(R.id.tv_item_my_collection_title);
        TextView tv_author_name = $(R.id.tv_item_my_collection_author_name);
        TextView tv_author_introduce = $(R.id.tv_item_my_collection_author_introduce);
        TextView tv_children_num = $(R.id.tv_item_my_collection_children_num);
        TextView tv_duration = $(R.id.tv_item_my_collection_duration);


        public CollectionViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void setData(final CourseListEntity data) {
            super.setData(data);
            if (data != null) {
                // Uses image2 when present, else image, with the default cover as placeholder.
                ImageLoaderManager.displayRoundImage(TextUtils.isEmpty(data.getImage2()) ? data.getImage() : data.getImage2(), iv_course_image, R.mipmap.default_course_cover);
                // Only media_type 0 shows the video icon; any other value shows the audio icon.
                if (data.getMedia_type() == 0) {
                    iv_course_type.setImageResource(R.mipmap.tap_video_home);
                } else {
                    iv_course_type.setImageResource(R.mipmap.tap_audio_home);
                }
                tv_course_title.setText(TextUtils.isEmpty(data.getName()) ? data.getCourse_name() : data.getName());
                tv_author_name.setText(data.getTeacher_name());
                tv_author_introduce.setText(TextUtils.isEmpty(data.getDescription()) ? data.getTeacher_description() : data.getDescription());
                // The lesson-count suffix is added only when the count is non-empty. Otherwise the
                // text is cleared, so a recycled row does not keep the previous course's count.
                if (!TextUtils.isEmpty(data.getChildren_num())) {
                    tv_children_num.setText(data.getChildren_num() + "课时");
                } else {
                    tv_children_num.setText("");
                }
                tv_duration.setText("时长：" + data.getDuration());

                v_root.setOnClickListener(view -> {
                    if (AccountManager.getInstance().isLogin()) {
                        // When course_id and id are both empty, the first video id is used; if
                        // that is empty too, the tap does nothing.
                        if (TextUtils.isEmpty(data.getCourse_id()) && TextUtils.isEmpty(data.getId())) {
                            if (!TextUtils.isEmpty(data.getFirst_video_id())) {
                                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(),data.getFirst_video_id());
                            }
                        } else {
                            // course_id wins over id; for example, course_id "" with id "12" opens
                            // course "12". The package id is passed along as it is.
                            JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(),TextUtils.isEmpty(data.getCourse_id()) ? data.getId() : data.getCourse_id(),data.getPackage_id());
                        }
                    } else {
                        // Without a login, the tap opens the login screen instead of the course.
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                });
            }
        }
    }

}
