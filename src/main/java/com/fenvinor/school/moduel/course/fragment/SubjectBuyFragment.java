/*
 * Shows the packages the current user has bought as a vertical list of cards, or an empty view
 * with a button that returns to the home screen. initView inflates the layout and wires that
 * button. initData then requests the package list, using the logged-in user's id or a temporary id
 * when no one is logged in, and its callback rebuilds the list from scratch. loadSubject builds
 * each card: it inflates one item, binds the image and summary, and opens the package detail
 * screen on tap.
 */
package com.fenvinor.school.moduel.course.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.PackageEntity;
import com.fenvinor.school.moduel.home.activity.CourseTopicDetailActivity;
import com.fenvinor.school.moduel.home.entity.GoHomeEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import ezy.ui.view.RoundButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SubjectBuyFragment extends BaseFragment {
    LinearLayout subjectLy;
    LinearLayout emptyView;
    RoundButton goHomeBtn;


    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_buy_subject, null);
        subjectLy = (LinearLayout) view.findViewById(R.id.subjectLy);
        emptyView = (LinearLayout)view.findViewById(R.id.empty_view);
        goHomeBtn = (RoundButton)view.findViewById(R.id.go_home_btn);
        // Closes the host activity and the top fragment, then posts a sticky GoHomeEntity. A
        // sticky event stays stored, so a subscriber that registers after these screens close
        // still receives the request to go home.
        goHomeBtn.setOnClickListener(v -> {
            if (getActivity()!=null)
                getActivity().finish();
            finishTopFragment();
            EventBus.getDefault().postSticky(new GoHomeEntity());
        });
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        Map<String, String> params = new HashMap<>();
        if (AccountManager.getInstance().isLogin()) {
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        }else {
            params.put("user_id",AccountManager.getInstance().getTmp_id());
        }
        // The anonymous TypeToken subclass keeps the generic List<PackageEntity> type at runtime,
        // so the callback can parse the response into that list.
        HttpUtil.send(MaUrlConstant.SUB_URL.PACKAGE_MY, params).execute(new DataCallBack<List<PackageEntity>>(getContext(), new TypeToken<List<PackageEntity>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<PackageEntity> data) {
                super.onSuccess(data);
                // Returns early when isAvailable() is false, before any view is changed.
                if (!isAvailable())
                    return;
                // Clearing first makes a repeated initData replace the cards instead of appending
                // duplicates.
                subjectLy.removeAllViews();
                // An empty list shows the empty view. Otherwise the empty view is hidden and one
                // card is added per entry, in list order.
                if (data.size() != 0) {
                    emptyView.setVisibility(View.GONE);
                    for (int i = 0; i < data.size (); i++){
                        loadSubject(subjectLy, data.get(i));
                    }
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    private void loadSubject(LinearLayout root, PackageEntity entity) {
        View subjectView = View.inflate(mActivity, R.layout.item_package_layout, null);
        MaImageView subjectImg = (MaImageView) subjectView.findViewById(R.id.subject_img);
        TextView subjectDes = (TextView) subjectView.findViewById(R.id.subject_des);
        ImageView hotsaleImg = (ImageView) subjectView.findViewById(R.id.hot_sale_img);
        // INVISIBLE rather than GONE hides the hot-sale badge but keeps its layout space, so every
        // card has the same shape.
        hotsaleImg.setVisibility(View.INVISIBLE);
        // A null entity still produces a card, but with no image, no text and no click handler.
        if (entity != null) {
            ImageLoaderManager.displayRoundImage(entity.getImage(), subjectImg, R.mipmap.default_course_cover);
            subjectDes.setText(entity.getSummary());
            subjectView.setOnClickListener(view -> {
                Intent i = new Intent();
                // The package is passed to the detail screen by id, under the "package_id" key.
                i.putExtra("package_id", entity.getId());
                i.setClass(mActivity, CourseTopicDetailActivity.class);
                startActivity(i);
            });
        }
        if (root != null) {
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 20dp side margins and 12dp vertical margins are converted to pixels by
            // DeviceUtil.dip2px. LinearLayout adds the margins of neighbouring children, so two
            // cards end up 12 + 12 = 24dp apart.
            int margin_lr = DeviceUtil.dip2px(root.getContext(), 20);
            int margin_tb = DeviceUtil.dip2px(root.getContext(), 12);
            lparams.leftMargin = margin_lr;
            lparams.rightMargin = margin_lr;
            lparams.topMargin = margin_tb;
            lparams.bottomMargin = margin_tb;
            lparams.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(subjectView, lparams);
        }
    }
}
