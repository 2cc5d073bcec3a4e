/*
 * WebView built on JSWebview that tags its user agent and overlays a thin load-progress bar. It
 * installs chrome and view clients that drive that bar and forward page events to an optional
 * OnWebViewPageListener. The client set in the constructor receives the plugins collection
 * inherited from JSWebview. The host's lifecycle calls (onResume, onPause, onDestroy,
 * onActivityResult) are passed on to every plugin in that collection, so the host activity has to
 * forward them here.
 */
package com.fenvinor.school.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.fenvinor.school.R;
import com.pelbetix.base.jsinterface.model.IPlugin;
import com.pelbetix.base.jsinterface.webview.JSChromeClient;
import com.pelbetix.base.jsinterface.webview.JSWebViewClient;
import com.pelbetix.base.jsinterface.webview.JSWebview;
import com.fenvinor.school.util.DensityUtil;

public class MyWebView extends JSWebview {

    /**
     * Instance initializers run after the JSWebview constructor returns and before the constructor
     * body, so both clients exist when they are installed and WebViewClientBase reads plugins as
     * the superclass left it.
     */
    private WebChromeClientBase mWebChromeClientBase = new WebChromeClientBase(getContext());
    WebViewClientBase mWebViewClientBase = new WebViewClientBase(getContext());
    private ProgressBar progressbar;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings webSetting = getSettings();

        String userAgent = webSetting.getUserAgentString();//获取手机的userAgent
        // Appends a marker to the device's own user agent so pages can tell they are loaded in
        // this view.
        userAgent+=" pujr_school";//在UA中结尾添加一段特定字符串
        webSetting.setUserAgentString(userAgent);
        progressbar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params: full width, 2dp tall, placed at x 0, y 0, so the bar sits along
        // the top edge of the page.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(),2.0F),0,0);
        progressbar.setLayoutParams(lp);
        // A maximum of 100 matches the 0–100 range that onProgressChanged delivers.
        progressbar.setMax(100);
        progressbar.setIndeterminate(false);
        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_webview));
        addView(progressbar);

        setWebChromeClient(mWebChromeClientBase);
        setWebViewClient(mWebViewClientBase);
    }

    private class WebChromeClientBase extends JSChromeClient {

        public WebChromeClientBase(Context context) {
            super(context);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressbar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    private class WebViewClientBase extends JSWebViewClient {
        public WebViewClientBase(Context context) {
            super(context,MyWebView.this.plugins);
        }

        /**
         * The listener gets first say; JSWebViewClient decides only when the listener is absent or
         * returns false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            if (mOnWebViewPageListener != null) {
                result = mOnWebViewPageListener.shouldOverrideUrlLoading(view, url);
            }
            if(!result) {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page resets the bar to empty and shows it; onPageFinished fills and hides
            // it.
            progressbar.setProgress(0);
            progressbar.setVisibility(VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressbar.setProgress(100);
            progressbar.setVisibility(GONE);
            super.onPageFinished(view, url);
            // The listener is notified after the base client has finished its own handling.
            if (mOnWebViewPageListener != null) {
                mOnWebViewPageListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Null until setOnWebViewPageListener is called; both client callbacks check it before use.
     */
    private OnWebViewPageListener mOnWebViewPageListener;

    public void setOnWebViewPageListener(OnWebViewPageListener onWebViewPageListener) {
        this.mOnWebViewPageListener = onWebViewPageListener;
    }

    public interface OnWebViewPageListener {
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageFinished(WebView view, String url);

    }
    @Override
    public void onResume() {
        super.onResume();
        for (IPlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (IPlugin plugin : plugins) {
            plugin.onPause();
        }
    }
    /**
     * Forwards the host's destroy event to every plugin.
     */
    public void onDestroy(){
        for (IPlugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each plugin receives the result, whichever of them started the request.
        for (IPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
