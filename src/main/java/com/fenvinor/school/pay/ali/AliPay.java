/*
 * Runs an Alipay payment on a background thread and reports success or failure to an optional
 * callback. setAliResultCallback returns this, so it can be chained before payV2.
 */
package com.fenvinor.school.pay.ali;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fenvinor.school.base.SchoolApplication;

import java.util.Map;

public class AliPay {

    private AliResultCallback aliResultCallback;

    public void payV2(final String orderInfo) {
        // The callbacks run on this worker thread and not on the main thread, so a listener that
        // touches views must switch threads itself.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(SchoolApplication.getInstance().getCurActivity());
            Map<String, String> result = alipay.payV2(orderInfo, true);

            PayResult payResult = new PayResult(result);
            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Any status other than the success one goes to onAliPayFailed. With no callback
                // set, the outcome is dropped.
                if (aliResultCallback != null)
                    aliResultCallback.onAliPaySucceed();
            } else {
                if (aliResultCallback != null)
                    aliResultCallback.onAliPayFailed();
            }

        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public AliPay setAliResultCallback(AliResultCallback resultCallback) {
        this.aliResultCallback = resultCallback;
        return this;
    }

    public interface AliResultCallback {
        void onAliPaySucceed();
        void onAliPayFailed();
    }

}
