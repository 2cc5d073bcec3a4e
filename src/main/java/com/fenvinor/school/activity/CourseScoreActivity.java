/*
 * Lets the signed-in user rate one course and leave a comment, posts both to the evaluation
 * endpoint and closes the page once the server accepts them. The course comes from the launching
 * intent; the star value and text are read only at submit time.
 */
package com.fenvinor.school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import account.UserInfoManager;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MaBaseActivity;
import com.fenvinor.school.bean.EmptyBean;
import com.fenvinor.school.view.RatingBarView;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.MaRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程评分界面
 * 
 */
public class CourseScoreActivity extends MaBaseActivity
{
    private Button btnSubmit;
    private RatingBarView ratingBar;
    private EditText commentInput;
    private int courseId;

    @Override
    protected void init()
    {
        // A missing course_id extra leaves courseId at 0, which is still sent as "0".
        courseId = getIntent().getIntExtra("course_id", 0);
    }

    protected void initView()
    {
        setMainContentView(R.layout.activity_course_score);
        setTitle("课程评价");
        btnSubmit = (Button) findView(R.id.btn_submit);

        ratingBar = (RatingBarView) findView(R.id.rb_score);
        commentInput = (EditText) findView(R.id.et_evaluate);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        btnSubmit.setOnClickListener(this);
    }

    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.btn_submit:
                submitEvaluation();
                break;
        }
    }

    /**
     * 提交评价
     */
    private void submitEvaluation()
    {
        Float score = new Float(ratingBar.getCurStar());
        String content = commentInput.getText().toString();
        String userId = UserInfoManager.getInstance().getUserInfo().getId();

        Map params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("course_id", "" + courseId);
        // The star value is truncated, not rounded: 3.5 stars goes out as "3".
        params.put("score", "" + score.intValue());
        // The comment is sent as typed, untrimmed and possibly empty; nothing checks the input
        // before the request.
        params.put("comment", content);

        AbstractUIRequestListener<EmptyBean> listener = new AbstractUIRequestListener(
                mCurActivity, false)
        {
            @Override
            public void onSuccess(Object data)
            {
                handleEvaluateResult((EmptyBean) data);
            }

            @Override
            public void onFailure(String reason, String data)
            {
                System.out.println("请求失败");
                super.onFailure(reason, data);
            }

            public void handleEvaluateResult(EmptyBean userBean)
            {
                // Only success closes the page; after a failure the rating and comment stay in
                // place for another submit.
                mCurActivity.finish();
            }
        };
        listener.resultClass(EmptyBean.class);

        MaRequestManager.getInstance().getCahceRequest("http://server.example:3344/course_evaluate")
                .params(params).isCache(false).requestListener(listener)
                .request();
    }
}
