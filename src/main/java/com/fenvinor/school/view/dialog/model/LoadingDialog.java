package com.fenvinor.school.view.dialog.model;

import android.content.Context;
import android.widget.ProgressBar;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.dialog.BaseDialog;

/**
 * Spinner shown while a request runs. The back key closes it; a tap outside does not.
 */
public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context, R.style.style_dialog_alert);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
