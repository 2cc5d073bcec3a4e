/*
 * Builds a course category menu at runtime from a single network reply. initData hides the back
 * arrow, sets a fixed title and calls getData. The getData callback adds views to contentLLy:
 * first a header and per-subcategory grids for the first category, then a divider, a header and a
 * grid for each later category. Tapping a header's link or a grid cell starts MenuCourseActivity
 * with "data" and "menu" extras. View fields are bound in onCreateView and cleared in
 * onDestroyView, so the callback checks contentLLy for null before building.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.course.activity.MenuCourseActivity;
import com.fenvinor.school.moduel.course.adapter.MenuAdapter;
import com.fenvinor.school.moduel.course.adapter.OtherMenuAdapter;
import com.fenvinor.school.moduel.course.entity.CourseTypeBean;
import com.fenvinor.school.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;

public class CardMenuFragment extends BaseFragment {

    @BindView(R.id.familyDataRly)
    RecyclerView familyDataRly;
    @BindView(R.id.workPlaceDataRly)
    RecyclerView workPlaceDataRly;
    @BindView(R.id.majorPlaceDataRly)
    RecyclerView majorPlaceDataRly;

    /**
     * The container that onSuccess fills from top to bottom with headers, subtitles, dividers and
     * grids. It becomes null once the view is unbound.
     */
    @BindView(R.id.contentLLy)
    LinearLayout contentLLy;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    /**
     * The handle returned by ButterKnife.bind. onDestroyView calls unbind on it to set the bound
     * view fields back to null.
     */
    Unbinder unbinder;

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.course_menu_layout, null);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view. Binding has to come after it because the ids are
        // looked up inside that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, so a late callback must check them before
        // use.
        unbinder.unbind();
    }

    @Override
    public void initData() {
        super.initData();
        // The back arrow and title are set before the request, so they appear whether or not the
        // request succeeds.
        backIv.setVisibility(View.GONE);
        titleTv.setText("全部课程");
        getData();
    }

    public void getData() {
        // Sends an empty parameter map. It passes the list type so the callback can hand onSuccess
        // a List<CourseTypeBean>.
        HttpUtil.send("http://api.example:3344/courselist_menu", new HashMap<>()).execute(new DataCallBack<List<CourseTypeBean>>(getContext(), new TypeToken<List<CourseTypeBean>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<CourseTypeBean> data) {
                super.onSuccess(data);
                // The reply can arrive after onDestroyView has unbound the views. In that case
                // contentLLy is null and nothing is built.
                if (contentLLy == null) {
                    return;
                }

                // The first element of data is laid out differently from the rest: a header with
                // its own label and icon, then a subtitle and a grid for each entry in its list.
                // This needs data to hold at least one element.
                View view = View.inflate(getContext(), R.layout.item_menu_header_layout, null);
                TextView menuNameTv = (TextView) view.findViewById(R.id.menuNameTv);
                TextView allTv = (TextView) view.findViewById(R.id.allTv);
                menuNameTv.setText("家庭理财");
                menuNameTv.setCompoundDrawablePadding(10);
                // The relative-drawable setter needs API 17. Below that level the header keeps its
                // text but shows no icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    menuNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.ic_member_c_channel_select), null, null, null);
                    allTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.ic_home_go), null);
                }

                // The header's link sends data "1" and menu 0, while grid taps below send the
                // tapped item's own name and id.
                allTv.setOnClickListener((view1) -> {
                    Intent intent = new Intent(getContext(), MenuCourseActivity.class);
                    intent.putExtra("data", "1");
                    intent.putExtra("menu", 0);
                    startActivity(intent);
                });

                // Views are only ever appended here, never removed, so each successful getData
                // adds another full set below any earlier one.
                contentLLy.addView(view);
                // For each ListBean in the first group, this adds a subtitle and then a
                // four-column grid of its SubListBeans. For example, a first group with 3 lists
                // adds 1 header + 3 subtitles + 3 grids = 7 views.
                for (int j = 0; j < data.get(0).getList().size(); j++) {
                    View viewSub = View.inflate(getContext(), R.layout.menu_sub_title_layout, null);
                    TextView textview = (TextView) viewSub.findViewById(R.id.subTitleTv);
                    textview.setText(data.get(0).getList().get(j).getSubName());
                    contentLLy.addView(viewSub);
                    RecyclerView rly = new RecyclerView(getContext());
                    rly.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    MenuAdapter adapter = new MenuAdapter(data.get(0).getList().get(j).getSubList(), new MenuAdapter.Click() {
                        @Override
                        public void onClick(CourseTypeBean.ListBean.SubListBean bean) {
                            Intent intent = new Intent(getContext(), MenuCourseActivity.class);
                            intent.putExtra("data", bean.getName());
                            intent.putExtra("menu", bean.getId());
                            startActivity(intent);
                        }
                    });
                    adapter.notifyDataSetChanged();
                    rly.setAdapter(adapter);
                    contentLLy.addView(rly);
                }

                // Starts at 1 because index 0 was handled above. Each later group gets a 1 px
                // divider, a header and a four-column grid.
                for (int i = 1; i < data.size(); i++) {
                    ImageView imageView = new ImageView(getContext());
                    // The divider is added before its params are read. addView gives it
                    // LinearLayout.LayoutParams; without that, getLayoutParams returns null and
                    // the cast and edits below would fail.
                    contentLLy.addView(imageView);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = 1;
                    // The height is a raw 1 px line. Only the 20 dp top margin and 10 dp bottom
                    // margin are converted through DeviceUtil.dip2px.
                    layoutParams.setMargins(0, DeviceUtil.dip2px(getContext(), 20), 0, DeviceUtil.dip2px(getContext(), 10));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAssist));

                    View header = View.inflate(getContext(), R.layout.item_menu_header_layout, null);
                    TextView menuNameTvs = (TextView) header.findViewById(R.id.menuNameTv);
                    TextView allTvs = (TextView) header.findViewById(R.id.allTv);
                    menuNameTvs.setCompoundDrawablePadding(10);
                    // Only index 1 gets its own label, icon and data "2". Every index from 2
                    // upward shares the other label, icon and data "3". With five groups, indices
                    // 2, 3 and 4 all show the same header.
                    if (i == 1) {
                        menuNameTvs.setText("企业投融");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            menuNameTvs.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.ic_member_b_channel_select), null, null, null);
                            allTvs.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.ic_home_go), null);
                        }
                        allTvs.setOnClickListener((view1) -> {
                            Intent intent = new Intent(getContext(), MenuCourseActivity.class);
                            intent.putExtra("data", "2");
                            intent.putExtra("menu", 0);
                            startActivity(intent);
                        });

                    } else {
                        menuNameTvs.setText("金融机构");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            menuNameTvs.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.ic_member_p_channel_select), null, null, null);
                            allTvs.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.ic_home_go), null);
                        }

                        allTvs.setOnClickListener((view1) -> {
                            Intent intent = new Intent(getContext(), MenuCourseActivity.class);
                            intent.putExtra("data", "3");
                            intent.putExtra("menu", 0);
                            startActivity(intent);
                        });
                    }

                    contentLLy.addView(header);
                    RecyclerView rly = new RecyclerView(getContext());
                    rly.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    // Unlike the first group, these grids list ListBeans directly, and a tap sends
                    // that bean's name and id.
                    OtherMenuAdapter adapter = new OtherMenuAdapter(data.get(i).getList(), new OtherMenuAdapter.Click() {
                        @Override
                        public void onClick(CourseTypeBean.ListBean bean) {
                            Intent intent = new Intent(getContext(), MenuCourseActivity.class);
                            intent.putExtra("data", bean.getName());
                            intent.putExtra("menu", bean.getId());
                            startActivity(intent);
                        }
                    });
                    adapter.notifyDataSetChanged();
                    rly.setAdapter(adapter);
                    contentLLy.addView(rly);

                }

            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }
}
