/*
 * Signs the user in either through Wechat authorization or with a phone number and SMS code,
 * saving the returned user locally before closing. The Wechat path runs through ShareSDK:
 * authorize and request the profile, receive the result in platformListener, then pass it as a
 * Message to loginHandler, which hides the progress dialog and posts the profile to the login
 * endpoint. The phone path runs a Timer-driven countdown on the code button and keeps the SMS
 * answer in smsCode. It checks the typed code locally before the login request. Both handlers are
 * built in initListener.
 */
package com.fenvinor.school.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import account.UserInfoManager;

import com.fenvinor.school.util.ToastUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MaBaseActivity;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.SmsBean;
import com.fenvinor.school.moduel.mine.entity.UserBean;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.MaRequestManager;
import com.pelbetix.base.imageloader.MaImageView;
import com.fenvinor.school.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录页
 * 
 */
public class LoginActivity extends MaBaseActivity
{
    /**
     * Opened when authorization starts and closed by loginHandler on any message it receives,
     * whatever the outcome.
     */
    protected ProgressDialog progressDialog;

    private MaImageView wechatIcon;
    private Button btnCode, btnLogin;

    private PlatformActionListener platformListener;
    private Handler loginHandler;
    private Handler countdownHandler;
    protected void initView()
    {
        setMainContentView(R.layout.activity_login);
        setTitle(R.string.title_bar_login);

        wechatIcon = (MaImageView) findView(R.id.iv_wechat);
        btnCode = (Button) findView(R.id.btn_code);
        btnLogin = (Button) findView(R.id.btn_login);

        progressDialog = new ProgressDialog(mCurActivity);
        progressDialog.setMessage("加载中，请稍候...");
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        wechatIcon.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // 微信授权回调
        platformListener = new PlatformActionListener()
        {

            @Override
            public void onError(Platform platform, int action, Throwable throwable)
            {
                // Errors become message codes for loginHandler: 2 for QQ, 3 for Wechat, 1 for any
                // other platform; code 2 matches no branch there, so it only hides the dialog.
                if ("QQ".equals(platform.getName()))
                {
                    Message message = new Message();
                    message.what = 2;
                    loginHandler.sendMessage(message);
                }
                else if ("Wechat".equals(platform.getName()))
                {
                    Message message = new Message();
                    message.what = 3;
                    loginHandler.sendMessage(message);
                }
                else
                {
                    Message message = new Message();
                    message.what = 1;
                    loginHandler.sendMessage(message);
                }
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo)
            {
                // Only the profile result from showUser becomes login parameters; completions for
                // other actions send nothing.
                if (action == Platform.ACTION_USER_INFOR)
                {
                    Map<String, String> params = new HashMap<String, String>();
                    // openid, unionid and nickname come from the platform's stored authorization
                    // record; the remaining fields come from the profile map passed to this
                    // callback.
                    params.put("openid", platform.getDb().getUserId());
                    params.put("unionid", platform.getDb().get("unionid"));
                    params.put("nickname", platform.getDb().getUserName());
                    params.put("headimgurl", userInfo.get("headimgurl").toString());
                    params.put("sex", userInfo.get("sex").toString());
                    params.put("city", userInfo.get("city").toString());
                    params.put("province", userInfo.get("province").toString());
                    params.put("country", userInfo.get("country").toString());
                    params.put("type", "2");
                    Message message = new Message();
                    message.what = 0;
                    message.obj = params;
                    // The map travels in msg.obj so the login request starts from loginHandler
                    // rather than inside this callback.
                    loginHandler.sendMessage(message);
                }
            }

            @Override
            public void onCancel(Platform platform, int action)
            {
                Message message = new Message();
                message.what = 1;
                loginHandler.sendMessage(message);
            }
        };
        
        // Created while initListener runs and bound to that thread's Looper, so toasts, the dialog
        // and the login request all run there; code 0 carries the parameter map, 1 and 3 show
        // failure toasts.
        loginHandler = new Handler()
        {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg)
            {
                hideProgress();
                if (msg.what == 0)
                {
                    Map<String, String> params = (Map<String, String>) msg.obj;

                    // 登陆使用的参数
                    wechatLogin(params);
                }
                else if (msg.what == 1)
                {
                    showToast("登录失败");
                }
                else if (msg.what == 3)
                {
                    showToast("登录失败，请安装微信");
                }

            }
        };

        // Same rule as on the bind page: each tick shows the remaining seconds on a disabled
        // button, and at zero the timer stops and the label returns. Here the failure callback
        // does not reset the counter, so after a failed code request the button stays locked until
        // the countdown runs out.
        countdownHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                if (countdown > 0)
                {
                    btnCode.setEnabled(false);
                    btnCode.setText(mCurActivity.getString(R.string.count_down,
                            countdown));
                }
                else
                {
                    timer.cancel();
                    btnCode.setEnabled(true);
                    btnCode.setText(R.string.login_verification_code);
                }
            }

        };
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.iv_wechat: // 微信登录
                startWechatLogin();
                break;
            case R.id.btn_code: // 发送验证码
                sendVerificationCode();
                break;
            case R.id.btn_login: // 登录
                loginWithPhone();
                break;
        }
    }

    /**
     * 微信登录
     */
    private void startWechatLogin()
    {
        // 登陆微信
        Platform weChat = ShareSDK.getPlatform(mCurActivity,
                Wechat.NAME);
        authorizeWechat(weChat);
    }

    /**
     * 获取微信权限
     */
    private void authorizeWechat(Platform plat)
    {
        // The listener is set before authorize and showUser so both results reach
        // platformListener.
        plat.setPlatformActionListener(platformListener);
        plat.SSOSetting(false);
        plat.authorize();
        // showUser(null) asks for the authorized account's own profile; its completion is the
        // ACTION_USER_INFOR case handled in onComplete.
        plat.showUser(null);
        showProgress();
    }

    protected void showProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.show();
        }
    }

    protected void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    protected void showToast(String text)
    {
        ToastUtils.show(mCurActivity, text);
    }

    private void wechatLogin(Map<String, String> params)
    {
        AbstractUIRequestListener<UserBean> listener = new AbstractUIRequestListener(
                mCurActivity, false)
        {
            @Override
            public void onSuccess(Object data)
            {
                handleWechatLoginResult((UserBean) data);
            }

            @Override
            public void onFailure(String reason, String data)
            {
                System.out.println("请求失败");
                super.onFailure(reason, data);
            }

            public void handleWechatLoginResult(UserBean userBean)
            {
                // 本地保存
                MaUserInfoBean user = new MaUserInfoBean(userBean);
                UserInfoManager.getInstance().saveUserInfo(user);

                // A user with no phone on record is sent to the bind page through a broadcast
                // carrying a page extra; its receiver decides how to open it, and the login page
                // closes either way.
                if (TextUtils.isEmpty(userBean.getPhone()))
                {
                    // 未绑定手机号时跳转到绑定页
                    Intent intent = new Intent("com.fenvinor.school.workflow");
                    intent.putExtra("page", "com.fenvinor.school.bind");
                    LoginActivity.this.sendBroadcast(intent);
                }
                LoginActivity.this.finish();
            }
        };
        listener.resultClass(UserBean.class);

        MaRequestManager.getInstance().getCahceRequest("https://server.example:3344/user_wxlogin")
                .params(params).isCache(false).requestListener(listener)
                .request();
    }

    // 验证码
    private Timer timer;
    /**
     * Lowered on the Timer thread and read by countdownHandler on its Looper thread.
     */
    private int countdown;
    /**
     * Value from the SMS request, compared in loginWithPhone with the MD5 of the typed code; null
     * until a request succeeds.
     */
    private String smsCode;

    private void sendVerificationCode()
    {
        String phone = ((EditText) findViewById(R.id.edt_phone)).getText()
                .toString().trim();

        // 校验手机号
        if (TextUtils.isEmpty(phone))
        {
            showToast("请输入手机号");
        }
        else if (phone.length() != 11)
        {
            showToast("请输入11位手机号");
        }
        else
        { // 请求验证码
            // 计时器
            if (timer != null)
            {
                // Cancelling a previous timer keeps repeated taps from stacking tasks that would
                // each lower the counter.
                timer.cancel();
            }
            timer = new Timer();
            countdown = 60;
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    countdown--;
                    Message message = countdownHandler.obtainMessage();
                    countdownHandler.sendMessage(message);
                }
            };
            // First tick after 100 ms, then every 1000 ms: the button reads 59 almost at once and
            // reaches 0 on the 60th tick, about 59.1 s in.
            timer.schedule(task, 100, 1000);
            requestSmsCode(phone);
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode(String phone)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        // This page sends type "2" to the same endpoint where the bind page sends "1".
        params.put("type", "2");

        AbstractUIRequestListener<SmsBean> listener = new AbstractUIRequestListener(
                mCurActivity, false)
        {

            @Override
            public void onSuccess(Object data)
            {
                handleSmsCodeResult((SmsBean) data);
            }

            @Override
            public void onFailure(String reason, String data)
            {
                System.out.println("请求失败");
                super.onFailure(reason, data);
            }

            public void handleSmsCodeResult(SmsBean bean)
            {
                smsCode = bean.getCode();
            }
        };
        listener.resultClass(SmsBean.class);

        MaRequestManager.getInstance()
                .getCahceRequest("https://server.example:3344/personal_sendsms").params(params)
                .isCache(false).requestListener(listener).request();
    }

    /**
     * 手机号登录
     */
    private void loginWithPhone()
    {
        String phone = ((EditText) findViewById(R.id.edt_phone)).getText()
                .toString().trim();
        String code = ((EditText) findViewById(R.id.edt_code)).getText()
                .toString().trim();

        // 手机号检验
        if (TextUtils.isEmpty(phone))
        {
            showToast("请输入手机号");
        }
        else if (phone.length() != 11)
        {
            showToast("请输入11位手机号");
        }
        // 验证码校验
        else if (TextUtils.isEmpty(code))
        {
            showToast("请输入验证码");
        }
        else if (!Md5Utils.md5(code).equalsIgnoreCase(smsCode))
        {
            // Taken when the MD5 of the typed code does not match smsCode ignoring case, including
            // while smsCode is still null.
            showToast("验证码错误");
            // The stored value is dropped after a wrong entry; a new code request sets a fresh
            // one.
            smsCode = "";
        }
        else
        {
            phoneLogin(phone, code);
        }
    }

    private void phoneLogin(String phone, String code)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", "2");

        AbstractUIRequestListener<UserBean> listener = new AbstractUIRequestListener(
                mCurActivity, false)
        {

            @Override
            public void onSuccess(Object data)
            {
                handlePhoneLoginResult((UserBean) data);
            }

            @Override
            public void onFailure(String reason, String data)
            {
                System.out.println("请求失败");
                super.onFailure(reason, data);
            }

            public void handlePhoneLoginResult(UserBean userBean)
            {
                // 本地保存
                MaUserInfoBean user = new MaUserInfoBean(userBean);
                // Phone login saves the returned user and closes; unlike the Wechat path it does
                // not redirect to the bind page.
                UserInfoManager.getInstance().saveUserInfo(user);

                mCurActivity.finish();
            }
        };
        listener.resultClass(UserBean.class);

        MaRequestManager.getInstance().getCahceRequest("https://server.example:3344/user_login")
                .params(params).isCache(false).requestListener(listener)
                .request();
    }
}
