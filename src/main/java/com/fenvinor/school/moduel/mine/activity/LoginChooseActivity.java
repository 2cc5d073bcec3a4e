/*
 * Offers two ways to log in: WeChat authorization, or a hand-off to the phone login screen. A
 * WeChat tap runs shareSdkLogin, which authorizes the platform, asks for the user profile and
 * shows a progress dialog. Every PlatformActionListener callback turns its outcome into a Message
 * for mHandler, so all results are handled in one place, handleMessage. A what-0 message carries
 * the profile map to doWxLogin, which sends it to the server through PersonalController. On
 * success, doWxLogin stores the user, sets up push for that user, posts a sticky LoginEvent and
 * closes the screen.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.jpush.JpushController;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.entity.LoginEvent;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.UserBean;
import com.fenvinor.school.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginChooseActivity extends BaseActivity {
    private ImageView mBtnCancel;
    private LinearLayout mBtnLoginWechat;
    private LinearLayout mBtnLoginPhone;
    /**
     * Created lazily on the first showProgressDialog call and reused after that, so
     * hideProgressDialog does nothing until a login has been started.
     */
    protected ProgressDialog progressDialog;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_choose_login);
    }

    @Override
    protected void initView() {
        mBtnCancel = (ImageView) findView(R.id.cancelBtn);
        mBtnLoginWechat = (LinearLayout) findView(R.id.iv_wechat);
        mBtnLoginPhone = (LinearLayout) findView(R.id.iv_phone);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnCancel.setOnClickListener(this);
        mBtnLoginWechat.setOnClickListener(this);
        mBtnLoginPhone.setOnClickListener(this);

        // The callbacks do no UI work themselves; each one only posts a Message, and handleMessage
        // runs on the thread where mHandler was created in this method.
        platListener = new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Errors are coded by platform name: QQ posts 2, Wechat posts 3 (shown as a prompt
                // to install WeChat), and any other platform posts 1 (a generic failure).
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
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {

                // 8: 获取用户信息完成
                if (action == Platform.ACTION_USER_INFOR) {
                    // Only the user-info action builds a login map; any other completed action
                    // posts nothing, so the dialog stays up. openid, unionid and nickname come
                    // from the platform's stored data, and the rest comes from the result map,
                    // where a missing key makes toString throw a NullPointerException.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("openid", platform.getDb().getUserId());
                    hashMap.put("unionid", platform.getDb().get("unionid"));
                    hashMap.put("nickname", platform.getDb().getUserName());
                    hashMap.put("headimgurl", result.get("headimgurl").toString());
                    hashMap.put("sex", result.get("sex").toString());
                    hashMap.put("city", result.get("city").toString());
                    hashMap.put("province", result.get("province").toString());
                    hashMap.put("country", result.get("country").toString());
                    hashMap.put("type", "2");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = hashMap;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };
        // Each message first hides the progress dialog and then branches: 0 starts the server
        // login, 1 shows a generic failure and 3 asks the user to install WeChat.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideProgressDialog();
                if (msg.what == 0) {
                    // Only the what-0 message from onComplete sets obj, and it always sets it to
                    // the HashMap<String, String> built there.
                    HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                    doWxLogin(map);
                } else if (msg.what == 1) {
                    showError("登录失败");
                } else if (msg.what == 3) {
                    showError("登录失败，请安装微信");
                }
            }
        };
    }

    protected void showError(String err) {
        ToastUtils.showToast(mCurActivity,err);
    }

    protected void hideProgressDialog() {
        if (progressDialog != null) {
            // The dismiss is posted to the main thread, so this method can be called from any
            // thread.
            runOnMainThread(() -> {
                ProgressDialog dialog = progressDialog;
                dialog.dismiss();
            });
        }
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (progressDialog != null) {
            runOnMainThread(() -> {
                ProgressDialog dialog = progressDialog;
                dialog.show();
            });
        }
    }

    /**
     * Exchanges the WeChat profile for an app account; the work that follows success must run in
     * the order below, because later steps read the stored user.
     */
    private void doWxLogin(final HashMap<String, String> map) {

        PersonalController.INSTANCE.weixinLogin(map, new DataCallBack<UserBean>(this, UserBean.class) {
            @Override
            public void onSuccess(UserBean userBean) {
                super.onSuccess(userBean);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", "1");
                // Wraps the server's UserBean in the local user model, which is stored as the
                // current account.
                MaUserInfoBean maUserInfoBean = new MaUserInfoBean(userBean);
                // Logs a login event whose params carry type 1.
                LogUploadController.record("login", params);
                ToastUtils.showToast(LoginChooseActivity.this,"登录成功");
                // This must come before the alias call below, which reads the user id back from
                // AccountManager.
                AccountManager.getInstance().setUserinfo(maUserInfoBean);
                //极光推送 恢复推送
                JPushInterface.resumePush(SchoolApplication.getInstance());
                //极光推送 以用户 id 设置别名
                JPushInterface.setAlias(SchoolApplication.getInstance(), 0, AccountManager.getInstance().getUserinfo().getId());
                JpushController.INSTANCE.setTag(LoginChooseActivity.this);
                // 用户登录 或者退出 通知一下
                EventBus.getDefault().postSticky(new LoginEvent());

                // The screen closes only on the typed success callback; the String overload below
                // leaves it open.
                LoginChooseActivity.this.finish();
            }

            @Override
            public void onSuccess(String brr) {
                super.onSuccess(brr);

            }


        });

    }


    /**
     * Cancel simply closes the screen. Phone login opens LoginActivity and also finishes this
     * screen, so pressing Back from there does not return here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_wechat:
                wechatlogin();
                break;
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.iv_phone:
                Intent intent = new Intent();
                intent.setClass(LoginChooseActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    //微信授权登录
    private void wechatlogin() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        shareSdkLogin(plat);
    }


    private Handler mCountDownHandler;
    private PlatformActionListener platListener;


    /**
     * Starts authorization, requests the current user's profile (null user) and attaches
     * platListener, then shows the dialog that handleMessage later hides.
     */
    private void shareSdkLogin(Platform plat) {
        plat.SSOSetting(false);
        plat.authorize();
        plat.showUser(null);
        plat.setPlatformActionListener(platListener);
        showProgressDialog();
    }

    /**
     * Returns no base loading dialog; this screen shows its own progressDialog instead.
     */
    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    private Handler mHandler;
}
