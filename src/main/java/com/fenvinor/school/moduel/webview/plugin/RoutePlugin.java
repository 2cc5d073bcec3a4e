/*
 * Lets page script open a native screen by passing route data as JSON, which is launched through
 * RouteUtils.
 */
package com.fenvinor.school.moduel.webview.plugin;

import android.webkit.JavascriptInterface;

import com.fenvinor.school.moduel.webview.bean.RouteBean;
import com.fenvinor.school.moduel.webview.utils.RouteUtils;
import com.fenvinor.school.util.GsonUtil;

public class RoutePlugin extends Plugin {

    // param is a JSON-encoded RouteBean
    @JavascriptInterface
    public void routeTo(String param) {
        try {
            RouteBean rb = GsonUtil.getGson().fromJson(param, RouteBean.class);
            if (rb != null) {
                // Needs setActivity to have run first; parse errors are only printed, so bad input
                // from the page does nothing.
                RouteUtils.startActivity(mActivity, rb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
