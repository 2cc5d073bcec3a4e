// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), a payment service that cannot run here:
// every payment fails. payV2 answers resultStatus "4000" (order payment failed), never "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available on this host");
        result.put("result", "");
        return result;
    }
}
