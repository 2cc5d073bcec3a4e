/*
 * Shows the user's growth screen. It has a profile header, a four-stage level track with progress
 * bars, and a pie chart plus a bar chart of experience by category. initRootView binds every view,
 * and initView fills the header from the cached account info. initData draws the level track from
 * the same info, then requests experience figures for the user id; the charts are built only when
 * that request succeeds. The header links open an upgrade guide fragment, the benefits screen or
 * the daily task screen.
 */
package com.fenvinor.school.moduel.honor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperTextView;
import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.honor.entity.ExpPercentEntity;
import com.fenvinor.school.moduel.honor.entity.ValueEntity;
import com.fenvinor.school.moduel.honor.fragment.JustImageFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.task.activity.DailyTaskActivity;
import com.fenvinor.school.widget.CustomBarChart;
import com.fenvinor.school.widget.IPieElement;
import com.fenvinor.school.widget.PieChart;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class RoadActivity extends BaseActivity {

    ImageView cancelIv;
    MaImageView headView;
    MaImageView degreeView;
    TextView nameTv;
    TextView scoreTv;
    TextView levelDegreeTv;
    LinearLayout upgradeLy;
    LinearLayout myBonusLy;
    LinearLayout growupLy;
    TextView degreeTv;
    MaImageView degreeImage;
    SuperTextView bechelorDegreeTv;
    SuperTextView masterDegreeTv;
    SuperTextView doctorDegreeTv;
    SuperTextView postdocDegreeTv;
    RelativeLayout jieduan;
    RelativeLayout roadBg;
    RelativeLayout roadCard;
    LinearLayout curveChart;
    ZzHorizontalProgressBar oneProgressbar;
    ZzHorizontalProgressBar twoProgressbar;
    ZzHorizontalProgressBar threeProgressbar;
    ZzHorizontalProgressBar fourProgressbar;

    ImageView vipCard;

    protected int[] mColors;                    // 每个饼块的颜色
    PieChart pieChart;
    /**
     * Hex color strings in the same order as mColors. ValueEntity receives its color as a string,
     * so the palette is kept in both forms.
     */
    private String[] pieColr;

    /**
     * 绑定 控件
     */
    private void bindView() {
        // Every later method reads these fields, so this must run right after setContentView. It
        // also registers this activity as the click handler for the four links handled in onClick.
        cancelIv = findViewById(R.id.cancelIv);
        headView = findViewById(R.id.head_view);
        degreeView = findViewById(R.id.degree_view);
        nameTv = findViewById(R.id.nameTv);
        vipCard = findViewById(R.id.vip_card);
        scoreTv = findViewById(R.id.scoreTv);
        upgradeLy = findViewById(R.id.upgradeLy);
        myBonusLy = findViewById(R.id.myBonusLy);
        growupLy = findViewById(R.id.growupLy);
        degreeTv = findViewById(R.id.degree);
        degreeImage = findViewById(R.id.degree_img);
        bechelorDegreeTv = findViewById(R.id.bechelor_degree);
        masterDegreeTv = findViewById(R.id.master_degree);
        doctorDegreeTv = findViewById(R.id.doctor_degree);
        postdocDegreeTv = findViewById(R.id.postdoc_degree);
        jieduan = findViewById(R.id.jieduan);
        roadBg = findViewById(R.id.road_bg);
        roadCard = findViewById(R.id.road_card);
        pieChart = findViewById(R.id.pie_chart);
        curveChart = findViewById(R.id.curveChart);
        levelDegreeTv = findViewById(R.id.level_degree);
        bechelorDegreeTv = findViewById(R.id.bechelor_degree);
        oneProgressbar = findViewById(R.id.oneProgressbar);
        twoProgressbar = findViewById(R.id.twoProgressbar);
        threeProgressbar = findViewById(R.id.threeProgressbar);
        fourProgressbar = findViewById(R.id.fourProgressbar);
        upgradeLy.setOnClickListener(this);
        myBonusLy.setOnClickListener(this);
        growupLy.setOnClickListener(this);
        cancelIv.setOnClickListener(this);
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_road_layout);

        bindView();
    }

    @Override
    protected void initView() {
        // Fills the header from cached account info, with no network call.
        initPersonalView();
    }

    @Override
    public void initData() {
        super.initData();
        // The level track uses cached account info and is drawn before the request, so it does not
        // depend on the request succeeding.
        initGrowUpView();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // Posts the user id to the experience endpoint. The response is parsed as a list of
        // ExpPercentEntity through the TypeToken type.
        HttpUtil.send(MaUrlConstant.SUB_URL.ACHIEVEMENT_EXP, map)
                .execute(new DataCallBack<List<ExpPercentEntity>>(this, new TypeToken<List<ExpPercentEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<ExpPercentEntity> expPercentEntityList) {
                        super.onSuccess(expPercentEntityList);
                        // Charts are built only here, so if this callback never runs, both chart
                        // areas stay unfilled.
                        initChart(expPercentEntityList);
                    }

                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                    }
                });


    }

    /**
     * 个人信息
     */
    private void initPersonalView() {
        ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), headView);
        ImageLoaderManager.display(AccountManager.getInstance().getUserinfo().getMedalImg(), degreeView);
        nameTv.setText(AccountManager.getInstance().getUserinfo().getName());
        // Puts the current experience inside full-width brackets. For example, 120 gives 成长值（120）.
        scoreTv.setText("成长值（" + AccountManager.getInstance().getUserinfo().getCurrentExp() + "）");
        String currentLev = AccountManager.getInstance().getUserinfo().getCurrentLevelName();
        // A null or empty level name hides the label instead of filling the format string with
        // nothing.
        if (!TextUtils.isEmpty(currentLev)) {
            levelDegreeTv.setText(getResources().getString(R.string.level_name, currentLev));
        } else {
            levelDegreeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 成长之路
     */
    private void initGrowUpView() {

        degreeTv.setText(AccountManager.getInstance().getUserinfo().getCurrentLevelName());
        ImageLoaderManager.display(AccountManager.getInstance().getUserinfo().getMedalImg(), degreeImage);
        String currentLevelName = AccountManager.getInstance().getUserinfo().getCurrentLevelName();
        AccountManager.getInstance().getUserinfo().getCurrentExp();
        // Highlights one stage label chosen by level name. A null or empty name highlights none.
        // Any name other than the first three goes to the last label.
        if (!TextUtils.isEmpty(currentLevelName)) {
            // Each branch gives one label the same fill for its normal and pressed states and a
            // new text color, then calls useShape so the shape settings take effect.
            if (currentLevelName.equals("小学")) {
                bechelorDegreeTv.setShapeSelectorNormalColor(getResources().getColor(R.color.color_fff07d))
                        .setShapeSelectorPressedColor(getResources().getColor(R.color.color_fff07d))
                        .setCenterTextColor(ContextCompat.getColor(this, R.color.color_ad864c))
                        .useShape();
            } else if (currentLevelName.equals("本科")) {
                masterDegreeTv.setShapeSelectorNormalColor(getResources().getColor(R.color.color_fff07d))
                        .setShapeSelectorPressedColor(getResources().getColor(R.color.color_fff07d))
                        .setCenterTextColor(ContextCompat.getColor(this, R.color.color_ad864c))
                        .useShape();
            } else if (currentLevelName.equals("初中")) {
                doctorDegreeTv.setShapeSelectorNormalColor(getResources().getColor(R.color.color_fff07d))
                        .setShapeSelectorPressedColor(getResources().getColor(R.color.color_fff07d))
                        .setCenterTextColor(ContextCompat.getColor(this, R.color.color_ad864c))
                        .useShape();
            } else {
                postdocDegreeTv.setShapeSelectorNormalColor(getResources().getColor(R.color.color_fff07d))
                        .setShapeSelectorPressedColor(getResources().getColor(R.color.color_fff07d))
                        .setCenterTextColor(ContextCompat.getColor(this, R.color.color_ad864c))
                        .useShape();
            }
        }

        // Bars are listed in stage order, so index i lines up with level number i below.
        List<ZzHorizontalProgressBar> progressBarList = new ArrayList<>();
        progressBarList.add(oneProgressbar);
        progressBarList.add(twoProgressbar);
        progressBarList.add(threeProgressbar);
        progressBarList.add(fourProgressbar);
        int currentLevel;
        // An empty level string counts as level 0. A non-numeric one makes parseInt throw.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserinfo().getCurrentLevel()))
            currentLevel = Integer.parseInt(AccountManager.getInstance().getUserinfo().getCurrentLevel());
        else {
            currentLevel = 0;
        }


        int percent;
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserinfo().getNext_level_progress_bar_percent())) {
            // The int cast drops any fraction, so "57.8" becomes 57. With no percent string, the
            // bars keep their layout values.
            percent = ((int) Double.parseDouble(AccountManager.getInstance().getUserinfo().getNext_level_progress_bar_percent()));

            // Level 4 fills all four bars. Otherwise bars below the level are full, the bar at the
            // level shows percent, and later bars are empty. For example, level 2 with 57 gives
            // 100, 100, 57 and 0.
            for (int i = 0; i < progressBarList.size(); i++) {
                if (currentLevel == 4) {
                    progressBarList.get(i).setProgress(100);
                } else {
                    if (i == currentLevel) {
                        progressBarList.get(i).setProgress(percent);
                    } else if (i < currentLevel) {
                        progressBarList.get(i).setProgress(100);
                    } else {
                        progressBarList.get(i).setProgress(0);
                    }
                }

            }
        }

    }


    @Override
    public void onClick(View v) {
        // Handles the close icon and the three links bound in bindView.
        switch (v.getId()) {
            case R.id.cancelIv:
                finish();
                break;
            case R.id.upgradeLy:
                // Opens the upgrade guide image as a fragment over this screen through the base
                // class.
                addFragment(JustImageFragment.newInstance("http://school.example/images/medal/upgrades-bg.png", "升级攻略"), true);
                break;
            case R.id.myBonusLy:
                Intent bonusIntent = new Intent();
                bonusIntent.setClass(this, MyBonusActivity.class);
                startActivity(bonusIntent);
                break;
            case R.id.growupLy:
                Intent intent = new Intent();
                intent.setClass(this, DailyTaskActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化饼图和柱状图
     *
     * @param expPercentEntityList expPercentEntityList
     */
    private void initChart(List<ExpPercentEntity> expPercentEntityList) {
        // Seven colors for the bar chart. Entry i takes color i % 7, so the eighth entry reuses
        // the first color.
        mColors = new int[]{ContextCompat.getColor(getCurActivity(), R.color.color_4C84FF),
                ContextCompat.getColor(getCurActivity(), R.color.color_FFCB45),
                ContextCompat.getColor(getCurActivity(), R.color.color_FF7874),
                ContextCompat.getColor(getCurActivity(), R.color.color_734EE9),
                ContextCompat.getColor(getCurActivity(), R.color.color_F87AA1),
                ContextCompat.getColor(getCurActivity(), R.color.color_20D0D5),
                ContextCompat.getColor(getCurActivity(), R.color.color_D6DADC)};

        pieColr = new String[]{
                "#4C84FF",
                "#FFCB45",
                "#FF7874",
                "#734EE9",
                "#F87AA1",
                "#20D0D5",
                "#D6DADC",
        };
        List<Float> valueList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();

        List<Integer> days = new ArrayList<>();
        // xLabels and yData2 hold every entry, including those at zero percent, so the bar chart
        // shows all categories.
        String[] xLabels = new String[expPercentEntityList.size()];

        float[] yData2 = new float[expPercentEntityList.size()];
        List<Integer> colors = new ArrayList<>(expPercentEntityList.size());
        for (int i = 0; i < expPercentEntityList.size(); i++) {
            colors.add(mColors[i % mColors.length]);
        }

        for (int i = 0; i < expPercentEntityList.size(); i++) {
            // percent and sum_exp are parsed as floats. A null or non-numeric string throws and
            // stops chart setup.
            float value = Float.parseFloat(expPercentEntityList.get(i).getPercent());
            xLabels[i] = expPercentEntityList.get(i).getName();
            yData2[i] = Float.parseFloat(expPercentEntityList.get(i).getSum_exp());

            if (value > 0) {
                valueList.add(value);
                labelList.add(expPercentEntityList.get(i).getName());
                days.add(i);
            }

        }
        float[] yData = new float[valueList.size()];
        String[] xData = new String[valueList.size()];
        int[] colorIndex = new int[valueList.size()];

        List<IPieElement> data = new ArrayList<>();
        // Only entries with a positive percent enter the pie, and each slice is sized by sum_exp.
        // The color index is the entry's position in the full list, so a category has the same
        // color in the pie and in the bars.
        for (int i = 0; i < expPercentEntityList.size(); i++) {
            if (Float.parseFloat(expPercentEntityList.get(i).getPercent()) > 0) {
                data.add(new ValueEntity(Float.valueOf(expPercentEntityList.get(i).getSum_exp()), pieColr[i % pieColr.length], expPercentEntityList.get(i).getName()));
            }
        }

        pieChart.setData(data);


        // Appends a new bar chart view to curveChart on each call, holding the labels, totals and
        // colors of every entry.
        curveChart.addView(new CustomBarChart(this, xLabels, yData2, colors));
    }

    /**
     * Treats dpVal as a dp value and returns its size in pixels for this display, e.g. 10 at
     * density 2.0 gives 20.
     */
    protected float dpToPx(float dpVal) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, dm));
    }
}
