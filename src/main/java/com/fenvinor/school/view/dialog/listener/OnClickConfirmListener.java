/*
 * Declares one no-argument callback, onClickConfirm, for code that must react to a confirm click.
 */
package com.fenvinor.school.view.dialog.listener;

public interface OnClickConfirmListener {
    void onClickConfirm();
}
