package com.pelbetix.base.jsinterface.plugins;

import android.app.Activity;
import android.content.Intent;

import com.pelbetix.base.jsinterface.model.IPlugin;
import com.pelbetix.base.jsinterface.webview.JSWebview;

/**
 * Keeps the host activity and web view of a plugin; the lifecycle hooks do nothing unless a
 * plugin overrides them.
 */
public abstract class AbstractPlugin implements IPlugin {
    protected Activity mContext;
    protected JSWebview mWebView;

    @Override
    public void setContext(Activity context) {
        mContext = context;
    }

    @Override
    public void setWebView(JSWebview webView) {
        mWebView = webView;
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
