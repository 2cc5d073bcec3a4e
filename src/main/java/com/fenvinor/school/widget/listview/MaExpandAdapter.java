/*
 * Base adapter for an expandable list in which each group carries its own child list. The group
 * data lives in one list. setData replaces its contents in place, addData appends to it, and both
 * notify the list view. Group and child lookups read that list and treat a null child list as
 * having no children. Subclasses still supply the group and child views.
 */
package com.fenvinor.school.widget.listview;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.fenvinor.school.base.SchoolApplication;
import com.pelbetix.base.IAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MaExpandAdapter<L extends IExpandBean<E>, E> extends BaseExpandableListAdapter implements IAdapter<L> {
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_CONTENT = 1;
    protected List<L> mDataList = new ArrayList<>();
    protected Context mContext = SchoolApplication.getInstance().getApplicationContext();

    @Override
    public void setData(List<L> dataList) {
        // Replaces the contents of the same list object, so references from getData stay valid,
        // and copies first, so the list from getData can be passed back; a null list throws.
        List<L> newData = new ArrayList<>(dataList);
        mDataList.clear();
        mDataList.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<L> dataList) {
        // Appends without copying; a null list throws.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public List<L> getData() {
        return mDataList;
    }


    @Override
    public int getGroupCount() {
        return null != mDataList ? mDataList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null != mDataList ? mDataList.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list counts as empty, and getChild then returns null; an
        // out-of-range group position throws from the list.
        return null != mDataList && null != mDataList.get(groupPosition).getChildList() ? mDataList.get(groupPosition).getChildList().size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null != mDataList && null != mDataList.get(groupPosition).getChildList() ? mDataList.get(groupPosition).getChildList().get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group 2, child 5 gives id 2005. Ids stay distinct only while each group has fewer than
        // 1000 children, and hasStableIds promises that they are distinct.
        return groupPosition * 1000 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
