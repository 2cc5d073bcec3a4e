/*
 * Dialog for entering a simulated channel user id. The field is pre-filled from the value stored
 * under test_channel_user_id. On confirm, a non-empty entry is saved back under that key, passed
 * to the listener and the dialog is closed. The dialog is not cancelable, so a non-empty entry and
 * the OK button are the only way out.
 */
package com.fenvinor.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvinor.school.base.MmDialog;
import com.fenvinor.school.util.SpUtils;

/**
 * desc: 设置模拟的渠道用户id，增加本地缓存，设置cancelable为false
 */

public class TestChannelIdDialog extends MmDialog {

    private EditText etId;
    private Button btnOk;
    private OnSetChannelUserIdListener onSetChannelUserIdListener;


    public interface OnSetChannelUserIdListener {
        void onChannelUserIdSet(String id);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_channel_user_id, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etId = view.findViewById(R.id.et_id);
        btnOk = view.findViewById(R.id.btn_ok);
        // An empty default means nothing was saved before, so the field stays blank.
        String channelUserId = SpUtils.getString("test_channel_user_id", "");
        if (!TextUtils.isEmpty(channelUserId)) {
            etId.setText(channelUserId);
        }
        btnOk.setOnClickListener(v -> {
            String userId = etId.getText().toString();
            // An empty entry only shows a toast, and the dialog stays open.
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(getContext(), "输入模拟的示例贷用户id", Toast.LENGTH_SHORT).show();
            } else {
                SpUtils.putString("test_channel_user_id", userId);
                if (onSetChannelUserIdListener != null) {
                    onSetChannelUserIdListener.onChannelUserIdSet(userId);
                }
                // The state-loss variant avoids an exception if the host's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        setCancelable(false);
    }

    /**
     * Returns this for chaining. The listener must be set before OK is tapped, or the saved id is
     * not reported.
     */
    public TestChannelIdDialog setOnSetChannelUserIdListener(OnSetChannelUserIdListener onSetChannelUserIdListener) {
        this.onSetChannelUserIdListener = onSetChannelUserIdListener;
        return this;
    }
}
