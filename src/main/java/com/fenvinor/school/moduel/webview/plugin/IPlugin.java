package com.fenvinor.school.moduel.webview.plugin;

import android.webkit.JavascriptInterface;

import com.fenvinor.school.base.BaseActivity;
import com.pelbetix.base.jsinterface.webview.JSWebview;

/**
 * Contract for objects exposed to page script in a JSWebview. Both setters are JavascriptInterface
 * methods, so page script can call them as well.
 */
public interface IPlugin {

    @JavascriptInterface
    void setActivity(BaseActivity activity);

    @JavascriptInterface
    void setWebView(JSWebview webView);
}
