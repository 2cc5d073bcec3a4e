package com.fenvinor.school.view.dialog.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.dialog.BaseDialog;

/**
 * Alert with a title, a message and two buttons, cancel and confirm. Both buttons dismiss the
 * dialog before their listener runs; a tap on the message only calls the info listener.
 */
public class OptionAlertDialog extends BaseDialog {
    private final TextView mTv_title;
    private final TextView mTv_info;
    private final TextView mTv_cancel;
    private final TextView mTv_confirm;

    public OptionAlertDialog(Context context) {
        super(context, R.style.style_dialog_alert);
        setContentView(R.layout.dialog_option_alert);
        mTv_title = findViewById(R.id.tv_dialog_option_alert_title);
        mTv_info = findViewById(R.id.tv_dialog_option_alert_info);
        mTv_cancel = findViewById(R.id.tv_dialog_option_alert_cancel);
        mTv_confirm = findViewById(R.id.tv_dialog_option_alert_confirm);
        mTv_info.setOnClickListener(v -> {
            if (mOnClickInfoListener != null) {
                mOnClickInfoListener.onClickInfo();
            }
        });
        mTv_cancel.setOnClickListener(v -> {
            dismiss();
            if (mOnClickCancelListener != null) {
                mOnClickCancelListener.onClickCancel();
            }
        });
        mTv_confirm.setOnClickListener(v -> {
            dismiss();
            if (mOnClickConfirmListener != null) {
                mOnClickConfirmListener.onClickConfirm();
            }
        });
    }

    /**
     * An empty title hides the title line.
     */
    public OptionAlertDialog setTitle(String title) {
        mTv_title.setText(title);
        mTv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public OptionAlertDialog setInfo(CharSequence info) {
        mTv_info.setText(info);
        return this;
    }

    /**
     * Null or empty text keeps the text of the layout.
     */
    public OptionAlertDialog setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTv_cancel.setText(text);
        }
        return this;
    }

    public OptionAlertDialog setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTv_confirm.setText(text);
        }
        return this;
    }
}
