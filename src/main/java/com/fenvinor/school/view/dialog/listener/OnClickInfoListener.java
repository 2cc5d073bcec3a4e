/*
 * Declares one no-argument callback, onClickInfo, for code that must react to a click on the info
 * area.
 */
package com.fenvinor.school.view.dialog.listener;

public interface OnClickInfoListener {
    void onClickInfo();
}
