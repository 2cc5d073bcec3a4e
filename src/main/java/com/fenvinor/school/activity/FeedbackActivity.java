/*
 * Collects free-text feedback and an optional contact and posts them with the stored user's id to
 * the feedback endpoint. Empty feedback only shows a toast. A successful post closes the page;
 * after a failure it stays open.
 */
package com.fenvinor.school.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import account.UserInfoManager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MaBaseActivity;
import com.fenvinor.school.bean.EmptyBean;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.MaRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is itself the click listener that initListener sets on the submit button.
 */
public class FeedbackActivity extends MaBaseActivity implements
        View.OnClickListener
{
    private Button btnFeedback;
    private EditText feedbackInput;
    private EditText contactInput;

    protected void initView()
    {
        setMainContentView(R.layout.activity_feedback);
        setTitle(R.string.title_bar_feedback);
        btnFeedback = (Button) findView(R.id.btn_feedback);
        feedbackInput = (EditText) findView(R.id.et_feedback);
        // Whatever is typed here is sent as the contact, untrimmed and possibly empty.
        contactInput = (EditText) findView(R.id.et_phone);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        btnFeedback.setOnClickListener(this);
    }

    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_feedback:
                submitFeedback();
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback()
    {
        String feedback = feedbackInput.getText().toString();
        String contact = contactInput.getText().toString();
        // isEmpty runs on the untrimmed text, so a message of only spaces passes this check and is
        // sent.
        if (TextUtils.isEmpty(feedback))
        {
            Toast.makeText(this, R.string.toast_prompt, Toast.LENGTH_SHORT)
                    .show();
        } else
        {
            sendFeedback(feedback, contact);
        }
    }

    private void sendFeedback(String content, String contact)
    {
        // The id comes from the locally saved user info, so a user must already be stored before
        // feedback is sent.
        String userId = UserInfoManager.getInstance().getUserInfo().getId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("content", content);
        params.put("contact", contact);

        AbstractUIRequestListener<EmptyBean> listener = new AbstractUIRequestListener(
                mCurActivity, false)
        {
            @Override
            public void onSuccess(Object data)
            {
                handleFeedbackResult((EmptyBean) data);
            }

            @Override
            public void onFailure(String reason, String data)
            {
                System.out.println("请求失败");
                super.onFailure(reason, data);
            }

            public void handleFeedbackResult(EmptyBean userBean)
            {
                // The success result carries no data used here; reaching onSuccess alone closes
                // the page.
                mCurActivity.finish();
            }
        };
        listener.resultClass(EmptyBean.class);

        MaRequestManager.getInstance().getCahceRequest("http://server.example:3344/feedback_put")
                .params(params).isCache(false).requestListener(listener)
                .request();
    }
}
