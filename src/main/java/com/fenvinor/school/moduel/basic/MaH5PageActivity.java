/*
 * Shows a web page in MyWebView with a title bar, a close button and a share button, all set from
 * Intent extras in initData, which relies on the views found in initRootView. Page script can open
 * native screens through the "route" JavaScript object. Navigations are intercepted: tel: links
 * open the dialer once CALL_PHONE is held, weixin: links go to the system, and URLs containing a
 * key of the optional routeMap extra start the mapped screen. The WebView is detached and
 * destroyed along with the activity.
 */
package com.fenvinor.school.moduel.basic;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.view.MyWebView;
import com.fenvinor.school.moduel.webview.bean.RouteBean;
import com.fenvinor.school.moduel.webview.plugin.RoutePlugin;
import com.fenvinor.school.moduel.webview.utils.RouteUtils;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.MmPermissions;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.util.share.ShareUtils;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaH5PageActivity extends BaseActivity {
    protected MyWebView webview;
    protected TextView mTv_title;
    private ImageView mIv_close;
    private ImageView mIv_share;
    private String mTitle;
    /**
     * Starts as the "url" extra and is replaced by every URL the page navigates to, so sharing
     * uses the current page rather than the first one.
     */
    private String mUrl;
    private String mTarget_id;
    /**
     * Optional map from a URL fragment to a native screen; any navigation whose URL contains a key
     * starts that key's screen.
     */
    private Map<String, RouteBean> mRouteMap;
    /**
     * Keeps the last tel: link while the permission request is pending, so onPermissionsGranted
     * can dial it.
     */
    private String phoneUrl;
    private String share_image;
    private String share_desc;
    private String share_title;

    @Override
    protected void initRootView() {
        setContentView(R.layout.layout_webview);
        mIv_close = findViewById(R.id.iv_activity_h5_page_close);
        mTv_title = findViewById(R.id.tv_activity_h5_page_title);
        mIv_share = findViewById(R.id.iv_activity_h5_page_share);

        webview = (MyWebView) findViewById(R.id.wv_activity_h5_page_webview);
        // Page script opens native screens through window.route.routeTo(json of a RouteBean).
        RoutePlugin routePlugin = new RoutePlugin();
        routePlugin.setActivity(this);
        routePlugin.setWebView(webview);
        webview.addJavascriptInterface(routePlugin, "route");

        mIv_close.setOnClickListener(this);
        mIv_share.setOnClickListener(this);

    }
BottomDialog dialog;
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mUrl = mIntent.getStringExtra("url");
        mTitle = mIntent.getStringExtra("title");
        mTarget_id = mIntent.getStringExtra("targetId");
        share_image = mIntent.getStringExtra("share_image");
        share_title = mIntent.getStringExtra("share_title");
        share_desc = mIntent.getStringExtra("share_desc");
        // Unchecked cast of a serialized extra; when the extra is absent this is null and route
        // matching is skipped.
        mRouteMap = (Map<String, RouteBean>) mIntent.getSerializableExtra("routeMap");


        if (!TextUtils.isEmpty(mTitle)) {
            mTv_title.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mUrl)) {
            // The headers go only with this first load; later loads from shouldOverrideUrlLoading
            // call loadUrl without them.
            webview.loadUrl(mUrl, getHeader());
        }
        // The share button shows only for target id "1002"; any other value, including null, hides
        // it.
        if("1002".equals(mTarget_id))
        {
            mIv_share.setVisibility(View.VISIBLE);
        }else{
            mIv_share.setVisibility(View.GONE);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mUrl is updated before any check, so it also takes tel: and weixin: URLs.
                mUrl = url;

                if (url.startsWith("bytedance://")) {
                    return false;
                }
                if (url.startsWith("tel:")) {
                    phoneUrl = url;
                    if (MmPermissions.hasPermissions(mCurActivity, Manifest.permission.CALL_PHONE)) {
                        callPhone(phoneUrl);
                    } else {
                        MmPermissions.addCallback(mCurActivity);
                        // 666 is the request code; onPermissionsGranted does not check it and
                        // dials whenever CALL_PHONE is held.
                        MmPermissions.requestPermissions(mCurActivity, UIUtils.getString(R.string.tip_permission_external_storage), 666, Manifest.permission.CALL_PHONE);
                    }
                    return true;
                } else if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Keys are matched as substrings, so one URL can match several keys and start
                // several screens; null or empty keys and null values are skipped.
                if (mRouteMap != null && mRouteMap.size() > 0) {
                    Iterator<Map.Entry<String, RouteBean>> iterator = mRouteMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, RouteBean> entry = iterator.next();
                        if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                            if (url.contains(entry.getKey())) {
                                RouteBean routeBean = entry.getValue();
                                if (routeBean != null) {
                                    RouteUtils.startActivity(MaH5PageActivity.this, routeBean);
                                }
                            }
                        }
                    }
                }
                try {
                    // The URL loads even after a route match or a weixin: hand-off, so the page
                    // keeps navigating behind any screen started above it.
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }


        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_h5_page_close:
                finish();
                break;
            case R.id.iv_activity_h5_page_share:
                // With a null target id the share tap does nothing.
                if(mTarget_id!=null)  ShareUtils.shareByTargetId(mCurActivity, mTarget_id, mUrl);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            destroyWebView(webview);
        }
    }

    /**
     * webview销毁
     *
     * @param webView
     */
    private void destroyWebView(WebView webView) {
        if (webView != null) {
            // The view is removed from its parent first; then loading stops, script is turned off,
            // history and child views are cleared, and destroy runs with any failure only printed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the device type and the value of DeviceUtil.getMacAddress() with the first page load;
     * subclasses can override this to change the headers.
     */
    protected Map<String, String> getHeader() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-client-device", "Android");
        headers.put("x-client-device-uuid", DeviceUtil.getMacAddress());
        return headers;
    }

    /**
     * Drops the 4-character "tel:" prefix, strips spaces and "&#8211;", and opens the dialer
     * without calling. For example, "tel:400 123" becomes "tel:400123". A url of 4 characters or
     * fewer does nothing.
     */
    public void callPhone(String tel) {
        if (!TextUtils.isEmpty(tel) && tel.length() > 4) {
            tel = tel.substring(4);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.replace(" ", "").replace("&#8211;", "")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mCurActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Dialog getLoadingDialog() {
        // Returning null gives BaseActivity no loading dialog for this screen.
        return null;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Checks CALL_PHONE again instead of reading perms, because this callback runs for any
        // granted request code.
        if (MmPermissions.hasPermissions(mCurActivity, Manifest.permission.CALL_PHONE)) {
            callPhone(phoneUrl);
        }
    }

}
