/*
 * Shows course list entries in a RecyclerArrayAdapter, with one row per CourseListEntity inflated
 * from item_common_course_layout. The inner ViewHolder looks up its child views once when it is
 * created and fills them in setData each time a row is bound. Every bound row reads the flag field
 * set through setFlag, and nothing here refreshes rows, so a change reaches only rows bound
 * afterwards. Tapping a row sends a logged-in user to a course detail screen and anyone else to
 * the login screen.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

public class CommonCourseAdapter extends RecyclerArrayAdapter<CourseListEntity> {

    /**
     * Read by setData whenever a row is bound; it is 0 until setFlag is called.
     */
    private int flag ;
    public CommonCourseAdapter(Context context) {
        super(context);
    }

    public void setFlag(int flag){
        this.flag = flag ;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type gets the same holder and layout, so viewType is ignored.
        return new ViewHolder(viewGroup, R.layout.item_common_course_layout);
    }

    /**
     * Non-static inner class so that setData can read the adapter's flag field.
     */
    class ViewHolder extends BaseViewHolder<CourseListEntity> {
        MaImageView coverMiv;
        ImageView courseTypeFlagMiv;
        TextView courseTitleTv;
        TextView priceTv;
        TextView courseAuthorTv;
        TextView authorIntroduceTv;
        TextView durationTv;
        TextView studyNumTv;
        LinearLayout rootLly;
        TextView originPriceTv;
        ImageView lockImg ;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);

            // Views are found once per holder and reused each time the holder is rebound to
            // another item.
            coverMiv =  $(R.id.coverMiv);
            courseTypeFlagMiv = $(R.id.courseTypeFlagMiv);
            courseTitleTv = $(R.id.courseTitleTv);
            priceTv = $(R.id.priceTv);
            courseAuthorTv = $(R.id.courseAuthorTv);
            authorIntroduceTv = $(R.id.authorIntroduceTv);
            durationTv = $(R.id.durationTv);
            studyNumTv = $(R.id.studyNumTv);
            rootLly = $(R.id.rootLly);
            originPriceTv = $(R.id.originPriceTv);
            lockImg =$(R.id.course_lock_img);
        }

        @Override
        public void setData(CourseListEntity courseBean) {
            super.setData(courseBean);
            // A null item leaves the row showing whatever an earlier bind put there.
            if (courseBean != null) {
                // Media type 0 gets the video badge, and any other value gets the audio badge.
                if (courseBean.getMedia_type() == 0) {
                    courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
                } else {
                    courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
                }

                if (flag == 0){
                    priceTv.setText(courseBean.getPrice());
                    priceTv.setVisibility(View.INVISIBLE);
                }else{
                    priceTv.setVisibility(View.INVISIBLE);
                }

                // Falls back to course_name when name is null or empty, because TextUtils.isEmpty
                // treats both cases alike.
                courseTitleTv.setText(TextUtils.isEmpty(courseBean.getName()) ? courseBean.getCourse_name() : courseBean.getName());
                // String concatenation turns a null teacher name or description into the text
                // null.
                courseAuthorTv.setText(courseBean.getTeacher_name() + "·" + courseBean.getTeacher_description());
                durationTv.setText("时长:" + courseBean.getDuration());
                studyNumTv.setText("" + courseBean.getPlay_num());
                // The listener is replaced on every bind and captures this item, so a recycled row
                // opens its current item rather than an earlier one.
                rootLly.setOnClickListener(view ->  {
                    if (AccountManager.getInstance().isLogin()) {
                        // With neither course_id nor id, the row opens by first video id and does
                        // nothing if that is empty too. Otherwise course_id wins over id: an empty
                        // course_id and an id of 42 open course 42 with the item's package id.
                        if (TextUtils.isEmpty(courseBean.getCourse_id()) && TextUtils.isEmpty(courseBean.getId())) {
                            if (!TextUtils.isEmpty(courseBean.getFirst_video_id()))
                                JumpUtil.INSTANCE.goToCourseDetailByVideoId(getContext(), courseBean.getFirst_video_id());
                        } else {
                            JumpUtil.INSTANCE.goToCourseDetailByCourseId(getContext(), TextUtils.isEmpty(courseBean.getCourse_id()) ? courseBean.getId() : courseBean.getCourse_id(), courseBean.getPackage_id());
                        }
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                });

                // A null origin price shows as the label followed by the text null.
                originPriceTv.setText("原价:" + courseBean.getOrigin_price());
                // Adds the strike-through flag to the paint's existing flags.
                originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // The cover comes from the image2 field, and default_course_cover is passed to the
                // loader along with it.
                ImageLoaderManager.displayRoundImage(courseBean.getImage2(),coverMiv, R.mipmap.default_course_cover);
            }
        }

    }
}
