/*
 * Lists course packages grouped by subject. initData requests the package list endpoint with no
 * parameters, then initCompetitiveView builds a single row of subject titles and fills the card
 * column below it with the first subject's packages. Tapping a title marks it as selected and
 * rebuilds the cards from that subject's list. Tapping a card opens SinglePackageActivity with the
 * package id and label name.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.home.adapter.SubjectTitleAdapter;
import com.fenvinor.school.moduel.home.entity.SubjectCourseEntity;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专科页面
 */
public class SubjectActivity extends BaseActivity {

    EasyRecyclerView titleLy;
    TitleView title;
    LinearLayout subjectLy;
    private SubjectTitleAdapter titleAdapter;
    /**
     * Static, so it is shared by every instance; each successful load replaces the whole list.
     */
    public static List<SubjectCourseEntity> subjectList = new ArrayList<>();
    /**
     * True until the first subject's cards have been shown, so the default selection is applied
     * only once per activity instance.
     */
    boolean flag = true;
    private ArrayList<Integer> labelBgList;


    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> param = new HashMap<>();

        HttpUtil.send("https://ssl.school.example/package_list", param).execute(new DataCallBack<List<SubjectCourseEntity>>(this, new TypeToken<List<SubjectCourseEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<SubjectCourseEntity> entityList) {
                super.onSuccess(entityList);
                // A response that arrives when isAvailable() is false leaves both subjectList and
                // the views unchanged.
                if (!SubjectActivity.this.isAvailable()) return;
                subjectList = entityList;
                initCompetitiveView(entityList);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                super.onFailure(errorCode, message);

            }
        });
    }

    private void initCompetitiveView(final List<SubjectCourseEntity> list) {
        int count = list.size();
        // The span count equals the number of subjects (at least one), so all subject titles sit in a single row.
        // For example, four subjects give four columns.
        GridLayoutManager manager = new GridLayoutManager(this, Math.max(count, 1));
        titleLy.setLayoutManager(manager);
        // A fresh adapter is created on every load, replacing the earlier one together with its
        // selection.
        titleAdapter = new SubjectTitleAdapter(SubjectActivity.this);
        titleLy.setAdapter(titleAdapter);
        titleAdapter.addAll(list);
        titleAdapter.notifyDataSetChanged();

        //默认选中第一个
        if (flag && !list.isEmpty()) {
            subjectLy.removeAllViews();
            for (int i = 0; i < list.get(0).getList().size(); i++) {
                loadSubject(subjectLy, list.get(0).getList().get(i));
            }
            flag = false;
        }

        // The position indexes the list captured when this handler was set, so titles and cards
        // come from the same load.
        titleAdapter.setClickListener((view, position) -> {
            titleAdapter.notifyDataSetChanged();
            titleAdapter.setIsSelected(position);
            // Old cards are removed first, so only the tapped subject's packages stay in the
            // column.
            subjectLy.removeAllViews();
            for (int i = 0; i < list.get(position).getList().size(); i++) {
                loadSubject(subjectLy, list.get(position).getList().get(i));
            }

        });

    }

    /**
     * 加载内容
     */
    private void loadSubject(LinearLayout subjectLy, final SubjectCourseEntity.ListBean course) {
        View view = View.inflate(this, R.layout.item_package_layout, null);
        final MaImageView subjectImg = (MaImageView) view.findViewById(R.id.subject_img);
        TextView subjectDes = (TextView) view.findViewById(R.id.subject_des);
        ImageView hotSaleImg = (ImageView) view.findViewById(R.id.hot_sale_img);
        if ("1".equals(course.getIs_hot())) {
            hotSaleImg.setVisibility(View.VISIBLE);
        } else {
            hotSaleImg.setVisibility(View.INVISIBLE);
        }
        // Only the top corners of the cover are rounded.
        ImageLoaderManager.displayTopRoundImage(course.getImage(), subjectImg, R.mipmap.default_course_cover);
        subjectDes.setText(course.getSummary());
        view.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The package id becomes the key that SinglePackageActivity sends in its detail
            // request.
            intent.putExtra("package_id", course.getId());
            intent.putExtra("title", course.getLabel_name());
            intent.setClass(SubjectActivity.this, SinglePackageActivity.class);
            SubjectActivity.this.startActivity(intent);
        });

        LinearLayout.LayoutParams cardParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margins are given in dp and converted to pixels. Vertical margins in a LinearLayout add
        // up, so two adjacent cards end up 12 + 12 = 24 dp apart.
        int horizontalMargin = DeviceUtil.dip2px(this, 20);
        int verticalMargin = DeviceUtil.dip2px(this, 12);
        cardParams.leftMargin = horizontalMargin;
        cardParams.rightMargin = horizontalMargin;
        cardParams.topMargin = verticalMargin;
        cardParams.bottomMargin = verticalMargin;
        cardParams.gravity = Gravity.CENTER_HORIZONTAL;
        subjectLy.addView(view, cardParams);
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_subject);

        titleLy = (EasyRecyclerView) findViewById(R.id.titleLy);
        title = (TitleView) findViewById(R.id.title);
        subjectLy = (LinearLayout) findViewById(R.id.subjectLy);
    }

    @Override
    protected void initView() {
        // Three title background drawables, stored in a fixed order.
        labelBgList = new ArrayList<>();
        labelBgList.add(R.mipmap.titile_bg1);
        labelBgList.add(R.mipmap.titile_bg2);
        labelBgList.add(R.mipmap.titile_bg3);

        // The back icon in the title bar closes the screen.
        title.setOnTitleViewClickListener(new TitleView.SimpleTitleViewClickListener() {
            @Override
            public void onLeftIconClicked() {
                finish();
            }
        });
    }
}
