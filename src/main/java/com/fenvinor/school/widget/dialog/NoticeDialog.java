/*
 * Single-button notice dialog. Each constructor inflates a fixed layout and looks up the title,
 * message, confirm button and close icon. It then attaches click handlers that dismiss the dialog
 * and fire the matching BaseDialog callback. Setters return the same dialog for chaining and skip
 * null or empty text, so the layout's default strings remain.
 */
package com.fenvinor.school.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.MyTextView;

public class NoticeDialog extends BaseDialog {
    /**
     * Defaults to false, so back presses and outside taps do not cancel the dialog unless the
     * boolean constructor sets this before init() runs.
     */
    private boolean mCancelable = false;
    private ImageView mIv_close;
    private MyTextView mTv_info;
    private TextView mTv_title;
    private TextView mTv_confirm;

    public NoticeDialog(Context context) {
        super(context, R.style.style_dialog_alert);
        init();
    }

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public NoticeDialog(Context context, boolean cancelable) {
        super(context, R.style.style_dialog_alert);
        mCancelable = cancelable;
        init();
    }

    /**
     * Must run after the theme is applied by super. findViewById only works once setContentView
     * has inflated the layout, so the lookups follow it.
     */
    private void init() {
        setContentView(R.layout.dialog_notice_layout);
        setCancelable(mCancelable);
        mTv_title = (TextView) findViewById(R.id.tv_dialog_notice_layout_title);
        mTv_info = (MyTextView) findViewById(R.id.tv_dialog_notice_layout_info);
        mTv_confirm = (TextView) findViewById(R.id.tv_dialog_notice_layout_confirm);
        mIv_close = (ImageView) findViewById(R.id.iv_dialog_notice_layout_close);
        // Tapping the message fires the info callback but leaves the dialog open.
        mTv_info.setOnClickListener(v -> {
            if (mOnClickInfoListener != null) {
                mOnClickInfoListener.onClickInfo();
            }
        });
        mTv_confirm.setOnClickListener(v -> {
            // Dismisses first, so the confirm callback runs after the dialog has already been told
            // to close.
            dismiss();
            if (mOnClickConfirmListener != null) {
                mOnClickConfirmListener.onClickConfirm();
            }
        });
        mIv_close.setOnClickListener(v -> {
            dismiss();
            if (mOnClickCloseListener != null) {
                mOnClickCloseListener.onClickClose();
            }
        });
    }

    public NoticeDialog setInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            // Every newline is replaced by the literal text <br> before display; for example
            // "a\nb" is set as "a<br>b".
            mTv_info.setText(info.replaceAll("\n", "<br>"));
        }
        return this;
    }

    public NoticeDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTv_title.setText(title);
        }
        return this;
    }

    public NoticeDialog setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTv_confirm.setText(text);
        }
        return this;
    }

    public NoticeDialog setCloseIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden icon also takes no space in the layout.
        mIv_close.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
