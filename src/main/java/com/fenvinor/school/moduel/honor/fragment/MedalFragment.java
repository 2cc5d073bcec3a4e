/*
 * Lists the user's medals in groups, building every row by hand instead of using an adapter.
 * initData requests MEDAL_LIST for the current user and, if the fragment still has an activity,
 * passes the groups to initMedalView, which appends one titled row per group with its medal images
 * spaced evenly. Tapping a medal opens a MedalDialog with this fragment as its MedalCallback, and
 * sharePic pushes a ShareMedalFragment for the detail it receives.
 */
package com.fenvinor.school.moduel.honor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.PopUtil;
import com.fenvinor.school.moduel.honor.MedalCallback;
import com.fenvinor.school.moduel.honor.dialog.MedalDialog;
import com.fenvinor.school.moduel.honor.entity.MedalDetailEntity;
import com.fenvinor.school.moduel.honor.entity.MedalEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 勋章界面
 */
public class MedalFragment extends BaseFragment implements MedalCallback {

    LinearLayout contentLly;

    @Override
    protected View initView() {
        View viewRoot = View.inflate(getContext(), R.layout.fragment_medal_layout, null);
        contentLly = (LinearLayout) viewRoot.findViewById(R.id.contentLly);
        return viewRoot;
    }

    @Override
    public void initData() {
        super.initData();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.MEDAL_LIST, params)
                .execute(new DataCallBack<List<MedalEntity>>(getContext(), new TypeToken<List<MedalEntity>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<MedalEntity> medalEntities) {
                        super.onSuccess(medalEntities);
                        // The response can arrive after the fragment has left its activity;
                        // without this check getContext would be null while inflating.
                        if (getActivity() != null) {
                            initMedalView(medalEntities);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                    }
                });

        PopUtil.INSTANCE.Pop(getActivity(), 19);

    }

    private void initMedalView(List<MedalEntity> medalEntities) {
        for (int i = 0; i < medalEntities.size(); i++) {
            // Each group gets a fresh row appended to contentLly, so calling this twice duplicates
            // every row.
            View rootView = View.inflate(getContext(), R.layout.item_medel_layout, null);
            TextView nameTv = rootView.findViewById(R.id.nameTv);
            LinearLayout imgLly = rootView.findViewById(R.id.imgLly);
            nameTv.setText(medalEntities.get(i).getName() + "勋章");
            for (int j = 0; j < medalEntities.get(i).getList().size(); j++) {
                MedalEntity.ListBean listBean = medalEntities.get(i).getList().get(j);
                View medalImgItem = View.inflate(getContext(), R.layout.item_medal_img_layout, null);
                MaImageView medalMiv = medalImgItem.findViewById(R.id.medalMiv);
                ImageLoaderManager.display(listBean.getMedal_image(), medalMiv);
                imgLly.addView(medalImgItem);
                // A spacer goes after every medal but the last, so n medals get n-1 gaps.
                if (j != medalEntities.get(i).getList().size() - 1) {
                    ImageView imageView = new ImageView(getActivity());
                    imgLly.addView(imageView);
                    // Read after addView, because LinearLayout assigns its own LayoutParams only
                    // when the child is added; before that the cast would get null.
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // gap between four 43dp medals in a row with 20dp margins on both sides
                    int space = (DeviceUtil.getWindowWidth(getActivity()) - DeviceUtil.dip2px(getActivity(), 43) * 4 - DeviceUtil.dip2px(getActivity(), 20) * 2) / 3;
                    llp.width = space;
                    // Height is 10 raw pixels, not dp.
                    llp.height = 10;
                    imageView.setLayoutParams(llp);
                }
                medalImgItem.setOnClickListener(v -> {
                    // listBean is a fresh local on each iteration, so each listener opens the
                    // dialog for its own medal id.
                    new MedalDialog(getContext(), 0, listBean.getId(), this).show();
                });
            }

            contentLly.addView(rootView);
        }
    }

    @Override
    public void sharePic(MedalDetailEntity medalDetailEntity) {
        addFragment(ShareMedalFragment.newInstance(medalDetailEntity), true);
    }

}
