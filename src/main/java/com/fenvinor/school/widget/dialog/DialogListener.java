/*
 * Groups four no-argument callback interfaces, one per clickable dialog element, which BaseDialog
 * stores and its subclasses fire.
 */
package com.fenvinor.school.widget.dialog;

public class DialogListener {
    public interface OnClickCancelListener {
        void onClickCancel();
    }

    public interface OnClickConfirmListener {
        void onClickConfirm();
    }

    public interface OnClickCloseListener {
        void onClickClose();
    }

    public interface OnClickInfoListener {
        void onClickInfo();
    }
}
