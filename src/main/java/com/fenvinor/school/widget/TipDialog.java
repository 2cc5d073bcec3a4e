/*
 * Builds a tip dialog that shows content text and two button texts. newInstance stores these as
 * arguments, and onViewCreated reads them back. The left and right buttons report to an optional
 * OnClickButtonsListener, which receives the dialog itself. The close icon dismisses the dialog
 * directly.
 */
package com.fenvinor.school.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MmDialog;

public class TipDialog extends MmDialog {

    private ImageView ivTitleBg;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivClose;
    private TextView tvLeft;
    private TextView tvRight;

    /**
     * These keys must match the ones read in onViewCreated. Null texts may be passed.
     */
    public static TipDialog newInstance(String tipContent, String lText, String rText) {
        TipDialog tipDialog = new TipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tipContent", tipContent);
        bundle.putString("leftBtnText", lText);
        bundle.putString("rightBtnText", rText);
        tipDialog.setArguments(bundle);
        return tipDialog;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //findViewById
        ivTitleBg = (ImageView) view.findViewById(R.id.iv_title_bg);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        //set OnClickListener
        ivClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        // This handler is replaced below when tvLeft gets its final listener, because a view keeps
        // only one click listener. So a left click dismisses nothing unless the listener dismisses
        // the dialog.
        tvLeft.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to an empty string. With no arguments at all, the texts
            // from the layout stay.
            tvContent.setText(bundle.getString("tipContent", ""));
            tvLeft.setText(bundle.getString("leftBtnText", ""));
            tvRight.setText(bundle.getString("rightBtnText", ""));
        }
        // With no listener set, the left and right buttons do nothing.
        tvLeft.setOnClickListener(v -> {
            if (onClickButtonsListener != null) {
                onClickButtonsListener.onLeftBtnClicked(this);
            }
        });
        tvRight.setOnClickListener(v -> {
            if (onClickButtonsListener != null) {
                onClickButtonsListener.onRightBtnClicked(this);
            }
        });
    }

    public interface OnClickButtonsListener {
        void onLeftBtnClicked(TipDialog dialog);

        void onRightBtnClicked(TipDialog dialog);
    }

    private OnClickButtonsListener onClickButtonsListener;

    /**
     * Returns the dialog so this can be chained after newInstance.
     */
    public TipDialog setOnClickButtonsListener(OnClickButtonsListener onClickButtonsListener) {
        this.onClickButtonsListener = onClickButtonsListener;
        return this;
    }
}
