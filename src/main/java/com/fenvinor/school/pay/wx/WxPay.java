/*
 * Keeps one shared WeChat API handle and sends pay requests through it. The SDK's later answer is
 * handed to onResp, which turns it into a success or failure callback. The singleton also holds
 * the listener, so the listener set before invokePay is the one onResp reports to, and each setter
 * call replaces it.
 */
package com.fenvinor.school.pay.wx;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

public class WxPay {

    public static final String APPID = "YOUR_WX_APP_ID";
    private static WxPay wxPay;
    private IWXAPI api;
    private WxPayResultCallback wxPayResultCallback;

    private WxPay() { }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static WxPay getInstance() {
        if (wxPay == null) {
            synchronized (WxPay.class) {
                if (wxPay == null) {
                    wxPay = new WxPay();
                }
            }
        }
        return wxPay;
    }

    public IWXAPI getApi(Context context) {
        if (api == null) {
            // The handle is built from the application context, so keeping it in the singleton
            // holds no activity. It is registered with APPID only on this first call.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
            api.registerApp(APPID);
        }
        return api;
    }

    public void invokePay(Context context, String appId, String partnerId, String prepayId,
                          String nonceStr, String timeStamp, String sign) {
        getApi(context);
        PayReq request = new PayReq();
        // A null or empty appId falls back to APPID, e.g. invokePay(ctx, "", ...) sends APPID.
        request.appId = TextUtils.isEmpty(appId) ? APPID : appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        api.sendReq(request);
    }

    public WxPay setWxPayResultCallback(WxPayResultCallback resultCallback) {
        this.wxPayResultCallback = resultCallback;
        return this;
    }

    public void onResp(BaseResp resp) {
        Log.e("MicroMsg", "resp.errStr:" + resp.errStr + ", resp.openId:" +
                resp.openId + ", resp.transaction:" + resp.transaction + ", resp.errCode:" + resp.errCode +
                ", resp.getType(): " + resp.getType());
        Log.d("MicroMsg", "onPayFinish,errCode=" + resp.errCode);

        // Only errCode 0 counts as success; every other code goes to onWxPayFailed.
        if (resp.errCode == 0) {
            if (wxPayResultCallback != null)
                wxPayResultCallback.onWxPaySucceed();
        } else {
            if (wxPayResultCallback != null)
                wxPayResultCallback.onWxPayFailed();
        }
    }

    public interface WxPayResultCallback {
        void onWxPaySucceed();
        void onWxPayFailed();
    }

}
