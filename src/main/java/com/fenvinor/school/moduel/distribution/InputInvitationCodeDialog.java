/*
 * Dialog for entering an invitation code. The confirm button is enabled only while the field is
 * non-empty. Tapping it passes the text to the listener set through setOnInputCodeListener, if one
 * is set, and then closes the dialog. The close icon closes the dialog without calling the
 * listener.
 */
package com.fenvinor.school.moduel.distribution;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MmDialog;
import com.fenvinor.school.util.TextChangedListener;

public class InputInvitationCodeDialog extends MmDialog {
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_input_invitaion_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());

        Button btn_comfirm = (Button) view.findViewById(R.id.btn_comfirm);
        EditText et_code = (EditText) view.findViewById(R.id.et_code);
        // The button state follows every edit, so clearing the field disables confirm again. Until
        // the first edit, the layout decides the initial state.
        et_code.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                btn_comfirm.setEnabled(s.length() > 0);
            }
        });

        btn_comfirm.setOnClickListener(v -> {
            String code = et_code.getText().toString();
            if (onInputCodeListener != null) {
                onInputCodeListener.onCodeInput(code);
            }
            // dismissAllowingStateLoss still closes the dialog after the host's state has been
            // saved, where a plain dismiss would throw.
            dismissAllowingStateLoss();
        });
    }

    private OnInputCodeListener onInputCodeListener;

    /**
     * Returns this, so the setter can be chained onto construction before the dialog is shown.
     */
    public InputInvitationCodeDialog setOnInputCodeListener(OnInputCodeListener onInputCodeListener) {
        this.onInputCodeListener = onInputCodeListener;
        return this;
    }

    public interface OnInputCodeListener{
        void onCodeInput(String code);
    }
}
