package com.fenvinor.school.moduel.webview.plugin;

import android.webkit.JavascriptInterface;

import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.webview.JsWebView;

/**
 * Contract for objects exposed to page script in a JsWebView. Both setters are JavascriptInterface
 * methods, so page script can call them as well.
 */
public interface IPlugin {

    @JavascriptInterface
    void setActivity(BaseActivity activity);

    @JavascriptInterface
    void setWebView(JsWebView webView);
}
