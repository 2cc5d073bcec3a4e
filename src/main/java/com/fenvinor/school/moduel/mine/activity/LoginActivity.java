/*
 * Signs the user in either by phone number plus SMS code or through WeChat via ShareSDK. The SMS
 * path checks the number, starts a 60-second countdown on the code button driven by a Timer and
 * mCountDownHandler, and stores the code hash the server returns. Login then compares the hashed
 * entry with that hash. The WeChat path turns SDK callbacks into Messages for mHandler. A
 * successful login stores the user, registers push and posts sticky events. It then closes, unless
 * a WeChat account still needs a phone bound or crowd labels must be chosen.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.jpush.JpushController;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.gift.entity.NewUserGiftStatusEntity;
import com.fenvinor.school.moduel.home.activity.CrowdLabelActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.entity.LoginEvent;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.SmsBean;
import com.fenvinor.school.moduel.mine.entity.UserBean;
import com.fenvinor.school.util.AgreementHandler;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.Md5Utils;
import com.fenvinor.school.util.PackageUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    private TextView tvAgreement;
    private CheckBox cbAgreement;
    private LinearLayout llAgreement;
    private Button mBtnCode;
    private Button mBtnLogin;
    private EditText txtCode;
    private EditText txtPhone;
    /**
     * Hash of the verification code returned by the SMS request. It is null until that reply
     * arrives, and while it is null any entered code fails the comparison in login.
     */
    private String mCodeMd5;
    private Timer mTimer;
    /**
     * Seconds left on the resend countdown. The timer task decrements it, and mCountDownHandler
     * reads it to update the button.
     */
    private int mTime;

    /**
     * Receives the outcome of the WeChat callbacks as Message codes: 0 carries the profile map, 1
     * and 3 show errors.
     */
    private Handler mHandler;
    private PlatformActionListener platListener;
    protected ProgressDialog progressDialog;
    private MaImageView mMaImageView;
    private Handler mCountDownHandler;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_login);
        llAgreement = (LinearLayout) findViewById(R.id.ll_agreement);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        // Tapping the agreement row opens the service agreement page in a web view; checkProtocal
        // reads only the checkbox.
        llAgreement.setOnClickListener(view -> goProtocal());
    }

    private void goProtocal() {
        String url = "http://school.example/user_service_protocal.html";
        String title = "用户服务协议";
        JumpUtil.goToWebView(this, title, url);
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_bar_login);
        txtPhone = (EditText) findViewById(R.id.edt_phone);
        txtCode = (EditText) findViewById(R.id.edt_code);
        mMaImageView = (MaImageView) findView(R.id.iv_wechat);
        mBtnCode = (Button) findView(R.id.btn_code);
        mBtnLogin = (Button) findView(R.id.btn_login);
        // The dialog covers the WeChat flow from shareSdkLogin until mHandler handles a message.
        progressDialog = new ProgressDialog(mCurActivity);
        progressDialog.setMessage("加载中，请稍候...");
        ImageView backIv = (ImageView) findView(R.id.backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        mMaImageView.setOnClickListener(this);
        mBtnCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);

        // The listener is built before mHandler, but its callbacks run only after a WeChat tap,
        // and by then initListener has assigned mHandler.
        this.platListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                // Only the user-info action is forwarded; other completed actions send no message.
                if (i == Platform.ACTION_USER_INFOR) {
                    Map<String, String> params = new HashMap<>();
                    params.put("openid", platform.getDb().getUserId());
                    params.put("unionid", platform.getDb().get("unionid"));
                    params.put("nickname", platform.getDb().getUserName());
                    // Profile values are read with toString, so a missing key here would throw.
                    // Type 2 is sent along with the profile fields.
                    params.put("headimgurl", stringObjectHashMap.get("headimgurl").toString());
                    params.put("sex", stringObjectHashMap.get("sex").toString());
                    params.put("city", stringObjectHashMap.get("city").toString());
                    params.put("province", stringObjectHashMap.get("province").toString());
                    params.put("country", stringObjectHashMap.get("country").toString());
                    params.put("type", "2");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = params;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancelled login is reported with the same code 1 as a general failure.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors map to codes by platform name: QQ to 2, Wechat to 3, anything else to 1.
                if ("QQ".equals(platform.getName())) {
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                } else if ("Wechat".equals(platform.getName())) {
                    Message msg = new Message();
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }

                // 打印错误信息
                throwable.printStackTrace();
            }
        };

        // Created without a Looper argument, so it binds to the thread that runs initListener, and
        // the SDK results are handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message hides the progress dialog first; code 2 does nothing beyond that.
                hideProgressDialog();
                if (msg.what == 0) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> params = (HashMap<String, String>) msg.obj;

                    doWxLogin(params);
                } else if (msg.what == 1) {
                    showError("登录失败");
                } else if (msg.what == 3) {
                    showError("登录失败，请安装微信");
                }
            }
        };

        mCountDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Worked count: sendSMS sets mTime to 60 and the task decrements before each post.
                // The button therefore shows 59 down to 1, and the sixtieth tick sees 0, cancels
                // the timer and restores the button.
                if (mTime > 0) {
                    mBtnCode.setEnabled(false);
                    mBtnCode.setText(mCurActivity.getString(R.string.count_down, mTime));
                } else {
                    mTimer.cancel();
                    mBtnCode.setEnabled(true);
                    mBtnCode.setText(R.string.login_verification_code);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first; the ids below belong to the three views that initListener
        // gives this activity as listener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_code:
                sendSMS();
                AnalyticsUtils.onEvent(this, "me_relatePhone_code");
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.iv_wechat:
                //微信登录
                wechatlogin();
                break;
        }
    }

    private void wechatlogin() {
        boolean checked = checkProtocal();
        // WeChat login starts only after the agreement checkbox is ticked.
        if (checked) {

            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            shareSdkLogin(plat);
        } else {
            showError("请先阅读并同意注册协议");
        }
    }

    private boolean checkProtocal() {
        return cbAgreement.isChecked();
    }

    private void shareSdkLogin(Platform plat) {
        // Results arrive through platListener, and its message to mHandler is what hides the
        // dialog shown at the end of this method.
        plat.SSOSetting(false);
        plat.authorize();
        plat.showUser(null);
        plat.setPlatformActionListener(platListener);
        showProgressDialog();
    }

    protected void showProgressDialog() {
        if (progressDialog != null) {
            // runOnMainThread lets these be called from any thread; the null check covers calls
            // made before initView creates the dialog.
            runOnMainThread(() -> progressDialog.show());
        }
    }

    protected void hideProgressDialog() {
        if (progressDialog != null) {
            runOnMainThread(() -> progressDialog.dismiss());
        }
    }

    protected void showError(String msg) {
        ToastUtils.showToast(mCurActivity, msg);
    }

    private void doWxLogin(HashMap<String, String> params) {
        // The app's channel name is added to the profile map before it is posted.
        String channel = PackageUtil.getChannelName(SchoolApplication.getInstance());
        params.put("ch", channel);
        PersonalController.INSTANCE.weixinLogin(params, new DataCallBack<UserBean>(this, UserBean.class) {
            @Override
            public void onSuccess(UserBean entity) {
                super.onSuccess(entity);

                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("type", "1");        //微信

                final MaUserInfoBean userInfo = new MaUserInfoBean(entity);
                // A returned phone number decides the branch. With one, the login completes here
                // with log type 1. Without one, the user info is serialized to JSON and passed to
                // BindActivity, and this screen stays open underneath.
                if (!TextUtils.isEmpty(entity.getPhone())) {
                    LogUploadController.record("login", maps);

                    ToastUtils.showToast(LoginActivity.this, "登录成功");
                    AccountManager.getInstance().setUserinfo(userInfo);

                    // Push is resumed and the alias is set to the stored user's id, so setUserinfo
                    // must come before these calls.
                    JPushInterface.resumePush(SchoolApplication.getInstance());
                    JPushInterface.setAlias(SchoolApplication.getInstance(), 0, AccountManager.getInstance().getUserinfo().getId());
                    JpushController.INSTANCE.setTag(LoginActivity.this);

                    // Posted sticky so that subscribers registered after this screen closes still
                    // receive it.
                    EventBus.getDefault().postSticky(new LoginEvent());

                    isNewUser();
                    setResult(Activity.RESULT_OK);
                    updateProtocal();
                    LoginActivity.this.finish();
                } else {
                    updateProtocal();
                    hideProgressDialog();
                    Intent intent = new Intent(getCurActivity(), BindActivity.class);
                    intent.putExtra("data", GsonUtil.serializedToJson(userInfo));
                    startActivity(intent);
                }


            }
        });
    }

    private void sendSMS() {
        // Reads the phone field afresh by id. Trimming means surrounding spaces do not count
        // toward the 11 digits.
        EditText edt = (EditText) findViewById(R.id.edt_phone);
        String phone = edt.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showError("请输入手机号");
            return;
        }

        // For example, 13800 has length 5 and is rejected before any timer or request starts.
        if (phone.length() != 11) {
            showError("请输入11位手机号");
            return;
        }

        // A new Timer is made on every accepted tap. The button is disabled on the first tick,
        // about 100 ms later, and the countdown runs whether or not the request succeeds.
        mTimer = new Timer();
        mTime = 60;

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                mTime--;
                Message msg = mCountDownHandler.obtainMessage();
                mCountDownHandler.sendMessage(msg);
            }
        };
        // The task first runs after 100 ms and then every 1000 ms; each run posts an empty message
        // so the button is updated on the handler's thread.
        mTimer.schedule(task, 100, 1000);

        doSendSMS(phone);
    }

    private void doSendSMS(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("type", "2");


        // The controller receives the phone and type 2. The returned code hash replaces any
        // earlier one.
        PersonalController.INSTANCE.doSendSMS(phone, "2", new DataCallBack<SmsBean>(this, SmsBean.class) {
            @Override
            public void onSuccess(SmsBean entity) {
                super.onSuccess(entity);
                mCodeMd5 = entity.getCode();
            }
        });

    }

    private void login() {
        String phone = txtPhone.getText().toString().trim();
        String code = txtCode.getText().toString().trim();

        // Checks run in this order and stop at the first failure, so an unticked agreement is
        // reported only after phone and code pass.
        if (TextUtils.isEmpty(phone)) {
            showError("请输入手机号");
        } else if (phone.length() != 11) {
            showError("请输入11位手机号");
        } else if (TextUtils.isEmpty(code)) {
            showError("请输入验证码");
        } else if (!Md5Utils.md5(code).equalsIgnoreCase(mCodeMd5)) {
            showError("验证码错误");
        } else if (!checkProtocal()) {
            showError("请先阅读并同意注册协议");
        } else {
            doLogin(phone, code);
        }
    }

    private void doLogin(final String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("me_login", "1");
        // The analytics event is sent before the channel is added to the map.
        AnalyticsUtils.onEventValue(this, "me_login", map, 1);
        String channel = PackageUtil.getChannelName(SchoolApplication.getInstance());
        map.put("ch", channel);
        PersonalController.INSTANCE.login(phone, code, "2", new DataCallBack<UserBean>(this, UserBean.class) {
            @Override
            public void onSuccess(UserBean entity) {
                super.onSuccess(entity);
                //添加日志记录
                HashMap<String, String> maps = new HashMap<String, String>();
                // Login log type 2 marks the phone path, while the WeChat path uses 1.
                maps.put("type", "2");        //手机号
                LogUploadController.record("login", maps);

                MaUserInfoBean userinfo = new MaUserInfoBean(entity);
                AccountManager.getInstance().setUserinfo(userinfo);


                JPushInterface.resumePush(SchoolApplication.getInstance());
                JPushInterface.setAlias(SchoolApplication.getInstance(), 0, AccountManager.getInstance().getUserinfo().getId());
                JpushController.INSTANCE.setTag(LoginActivity.this);

                EventBus.getDefault().postSticky(new LoginEvent());
                // isNewUser reads the user id from AccountManager, so it must follow setUserinfo.
                isNewUser();
                gotoChooseCrowdLabel(entity);
                updateProtocal();
            }
        });
    }

    /**
     * Asks the server for the user's new-user gift step and posts the reply as a sticky event for
     * whichever screen subscribes.
     */
    private void isNewUser() {
        HashMap<String, String> parmas = new HashMap<String, String>();
        parmas.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.FRESHMAN_GETSTEP, parmas)
                .execute(new DataCallBack<NewUserGiftStatusEntity>(getCurActivity(), NewUserGiftStatusEntity.class) {
                    @Override
                    public void onSuccess(NewUserGiftStatusEntity entity) {
                        super.onSuccess(entity);
                        EventBus.getDefault().postSticky(entity);
                    }
                });
    }

    private void gotoChooseCrowdLabel(UserBean entity) {
        // A user whose first label is non-null is done: the result is OK and the screen closes. No
        // labels, an empty list or a null first entry lead to the label chooser instead.
        if (entity != null && entity.getUserLabels() != null && entity.getUserLabels().size() > 0) {
            if (entity.getUserLabels().get(0) != null) {
                setResult(Activity.RESULT_OK);
                mCurActivity.finish();
                return;
            }
        }

        //没有标签时，跳转人群标签选择
        Intent intent = new Intent();
        intent.setClass(mCurActivity, CrowdLabelActivity.class);
        // Request code 103 ties the chooser's return to onActivityResult below.
        mCurActivity.startActivityForResult(intent, 103);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the label chooser, a cancel included, closes this screen with RESULT_OK.
        if (requestCode == 103) {
            setResult(Activity.RESULT_OK);
            updateProtocal();
            mCurActivity.finish();
        }
    }

    void updateProtocal() {
        // The agreement is recorded as accepted only once AccountManager reports a logged-in user.
        if (AccountManager.getInstance().isLogin()) {
            AgreementHandler.getInstance().setAgreed(true);
        }
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown task from posting to mCountDownHandler after the screen
        // is gone. mTimer is null if no code was ever requested.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
