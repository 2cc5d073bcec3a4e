/*
 * Shows a bonus popup for a MedalAndCouponEntity. It displays bg_image in the header and appends
 * one inflated image item per rights_list entry to bonusLy, in list order. Both the cancel button
 * and the get-bonus button only dismiss the dialog.
 */
package com.fenvinor.school.moduel.honor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.honor.entity.MedalAndCouponEntity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class MedalBonusDialog extends Dialog  {

    Context mContext;

    LinearLayout bonusLy;

    SuperTextView getBonus;

    ImageView cancelBtn;

    MaImageView headerMiv;

    public MedalBonusDialog(Context context, MedalAndCouponEntity entity) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_medal_bonus);
        bonusLy = findViewById(R.id.bonusLy);
        getBonus = findViewById(R.id.get_bonus);
        cancelBtn = findViewById(R.id.cancel_btn);
        headerMiv = findViewById(R.id.headerMiv);

        mContext = context;
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claiming the bonus sends no request here; the tap just closes the dialog.
                dismiss();
            }
        });

        ImageLoaderManager.display(entity.getBg_image(),headerMiv);
        // The loop adds one child per rights_list entry, so an empty list leaves bonusLy with only
        // its layout-defined children; rights_list must not be null.
        for (int i = 0; i < entity.getRights_list().size(); i++) {
            // The item is inflated without a parent, so bonusLy.addView gives it default
            // LinearLayout parameters.
            View itemView = View.inflate(context, R.layout.item_bound_img_layout, null);
            MaImageView boundImg = itemView.findViewById(R.id.bound);
            ImageLoaderManager.display(entity.getRights_list().get(i).getSmall_background_image(),boundImg);
            bonusLy.addView(itemView);
        }
    }


}
