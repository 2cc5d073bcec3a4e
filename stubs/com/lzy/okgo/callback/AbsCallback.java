// Stand-in for OkGo 2.x (com.lzy.net:okgo), not served by any registry: what a request reports to, always on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    /** Turns an answer's body into the value handed to onSuccess / onCacheSuccess. */
    public abstract T convert(String body) throws Exception;

    /** The server's answer (HTTP 2xx). */
    public abstract void onSuccess(T t, Call call, Response response);

    /** The cached answer of an earlier request with the same cache key. */
    public void onCacheSuccess(T t, Call call) {
    }

    /** No answer (response null, after the retries), or an answer that is not HTTP 2xx. */
    public void onError(Call call, Response response, Exception e) {
    }
}
