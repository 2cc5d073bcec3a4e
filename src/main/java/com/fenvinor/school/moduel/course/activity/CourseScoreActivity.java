/*
 * Lets a user rate a course with stars and a written comment, then submits both for the course id
 * passed in the "course_id" extra. initView binds the views and makes the rating bar editable.
 * initListener routes the submit button to onClick, and submit builds the request from the current
 * user, the course id, the whole-number score and the comment. When a result is parsed
 * successfully, the screen closes; other outcomes only go through DataCallBack's own handling.
 */
package com.fenvinor.school.moduel.course.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

/**
 * 评分Activity
 */
public class CourseScoreActivity extends BaseActivity  {

    private TextView titleTv;
    private ImageView backIv;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_course_score);

    }

    private Button mBtnSubmit;
    private RatingBar mRateScore;
    private EditText mEtEvaluate;
    private String mCourseId;
    @Override
    protected void initData() {
        super.initData();
        mCourseId = getIntent().getStringExtra("course_id");
    }

    @Override
    protected void initView() {
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mRateScore = (RatingBar) findViewById(R.id.rb_score);
        mEtEvaluate = (EditText) findViewById(R.id.et_evaluate);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setOnClickListener((v)->{
            finish();
        });
        // Turns off indicator mode, which would otherwise block touch input on the rating bar.
        mRateScore.setIsIndicator(false);
        titleTv.setText("课程评价");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registers the activity as the click listener; onClick calls the base handler first, then
        // dispatches on the view id.
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        Float score = new Float(mRateScore.getRating());
        String evaluate = mEtEvaluate.getText().toString();
        String userId = AccountManager.getInstance().getUserinfo().getId();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("course_id", mCourseId);
        // The rating is truncated to an int before sending, so 3.5 stars is sent as "3".
        params.put("score", score.intValue() + "");
        params.put("comment", evaluate);
        HttpUtil.send(MaUrlConstant.SUB_URL.COURSE_EVALUATE, params).
                execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        super.onSuccess(result);
                        // mCurActivity comes from the base class; finishing it closes this screen
                        // only after a successful parsed response.
                        mCurActivity.finish();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                });
    }

    @Override
    protected Dialog getLoadingDialog() {
        // Returns no dialog to the base class for this screen.
        return null;
    }
}
