/*
 * Lets the user type feedback and an optional contact, then submits both with the current user id
 * through PersonalController.putFeedBack. A text watcher keeps the latest feedback in a field and
 * enables the commit button only while the box has text. The submit handler reads that field. On
 * success it shows a toast and closes the screen; otherwise it shows a failure toast and the
 * screen stays open.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.util.TextChangedListener;
import com.fenvinor.school.util.ToastUtils;

public class FeedbackActivity extends BaseActivity {

    /**
     * Holds the last text seen by the watcher; it stays null until the first edit.
     */
    private String content;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        Button btn_commit = findViewById(R.id.btn_commit);
        EditText et_content = (EditText) findView(R.id.et_content);
        et_content.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
                // Clearing the box back to zero characters disables the button again.
                btn_commit.setEnabled(s.length() > 0);
            }
        });
    }

    public void finishThis(View view) {
        finish();
    }

    public void commitFeedback(View view) {
        String userId = AccountManager.getInstance().getUserinfo().getId();
        EditText et_contact = (EditText) findView(R.id.et_contact);
        String contact = et_contact.getText().toString();
        contact = "" + contact;

        PersonalController.INSTANCE.putFeedBack(userId, content, contact, new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Success is decided from the raw result text, which must be non-null and contain
                // the digit run checked here; any other reply shows the failure toast and keeps
                // the screen open.
                if (result != null && result.contains("00000000")) {
                    ToastUtils.showToast(getString(R.string.commit_success));
                    finish();
                } else {
                    ToastUtils.showToast(getString(R.string.commit_failed));
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The message from the failed request is shown to the user as is.
                ToastUtils.showToast(strMsg);
            }
        });
    }

    @Override
    protected Dialog getLoadingDialog() {
        // Supplies no loading dialog to the base class for this screen.
        return null;
    }
}
