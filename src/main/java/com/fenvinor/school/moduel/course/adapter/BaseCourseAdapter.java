/*
 * List adapter for course cards that avoids duplicate rows. Each entry is keyed by its course id
 * joined with its name, and addAll updates the row in place when that key is already present
 * instead of appending it. The key list is kept parallel to the adapter's items, so clear,
 * removeAll and remove trim it alongside. CourseViewHolder binds the shared card layout and
 * exposes two hooks, one to fill a bottom slot and one to replace the default click; subclasses
 * attach these in OnCreateViewHolder.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import java.util.ArrayList;
import java.util.List;

public class BaseCourseAdapter extends RecyclerArrayAdapter<CourseListEntity> {

    /**
     * Keys in the same order as the items added through addAll, so a key's index doubles as the
     * item position for update. For example, course_id "12" and name "Math" give the key "12Math".
     */
    private List<String> cids = new ArrayList<>();

    public BaseCourseAdapter(Context context) {
        super(context);
    }

    /**
     * Drops only the keys and keeps the shown items, so the next addAll treats every entry as new
     * and appends it.
     */
    public void clean(){
        cids.clear();
    }

    @Override
    public void clear() {
        super.clear();
        cids.clear();
    }

    @Override
    public void removeAll() {
        super.removeAll();
        cids.clear();
    }

    @Override
    public void remove(CourseListEntity obj) {
        super.remove(obj);
        // Removes the first matching key so the key list stays aligned with the items after the
        // removal.
        cids.remove(obj.getCourse_id() + obj.getName());
    }

    /**
     * An entry whose key already exists replaces the row at that key's index. A repeated key
     * within the same batch therefore overwrites the earlier row rather than adding a second one.
     * A null list throws on iteration.
     */
    public void addAll(List<CourseListEntity> datas){
        for (CourseListEntity courseListEntity : datas) {
            String cid = courseListEntity.getCourse_id() + courseListEntity.getName();
            if (cids.contains(cid)) {
                update(courseListEntity, cids.indexOf(cid));
            } else {
                cids.add(cid);
                add(courseListEntity);
            }
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(parent, R.layout.item_base_course_layout);
    }

    /**
     * The two listener fields are set once per holder by subclass adapters and read on every bind.
     */
    static class CourseViewHolder extends BaseViewHolder<CourseListEntity> {
        LinearLayout v_root;
        MaImageView iv_course_image;
        ImageView iv_course_label;
        ImageView iv_course_type;
        TextView tv_course_title;
        TextView tv_author_name;
        TextView tv_author_introduce;

        FrameLayout fl_bottom_custom_layout;

        OnAddBottomViewListener mOnAddBottomViewListener;
        OnMyClickListener mOnMyClickListener;

        public CourseViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            v_root = $(R.id.ll_item_base_course_root);
            iv_course_image = $(R.id.iv_item_base_course_img);
            iv_course_label = $(R.id.iv_item_base_course_label);
            iv_course_type = $(R.id.iv_item_base_course_type);
            tv_course_title = $(R.id.tv_item_base_course_title);
            tv_author_name = $(R.id.tv_item_base_course_author_name);
            tv_author_introduce = $(R.id.tv_item_base_course_author_introduce);
            fl_bottom_custom_layout = $(R.id.fl_item_base_course_bottom_custom_layout);
        }

        @Override
        public void setData(final CourseListEntity data) {
            super.setData(data);
            // A null entry leaves the card as it was last bound.
            if (data != null) {
                // The bottom slot is filled first on every bind, so the listener must reuse what
                // it added earlier rather than add again.
                if (this.mOnAddBottomViewListener != null) {
                    this.mOnAddBottomViewListener.addBottomView(this.fl_bottom_custom_layout, data);
                }
                // The cover prefers image2 and falls back to image when image2 is empty; the title
                // and intro below use the same kind of fallback.
                ImageLoaderManager.displayRoundImage(TextUtils.isEmpty(data.getImage2()) ? data.getImage() : data.getImage2(), this.iv_course_image, R.mipmap.default_course_cover);
                if ("1".equals(data.getIs_new())) {
                    this.iv_course_label.setImageResource(R.mipmap.ic_course_update_new);
                    this.iv_course_label.setVisibility(View.VISIBLE);
                } else {
                    this.iv_course_label.setVisibility(View.GONE);
                }
                // Media type 0 shows the video icon; any other value shows the audio icon.
                if (data.getMedia_type() == 0) {
                    this.iv_course_type.setImageResource(R.mipmap.tap_video_home);
                } else {
                    this.iv_course_type.setImageResource(R.mipmap.tap_audio_home);
                }
                this.tv_course_title.setText(TextUtils.isEmpty(data.getName()) ? data.getCourse_name() : data.getName());
                this.tv_author_name.setText(data.getTeacher_name());
                this.tv_author_introduce.setText(TextUtils.isEmpty(data.getDescription()) ? data.getTeacher_description() : data.getDescription());
                // The handler is rebuilt each bind so it captures the current entry. A custom
                // listener wins; otherwise a logged-out user is sent to login. When logged in and
                // both course_id and id are empty, the first video id is used, and nothing happens
                // if that is empty too. Otherwise course_id, or id when course_id is empty, opens
                // the course together with the package id.
                this.v_root.setOnClickListener(view -> {
                    if (mOnMyClickListener != null) {
                        mOnMyClickListener.onClick(v_root, data);
                    } else if (AccountManager.getInstance().isLogin()){
                        if (TextUtils.isEmpty(data.getCourse_id()) && TextUtils.isEmpty(data.getId())) {
                            if (!TextUtils.isEmpty(data.getFirst_video_id())){
                                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), data.getFirst_video_id());
                            }
                        } else {
                            JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(data.getCourse_id()) ? data.getId() : data.getCourse_id(), data.getPackage_id());
                        }
                    }else {
                        getContext().startActivity(new Intent(getContext(),LoginActivity.class));
                    }
                });
            }
        }

        public void setOnAddBottomViewListener(OnAddBottomViewListener onAddBottomViewListener) {
            this.mOnAddBottomViewListener = onAddBottomViewListener;
        }

        public void setOnMyClickListener(OnMyClickListener onMyClickListener){
            this.mOnMyClickListener = onMyClickListener;
        }

        public interface OnAddBottomViewListener {
            void addBottomView(FrameLayout customView, CourseListEntity data);
        }

        public interface OnMyClickListener{
            void onClick(LinearLayout v_root, CourseListEntity data);
        }
    }

}
