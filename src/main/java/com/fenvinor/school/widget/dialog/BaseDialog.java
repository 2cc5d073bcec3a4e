/*
 * Base for the app's dialogs: it keeps the creating Context and up to four optional click
 * callbacks, which subclasses such as NoticeDialog attach to their own views and invoke. Each
 * setter stores one callback and returns the dialog so that calls can be chained. A callback that
 * is never set stays null, so any code that fires one must check it first.
 */
package com.fenvinor.school.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public Context mContext;
    public DialogListener.OnClickConfirmListener mOnClickConfirmListener;
    public DialogListener.OnClickCancelListener mOnClickCancelListener;
    public DialogListener.OnClickCloseListener mOnClickCloseListener;
    public DialogListener.OnClickInfoListener mOnClickInfoListener;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * The return type is BaseDialog, not the subclass, so a chain that starts with one of these
     * setters can no longer reach subclass setters without a cast.
     */
    public BaseDialog setOnClickCancelListener(DialogListener.OnClickCancelListener onClickCancelListener) {
        mOnClickCancelListener = onClickCancelListener;
        return this;
    }

    public BaseDialog setOnClickConfirmListener(DialogListener.OnClickConfirmListener onClickConfirmListener) {
        mOnClickConfirmListener = onClickConfirmListener;
        return this;
    }

    public BaseDialog setOnClickCloseListener(DialogListener.OnClickCloseListener onClickCloseListener) {
        mOnClickCloseListener = onClickCloseListener;
        return this;
    }

    public BaseDialog setOnClickInfoListener(DialogListener.OnClickInfoListener onClickInfoListener) {
        mOnClickInfoListener = onClickInfoListener;
        return this;
    }
}
