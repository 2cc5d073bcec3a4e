// Stand-in for OkGo 2.x (com.lzy.net:okgo), not served by any registry: a request being built (URL, parameters, headers, cache
// settings) and run. execute() sends it on okhttp3 and reports to the callback on the main thread, reading and
// writing the answer cache (files under the application's cache dir) as its cache mode says.
package com.lzy.okgo.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private CacheMode cacheMode;
    private Long cacheTime;
    private String cacheKey;

    public BaseRequest(String url) {
        this.url = url;
        params.putAll(OkGo.getInstance().getCommonParams().params);
    }

    public R params(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
        return (R) this;
    }

    public R headers(String name, String value) {
        // Values may hold non-ASCII text (e.g. a channel name); they are sent as UTF-8.
        headers.removeAll(name).addUnsafeNonAscii(name, value == null ? "" : value);
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    public R cacheTime(long millis) {
        cacheTime = millis;
        return (R) this;
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    public String getUrl() {
        return url;
    }

    /** The okhttp3 request: method, URL and body come from the subclass. */
    protected abstract Request.Builder newRequest();

    /** A new okhttp3 call for this request. */
    public Call getCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(newRequest().headers(headers.build()).build());
    }

    public <T> void execute(AbsCallback<T> callback) {
        CacheMode mode = cacheMode != null ? cacheMode : OkGo.getInstance().getCacheMode();
        Call call;
        try {
            call = getCall();
        } catch (IllegalArgumentException badUrl) {
            MAIN.post(() -> callback.onError(null, null, badUrl));
            return;
        }
        File cacheFile = mode == CacheMode.NO_CACHE ? null : cacheFile();
        String cached = cacheFile == null ? null : readCache(cacheFile);
        // Every mode except NO_CACHE delivers an unexpired cached answer before it sends the
        // request, and IF_NONE_CACHE_REQUEST then stops there. In OkGo, REQUEST_FAILED_READ_CACHE
        // instead looks at the cache only after the request fails.
        if (cached != null) {
            deliver(() -> callback.onCacheSuccess(callback.convert(cached), call), callback, call);
            if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                return;
            }
        }
        call.enqueue(new Callback() {
            int retries = OkGo.getInstance().getRetryCount();

            @Override
            public void onFailure(Call failed, IOException e) {
                if (retries-- > 0 && !failed.isCanceled()) {
                    failed.clone().enqueue(this);
                    return;
                }
                MAIN.post(() -> callback.onError(failed, null, e));
            }

            @Override
            public void onResponse(Call done, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    MAIN.post(() -> callback.onError(done, response, e));
                    return;
                }
                if (!response.isSuccessful()) {
                    MAIN.post(() -> callback.onError(done, response, new IOException("HTTP " + response.code())));
                    return;
                }
                if (cacheFile != null) {
                    writeCache(cacheFile, body);
                }
                deliver(() -> callback.onSuccess(callback.convert(body), done, response), callback, done);
            }
        });
    }

    private interface Delivery {
        void run() throws Exception;
    }

    /** Runs the delivery on the main thread; a body the callback cannot convert is reported to onError. */
    private static void deliver(Delivery delivery, AbsCallback<?> callback, Call call) {
        MAIN.post(() -> {
            try {
                delivery.run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                callback.onError(call, null, e);
            }
        });
    }

    // ---- cache: one file per cache key; first line the time it was written ----

    private File cacheFile() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String key = cacheKey;
        if (key == null) {
            key = url + new TreeMap<>(params);
        }
        // In this stub the cache is one file per MD5 of the key, under the app's cache dir. OkGo
        // keeps its cache in a database instead.
        return new File(new File(context.getCacheDir(), "okgo"), md5(key));
    }

    private String readCache(File file) {
        try {
            if (!file.isFile()) {
                return null;
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int newline = text.indexOf('\n');
            long written = Long.parseLong(text.substring(0, newline));
            long life = cacheTime != null ? cacheTime : OkGo.getInstance().getCacheTime();
            if (life >= 0 && System.currentTimeMillis() - written > life) {
                return null;
            }
            return text.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static void writeCache(File file, String body) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), (System.currentTimeMillis() + "\n" + body).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // An answer that cannot be cached is still delivered.
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
