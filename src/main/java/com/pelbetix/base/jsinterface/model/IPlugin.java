package com.pelbetix.base.jsinterface.model;

import android.app.Activity;
import android.content.Intent;

import com.pelbetix.base.jsinterface.webview.JSWebview;

/**
 * A JavaScript interface object added to a JSWebview under a name; the web view passes on its
 * page and host lifecycle events.
 */
public interface IPlugin {
    void setContext(Activity context);

    void setWebView(JSWebview webView);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
