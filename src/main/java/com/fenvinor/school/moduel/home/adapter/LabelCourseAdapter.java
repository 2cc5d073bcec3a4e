/*
 * Binds course label entries into category tiles that show a background image, the label name and
 * the names of at most the first two sub-entries; a setter stores an int flag that the binding
 * code does not read.
 */
package com.fenvinor.school.moduel.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.entity.CourseLabelEntity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class LabelCourseAdapter extends RecyclerArrayAdapter<CourseLabelEntity> {
    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public LabelCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the category tile layout.
        return new ViewHolder(parent, R.layout.item_classify_layout);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
    }

    class ViewHolder extends BaseViewHolder<CourseLabelEntity>{
        private MaImageView classifyBg;
        private TextView classifyName;
        private TextView classifyDes1;
        private TextView classifyDes2;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            classifyBg = $(R.id.classify_bg);
            classifyName = $(R.id.classify_name);
            classifyDes1 = $(R.id.classify_des1);
            classifyDes2 = $(R.id.classify_des2);
        }

        @Override
        public void setData(CourseLabelEntity courseLabelEntity) {
            super.setData(courseLabelEntity);
            // The big variant of the background URL is loaded, with default_img as placeholder.
            ImageLoaderManager.display(courseLabelEntity.getBgUrl().getBig(), classifyBg, R.mipmap.default_img);
            classifyName.setText(courseLabelEntity.getName());
            // Missing sub entries leave the matching text empty.
            // A null background URL throws NullPointerException.
            int subCount = courseLabelEntity.getSub() == null ? 0 : courseLabelEntity.getSub().size();
            // subCount guards each index, e.g. one sub-entry fills the first line and leaves the
            // second empty, while three sub-entries show only the first two names.
            classifyDes1.setText(subCount > 0 ? courseLabelEntity.getSub().get(0).getName() : "");
            classifyDes2.setText(subCount > 1 ? courseLabelEntity.getSub().get(1).getName() : "");
        }
    }
}
