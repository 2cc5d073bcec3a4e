/*
 * Shows a single image with a title inside a WebView. newInstance puts the URL and title into the
 * arguments; onViewCreated reads them, wires the back button, loads a bundled HTML page and, once
 * that page finishes loading, calls its setImageSrc function with the URL.
 */
package com.fenvinor.school.moduel.honor.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;

/**
 * @Description 用于展示图片的界面
 */
public class JustImageFragment extends BaseFragment implements View.OnClickListener {

    private String imageUrl;
    TextView titleTv;


    /**
     * Arguments survive fragment recreation, unlike constructor fields, which is why both values
     * go through the Bundle.
     */
    public static JustImageFragment newInstance(String imageUrl, String title) {
        JustImageFragment instance = new JustImageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", imageUrl);
        arguments.putString("title", title);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.fragment_upgrade_strategy, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the method stops before wiring backIv, leaving the back button without
        // a listener.
        if (arguments == null) {
            return;
        }
        imageUrl = arguments.getString("imageUrl", "");
        if (imageUrl == null) {
            return;
        }
        view.findViewById(R.id.backIv).setOnClickListener(this);
        titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(arguments.getString("title", ""));
        WebView webView = view.findViewById(R.id.wv);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl("file:///android_asset/justImage.html");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // escape so the url cannot break out of the JS string literal
                String escapedUrl = imageUrl.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                webView.loadUrl("javascript:setImageSrc('" + escapedUrl + "')");
            }
        });
    }
}
