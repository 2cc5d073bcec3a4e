/*
 * Backs a BaseAdapter with mDataList: setData replaces the rows, addData appends to them, and each
 * call notifies the list view. Row ids are simply positions.
 */
package com.fenvinor.school.widget.listview;

import android.widget.BaseAdapter;

import com.pelbetix.base.IAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T. Subclasses only supply getView.
 */
public abstract class MaBaseAdapter<T> extends BaseAdapter implements IAdapter<T> {
    protected List<T> mDataList = new ArrayList<>();

    /**
     * Replaces the rows; a null list clears them.
     */
    @Override
    public void setData(List<T> dataList) {
        // The copy is taken before clear, so passing the list from getData() back in keeps its
        // rows; clearing first would empty that same list before addAll.
        List<T> newData = dataList != null ? new ArrayList<>(dataList) : null;
        mDataList.clear();
        if (newData != null) {
            mDataList.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<T> getData() {
        // Returns the live list; direct edits need notifyDataSetChanged to show.
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids change whenever rows are inserted or removed.
        return position;
    }
}
