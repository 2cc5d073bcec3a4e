// Stand-in for OkGo 2.x (com.lzy.net:okgo), not served by any registry: the HTTP client entry point, on okhttp3. Holds the
// application, the global timeouts, cache mode and time, retry count, cookie store and common parameters, and the
// OkHttpClient that requests run on.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private long connectTimeout = 60000L;
    private long readTimeout = 60000L;
    private long writeTimeout = 60000L;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount = 3;
    private CookieStore cookieStore;
    private final HttpParams commonParams = new HttpParams();
    private OkHttpClient client;

    public static void init(Application app) {
        INSTANCE.context = app;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public Context getContext() {
        return context;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            if (cookieStore != null) {
                                cookieStore.saveCookies(url, cookies);
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            return cookieStore != null ? cookieStore.loadCookies(url) : new ArrayList<>();
                        }
                    })
                    .build();
        }
        return client;
    }

    public synchronized OkGo setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** How long a cached answer stays good, in ms; -1 for ever. */
    public OkGo setCacheTime(long millis) {
        cacheTime = millis;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** How many times a request that failed on the network is sent again. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo setCookieStore(CookieStore store) {
        cookieStore = store;
        return this;
    }

    /** Parameters sent with every request. */
    public OkGo addCommonParams(HttpParams params) {
        commonParams.params.putAll(params.params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }
}
