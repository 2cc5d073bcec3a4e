/*
 * Shows a single earned medal from a MedalAndCouponEntity: its image, with the level name followed
 * by a fixed suffix as its title. Both buttons register the dialog itself as their listener, and
 * onClick dismisses it for either one.
 */
package com.fenvinor.school.moduel.honor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.honor.entity.MedalAndCouponEntity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class TalentMedalDialog extends Dialog implements View.OnClickListener{

    MaImageView medalIv;

    TextView madelNameTv;

    SuperTextView getBonus;

    ImageView cancelBtn;

    MedalAndCouponEntity entity;

    public TalentMedalDialog(Context context, MedalAndCouponEntity madelData) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_madel_personal);
        medalIv = findViewById(R.id.medalIv);
        madelNameTv = findViewById(R.id.madelNameTv);
        getBonus = findViewById(R.id.get_bonus);
        getBonus.setOnClickListener(this);
        cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        this.entity = madelData;
        madelNameTv.setText(entity.getLevel_name()+"奖章");
        ImageLoaderManager.display(madelData.getMedal_image(),medalIv);
    }

    @Override
    public void onClick(View v) {
       // The switch dispatches on view id; both known ids close the dialog, and any other id is
       // ignored.
       switch(v.getId()){
           case R.id.cancel_btn:
               dismiss();
               break;
           case R.id.get_bonus:
               dismiss();
               break;
       }
    }
}
