/*
 * A closing dialog that confirms a withdrawal succeeded. It formats the given amount into the
 * money_success string, and its close button dismisses it.
 */
package com.fenvinor.school.moduel.invite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;

public class MoneySuccessDialog extends Dialog {

    ImageView cancelBtn;
    TextView noteTv;

    Context mContext;

    public MoneySuccessDialog(Context context, String money) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_money_success);

        mContext = context;

        cancelBtn = findViewById(R.id.cancel_btn);
        noteTv = findViewById(R.id.get_money_note);
        // The money text is passed in as given and placed into the string resource's format
        // argument.
        noteTv.setText(mContext.getString(R.string.money_success, money));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
