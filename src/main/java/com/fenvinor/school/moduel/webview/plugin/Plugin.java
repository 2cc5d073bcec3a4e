/*
 * Base for page-script plugins: it keeps the activity and JSWebview passed through the IPlugin
 * setters in protected fields, so subclasses can use them once they have been set.
 */
package com.fenvinor.school.moduel.webview.plugin;

import android.webkit.JavascriptInterface;

import com.fenvinor.school.base.BaseActivity;
import com.pelbetix.base.jsinterface.webview.JSWebview;

public abstract class Plugin implements IPlugin {
    protected BaseActivity mActivity;
    protected JSWebview mWebview;

    @Override
    @JavascriptInterface
    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    @JavascriptInterface
    public void setWebView(JSWebview webview) {
        mWebview = webview;
    }
}
