package com.fenvinor.school.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * WeChat's callback screen: after a sign-in or share started through ShareSDK's Wechat platform,
 * WeChat opens <package>.wxapi.WXEntryActivity with its answer, which ShareSDK's handler hands on
 * to the platform's listener; then the screen closes. It shows nothing.
 */
public class WXEntryActivity extends WechatHandlerActivity {
}
