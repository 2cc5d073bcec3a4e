/*
 * Turns a RouteBean into an intent: startActivity wraps the bean for RouteActivity, which calls
 * transform to resolve the page id to a class and copy ID, parentId and name as extras.
 */
package com.fenvinor.school.moduel.webview.utils;

import android.content.Context;
import android.content.Intent;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.basic.MaH5PageActivity;
import com.fenvinor.school.moduel.webview.bean.RouteBean;

public class RouteUtils {

    public static Intent transform(Context context, RouteBean rb) {
        Intent intent = null;
        if (rb != null) {
            Class clz = PageConstant.getActivity(rb.getPageId());

            if (clz != null) {
                intent = new Intent(context, clz);
                intent.putExtra("ID", rb.getId());
                intent.putExtra("parentId", rb.getParentId());
                intent.putExtra("name", rb.getName());
            }

            // With no mapped class, closePage finishes the context only if it is a
            // MaH5PageActivity and still returns null; otherwise the fallback is MainActivity with
            // CLEAR_TOP.
            if (intent == null) {
                if (rb.isClosePage()) {
                    if (context instanceof MaH5PageActivity) {
                        ((MaH5PageActivity) context).finish();
                    }
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }
        return intent;
    }

    public static void startActivity(BaseActivity activity, RouteBean rb) {
        Intent intent = new Intent(activity, RouteActivity.class);
        // The bean travels as an extra under the same key that RouteActivity reads back.
        intent.putExtra("routeBean", rb);
        activity.startActivity(intent);
    }
}
