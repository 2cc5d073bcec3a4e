/*
 * Binds HomeTeacherEntity items into rows of item_home_teacher_layout. Each ViewHolder finds its
 * cover image and three text views once, then on each setData loads the image2 URL through
 * ImageLoaderManager and fills in the fan count, course count and headline.
 */
package com.fenvinor.school.moduel.homepage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.entity.HomeTeacherEntity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class HomeTeacherAdapter extends RecyclerArrayAdapter<HomeTeacherEntity> {
    public HomeTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_home_teacher_layout);
    }

    class ViewHolder extends BaseViewHolder<HomeTeacherEntity> {
        MaImageView teacherCoverMiv;
        TextView titleTv, peopleNumTv, courseNumTv;

        /**
         * The views are looked up after super(parent, res), because that call inflates the item
         * layout that $ searches.
         */
        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            teacherCoverMiv = $(R.id.teacherCoverMiv);
            titleTv = $(R.id.titleTv);
            peopleNumTv = $(R.id.peopleNumTv);
            courseNumTv = $(R.id.courseNumTv);
        }

        @Override
        public void setData(HomeTeacherEntity data) {
            super.setData(data);

            ImageLoaderManager.display(data.getImage2(),teacherCoverMiv);
            // The fan count is concatenated with a fixed suffix, so 120 fans shows as "120学员".
            peopleNumTv.setText(data.getFans_num()+"学员");
            courseNumTv.setText(data.getCourse_count());
            titleTv.setText(data.getHeadline());
        }
    }
}
