/*
 * Abstract fluent contract for configuring and running a request: each setter returns a MaRequest
 * for chaining, request() returns a String, and cancel() returns nothing.
 */
package com.pelbetix.base.http.base;

import java.util.Map;

import okhttp3.OkHttpClient;

public abstract class MaRequest {

    public abstract MaRequest method(int method);

    public abstract String request();

    public abstract MaRequest requestListener(MaRequestListener listener);

    public abstract MaRequest sync(boolean isSync);

    public abstract MaRequest isUIThread(boolean isUIThread);

    public abstract MaRequest params(Map<String, String> params);

    public abstract MaRequest okHttpClientBuilder(OkHttpClient.Builder builder);

    public abstract void cancel();
}
