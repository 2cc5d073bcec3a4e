/*
 * Shows FreeCourseEntity items as rows of item_free_course_layout in a RecyclerArrayAdapter.
 * OnCreateViewHolder creates one ViewHolder per row, and ViewHolder.setData fills that row's views
 * from an entity. The adapter's flag, set through setFlag, is read at bind time and picks one of
 * two card styles. One is a card 70% of the window width with a rounded cover. The other is a
 * full-width card that also shows the teacher section. Rows that are already bound keep their size
 * until they are bound again.
 */
package com.fenvinor.school.moduel.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.entity.FreeCourseEntity;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class FreeCourseAdapter extends RecyclerArrayAdapter<FreeCourseEntity> {

    /**
     * 为 -1 时显示全宽样式及讲师信息
     */
    private int flag;


    /**
     * Only setData reads this value. Changing it does not redraw rows on screen; the adapter must
     * be refreshed for new bindings to use it.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public FreeCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_free_course_layout);
    }


    class ViewHolder extends BaseViewHolder<FreeCourseEntity> {
        /**
         * These initializers run after super(parent, res) has inflated the item view, so each
         * $(id) lookup can find its view.
         */
        private ImageView courseTypeFlagMiv = $(R.id.courseTypeFlagMiv);
        private MaImageView coverMiv = $(R.id.coverMiv);
        private TextView courseTitleTv = $(R.id.courseTitleTv);
        private TextView courseFromTv = $(R.id.courseFromTv);
        private TextView durationTv = $(R.id.durationTv);
        private LinearLayout rootLly = $(R.id.rootLly);
        private TextView timeTv = $(R.id.timeTv);
        private TextView visitTv = $(R.id.visitTv);
        private MaImageView avatarMiv = $(R.id.avatarMiv);
        private TextView authorTv = $(R.id.authorTv);
        private TextView authorDesTv = $(R.id.authorDesTv);

        private RelativeLayout bottomRly = $(R.id.bottomRly);


        public ViewHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, res);
        }

        @Override
        public void setData(FreeCourseEntity entity) {
            super.setData(entity);
            // Any media type other than 0 gets the audio badge.
            if (entity.getMedia_type() == 0) {//0视频 1音频
                courseTypeFlagMiv.setImageResource(R.mipmap.tap_video_home);
            } else {
                courseTypeFlagMiv.setImageResource(R.mipmap.tap_audio_home);
            }
            courseTitleTv.setText(entity.getName());
            // Uses refer when it is non-empty, and otherwise falls back to course_name.
            courseFromTv.setText("选自 " + (TextUtils.isEmpty(entity.getRefer()) ? entity.getCourse_name() : entity.getRefer()));
            durationTv.setText(entity.getDuration());

            if (flag != -1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLly.getLayoutParams();
                // Example: a 1080 px window gives width 756 and height 756*420/750 = 423 after
                // integer division. This keeps a 750:420 ratio.
                layoutParams.width = (int) (DeviceUtil.getWindowWidth(getContext()) * 0.7);
                layoutParams.height = layoutParams.width * 420 / 750;
                rootLly.setLayoutParams(layoutParams);

                ImageLoaderManager.displayRoundImage(entity.getImage3(), coverMiv, R.mipmap.default_img);

            } else {

                // The teacher section is made visible only in this full-width branch.
                bottomRly.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLly.getLayoutParams();
                // Example: a 1080 px window gives height 1080*420/750 = 604 after integer
                // division.
                layoutParams.width = DeviceUtil.getWindowWidth(getContext());
                layoutParams.height = layoutParams.width * 420 / 750;
                rootLly.setLayoutParams(layoutParams);

                ImageLoaderManager.display(entity.getImage3(), coverMiv, R.mipmap.default_img);

                // An empty teacher_head shows the local placeholder directly instead of starting
                // an image load.
                if (TextUtils.isEmpty(entity.getTeacher_head())) {
                    avatarMiv.setImageResource(R.mipmap.ic_mine_head_new2);
                } else {
                    ImageLoaderManager.displayCircle(entity.getTeacher_head(), avatarMiv, R.mipmap.ic_mine_head_new2);
                }
                // Uses teacher_name when it is non-empty, and otherwise falls back to refer.
                authorTv.setText(TextUtils.isEmpty(entity.getTeacher_name()) ? entity.getRefer() : entity.getTeacher_name());
                authorDesTv.setText(entity.getTeacher_description());
            }

            // Prefers duration2, and falls back to duration when duration2 is empty, in both card
            // styles.
            timeTv.setText(TextUtils.isEmpty(entity.getDuration2()) ? entity.getDuration() : entity.getDuration2());
            visitTv.setText(entity.getPlay_num());
        }
    }
}
