/*
 * A dialog telling the user that the withdrawal conditions are not met. The last part of the
 * message is a link that opens an explanation page in a web view. All setup happens in the
 * constructor: it inflates the layout, wires the close button, and builds the message from plain
 * text, one clickable span and a closing full stop.
 */
package com.fenvinor.school.moduel.invite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.mine.AccountManager;

public class GetMoneyDialog extends Dialog {

    ImageView cancelBtn;
    TextView noteTv;

    Context mContext;

    public GetMoneyDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_get_money);

        mContext = context;

        cancelBtn = findViewById(R.id.cancel_btn);
        noteTv = findViewById(R.id.get_money_note);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        noteTv.setText("不满足提现条件，请查看");
        // The span covers indexes 0 to 4, which are all four characters of this string. If the
        // text changes, the end index must change with it.
        SpannableString ss = new SpannableString("提现说明");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link text blue. The rest of the drawing state comes from the default
                // ClickableSpan look.
                ds.setColor(Color.BLUE);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The page URL is formatted from the link_url string with "income" and the current
                // user's id. The first argument is passed as a single space.
                JumpUtil.goToWebView(mContext, " ", mContext.getResources().getString(R.string.link_url, "income", AccountManager.getInstance().getUserinfo().getId()));
            }
        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noteTv.append(ss);
        noteTv.append("。");
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        noteTv.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
