/*
 * Shows an information dialog with a fixed remote image and one confirm button that closes it. The
 * dialog is centred, spans the full screen width, takes the height of its content, and can also be
 * closed with the back key or by touching outside it.
 */
package com.fenvinor.school.moduel.invite;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class MoneyDesDialog extends Dialog {

    private TextView confirmTv;

    public MoneyDesDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_money_des_layout);
        ImageLoaderManager.display("https://img.example/earn_monney.png",(MaImageView)findViewById(R.id.iv));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmTv = findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the dialog; the caller gets no separate confirm callback.
                MoneyDesDialog.this.dismiss();
            }
        });
    }
}
