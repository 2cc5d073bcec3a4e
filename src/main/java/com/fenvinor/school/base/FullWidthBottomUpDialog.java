package com.fenvinor.school.base;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

import com.fenvinor.school.R;

/**
 * MmDialog that spans the whole screen width, sits at the bottom and slides up from there.
 */
public abstract class FullWidthBottomUpDialog extends MmDialog {

    @Override
    protected float getWindowWithRatio() {
        return 1.0F;
    }

    @Override
    protected void initWindowSize() {
        super.initWindowSize();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_popup_push_bottom);
        }
    }
}
