/*
 * Dialog base that the back key and outside touches cannot dismiss. Cancelable is off on both the
 * fragment and the dialog, and onBackPressed returning true makes MmDialog.onKey consume the back
 * key.
 */
package com.fenvinor.school.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class UnCancelableMmDialog extends MmDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
