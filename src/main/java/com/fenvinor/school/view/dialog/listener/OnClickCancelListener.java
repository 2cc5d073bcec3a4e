/*
 * Declares one no-argument callback, onClickCancel, for code that must react to a cancel click.
 */
package com.fenvinor.school.view.dialog.listener;

public interface OnClickCancelListener {
    void onClickCancel();
}
