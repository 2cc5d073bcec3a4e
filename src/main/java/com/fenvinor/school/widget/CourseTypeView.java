/*
 * Displays one course category: a parent label, an icon, a tip line and a grid of its
 * sub-categories followed by one extra "all" cell. setCourseCategoryInfo stores the category and
 * rebuilds everything through initNow, which installs a fresh adapter each time. Clicks on grid
 * cells go to the OnClickSubCategoryListener. That field is read at click time, so the listener
 * may be set before or after the data.
 */
package com.fenvinor.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.entities.CourseCategoryInfo;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class CourseTypeView extends FrameLayout {
    private CourseCategoryInfo courseCategoryInfo;
    private MyGridView mgv_sub_labels;
    private TextView tv_parent_label, tv_tip;
    private MaImageView iv_icon;
    private OnClickSubCategoryListener onClickSubCategoryListener;

    public CourseTypeView(Context context) {
        this(context, null, 0);
    }

    public CourseTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * View.inflate with this as the root attaches the layout's views to this frame, so the
     * findViewById calls below find them.
     */
    public CourseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_course_type, this);
        tv_parent_label = view.findViewById(R.id.tv_parent_label);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_tip = view.findViewById(R.id.tv_tip);
        mgv_sub_labels = view.findViewById(R.id.mgv_sub_labels);
    }

    /**
     * Returns at once when no category is set, so passing null to setCourseCategoryInfo leaves the
     * previous labels and grid as they were.
     */
    private void initNow() {
        if (courseCategoryInfo == null) {
            return;
        }
        setParentLabelName(courseCategoryInfo.getName());
        setLabelIcon(courseCategoryInfo.getIcon());
        setTip(courseCategoryInfo.getTip());
        // The adapter reads the courseCategoryInfo field directly each time it is asked, not a
        // snapshot taken here.
        mgv_sub_labels.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                int subCount = courseCategoryInfo != null && courseCategoryInfo.getSub() != null ? courseCategoryInfo.getSub().size() : 0;
                // One cell more than the sub list for the trailing "all" cell: a category with 3
                // subs yields 4 cells, and one with no sub list yields 1.
                return ++subCount;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A position equal to the sub count is the last cell; with 3 subs, positions 0 to
                // 2 are sub labels and 3 is "all".
                int subCount = courseCategoryInfo.getSub() != null ? courseCategoryInfo.getSub().size() : 0;
                if (position == subCount) {
                    // 全部
                    if (convertView == null) {
                        convertView = View.inflate(getContext(), R.layout.item_check_all, null);
                    }
                    // With no listener set, the click is simply ignored.
                    convertView.setOnClickListener(clicked -> {
                        if (onClickSubCategoryListener != null) {
                            onClickSubCategoryListener.checkAll();
                        }
                    });
                } else {
                    if (convertView == null) {
                        convertView = View.inflate(getContext(), R.layout.item_sub_label, null);
                    }
                    ((TextView) convertView).setText(courseCategoryInfo.getSub().get(position).getName());
                    // The SubBean is stored as the tag, so the click handler passes back exactly
                    // the item this cell shows, even after the view is reused for another
                    // position.
                    convertView.setTag(courseCategoryInfo.getSub().get(position));
                    convertView.setOnClickListener(clicked -> {
                        if (onClickSubCategoryListener != null) {
                            onClickSubCategoryListener.onSubCategoryClicked((CourseCategoryInfo.SubBean) clicked.getTag());
                        }
                    });
                }

                return convertView;
            }
        });

    }

    /**
     * Each call re-applies the labels and icon and rebuilds the grid from the new category.
     */
    public void setCourseCategoryInfo(CourseCategoryInfo courseCategoryInfo) {
        this.courseCategoryInfo = courseCategoryInfo;
        initNow();
    }

    public void setOnClickSubCategoryListener(OnClickSubCategoryListener onClickSubCategoryListener) {
        this.onClickSubCategoryListener = onClickSubCategoryListener;
    }

    public CourseCategoryInfo getCourseCategoryInfo() {
        return courseCategoryInfo;
    }

    public void setParentLabelName(String name) {
        tv_parent_label.setText(name);
    }

    public void setLabelIcon(String iconUrl) {
        ImageLoaderManager.display(iconUrl, iv_icon);
    }

    public void setTip(String tip) {
        // Only setTip tolerates its view being absent from the layout.
        if (tv_tip != null) {
            tv_tip.setText(tip);
        }
    }

    /**
     * Grid callback: onSubCategoryClicked receives the tapped sub-category, and checkAll fires for
     * the trailing "all" cell.
     */
    public interface OnClickSubCategoryListener {
        public void onSubCategoryClicked(CourseCategoryInfo.SubBean subBean);

        void checkAll();
    }
}
