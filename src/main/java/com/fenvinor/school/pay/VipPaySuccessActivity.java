/*
 * Shows the result of a VIP payment. initView copies the amount, vipInfo, group id, remaining days
 * and join flag from the intent. initData picks the message from the earlier-VIP flag in vipInfo
 * and from the same three cases as the course screen: no group id, a joined group, or a group not
 * joined. The complete button opens the VIP center, or the group purchase detail for a group not
 * joined, and then finishes.
 */
package com.fenvinor.school.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.vip.VipCenterActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MyTextView;

import java.util.Calendar;

public class VipPaySuccessActivity extends BaseActivity {

    private TextView mTv_amount, mTv_complete;
    private MyTextView mTv_info;
    private String groupId;
    private boolean isJoin;
    /**
     * Days added to today's date to give the end date in the messages; it defaults to 0, which
     * yields today.
     */
    private int remain_day;
    private BuyVipPageInfo vipInfo;
    private String amount;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_vip_pay_success_layout);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            amount = getIntent().getStringExtra("amount");
            vipInfo = getIntent().getParcelableExtra("vipInfo");
            groupId = getIntent().getStringExtra("group_id");
            remain_day = getIntent().getIntExtra("remain_day", 0);
            isJoin = getIntent().getBooleanExtra("join", false);
        }
        mTv_amount = (TextView) findViewById(R.id.tv_activity_vip_pay_success_amount);
        mTv_info = (MyTextView) findViewById(R.id.tv_activity_vip_pay_success_info);
        mTv_complete = (TextView) findViewById(R.id.tv_activity_vip_pay_success_complete);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTv_complete.setOnClickListener((view) -> {
            // No group id or a joined group goes to the VIP center; a group not joined goes to the
            // group purchase detail for group_id.
            if (TextUtils.isEmpty(groupId)) {
                Intent intent = new Intent(mCurActivity, VipCenterActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (isJoin) {
                    Intent intent = new Intent(mCurActivity, VipCenterActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(mCurActivity, GroupPurchaseDetailActivity.class);
                    intent.putExtra("group_id", groupId);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // An empty amount keeps whatever text the layout shows.
        if (!TextUtils.isEmpty(amount)) {
            mTv_amount.setText(amount);
        }
        // Without vipInfo, no message is set at all.
        if (vipInfo != null) {
            // When isTrue holds for the earlier-VIP flag, the put_off strings are used; otherwise
            // the plain ones are, with the same branch layout below.
            if (StringUtils.isTrue(vipInfo.getIs_vip_before())) {
                if (TextUtils.isEmpty(groupId)) {
                    // The date is today in yyyy-MM-dd moved forward by remain_day days, so 30
                    // gives the date thirty days after today, in the same format.
                    mTv_info.setText(UIUtils.getString(R.string.pay_success_direct_put_off, DateUtil.getNextDate(DateUtil.getCurrentDate("yyyy-MM-dd"), remain_day, Calendar.DATE, "yyyy-MM-dd")));
                } else {
                    if (isJoin) {
                        mTv_info.setText(UIUtils.getString(R.string.pay_success_group_put_off_join, DateUtil.getNextDate(DateUtil.getCurrentDate("yyyy-MM-dd"), remain_day, Calendar.DATE, "yyyy-MM-dd")));
                    } else {
                        // Only a group that was not joined changes the button text, and its
                        // message carries no date.
                        mTv_complete.setText(UIUtils.getString(R.string.pay_success_complete_group));
                        mTv_info.setText(UIUtils.getString(R.string.pay_success_group_put_off));
                    }
                }
            } else {
                if (TextUtils.isEmpty(groupId)) {
                    mTv_info.setText(UIUtils.getString(R.string.pay_success_direct, DateUtil.getNextDate(DateUtil.getCurrentDate("yyyy-MM-dd"), remain_day, Calendar.DATE, "yyyy-MM-dd")));
                } else {
                    if (isJoin) {
                        mTv_info.setText(UIUtils.getString(R.string.pay_success_group_join, DateUtil.getNextDate(DateUtil.getCurrentDate("yyyy-MM-dd"), remain_day, Calendar.DATE, "yyyy-MM-dd")));
                    } else {
                        mTv_complete.setText(UIUtils.getString(R.string.pay_success_complete_group));
                        mTv_info.setText(UIUtils.getString(R.string.pay_success_group));
                    }
                }
            }
        }
    }
}
