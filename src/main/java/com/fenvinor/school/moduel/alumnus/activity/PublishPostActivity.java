/*
 * Lets the user write a new post in the community whose id arrives as the "community_id" extra.
 * initData reads that id, and the "发表" button sends it with the user id and the typed text to the
 * create-post endpoint. On success the keyboard is hidden, result code 101 is set so the opener
 * can refresh, and the screen closes.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.InputMethodUtils;
import com.fenvinor.school.util.ToastUtils;

import java.util.HashMap;

/**
 * 发布想法界面
 */
public class PublishPostActivity extends BaseActivity {

    private ImageView backIv;
    private TextView titleTv;
    private RelativeLayout titleRly;
    private ImageView rightIcon;
    private TextView rightTv;
    /**
     * Holds the post text; it is read twice on submit, once for the empty check and once for the
     * request.
     */
    EditText contentEtv;
    private void bindViews() {
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTv = (TextView) findViewById(R.id.rightTv);
        contentEtv = (EditText) findViewById(R.id.contentEtv);

        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    /**
     * Starts the screen for result with request code 101 and passes the community the new post
     * belongs to.
     */
    public static void startActivity(Activity activity,String id){
        Intent intent=new Intent(activity,PublishPostActivity.class);
        intent.putExtra("community_id",id);
        activity.startActivityForResult(intent,101);
    }
    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_publish_post);
        bindViews();
    }

    @Override
    protected void initView() {
        titleTv.setText("发表想法");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("发表");
        rightTv.setTextColor(ContextCompat.getColor(getCurActivity(),R.color.color_0075FC));
    }
    /**
     * Read from the launching intent in initData and sent unchanged as "community_id".
     */
    String community_id;
    @Override
    protected void initData() {
        super.initData();
        community_id=getIntent().getStringExtra("community_id");
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.backIv:
                finish();
                break;
            case R.id.rightTv:
                // TextUtils.isEmpty checks only for an empty string, so text made only of spaces
                // still passes and is sent.
                if (TextUtils.isEmpty(contentEtv.getText().toString())){
                    ToastUtils.showToast("请输入想法");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                map.put("community_id", community_id);
                map.put("content", contentEtv.getText().toString());
                HttpUtil.send(MaUrlConstant.SUB_URL.CREATE_POST, map).execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
                    // The result code, the toast and the finish happen only in this string-result
                    // callback, so the screen stays open if the request fails.
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        InputMethodUtils.hideSoftInput(PublishPostActivity.this);
                        // Result code 101 matches the code the caller checks to reload its post
                        // list.
                        setResult(101);
                        ToastUtils.showToast("发布成功");
                        finish();
                    }
                });
                break;
        }
    }
}
