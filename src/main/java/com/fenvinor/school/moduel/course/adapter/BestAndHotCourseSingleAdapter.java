/*
 * Course list adapter that reuses the shared course card and fills its bottom slot with a category
 * tag, a duration and a status label. OnCreateViewHolder takes the holder from BaseCourseAdapter
 * and installs a bottom-view listener, which the card calls on each bind. The bottom layout is
 * inflated once per card, and its views are cached in the inflated view's tag for later binds.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;

/**
 * 精品与热门单课的适配器
 */

public class BestAndHotCourseSingleAdapter extends BaseCourseAdapter {

    public BestAndHotCourseSingleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds because the base adapter always creates a CourseViewHolder.
        BaseViewHolder baseViewHolder = super.OnCreateViewHolder(parent, viewType);
        CourseViewHolder cHolder = (CourseViewHolder) baseViewHolder;

        cHolder.setOnAddBottomViewListener(new CourseViewHolder.OnAddBottomViewListener() {
            @Override
            public void addBottomView(FrameLayout customView, CourseListEntity data) {
                MyViewHolder myViewHolder;
                // The first bind of a card inflates the layout and stores its views as a tag.
                // Later binds read the tag from child 0, so nothing else may be added to this slot
                // first.
                if (customView.getChildCount() == 0) {
                    myViewHolder = new MyViewHolder();
                    View bottomView = View.inflate(getContext(), R.layout.item_best_and_hot_course_single_layout, null);
                    myViewHolder.tv_type = bottomView.findViewById(R.id.tv_item_best_and_hot_course_single_type);
                    myViewHolder.tv_duration = bottomView.findViewById(R.id.tv_item_best_and_hot_course_single_duration);
                    myViewHolder.tv_status = bottomView.findViewById(R.id.tv_item_best_and_hot_course_single_status);
                    customView.addView(bottomView);
                    bottomView.setTag(myViewHolder);
                } else {
                    myViewHolder = (MyViewHolder) customView.getChildAt(0).getTag();
                }
                if (data != null) {
                    // An empty category hides the tag instead of leaving the previous card's text.
                    if (!TextUtils.isEmpty(data.getCategory())) {
                        myViewHolder.tv_type.setText(data.getCategory());
                        myViewHolder.tv_type.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.tv_type.setVisibility(View.GONE);
                    }
                    myViewHolder.tv_duration.setText(data.getDuration());
                    // Clearing first keeps a recycled card from showing the previous entry's label
                    // when no case sets one.
                    myViewHolder.tv_status.setText("");
                    if (data.getStatus() != null) {
                        // The status picks the label. unpay shows the price from price_list,
                        // learning shows the percent, and any other status shows the play count
                        // when it is non-zero. A null status leaves the label empty.
                        switch (data.getStatus()) {
                            case "unpay":
                                // The price comes from price_list; with no list or an empty price,
                                // the label stays blank.
                                if (data.getPrice_list() != null && !TextUtils.isEmpty(data.getPrice_list().getPrice())){
                                    myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_price, data.getPrice_list().getPrice()));
                                }
                                break;
                            // paid and finished show fixed resource text, and learning formats the
                            // percent into its string.
                            case "paid":
                                myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_paid));
                                break;
                            case "learning":
                                myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_learning_percent, data.getPercent()));
                                break;
                            case "finished":
                                myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_finish));
                                break;
                            default:
                                if (data.getPlay_num() != 0){
                                    myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_num, data.getPlay_num()));
                                }
                                break;
                        }
                    }
                }
            }
        });
        return baseViewHolder;
    }

    /**
     * View cache stored as the tag of the inflated bottom view.
     */
    class MyViewHolder{
        TextView tv_type;
        TextView tv_duration;
        MyTextView tv_status;
    }

}
