/*
 * Binds course labels into title rows built from the item_classify_title layout. The base
 * adapter's binding passes each item to TitleViewHolder's setData, which shows the label's name.
 */
package com.fenvinor.school.moduel.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.entity.CourseLabelEntity;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerArrayAdapter<CourseLabelEntity> {


    private List<Integer> labelBgList = new ArrayList<>();



    /**
     * Fills the list with three title background images in a fixed order.
     */
    public TitleAdapter(Context context) {
        super(context);
        labelBgList.add(R.mipmap.titile_bg1);
        labelBgList.add(R.mipmap.titile_bg2);
        labelBgList.add(R.mipmap.titile_bg3);
    }




    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(parent, R.layout.item_classify_title);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);

        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;


    }
}
