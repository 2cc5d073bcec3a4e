package com.fenvinor.school.moduel.mine.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.answered;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.activity.CrowdLabelActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.LoginEvent;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    /** Opens the login screen the way a logged-out user does: Mine tab, then the header. */
    private LoginActivity openLogin() {
        app = startApp();
        MainActivity main = app.get();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.headerRly).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    /** Asks for an SMS code for the phone and fills in phone, code and agreement box as the user does. */
    private String fillIn(Activity screen, String phone, boolean agreed) {
        ((EditText) screen.findViewById(R.id.edt_phone)).setText(phone);
        screen.findViewById(R.id.btn_code).performClick();
        waitFor(() -> server.smsCode(phone) != null && answered("personal_sendsms"));
        ((EditText) screen.findViewById(R.id.edt_code)).setText(server.smsCode(phone));
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(agreed);
        return server.smsCode(phone);
    }

    /** A new phone logs in by SMS code, is stored, and is sent on to pick a crowd label. */
    @Test
    public void phoneLoginStoresUserAndAsksForCrowdLabel() {
        EventBus.getDefault().removeStickyEvent(LoginEvent.class);
        LoginActivity login = openLogin();
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.btn_code)).getText().toString());
        fillIn(login, "13900000009", true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> AccountManager.getInstance().isLogin() && !server.requests("freshman_getstep").isEmpty());
        assertEquals("13900000009", AccountManager.getInstance().getUserinfo().getPhone());
        assertEquals(AccountManager.getUserId(), JPushInterface.getAlias());
        assertNotNull(EventBus.getDefault().getStickyEvent(LoginEvent.class));
        assertEquals(CrowdLabelActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A user who has a crowd label already goes straight back after login. */
    @Test
    public void userWithCrowdLabelIsNotAskedAgain() {
        server.addRecord("user_labels", "{\"user_id\": \"1001\", \"id\": \"11\", \"name\": \"会计\"}");
        LoginActivity login = openLogin();
        fillIn(login, "13800000001", true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("1001", AccountManager.getInstance().getUserinfo().getId());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A code other than the one sent is refused before anything is sent to log in. */
    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity login = openLogin();
        String code = fillIn(login, "13800000001", true);
        ((EditText) login.findViewById(R.id.edt_code)).setText(code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("user_login").isEmpty());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    /** Without the agreement box ticked nobody logs in, by phone or by WeChat. */
    @Test
    public void agreementMustBeTicked() {
        LoginActivity login = openLogin();
        fillIn(login, "13800000001", false);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读并同意注册协议", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        login.findViewById(R.id.iv_wechat).performClick();
        assertEquals("请先阅读并同意注册协议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("user_login").isEmpty());
    }

    /**
     * WeChat login goes through ShareSDK, and WeChat is not here: the user is asked to install it; WeChat's
     * answer, handed on by WXEntryActivity, reaches the login screen too (a cancelled sign-in fails).
     */
    @Test
    public void wechatLoginGoesThroughShareSdkAndTheCallbackScreen() {
        LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.iv_wechat).performClick();
        waitFor(() -> "登录失败，请安装微信".equals(ShadowToast.getTextOfLatestToast()));
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        cancelled.toBundle(answer);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(answer)).setup().get();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(entry.isFinishing());
        assertTrue(server.requests("user_wxlogin").isEmpty());
    }
}
