/*
 * Shows a centred, full-width dialog whose title comes from the caller. An optional row shows a
 * user's name and round avatar once setUserInfo is called. The confirm button does nothing until
 * setListener gives it a handler, so any dismissing or follow-up action is the caller's job.
 */
package com.fenvinor.school.moduel.invite;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class WithdrawalsDesDialog extends Dialog {

    private TextView confirmTv;

    private TextView titleTv;

    /**
     * Row holding nameTv and avatarMiv; setUserInfo is the only code here that changes its
     * visibility.
     */
    private RelativeLayout userInfoRly;

    private TextView nameTv;

    private MaImageView avatarMiv;

    public WithdrawalsDesDialog(Context context, String title) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_withdrawals_des_layout);
        confirmTv = findViewById(R.id.confirmTv);
        titleTv = findViewById(R.id.titleTv);
        userInfoRly = findViewById(R.id.userInfoRly);
        nameTv = findViewById(R.id.nameTv);
        avatarMiv = findViewById(R.id.avatarMiv);
        titleTv.setText(title);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces any earlier listener on the confirm button; the dialog adds no dismiss of its own,
     * so the listener must close it if that is wanted.
     */
    public void setListener(View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
    }

    /**
     * Makes the user row visible and fills it, loading imgUrl as a circular image into the avatar
     * view; calling it again overwrites the name and avatar.
     */
    public void setUserInfo(String imgUrl, String name) {
        userInfoRly.setVisibility(View.VISIBLE);
        nameTv.setText(name);
        ImageLoaderManager.displayCircle(imgUrl, avatarMiv);
    }
}
