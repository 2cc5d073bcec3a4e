/*
 * A WebView that is configured once at construction and exposes a fixed set of plugin objects to
 * page JavaScript by name. Each constructor records the context and then calls init(), which
 * applies the settings and calls onAddPlugins(). onAddPlugins() registers each plugin through
 * addPlugin(): the plugin gets the context and this view, is injected as a JavaScript interface
 * and is kept in plugins. callJsEvent() runs script in the page by loading a javascript: URL.
 */
package com.pelbetix.base.jsinterface.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelbetix.base.BaseActivity;
import com.pelbetix.base.jsinterface.model.IPlugin;
import com.pelbetix.base.jsinterface.plugins.AccelPlugin;
import com.pelbetix.base.jsinterface.plugins.BasicPlugin;
import com.pelbetix.base.jsinterface.plugins.ContactPlugin;
import com.pelbetix.base.jsinterface.plugins.DevInfoPlugin;
import com.pelbetix.base.jsinterface.plugins.GPSPlugin;
import com.pelbetix.base.jsinterface.plugins.IntentPlugin;
import com.pelbetix.base.jsinterface.plugins.StoragePlugin;
import com.fenvinor.school.util.LogUtils;
import com.fenvinor.school.util.NetUtil;
import com.pelbetix.base.util.TaskUtil;
import com.fenvinor.school.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class JSWebview extends WebView {

	protected List<IPlugin> plugins;
	
	private BaseActivity mContext;	
	private final static String APP_CACAHE_DIRNAME = "/webcache";

	public JSWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// When the view is created with any other kind of context, mContext stays null and the
		// plugins receive null from setContext.
		if(context instanceof BaseActivity){
			this.mContext =(BaseActivity) context;
		}
		this.init(); 
	}

	public JSWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof BaseActivity){
			this.mContext =(BaseActivity) context;
		}
		this.init();
	}

	public JSWebview(Context context) {
		super(context);
		if(context instanceof BaseActivity){
			this.mContext =(BaseActivity) context;
		}
		this.init();
	}
	


	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void init() {
		this.plugins = new ArrayList<IPlugin>();

		// Below API 12 none of these settings are applied; only the plugins are registered.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {

			WebSettings settings = this.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setLoadWithOverviewMode(true);
			// Servers see the default user agent with " pelbetix" appended.
			settings.setUserAgentString(settings.getUserAgentString() + " pelbetix");
			this.setVerticalScrollBarEnabled(false);
			this.setHorizontalScrollBarEnabled(false);
			settings.setSavePassword(false);
			// Decided once, at construction: LOAD_DEFAULT when the network is up; otherwise cached
			// pages are used, even if expired, before falling back to the network.
			settings.setCacheMode((NetUtil
					.isNetworkAvailable(UIUtils.getContext()) ? WebSettings.LOAD_DEFAULT
					: WebSettings.LOAD_CACHE_ELSE_NETWORK));
			settings.setDomStorageEnabled(true);
			settings.setDatabaseEnabled(true);

			settings.setAppCachePath(UIUtils.getContext().getFilesDir()
					.getAbsolutePath() + APP_CACAHE_DIRNAME);
			settings.setAppCacheEnabled(true);
			// On KitKat and later the page's viewport meta tag is honoured and the initial scale
			// is fixed at 100 percent.
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				settings.setLoadWithOverviewMode(true);
				settings.setUseWideViewPort(true);
				this.setInitialScale(100);
			}
		}
		
		// This runs inside the constructor, so a subclass override of onAddPlugins runs before
		// that subclass's own fields are initialised.
		this.onAddPlugins();
	}

	protected void onAddPlugins() {
		addPlugin("base", new BasicPlugin());
		addPlugin("accel", new AccelPlugin());
		addPlugin("gps", new GPSPlugin());
		addPlugin("storage", new StoragePlugin());
		addPlugin("dev", new DevInfoPlugin());
		addPlugin("contact", new ContactPlugin());
		addPlugin("intent", new IntentPlugin());
	}

	/**
	 * The name becomes the page's global object, for example "gps" becomes window.gps, and
	 * injected objects appear from the next page load. Returns the plugin so callers can keep a
	 * typed reference.
	 */
	protected IPlugin addPlugin(String name, IPlugin plugin) {
		plugin.setContext(mContext);
		plugin.setWebView(this);
		this.addJavascriptInterface(plugin, name);
		this.plugins.add(plugin);
		return plugin;
	}

	public void callJsEvent(String script) {

		// For example, the script "onShake()" becomes the URL "javascript:onShake()".
		final String jsCode = "javascript:" + script;

		// The load goes through TaskUtil.postTaskSafely instead of running directly. Any exception
		// from loadUrl is logged together with the code instead of reaching the caller.
		TaskUtil.postTaskSafely(new Runnable() {

			@Override
			public void run() {
				try {
					LogUtils.sf("s : " + jsCode);
					loadUrl(jsCode);
				} catch (Exception e) {
					LogUtils.d("[JSError] " + e.getMessage() + " in [" + jsCode + "]");
				}
			}
		});
	}
}
