/*
 * Shows a one-button result dialog with a message, a success or failure icon and an optional
 * callback. newInstance stores the texts and the flag in fragment arguments, onViewCreated reads
 * them back, and the button runs the callback before it dismisses.
 */
package com.fenvinor.school.moduel.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MmDialog;

public class ResultDialog extends MmDialog {

    /**
     * The values go into fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static ResultDialog newInstance(String resultTip, String buttonText, boolean succeed) {
        ResultDialog resultDialog = new ResultDialog();
        Bundle args = new Bundle();
        args.putString("resultTip", resultTip);
        args.putString("buttonText", buttonText);
        args.putBoolean("succeed", succeed);
        resultDialog.setArguments(args);
        return resultDialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button button = view.findViewById(R.id.btn_comfirm);
        Bundle args = getArguments();
        // Without arguments the layout's own texts and icon remain; a missing flag means the
        // failure icon.
        if (args != null) {
            button.setText(args.getString("buttonText", ""));
            String resultTip = args.getString("resultTip", "");
            TextView tv_tip = view.findViewById(R.id.tv_tip);
            tv_tip.setText(resultTip);

            boolean succeed = args.getBoolean("succeed", false);
            ((ImageView) view.findViewById(R.id.iv_tip)).setImageResource(succeed ? R.mipmap.icon_suc : R.mipmap.icon_fai);
        }
        // The close icon dismisses without calling the callback.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // The callback runs before dismissal; dismissAllowingStateLoss avoids an exception if the
        // state has already been saved.
        button.setOnClickListener(v -> {
            if (resultDialogUI != null) resultDialogUI.onButtonClicked();
            dismissAllowingStateLoss();
        });
    }

    /**
     * Kept only in memory and set through setResultDialogUI; while it is null, the button just
     * dismisses the dialog.
     */
    private IResultDialogUI resultDialogUI;

    /**
     * Returns this so a call to showNow can be chained.
     */
    public ResultDialog setResultDialogUI(IResultDialogUI resultDialogUI) {
        this.resultDialogUI = resultDialogUI;
        return this;
    }

    public interface IResultDialogUI {
        void onButtonClicked();
    }
}
