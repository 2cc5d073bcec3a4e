/*
 * Adapter for topic cards built on the shared course card. The bottom slot shows a category tag,
 * the course count and a status label, and a tap opens the topic detail screen instead of a
 * course. Both hooks are set on each holder in OnCreateViewHolder. The bottom layout is inflated
 * on a card's first bind, and its views are cached in that view's tag.
 */
package com.fenvinor.school.moduel.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.home.activity.CourseTopicDetailActivity;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;

/**
 * 精品与热门专题的适配器
 */

public class BestAndHotCourseTopicAdapter extends BaseCourseAdapter {

    /**
     * Context given to the constructor; used only to start the topic detail screen.
     */
    private Context mContext;

    public BestAndHotCourseTopicAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.OnCreateViewHolder(parent, viewType);
        CourseViewHolder cHolder = (CourseViewHolder) baseViewHolder;

        cHolder.setOnAddBottomViewListener(new CourseViewHolder.OnAddBottomViewListener() {
            @Override
            public void addBottomView(FrameLayout customView, CourseListEntity data) {
                MyViewHolder myViewHolder;
                // Inflated once per card; later binds take the cached views from the tag of child
                // 0, which must be this layout.
                if (customView.getChildCount() == 0) {
                    myViewHolder = new MyViewHolder();
                    View bottomView = View.inflate(getContext(), R.layout.item_best_and_hot_course_topic_layout, null);
                    myViewHolder.tv_type = bottomView.findViewById(R.id.tv_item_best_and_hot_course_topic_type);
                    myViewHolder.tv_course_sum = bottomView.findViewById(R.id.tv_item_best_and_hot_course_topic_course_sum);
                    myViewHolder.tv_status = bottomView.findViewById(R.id.tv_item_best_and_hot_course_topic_status);
                    customView.addView(bottomView);
                    bottomView.setTag(myViewHolder);
                } else {
                    myViewHolder = (MyViewHolder) customView.getChildAt(0).getTag();
                }
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getCategory())) {
                        myViewHolder.tv_type.setText(data.getCategory());
                        myViewHolder.tv_type.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.tv_type.setVisibility(View.GONE);
                    }
                    // This line shows the course count through a format string where the
                    // single-course cards show a duration.
                    myViewHolder.tv_course_sum.setText(UIUtils.getString(R.string.course_topic_detail_course_sum, data.getCourse_count()));
                    // Reset so a recycled card shows no stale status when the switch sets nothing.
                    myViewHolder.tv_status.setText("");
                    if (data.getStatus() != null) {
                        switch (data.getStatus()) {
                            case "unpay":
                                // Topics read the price straight from the entry rather than from a
                                // price list; an empty price leaves the label blank.
                                if (!TextUtils.isEmpty(data.getPrice())){
                                    myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_price, data.getPrice()));
                                }
                                break;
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
                                // For any unlisted status, a play count of zero leaves the label
                                // empty.
                                if (data.getPlay_num() != 0){
                                    myViewHolder.tv_status.setText(UIUtils.getString(R.string.common_study_num, data.getPlay_num()));
                                }
                                break;
                        }
                    }
                }
            }
        });
        // Setting this listener bypasses the base card's login check and course navigation for
        // every topic card.
        cHolder.setOnMyClickListener(new CourseViewHolder.OnMyClickListener() {
            @Override
            public void onClick(LinearLayout v_root, CourseListEntity data) {
                Intent intent = new Intent();
                // The entry's id, not a course id, is passed as package_id to the detail screen.
                intent.putExtra("package_id", data.getId());
                intent.setClass(mContext, CourseTopicDetailActivity.class);
                // NEW_TASK lets startActivity succeed when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return baseViewHolder;
    }

    class MyViewHolder{
        TextView tv_type;
        TextView tv_course_sum;
        MyTextView tv_status;
    }

}
