/*
 * Shows the result of a course payment and where to go next, in three cases chosen by the intent
 * extras: no group id, a group id with join set, and a group id without it. initView reads the
 * extras into fields and finds the views; initListener and initData branch on those fields, so
 * they rely on initView having run first. initData fills the amount, message and button text and,
 * in the group cases only, a numbered tip list. The button's click opens the next screen and
 * finishes this one.
 */
package com.fenvinor.school.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.home.activity.CourseTopicDetailActivity;
import com.fenvinor.school.moduel.home.activity.TopicGroupDetailActivity;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;

import java.util.List;

public class CoursePaySuccessActivity extends BaseActivity {

    private TextView mTv_amount, mTv_complete, mTv_tips_title;
    private MyTextView mTv_info;
    private LinearLayout mLl_tips_info;
    /**
     * An empty or null value selects the non-group case in both initListener and initData.
     */
    private String groupId;
    private boolean isJoin;
    private List<String> mTipInfo;
    private String mName;
    private String mPrice;
    private String mOriginPrice;
    private String mPackge_id;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_course_pay_success_layout);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("group_id");
            isJoin = getIntent().getBooleanExtra("join", false);
            mName = getIntent().getStringExtra("name");
            mPrice = getIntent().getStringExtra("price");
            mOriginPrice = getIntent().getStringExtra("origin_price");
            mTipInfo = getIntent().getStringArrayListExtra("tipInfo");
            // Tips may arrive as a string array list or, failing that, as a Serializable list
            // under a second key; if both are missing, mTipInfo stays null, which hides the tip
            // title in the group cases.
            if (null == mTipInfo) {
                mTipInfo = (List<String>) getIntent().getSerializableExtra("tipInfoParcelable");
            }
            mPackge_id = getIntent().getStringExtra("package_id");
        }
        mTv_amount = (TextView) findViewById(R.id.tv_activity_course_pay_success_amount);
        mTv_info = (MyTextView) findViewById(R.id.tv_activity_course_pay_success_info);
        mTv_complete = (TextView) findViewById(R.id.tv_activity_course_pay_success_complete);
        mTv_tips_title = (TextView) findViewById(R.id.tv_course_pay_success_tips_title);
        mLl_tips_info = (LinearLayout) findViewById(R.id.ll_course_pay_success_tips_info);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mTv_complete.setOnClickListener((view) -> {
            // No group id and a joined group both lead to the course detail for package_id; only a
            // group that was not joined goes to the group detail with group_id and a title.
            if (TextUtils.isEmpty(groupId)) {
                Intent intent = new Intent();
                intent.setClass(mCurActivity, CourseTopicDetailActivity.class);
                intent.putExtra("package_id", mPackge_id);
                // NEW_TASK is added on these course-detail paths but not on the group-detail path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                if (isJoin) {
                    Intent intent = new Intent();
                    intent.setClass(mCurActivity, CourseTopicDetailActivity.class);
                    intent.putExtra("package_id", mPackge_id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(mCurActivity, TopicGroupDetailActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("package_id", mPackge_id);
                    intent.putExtra("title", UIUtils.getString(R.string.pay_success_title));
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a group the original price is shown; with one, the price extra is shown instead,
        // and both pass through StringUtils.clearZero. The tip list and its title are touched only
        // in the group branch.
        if (TextUtils.isEmpty(groupId)) {
            mTv_amount.setText(StringUtils.clearZero(mOriginPrice));
            mTv_info.setText(UIUtils.getString(R.string.course_pay_success_info_direct, mName));
            mTv_complete.setText(UIUtils.getString(R.string.course_pay_success_complete_direct));
        } else {
            mTv_amount.setText(StringUtils.clearZero(mPrice));
            if (isJoin) {
                mTv_info.setText(UIUtils.getString(R.string.course_pay_success_info_join, mName));
                mTv_complete.setText(UIUtils.getString(R.string.course_pay_success_complete_join));
            } else {
                mTv_info.setText(UIUtils.getString(R.string.course_pay_success_info_group));
                mTv_complete.setText(UIUtils.getString(R.string.course_pay_success_complete_group));
            }
            // Tip rows are rebuilt from scratch: removeAllViews runs first, then one 12sp row is
            // added per entry, numbered from 1, so the list ["A", "B"] becomes "1. A" and "2. B".
            if (mTipInfo != null && mTipInfo.size() > 0) {
                mLl_tips_info.removeAllViews();
                for (int i = 0; i < mTipInfo.size(); i++) {
                    MyTextView myTextView = new MyTextView(mCurActivity);
                    myTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    myTextView.setText((i + 1) + ". " + mTipInfo.get(i));
                    myTextView.setTextSize(12f);
                    myTextView.setLineSpacing(15f, 1f);
                    myTextView.setTextColor(UIUtils.getColor(R.color.color_text));
                    mLl_tips_info.addView(myTextView);
                }
                mTv_tips_title.setVisibility(View.VISIBLE);
            } else {
                mTv_tips_title.setVisibility(View.GONE);
            }
        }

    }
}
