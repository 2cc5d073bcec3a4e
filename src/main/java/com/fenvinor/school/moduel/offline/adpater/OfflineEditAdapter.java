/*
 * Backs an expandable list for choosing downloads to edit: each OfflineDataBean is a group headed
 * by its title, and its video list gives the child rows. Check state lives in each child's
 * selected flag, which the checkbox listener, selectAll and unSelectAll write. Because the flag
 * lives in the data, it survives rebinding.
 */
package com.fenvinor.school.moduel.offline.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.offline.entity.OfflineDataBean;
import com.fenvinor.school.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineEditAdapter extends BaseExpandableListAdapter {
    private List<OfflineDataBean> data = new ArrayList<>();
    private HashMap<String, Boolean> hashMap = new HashMap<>();

    /**
     * Doesn't notify; the caller must call notifyDataSetChanged for the list to show the new data.
     */
    public void setData(List<OfflineDataBean> data) {
        this.data = data;
    }

    public List<OfflineDataBean> getData() {
        return data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    /**
     * Each group's child count is the size of its video list.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).getVideoList().size();
    }

    @Override
    public OfflineDataBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public OfflineDataBean.OfflineCourseBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getVideoList().get(childPosition);
    }

    /**
     * Ids are just positions, hence hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the tag is always empty here and a fresh holder
        // is made.
        View groupView = View.inflate(viewGroup.getContext(),
                R.layout.item_offline_header, null);
        HeaderViewHolder viewHolder = (HeaderViewHolder) groupView.getTag();
        if (viewHolder == null) {
            viewHolder = new HeaderViewHolder(groupView);
            groupView.setTag(viewHolder);
        }
        // The first group hides its divider; later groups show it.
        if (groupPosition == 0) {
            viewHolder.dividerIv.setVisibility(View.GONE);
        } else {
            viewHolder.dividerIv.setVisibility(View.VISIBLE);
        }

        viewHolder.headerTv.setText(getGroup(groupPosition).getTitle());
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View childView = View.inflate(viewGroup.getContext(), R.layout.item_choice_course, null);
        ChildViewHolder viewHolder = (ChildViewHolder) childView.getTag();
        if (viewHolder == null) {
            viewHolder = new ChildViewHolder(childView);
            childView.setTag(viewHolder);
        }
        OfflineDataBean.OfflineCourseBean item = getChild(groupPosition, childPosition);
        // The task tag reads videoId/name/courseId/courseName, so part 1 is the section name; e.g.
        // "12/Intro/7/Math" shows Intro.
        String[] explode = StringUtils.explode(item.getTaskTag(), "/");
        viewHolder.sizeTv.setVisibility(View.GONE);
        viewHolder.titleTv.setText(explode[1]);
        viewHolder.sectionTv.setVisibility(View.GONE);
        // The state is set before the listener is attached, so restoring it doesn't write back to
        // the bean.
        if (item.isSelected()) {
            viewHolder.selectCheckbox.setChecked(true);
        } else {
            viewHolder.selectCheckbox.setChecked(false);
        }
        viewHolder.selectCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes into the bean rather than the view, so the choice persists when the row
                // is rebuilt and can be read from getData.
                data.get(groupPosition).getVideoList().get(childPosition).setSelected(isChecked);
            }
        });
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows don't react to clicks; selection goes through the checkbox.
        return false;
    }

    /**
     * Sets every child's flag in every group, then notifies so the rows are rebuilt checked.
     */
    public void selectAll() {
        for (int i = 0; i < getData().size(); i++) {
            for (int j = 0; j < getData().get(i).getVideoList().size(); j++) {
                getData().get(i).getVideoList().get(j).setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same walk as selectAll, clearing every flag.
     */
    public void unSelectAll() {
        for (int i = 0; i < getData().size(); i++) {
            for (int j = 0; j < getData().get(i).getVideoList().size(); j++) {
                getData().get(i).getVideoList().get(j).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    static class HeaderViewHolder {
        TextView headerTv;
        ImageView dividerIv;

        HeaderViewHolder(View view) {
            headerTv = view.findViewById(R.id.headerTv);
            dividerIv = view.findViewById(R.id.dividerIv);
        }
    }

    static class ChildViewHolder {
        TextView sectionTv;
        TextView titleTv;
        TextView sizeTv;
        CheckBox selectCheckbox;

        ChildViewHolder(View view) {
            sectionTv = view.findViewById(R.id.section_tv);
            titleTv = view.findViewById(R.id.title_tv);
            sizeTv = view.findViewById(R.id.size_tv);
            selectCheckbox = view.findViewById(R.id.select_checkbox);
        }
    }
}
