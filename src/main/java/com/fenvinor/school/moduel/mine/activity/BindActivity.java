/*
 * Binds a phone number to an account by SMS verification. Typing an 11-character phone number
 * enables the code button. Pressing it starts a 60-second countdown and requests an SMS; the
 * server's answer stores a digest of the code. Pressing bind checks the MD5 of the typed code
 * against that digest before sending the bind request. On success it updates the stored account
 * and push registration, then restarts MainActivity.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.jpush.JpushController;
import com.fenvinor.school.moduel.gift.entity.NewUserGiftStatusEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.entity.LoginEvent;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.SmsBean;
import com.fenvinor.school.util.AgreementHandler;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.Md5Utils;
import com.fenvinor.school.util.TextChangedListener;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class BindActivity extends BaseActivity {
    private ImageView backIv;
    private EditText edt_phone;
    private TextView tv_phone_hint;
    private LinearLayout rl_code;
    private EditText edt_code;
    private Button btn_code;
    private TextView tv_wrong_auth_code_hint;
    private Button btn_bind;
    private MaImageView avatarIv;
    private TextView nameTv;
    /**
     * Account being bound: parsed from the "data" JSON extra, or taken from AccountManager when
     * the extra is empty or parses to null. Its id goes with the bind request.
     */
    private MaUserInfoBean userInfo;
    private Timer mTimer;
    /**
     * Digest returned by the SMS request; bind compares it, ignoring case, with Md5Utils.md5 of
     * the typed code. It is null until an SMS answer arrives, and String.equalsIgnoreCase(null) is
     * false, so binding before then shows the wrong-code hint.
     */
    private String mCodeMd5;
    /**
     * Phone number kept by doBind so the success callback can write it into the stored user info.
     */
    private String mPhone;

    /**
     * Seconds left on the resend countdown. The timer thread decrements it, and the main thread
     * reads it.
     */
    private int mTime;

    private void bindViews() {
        backIv = findViewById(R.id.backIv);
        edt_phone = findViewById(R.id.edt_phone);
        tv_phone_hint = findViewById(R.id.tv_phone_hint);
        rl_code = findViewById(R.id.rl_code);
        edt_code = findViewById(R.id.edt_code);
        btn_code = findViewById(R.id.btn_code);
        tv_wrong_auth_code_hint = findViewById(R.id.tv_wrong_auth_code_hint);
        btn_bind = findViewById(R.id.btn_bind);
        avatarIv = findViewById(R.id.avatarIv);
        nameTv = findViewById(R.id.nameTv);
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_bind);
    }

    @Override
    protected void initView() {
        bindViews();
        String stringExtra = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(stringExtra)) {
            userInfo = GsonUtil.getGson().fromJson(stringExtra, MaUserInfoBean.class);
        }
        if (userInfo == null) {
            userInfo = AccountManager.getInstance().getUserinfo();
        }
        ImageLoaderManager.displayCircle(userInfo.getImage(), avatarIv);
        nameTv.setText(userInfo.getName());
        btn_code.setEnabled(false);
        edt_phone.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both listeners re-check both fields, so the bind button follows whichever field
                // changed last: for example, phone length 11 and code length 4 enables it, and
                // deleting one phone digit disables it again.
                btn_code.setEnabled(s.length() == 11);
                btn_bind.setEnabled(edt_code.getText().length() >= 4 && s.length() == 11);

            }
        });

        edt_code.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                btn_bind.setEnabled(s.length() >= 4 && edt_phone.getText().length() == 11);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;

            case R.id.btn_code:
                AnalyticsUtils.onEvent(this, "me_relatePhone_submit");
                sendSMS();
                break;


            case R.id.btn_bind:
                bind();
                break;
        }
    }

    /**
     * Runs the same phone check as bind; an empty or wrong-length number only shows the hint and
     * sends nothing.
     */
    private void sendSMS() {

        String phone = ((EditText) findViewById(R.id.edt_phone)).getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            tv_phone_hint.setVisibility(View.VISIBLE);
        } else if (phone.length() != 11) {
            tv_phone_hint.setVisibility(View.VISIBLE);
        } else {
            // Any running countdown is cancelled first, so repeated presses never leave two timers
            // decrementing mTime.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTime = 60;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mTime--;
                    // TimerTask runs on a background thread, so button changes are posted to the
                    // main thread.
                    runOnMainThread(() -> {
                        if (mTime > 0) {
                            btn_code.setEnabled(false);
                            btn_code.setText(getString(R.string.count_down, mTime));

                        } else {
                            // At zero the timer stops and the button is re-enabled with its
                            // original label, allowing another request.
                            mTimer.cancel();
                            btn_code.setEnabled(true);
                            btn_code.setText(R.string.login_verification_code);
                        }
                    });
                }
            };
            // The first tick comes after 100 ms, then one every second; the first tick takes mTime
            // from 60 to 59, so the button shows 59 almost at once.
            mTimer.schedule(task, 100, 1000);
            doSendSMS(phone);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its task no longer posts button updates after the activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void doSendSMS(String phone) {
        PersonalController.INSTANCE.doSendSMS(phone, "1", new DataCallBack<SmsBean>(this, SmsBean.class) {

            @Override
            public void onSuccess(SmsBean obj) {
                super.onSuccess(obj);
                // Only the digest is kept; the real check happens locally in bind.
                mCodeMd5 = obj.getCode();
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                // Setting the count to 0 makes the next tick see mTime <= 0, which ends the
                // countdown and re-enables the button so the user can retry.
                mTime = 0;
            }
        });
    }

    private void bind() {
        String phone = ((EditText) findViewById(R.id.edt_phone)).getText().toString().trim();
        String code = ((EditText) findViewById(R.id.edt_code)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            tv_phone_hint.setVisibility(View.VISIBLE);
        } else if (phone.length() != 11) {
            tv_phone_hint.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(code)) {
            tv_wrong_auth_code_hint.setVisibility(View.VISIBLE);
        } else if (!Md5Utils.md5(code).equalsIgnoreCase(mCodeMd5)) {
            tv_wrong_auth_code_hint.setVisibility(View.VISIBLE);
            // The stored digest is discarded after a mismatch, so later attempts are checked
            // against the cleared value until a new SMS answer sets it again.
            mCodeMd5 = "";
        } else {
            doBind(phone, code);

        }

    }

    private void doBind(String phone, String code) {
        this.mPhone = phone;
        PersonalController.INSTANCE.bindPhone(userInfo.getId(), phone, code, "1", new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                // The bound user is saved first, then read back, given the verified phone and
                // saved again, so the stored account carries the new number.
                AccountManager.getInstance().setUserinfo(userInfo);
                AccountManager accountManager = AccountManager.getInstance();
                MaUserInfoBean maUserInfoBean = accountManager.getUserinfo();
                maUserInfoBean.setPhone(mPhone);
                accountManager.setUserinfo(maUserInfoBean);
                // Sticky posting keeps the LoginEvent available to subscribers that register after
                // it is sent.
                EventBus.getDefault().postSticky(new LoginEvent());
                if(AccountManager.getInstance().isLogin()){
                    AgreementHandler.getInstance().onLogin();
                }
                JPushInterface.resumePush(SchoolApplication.getInstance());
                // The push alias is set to the stored user's id after push is resumed; the tag is
                // then set from this activity.
                JPushInterface.setAlias(SchoolApplication.getInstance(),0, AccountManager.getInstance().getUserinfo().getId());
                JpushController.INSTANCE.setTag(BindActivity.this);

                EventBus.getDefault().postSticky(new LoginEvent());
                // Fires the newcomer-step request for the same user id. Its result is not used
                // here, and navigation does not wait for it.
                isNewUser();
                Intent intent = new Intent(getCurActivity(), MainActivity.class);
                // Clear-task and clear-top flags are added so MainActivity is started over the
                // existing activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    private void isNewUser() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.FRESHMAN_GETSTEP, params).execute(new DataCallBack<NewUserGiftStatusEntity>(getCurActivity(), NewUserGiftStatusEntity.class) {
            @Override
            public void onSuccess(NewUserGiftStatusEntity entity) {
                super.onSuccess(entity);
            }

        });
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }


}
