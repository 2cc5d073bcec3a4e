/*
 * A dialog that shows one pop-up ad image. getInstance stores the ad bean in the arguments bundle,
 * and onViewCreated reads it back and loads the image. The close icon dismisses the dialog, and
 * the card jumps to the ad's target and then dismisses. A missing bundle, bean or image closes the
 * dialog at once.
 */
package com.fenvinor.school.moduel.ad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MmDialog;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.home.entity.PopWinGetEntity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class PopWindow extends MmDialog {

    private PopWinGetEntity.PopwinBean popwinBean;

    public static PopWindow getInstance(PopWinGetEntity.PopwinBean bean){
        PopWindow popWindow = new PopWindow();
        Bundle bundle = new Bundle();
        // The bean travels in the arguments bundle under "popwinBean", the same key onViewCreated
        // reads it back from.
        bundle.putParcelable("popwinBean", bean);
        popWindow.setArguments(bundle);
        return popWindow;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CardView cvAd = view.findViewById(R.id.cv_ad);
        MaImageView adImage = view.findViewById(R.id.iv_ad);

        // The close icon is wired before the checks below, so it works whatever those checks find.
        view.findViewById(R.id.ic_close).setOnClickListener(v -> dismiss());

        Bundle bundle = getArguments();
        if(bundle == null){
            dismiss();
            return;
        }

        popwinBean = bundle.getParcelable("popwinBean");
        // A bean without an image has nothing to show, so it is treated like a missing bean.
        if(popwinBean == null || TextUtils.isEmpty(popwinBean.getImage())){
            dismiss();
            return;
        }

        ImageLoaderManager.display(popwinBean.getImage(), adImage);

        cvAd.setOnClickListener(v -> {
            // The bean's action, target id and url decide where JumpUtil goes; the dialog closes
            // after the jump is started.
            JumpUtil.INSTANCE.jump(getActivity(), popwinBean.getAction(), popwinBean.getTarget_id(), popwinBean.getUrl());
            dismiss();
        });


    }
}
