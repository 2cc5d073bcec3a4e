// Stand-in for Ping++ (com.pingxx:pingpp-android), a payment service that cannot run here: every payment fails.
// createPayment answers the activity (posted, on the main thread) through its onActivityResult with
// REQUEST_CODE_PAYMENT, RESULT_OK and pay_result "fail", never "success". The request code's value is our own.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x5050;

    public static void createPayment(Activity activity, String charge) {
        Intent data = new Intent()
                .putExtra("pay_result", "fail")
                .putExtra("error_msg", "payment_unavailable")
                .putExtra("extra_msg", "Ping++ is not available on this host");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
