package com.fenvinor.school.moduel.honor.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fenvinor.school.R;

/**
 * Tells how to join the study group: through the official account whose code the dialog shows.
 * The close button dismisses it.
 */
public class OfficialDialog extends Dialog {

    public OfficialDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_official);
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
    }
}
