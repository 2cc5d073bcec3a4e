/*
 * Defines a plain RecyclerView adapter over a list of CourseListEntity with two holder kinds: an
 * image row from item_insurance_layout and a course row from item_common_course_layout.
 * onCreateViewHolder chooses between them by comparing the view type with the ITEM_TYPE ordinals.
 * CourseViewHolder looks up its views once and fills them through bind, reading the adapter's flag
 * and context. Its click handling sends a logged-in user to course detail and anyone else to
 * login, using the context given to the constructor to start those screens.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept for starting the detail and login screens from row clicks.
     */
    private Context mContext ;
    /**
     * Held by reference exactly as passed in; the constructor does not copy it.
     */
    private List<CourseListEntity> courseList;
    /**
     * Built once from the constructor's context and reused for every holder inflation.
     */
    private final LayoutInflater mLayoutInflater;
    private int flag ;

    public void setFlag(int flag){
        this.flag = flag ;
    }
    public CourseAdapter(Context context, List<CourseListEntity> courseList) {
        this.mContext = context ;
        this.courseList = courseList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are ITEM_TYPE ordinals: 0 (ITEM_TYPE_IMAGE) gives an image row, and any other
        // value, such as 1, falls through to a course row.
        if(viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal()){
            // Inflated with attachToRoot false so that the RecyclerView adds the view itself while
            // the parent's layout params still apply.
            return new ImageViewHolder(mLayoutInflater.inflate(R.layout.item_insurance_layout,parent,false));
        }
        return new CourseViewHolder(mLayoutInflater.inflate(R.layout.item_common_course_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Declaration order fixes the ordinals used as view types, so reordering these constants swaps
     * which layout each type gets.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_COURSE
    }


    /**
     * Inner class so that bind and onClick can read the adapter's flag and mContext.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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


        private CourseListEntity courseBean;

        /**
         * Each child view is looked up once here, and bind only writes to them.
         */
        CourseViewHolder(View itemView) {
            super(itemView);

            coverMiv = (MaImageView) itemView.findViewById(R.id.coverMiv);
            courseTypeFlagMiv = (ImageView) itemView.findViewById(R.id.courseTypeFlagMiv);
            courseTitleTv = (TextView) itemView.findViewById(R.id.courseTitleTv);
            priceTv = (TextView) itemView.findViewById(R.id.priceTv);
            courseAuthorTv = (TextView) itemView.findViewById(R.id.courseAuthorTv);
            authorIntroduceTv = (TextView) itemView.findViewById(R.id.authorIntroduceTv);
            durationTv = (TextView) itemView.findViewById(R.id.durationTv);
            studyNumTv = (TextView) itemView.findViewById(R.id.studyNumTv);
            rootLly = (LinearLayout) itemView.findViewById(R.id.rootLly);
            originPriceTv = (TextView) itemView.findViewById(R.id.originPriceTv);
            lockImg =(ImageView)itemView.findViewById(R.id.course_lock_img);
        }

        /**
         * Fills one course row. The list argument must be non-null because its getters are called
         * directly. Media type 0 shows the video badge, an empty name falls back to course_name,
         * and the play count becomes text through concatenation.
         */
        public void bind(CourseListEntity list) {

            if (list.getMedia_type() == 0) {
                courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
            } else {
                courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
            }

            if(flag == 0) {
                priceTv.setText(list.getPrice());

                priceTv.setVisibility(View.INVISIBLE);
            }else{
                priceTv.setVisibility(View.INVISIBLE);
            }

            courseTitleTv.setText(TextUtils.isEmpty(list.getName()) ? list.getCourse_name() : list.getName());
            courseAuthorTv.setText(list.getTeacher_name() + "·" + list.getTeacher_description());
            durationTv.setText("时长:" + list.getDuration());
            studyNumTv.setText("" + list.getPlay_num());
            // The lambda captures this item and replaces any listener from an earlier bind, so a
            // recycled row opens the course it now shows.
            rootLly.setOnClickListener(view -> {
                if (AccountManager.getInstance().isLogin()) {
                    // With neither course_id nor id, the row opens by first video id and does
                    // nothing if that is empty. Otherwise course_id is used when present: a
                    // course_id of 7 and an id of 9 open course 7.
                    if (TextUtils.isEmpty(list.getCourse_id()) && TextUtils.isEmpty(list.getId())) {
                        if (!TextUtils.isEmpty(list.getFirst_video_id()))
                            JumpUtil.INSTANCE.goToCourseDetailByVideoId(mContext, list.getFirst_video_id());
                    } else {
                        JumpUtil.INSTANCE.goToCourseDetailByCourseId(mContext, TextUtils.isEmpty(list.getCourse_id()) ? list.getId() : list.getCourse_id(), list.getPackage_id());
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            });

            originPriceTv.setText("原价:" + list.getOrigin_price());
            // OR-ing keeps the paint's other flags, so binding the same row repeatedly leaves the
            // text struck through and nothing else changed.
            originPriceTv.getPaint().setFlags(originPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The cover comes from image2, and default_course_cover is passed to the loader with
            // it.
            ImageLoaderManager.displayRoundImage(list.getImage2(), coverMiv, R.mipmap.default_course_cover);

        }

        @Override
        public void onClick(View v) {
            if (AccountManager.getInstance().isLogin()) {
                if (TextUtils.isEmpty(courseBean.getId()) && TextUtils.isEmpty(courseBean.getId())) {
                    if (!TextUtils.isEmpty(courseBean.getFirst_video_id()))
                        JumpUtil.INSTANCE.goToCourseDetailByVideoId(mContext, courseBean.getFirst_video_id());
                } else {
                    JumpUtil.INSTANCE.goToCourseDetailByCourseId(mContext, courseBean.getId(), courseBean.getPackage_id());
                }
            } else {
                AccountManager.getInstance().goLogin(mContext);
            }
        }
    }

    /**
     * Static because it needs nothing from the adapter; it holds only the insuranceImg view.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder{

        ImageView mImageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.insuranceImg);
            // The listener is set once per holder and only logs the holder's position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ImageViewHolder", "onClick--> position = " + getPosition());
                }
            });

        }
    }
}
