/*
 * Routes a WebView's navigation and page-load events into app code. http and https links stay in
 * the view, and other schemes are first offered to IntentHelper. Each page start and finish is
 * passed to every plugin in list order.
 */
package com.pelbetix.base.jsinterface.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelbetix.base.jsinterface.model.IPlugin;
import com.pelbetix.base.jsinterface.utils.IntentHelper;
import com.fenvinor.school.util.LogUtils;

import java.util.List;

public class JSWebViewClient extends WebViewClient {

	private List<IPlugin> plugins;
	private Context appContext = null;

	public JSWebViewClient(Context mContext, List<IPlugin> plugins) {
		this.appContext = mContext;
		// The list is held by reference, so plugins the caller adds to it later are notified too.
		this.plugins = plugins;
	};

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean retVal = false;		
		if ((url.startsWith("http://") || url.startsWith("https://"))) {
			view.loadUrl(url);
		} else {			
			// For a non-web URL, a true from IntentHelper.run makes the method return true without
			// loading it; on false the view loads it and the method returns false.
			retVal = IntentHelper.run(appContext, url);
			if (!retVal){
				LogUtils.d("loadUrl=" + url);
				view.loadUrl(url);			
			}
			else{
				retVal=true;
			}
		}
		
		return retVal;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		for (IPlugin plugin : plugins) {
			plugin.onPageStarted(url);
		}

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		for (IPlugin plugin : plugins) {
			plugin.onPageFinished(url);
		}

	}
}
