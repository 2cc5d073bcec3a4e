/*
 * Builds ready-made NoticeDialog instances by chaining its setters.
 */
package com.fenvinor.school.widget.dialog;

import com.fenvinor.school.base.BaseActivity;

public class DialogUtils {
    public static NoticeDialog createNoticeAlertDialog(BaseActivity activity, String info) {
        // An empty title and empty button text leave the layout's default strings in place, and
        // the close icon is shown.
        return createNoticeAlertDialog(activity, "", info, "", true);
    }

    /**
     * The cancel argument becomes the confirm button's text. The cancelable flag only toggles the
     * close icon; back-press cancelling still follows the NoticeDialog constructor.
     */
    public static NoticeDialog createNoticeAlertDialog(BaseActivity activity, String title, String info,
                                                       String cancel, boolean cancelable) {
        return new NoticeDialog(activity)
                .setTitle(title)
                .setInfo(info)
                .setConfirmText(cancel)
                .setCloseIconVisible(cancelable);
    }
}
