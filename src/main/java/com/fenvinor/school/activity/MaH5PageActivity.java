/*
 * Shows a web page in a WebView wrapper, with the URL and an optional fixed title taken from the
 * launching intent. The page is loaded once with headers that identify the client. When no title
 * was passed, the page's own title replaces the app name each time a page finishes loading. Back
 * first walks the web history, and the WebView is paused, resumed and torn down along with the
 * activity.
 */
package com.fenvinor.school.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenvinor.school.R;
import com.fenvinor.school.application.AppConfig;
import com.fenvinor.school.base.MaBaseActivity;
import com.fenvinor.school.view.MyWebView;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.LogUtils;
import com.fenvinor.school.util.PackageUtil;
import com.pelbetix.base.view.swipebacklayout.SwipeBackHelper;

import java.util.HashMap;
import java.util.Map;

public class MaH5PageActivity extends MaBaseActivity
{
    private static final String TAG = "MaH5PageActivity";
    private MyWebView webView;

    /** 显示的页面 */
    private String url;

    /** 跳转页面打开带的标题 */
    private String pageTitle;

    /** 页面标题最大长度 */
    private static final int TITLE_MAX_LENGTH = 12;

    @Override
    protected void init()
    {
        url = mIntent.getStringExtra("url");
        pageTitle = mIntent.getStringExtra("title");
    }

    @Override
    protected void initView()
    {
        setMainContentView(R.layout.activity_h5page);
        // The app name is the fallback title; a passed title overrides it below, otherwise
        // onPageFinished may replace it.
        setTitle(R.string.app_name);
        setTitlebarButtonLeftImg(R.drawable.ic_h5_close);
        webView = (MyWebView) findView(R.id.wv_activity);

        if (!TextUtils.isEmpty(pageTitle))
        {
            setTitle(pageTitle);
        }

        // 禁用掉滑动后退
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initListener()
    {
        webView.setOnWebViewPageListener(new MyWebView.OnWebViewPageListener()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // 动态更改标题
                String title = view.getTitle();
                // A title from the intent is never replaced. Longer page titles are cut to 12
                // characters plus "...": a 20-character title shows its first 12 characters
                // followed by the dots.
                if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title))
                {
                    setTitle((title.length() > TITLE_MAX_LENGTH) ? title
                            .substring(0, TITLE_MAX_LENGTH) + "..." : title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // 交由 WebView 自行加载
                return false;
            }
        });
    }

    @Override
    protected void initData()
    {
        // With no url in the intent nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url))
        {
            LogUtils.d(TAG, "url    " + url);
            webView.loadUrl(url,buildHeaders());
        }
    }

    /**
     * 获取header
     * 
     */
    protected Map<String, String> buildHeaders()
    {
        // Every load sends four headers: the platform, the version name stored in AppConfig, the
        // package name and the value DeviceUtil returns as the device id.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-client-device", "Android");
        headers.put("x-client-version",
                AppConfig.getInstance().getString("gVerName"));
        headers.put("x-client-bundle-id", PackageUtil.getPackageName(this));
        headers.put("x-client-device-uuid", DeviceUtil.getMacAddress());

        return headers;
    }
    
    @Override
    protected void onResumeNew()
    {
        super.onResumeNew();
        webView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        if (webView != null)
        {
            webView.onDestroy();
            // The WebView is detached from its parent before its children are removed and it is
            // destroyed.
            ViewGroup parent = (ViewGroup) webView.getParent();

            if (parent != null)
            {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Back moves through the web history while it has entries and closes the activity only
        // when none is left.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results from activities started for the page go to the WebView wrapper rather than to
        // the base class.
        webView.onActivityResult(requestCode, resultCode, data);
    }
}
