/*
 * Shows each SearchHotBean's keyword as a bare TextView; setData swaps the list and triggers a
 * refresh, and a null list shows zero cells.
 */
package com.fenvinor.school.moduel.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinor.school.moduel.homepage.entity.SearchHotBean;
import com.fenvinor.school.util.MmBaseAdapter;

import java.util.List;

/**
 * The search screen's recommended keywords, one cell each.
 */
public class MaSearchRecommendAdapter extends MmBaseAdapter {
    private List<SearchHotBean> data;

    public void setData(List<SearchHotBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is already a TextView; otherwise it builds a new one
        // from the parent's context, with no layout or styling.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // getView runs only for positions below getCount, so a null list never reaches this line;
        // a null keyword shows as empty text.
        textView.setText(data.get(position).getKeyword());
        return textView;
    }
}
