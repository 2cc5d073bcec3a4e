/*
 * Shows the signed-in user's tasks in three sections. initRootView inflates the layout, wires both
 * back controls to finish and keeps the three section containers in fields. initData posts the
 * user id to the mission-list endpoint and, on success, hands each of the entity's three lists to
 * initLayout, which rebuilds one container with a row per mission. Rows for pending missions carry
 * a button that either opens the alumnus-creation screen or routes through JumpUtil.
 * getSalesDetail separately fetches distribution sales data and, when some comes back, opens the
 * intro-and-invite screen with it.
 */
package com.fenvinor.school.moduel.task.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.activity.CreateAlumnusActivity;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.distribution.IntroAndInviteActivity;
import com.fenvinor.school.moduel.distribution.SalesDetail;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.task.entity.DailyTaskEntity;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class DailyTaskActivity extends BaseActivity {

    /**
     * Section containers filled by initLayout; they are assigned in initRootView and read only
     * inside the request callback from initData.
     */
    LinearLayout newerMissionLly;
    LinearLayout dailyMissionLly;
    LinearLayout upgradeMissionLly;

    @Override
    protected void initView() {
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.daily_task_layout);
        TitleView titleView = (TitleView) findViewById(R.id.title);
        // The title bar's left icon and the separate backIv both simply close this screen.
        titleView.setOnTitleViewClickListener(new TitleView.SimpleTitleViewClickListener() {
            @Override
            public void onLeftIconClicked() {
                finish();
            }
        });
        findViewById(R.id.backIv).setOnClickListener(v -> finish());
        newerMissionLly = (LinearLayout) findViewById(R.id.newer_mission_lly);
        dailyMissionLly = (LinearLayout) findViewById(R.id.daily_mission_lly);
        upgradeMissionLly = (LinearLayout) findViewById(R.id.upgrade_mission_lly);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> params = new HashMap<>();
        // The request is keyed on the current account's user id, so a user record must be present
        // when the screen loads.
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.MISSION_LIST, params).execute(new DataCallBack<DailyTaskEntity>(getCurActivity(), DailyTaskEntity.class) {
            @Override
            public void onSuccess(DailyTaskEntity dailyTaskEntity) {
                super.onSuccess(dailyTaskEntity);
                // Sections are filled in the fixed order newer, daily, upgrade; each list must be
                // non-null because initLayout iterates it directly.
                initLayout(newerMissionLly,dailyTaskEntity.getNewer_mission());
                initLayout(dailyMissionLly,dailyTaskEntity.getDaily_mission());
                initLayout(upgradeMissionLly,dailyTaskEntity.getUpgrade_mission());
            }
        });
    }

    /**
     * Clears the container first, so calling it again with a fresh response replaces rows rather
     * than appending them. Each mission inflates one item row, shows its icon, titles and rewards,
     * and styles the action button by status. A null list throws, while an empty list just leaves
     * the section blank.
     */
    public void initLayout(LinearLayout linearLayout, List<DailyTaskEntity.MissionBean> missionBeans) {
        linearLayout.removeAllViews();
        for (int i = 0; i < missionBeans.size(); i++) {
            DailyTaskEntity.MissionBean missionBean = missionBeans.get(i);
            View view = View.inflate(getCurActivity(), R.layout.item_daily_layout, null);
            MaImageView iconMiv = view.findViewById(R.id.iconMiv);
            TextView titleTv = view.findViewById(R.id.titleTv);
            TextView subTitleTv = view.findViewById(R.id.subTitleTv);
            TextView pointGetTv = view.findViewById(R.id.pointGetTv);
            TextView groupUpTv = view.findViewById(R.id.groupUpTv);
            TextView progressTv = view.findViewById(R.id.progressTv);
            TextView actionTv = view.findViewById(R.id.actionTv);
            ImageLoaderManager.displayCircle(missionBean.getImage(), iconMiv, R.mipmap.ic_mine_head_new2);
            titleTv.setText(missionBean.getTitle());
            subTitleTv.setText(missionBean.getSubtitle());
            // Rewards are built by concatenation, e.g. point 5 gives "+5积分" and experience 10
            // gives "+10成长值".
            pointGetTv.setText("+" + missionBean.getPoint() + "积分");
            groupUpTv.setText("+" + missionBean.getExperience() + "成长值");
            // Only status "0" counts as pending; any other value, including null, falls into the
            // completed branch, which sets no click listener.
            if (String.valueOf(0).equals(missionBean.getMission_status())) {
                actionTv.setOnClickListener(v -> {
                    Log.i("ysc", missionBean.getAction() + "__" + missionBean.getTarget_id() + "__" + missionBean.getUrl());
                    // Action "29" bypasses JumpUtil and opens the alumnus-creation screen
                    // directly; every other action is passed with its target id and url to
                    // JumpUtil.
                    if ("29".equals(missionBean.getAction())) {
                        Intent intent = new Intent(DailyTaskActivity.this, CreateAlumnusActivity.class);
                        startActivity(intent);
                    } else {
                        JumpUtil.INSTANCE.jump(DailyTaskActivity.this, missionBean.getAction(), missionBean.getTarget_id(), missionBean.getUrl());
                        // After JumpUtil has been called, MainActivity is started as well, with
                        // the clear-task and clear-top flags added.
                        startActivity(new Intent(getCurActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
                // Progress text appears only for pending missions; completed rows use GONE so the
                // empty field takes no space.
                progressTv.setVisibility(View.VISIBLE);
                Log.i("ysc", String.valueOf(missionBean.getProgress_text()));
                progressTv.setText(missionBean.getProgress_text());
                actionTv.setText("去完成");
                actionTv.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.white));
                actionTv.setBackground(ContextCompat.getDrawable(getCurActivity(), R.drawable.pay_btn_bg));
            } else {
                progressTv.setVisibility(View.GONE);
                actionTv.setText("已完成");
                actionTv.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.text_black));
                actionTv.setBackground(ContextCompat.getDrawable(getCurActivity(), R.drawable.ellipse_tran_bg));
            }
            linearLayout.addView(view);
        }
    }

    /**
     * Requests the current user's sales detail and opens IntroAndInviteActivity with the result
     * under the "SalesDetail" extra; a null result opens nothing.
     */
    private void getSalesDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_SALESDETAIL, params).execute(new DataCallBack<SalesDetail>(mCurActivity, SalesDetail.class) {
            @Override
            public void onSuccess(SalesDetail salesDetail) {
                super.onSuccess(salesDetail);
                // This check sits after super.onSuccess and before startActivity, so nothing is
                // launched when isAvailable() reports false.
                if (!isAvailable()) return;
                if (salesDetail != null) {
                    startActivity(new Intent(mCurActivity, IntroAndInviteActivity.class).putExtra("SalesDetail", salesDetail));
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // Failures show the server's message as a toast after the base callback's own
                // handling.
                super.onFailure(errorCode, message);
                ToastUtils.showToast(message);
            }
        });
    }
}
