/*
 * Binds a phone number to the user who is already signed in, through a two-step SMS flow. Tapping
 * the code button checks the typed number, starts a 60-step countdown on the button and asks the
 * server for a code, whose answer is kept in smsCode. Tapping bind checks the number and the typed
 * code against smsCode, then posts the binding. On success it writes the number into the locally
 * saved user info and closes the page. A Timer thread lowers the shared countdown and a Handler
 * redraws the button from it.
 */
package com.fenvinor.school.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import account.UserInfoManager;

import com.fenvinor.school.util.ToastUtils;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MaBaseActivity;
import com.fenvinor.school.bean.EmptyBean;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.SmsBean;
import com.pelbetix.base.http.AbstractUIRequestListener;
import com.pelbetix.base.http.MaRequestManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定页
 * 
 */
public class BindActivity extends MaBaseActivity
{
    private Button btnCode, btnBind;

    protected void initView()
    {
        setMainContentView(R.layout.activity_bind);
        setTitle(R.string.title_bar_bind);
        btnCode = (Button) findView(R.id.btn_code);
        btnBind = (Button) findView(R.id.btn_bind);

        MaUserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        // 绑定头像
        ImageLoaderManager.displayCircle(user.getImage(),
                (MaImageView) findView(R.id.id_bind_head));
        // 设置标题
        TextView tvTitle = (TextView) findView(R.id.id_tv_title);
        tvTitle.setText(user.getName());
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        btnCode.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        // Created while initListener runs; the no-argument constructor binds it to that thread's
        // Looper, so ticks posted from the Timer thread change the button there rather than on the
        // timer's thread.
        countdownHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                // Example: countdown starts at 60, the first tick lowers it to 59 and shows it,
                // and the 60th tick, about 59.1 s in, reaches 0 and takes the else branch, which
                // stops the timer and restores the label.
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
            case R.id.btn_code:// 发送验证码
                sendVerificationCode();
                break;
            case R.id.btn_bind:// 绑定手机号
                submitBind();
                break;
        }
    }

    // 验证码
    private Timer timer;
    /**
     * Lowered by the Timer thread, zeroed by the failure callback and read by the handler;
     * volatile makes each write visible to the handler.
     */
    private volatile int countdown;
    /**
     * Value returned by the SMS request, compared in submitBind with the MD5 of the typed code;
     * null until a code request succeeds.
     */
    private String smsCode;
    private Handler countdownHandler;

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
                // Cancelling the old timer keeps a second tap from adding another task that would
                // lower the same counter twice per second.
                timer.cancel();
            }
            timer = new Timer();
            countdown = 60;
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Lowering runs under the activity's lock, the same lock the failure callback
                    // takes, so a tick and a reset don't interleave.
                    synchronized (BindActivity.this)
                    {
                        countdown--;
                    }
                    Message message = countdownHandler.obtainMessage();
                    countdownHandler.sendMessage(message);
                }
            };
            // First tick after 100 ms, then one every 1000 ms; the request below goes out at once,
            // alongside the countdown.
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
        params.put("type", "1");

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
                super.onFailure(reason, data);
                synchronized (BindActivity.this)
                {
                    // The next tick drops the counter to -1, which the handler treats as finished:
                    // it cancels the timer and re-enables the code button for a retry.
                    countdown = 0;
                }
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
     * 绑定手机号
     */
    private void submitBind()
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
            // Reached when the MD5 of the typed code differs from smsCode, ignoring case; a null
            // smsCode also lands here, since equalsIgnoreCase(null) is false.
            showToast("验证码错误");
            // The stored server value is dropped after a wrong entry; a new code request puts a
            // fresh one in place.
            smsCode = "";
        }
        else
        {
            bindPhone(phone, code);
        }
    }

    /**
     * Number of the bind in flight, read by the success handler; a second bind before the first
     * answers overwrites it.
     */
    private String phone;

    private void bindPhone(String phone, String code)
    {
        MaUserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        this.phone = phone;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", user.getId());
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", "1");

        AbstractUIRequestListener<EmptyBean> listener = new AbstractUIRequestListener(
                mCurActivity, false)
        {
            @Override
            public void onSuccess(Object data)
            {
                handleBindResult((EmptyBean) data);
            }

            @Override
            public void onFailure(String reason, String data)
            {
                System.out.println("请求失败");
                super.onFailure(reason, data);
            }

            public void handleBindResult(EmptyBean userBean)
            {
                // 绑定成功，本地保存电话号码
                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                MaUserInfoBean user = userInfoManager.getUserInfo();
                // Only the phone field of the stored user changes before it is saved back through
                // UserInfoManager.
                user.setPhone(BindActivity.this.phone);
                userInfoManager.saveUserInfo(user);

                mCurActivity.finish();
            }
        };
        listener.resultClass(EmptyBean.class);

        MaRequestManager.getInstance().getCahceRequest("https://server.example:3344/personal_bindphone")
                .params(params).isCache(false).requestListener(listener)
                .request();
    }

    private void showToast(String text)
    {
        ToastUtils.show(mCurActivity, text);
    }

}
