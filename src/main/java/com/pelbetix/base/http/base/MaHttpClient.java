/*
 * Sends HTTP requests through OkHttp and routes their outcomes to a MaRequestListener. get and
 * post only build an unexecuted Call carrying the identification headers, and execute then runs it
 * either blocking or enqueued; formUpload, upload and download build and enqueue their own calls.
 * Completed calls end in successCallback, successDownloadCallback or failCallback, which invoke
 * the listener on the current thread or, when isUIThread is true, through TaskUtil.postTaskSafely.
 * One MaHttpClient is shared through getInstance. get, post and formUpload fall back to a shared
 * client with 10 s connect and 20 s read timeouts when no builder is given.
 */
package com.pelbetix.base.http.base;

import android.os.Build;
import android.text.TextUtils;

import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.account.MaBaseAccountManager;
import com.pelbetix.base.http.MaJsonRequestListener;
import com.pelbetix.base.http.progress.ProgressListener;
import com.pelbetix.base.http.progress.ProgressRequestBody;
import com.pelbetix.base.http.progress.ProgressResponseBody;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.LogUtils;
import com.fenvinor.school.util.PackageUtil;
import com.pelbetix.base.util.StringUtils;
import com.pelbetix.base.util.TaskUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MaHttpClient {
    /**
     * Connect and read timeouts are in milliseconds (10 s and 20 s) and are applied only through
     * getOkHttpClientBuilder.
     */
    private static final long TIME_OUT_VALUE_CONNECT = 10 * 1000;
    private static final long TIME_OUT_VALUE_READ = 20 * 1000;
    private final static String TAG = MaHttpClient.class.getSimpleName();
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    private int DEFAULT_RETRY_COUNT = 0;
    private int DEFAULT_CORE_THREAD = 5;
    private int DEFAULT_CACHE_EXPIRY = 0;
    private OkHttpClient mOkHttpClient;

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, exactly once,
     * under its class-initialization lock, so no explicit synchronization is needed.
     */
    static class MaHttpClientHolder {
        private static MaHttpClient instance = new MaHttpClient();
    }

    public static MaHttpClient getInstance() {
        return MaHttpClientHolder.instance;
    }

    /**
     * Construction already builds mOkHttpClient, so the null check in getOKHttpClient normally
     * passes straight through.
     */
    private MaHttpClient() {
        init();
    }

    /**
     * Returns the client that get, post and formUpload use when the caller gives no builder. The
     * value returned is the static OkHttpClientHolder client, created on first access. The
     * double-checked block only fills mOkHttpClient, which is built from the same timeout
     * settings.
     */
    private OkHttpClient getOKHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (MaHttpClient.class) {
                if (mOkHttpClient == null) {
                    initOkHttpClient();
                }
            }
        }
        return OkHttpClientHolder.mOkHttpClient;
    }

    private static class OkHttpClientHolder {
        private static final OkHttpClient mOkHttpClient =
                getOkHttpClientBuilder()
                        .build();
    }

    private void initOkHttpClient() {
        OkHttpClient.Builder builder = getOkHttpClientBuilder();
        mOkHttpClient = builder.build();
    }

    /**
     * Returns a fresh builder on each call, preset with both timeouts. Callers may extend it and
     * pass it to get, post, formUpload, upload or download, which then build a separate client
     * from it.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT_VALUE_CONNECT, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIME_OUT_VALUE_READ, TimeUnit.MILLISECONDS);
        return builder;
    }


    private void init() {
        initOkHttpClient();
    }

    /**
     * Adds the identification headers sent with every get, post and formUpload request; download
     * requests do not carry them. Values come from the application package, android.os.Build and
     * DeviceUtil, and the network-type header is sent empty.
     */
    protected Request.Builder addHeader(Request.Builder builder) {
        builder.addHeader("x-client-device", "Android");
        builder.addHeader("x-client-version", PackageUtil.getVersionName(MaBaseApplication.getInstance()));
        builder.addHeader("x-client-bundle-id", PackageUtil.getPackageName(MaBaseApplication.getInstance()));
        builder.addHeader("x-client-device-uuid", Build.SERIAL);
        builder.addHeader("x-client-android-id", DeviceUtil.getAndroidId());
        builder.addHeader("x-client-imei", DeviceUtil.getDeviceIMEI());
        builder.addHeader("x-client-serial-number", Build.SERIAL);
        builder.addHeader("x-client-mac", DeviceUtil.getMacAddress());
        builder.addHeader("x-client-phone-type", Build.MODEL);
        builder.addHeader("x-client-os-version", Build.VERSION.RELEASE);
        builder.addHeader("x-client-network-type", "");
        builder.addHeader("x-client-channel-name", PackageUtil.getChannelName(MaBaseApplication.getInstance()));
        return builder;
    }

    /**
     * Runs a Call from get or post and reports to requestListener. With sync true the call blocks
     * the current thread and the body text is returned. With sync false it is enqueued on OkHttp's
     * dispatcher and an empty string returns at once, so the body reaches only the listener.
     * isUIThread picks where the listener runs, not where the request runs.
     */
    public String execute(final Call call,
                          final MaRequestListener requestListener, final boolean sync, final boolean isUIThread) {
        if (requestListener != null) {
            // A MaJsonRequestListener receives the Call before onRequestStart fires; with a null
            // listener the request still runs and its results are dropped.
            if (requestListener instanceof MaJsonRequestListener) {
                ((MaJsonRequestListener) requestListener).setCall(call);
            }
            requestListener.onRequestStart();
        }
        String result = "";
        if (sync) {
            try {
                // On Android's main thread this throws NetworkOnMainThreadException, a
                // RuntimeException that the IOException handler below does not catch.
                Response response = call.execute();
                // successCallback returns the body text for the blocking caller; if reading the
                // body fails it reports failure and the result stays empty.
                result = successCallback(requestListener, isUIThread, response);
            } catch (IOException e) {
                failCallback(requestListener, isUIThread, e);
            }
        } else {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    successCallback(requestListener, isUIThread, response);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    failCallback(requestListener, isUIThread, e);
                }
            });
        }
        return result;
    }

    /**
     * Chooses the body encoding. Both maps null gives null, and text params with no files give a
     * URL-encoded FormBody. Otherwise the body is multipart/form-data, with the text params
     * followed by the files. Each file becomes its own part under its map key, so {img: [a.png,
     * b.png]} yields two parts named img with those filenames, each typed by guessMimeType from
     * its extension.
     */
    protected RequestBody generateMultipartRequestBody(Map<String, String> params, Map<String, List<File>> fileParams) {
        RequestBody requestBody = null;
        if (params != null || fileParams != null) {
            if (params != null && (fileParams == null || fileParams.isEmpty())) {
                FormBody.Builder builder = new FormBody.Builder();
                for (String key : params.keySet()) {
                    builder.add(key, params.get(key));
                }
                requestBody = builder.build();
            } else {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                if (params != null && !params.isEmpty()) {
                    for (String key : params.keySet()) {
                        builder.addFormDataPart(key, params.get(key));
                    }
                }
                for (String key : fileParams.keySet()) {
                    List<File> files = fileParams.get(key);
                    for (File file : files) {
                        RequestBody fileBody = RequestBody.create(MaHttpUtils.guessMimeType(file.getName()), file);
                        builder.addFormDataPart(key, file.getName(), fileBody);
                    }
                }
                requestBody = builder.build();
            }
        }
        return requestBody;
    }

    /**
     * Builds and enqueues a POST whose body is wrapped in ProgressRequestBody for upload progress.
     * It adds the access-token header when the account manager has one. When both maps are null
     * nothing is sent, onRequestStart is not called, and null is returned. The returned Call is
     * already enqueued, so callers can cancel it, but OkHttp rejects executing it again.
     */
    public Call formUpload(String url, String dynamicValue, Map<String, String> params, Map<String, List<File>> fileParams, OkHttpClient.Builder builder,
                           final MaRequestListener requestListener,
                           ProgressListener progressListener,
                           final boolean isUIThread) {
        Call call = null;
        if (params != null || fileParams != null) {
            if (requestListener != null) {
                // onRequestStart runs on the calling thread whatever isUIThread says, and unlike
                // in execute the listener is not handed the Call.
                requestListener.onRequestStart();
            }
            // A supplied builder yields a separate client for this upload only.
            OkHttpClient newClient = builder == null ? getOKHttpClient() : builder.build();
            RequestBody requestBody = generateMultipartRequestBody(params, fileParams);
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody,
                    progressListener);
            Request.Builder requestBuilder = addHeader(new Request.Builder());
            if (!TextUtils.isEmpty(dynamicValue)) {
                requestBuilder.addHeader("x-client-dynamic-value", dynamicValue);
            }
            // A null token means the header is left out.
            if (MaBaseAccountManager.getInstance() != null &&
                    MaBaseAccountManager.getInstance().getAccessToken() != null) {
                requestBuilder.addHeader("x-client-accessToken", MaBaseAccountManager.getInstance().getAccessToken());

            }

            call = newClient.newCall(requestBuilder.url(url)
                    .post(progressRequestBody)
                    .build());
            // The outcome arrives on an OkHttp dispatcher thread and takes the same success and
            // failure path as execute's enqueued branch.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    successCallback(requestListener, isUIThread, response);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    failCallback(requestListener, isUIThread, e);
                }
            });
        }
        return call;
    }

    /**
     * File-only variant: params are passed as null, so a non-null fileParams always produces a
     * multipart body.
     */
    public Call upload(String url, String dynamicValue, Map<String, List<File>> fileParams, OkHttpClient.Builder builder,
                       MaRequestListener requestListener,
                       ProgressListener progressListener,
                       boolean isUIThread) {
        return formUpload(url, dynamicValue, null, fileParams, builder, requestListener, progressListener, isUIThread);
    }

    /**
     * Downloads downloadUrl into file asynchronously, without the identification headers and
     * without the shared client. With a null builder, a new client is built with OkHttp's default
     * timeouts and a network interceptor that wraps each response body in ProgressResponseBody. A
     * supplied builder is used as is, so progressListener is not wired in.
     * requestListener.onRequestStart is not called here.
     */
    public void download(String downloadUrl, File file, OkHttpClient.Builder builder, final ProgressListener progressListener,
                         final MaRequestListener requestListener,
                         final boolean isUIThread) {
        OkHttpClient actualOkHttpClient = null;
        if (builder == null) {
            OkHttpClient.Builder tempBuilder = new OkHttpClient.Builder();
            tempBuilder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The copy loop in successDownloadCallback reads through the wrapped body
                    // returned here.
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(),
                                    progressListener))
                            .build();
                }
            });
            actualOkHttpClient = tempBuilder.build();
        } else {
            actualOkHttpClient = builder.build();
        }
        Request request = new Request.Builder().url(downloadUrl).build();
        actualOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failCallback(requestListener, isUIThread, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Non-2xx status: the body is closed unread and the failure carries the code, so a
                // 404 becomes IOException "Unexpected code 404".
                if (!response.isSuccessful()) {
                    response.close();
                    failCallback(requestListener, isUIThread, new IOException("Unexpected code " + response.code()));
                    return;
                }
                successDownloadCallback(requestListener, isUIThread, response, file);
            }
        });
    }

    /**
     * Builds but does not run a GET, and the caller runs the Call, for example through execute.
     * StringUtils.getUrlWithParams appends params to the URL. No access-token header is added,
     * unlike in formUpload.
     */
    public Call get(String url, String dynamicValue, Map<String, String> params, OkHttpClient.Builder builder) {
        LogUtils.d("httpRequest","GET:" + url);
        OkHttpClient actualOkHttpClient = null;
        if (builder == null) {
            actualOkHttpClient = getOKHttpClient();
        } else {
            actualOkHttpClient = builder.build();
        }
        Request.Builder requestBuilder = addHeader(new Request.Builder());
        requestBuilder.url(StringUtils.getUrlWithParams(url, params));
        if (!TextUtils.isEmpty(dynamicValue)) {
            requestBuilder.addHeader("x-client-dynamic-value", dynamicValue);
        }
        Request request = requestBuilder.build();
        return actualOkHttpClient.newCall(request);
    }

    public Call post(String url, String dynamicValue, Map<String, String> params, OkHttpClient.Builder builder) {
        // The log shows params as a query string although they travel in the form body.
        LogUtils.sf("POST:" + MaHttpUtils.getAbsoluteUrl(url, params));
        OkHttpClient actualOkHttpClient = null;
        if (builder == null) {
            actualOkHttpClient = getOKHttpClient();
        } else {
            actualOkHttpClient = builder.build();
        }
        FormBody.Builder urlBuilder = new FormBody.Builder();
        if (params != null) {
            Set set = params.entrySet();
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                Map.Entry element = (Map.Entry) iter.next();
                // Entries with a null or empty key or value are dropped, so {a=1, b=""} sends only
                // a=1.
                if (!TextUtils.isEmpty((String) element.getKey()) && !TextUtils.isEmpty((String) element.getValue())) {
                    urlBuilder.add((String) element.getKey(), (String) element.getValue());
                }
            }
        }
        FormBody formBody = urlBuilder.build();
        Request.Builder requestBuilder = addHeader(new Request.Builder());
        // Builds but does not run the POST; the URL carries no params.
        requestBuilder.url(url).post(formBody);
        if (!TextUtils.isEmpty(dynamicValue)) {
            requestBuilder.addHeader("x-client-dynamic-value", dynamicValue);
        }
        Request request = requestBuilder.build();
        return actualOkHttpClient.newCall(request);
    }

    /**
     * Streams the response body into file in 1024-byte chunks, overwriting any existing file.
     * Success is then reported with an empty string, because the data is in the file and not in
     * the callback. Failing to open or write the file or to read the body raises IOException,
     * which goes to failCallback.
     */
    public String successDownloadCallback(final MaRequestListener requestListener, boolean isUIThread, final Response
            response, final File file) {
        String result = "";
        OutputStream os = null;
        try {
            InputStream is = response.body().byteStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            os = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len = -1;
            while ((len = bis.read(bytes)) != -1) {
                os.write(bytes, 0, len);
            }
            os.flush();
            os.close();
            bis.close();
            response.body().close();
            if (requestListener != null) {
                if (isUIThread) {
                    TaskUtil.postTaskSafely(new Runnable() {
                        public void run() {
                            requestListener.onRequestSuccess(result);
                        }
                    });
                } else {
                    requestListener.onRequestSuccess(result);
                }
            }
        } catch (IOException e) {
            failCallback(requestListener, isUIThread, e);
        } finally {
            // A second close is harmless; it covers the paths where an exception skipped the
            // closes in the try block.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            response.close();
        }
        return result;
    }

    /**
     * Reads the whole body as text, logs it and passes it to the listener, and also returns it for
     * a blocking execute. body().string() consumes the body, so it can be read only once. The
     * status code is not checked here, so a 500 response with an error page still reaches
     * onRequestSuccess with that page's text.
     */
    public String successCallback(final MaRequestListener requestListener, boolean isUIThread, Response response) {
        String result = "";
        try {
            final String finalResult = response.body().string();
            result = finalResult;
            response.body().close();
            LogUtils.sf("request success : " + finalResult);
            if (requestListener != null) {
                if (isUIThread) {
                    TaskUtil.postTaskSafely(new Runnable() {
                        public void run() {
                            requestListener.onRequestSuccess(finalResult);
                        }
                    });
                } else {
                    requestListener.onRequestSuccess(result);
                }
            }
        } catch (IOException e) {
            failCallback(requestListener, isUIThread, e);
        }
        return result;
    }

    /**
     * Delivers e to the listener. When isUIThread is true it is posted through
     * TaskUtil.postTaskSafely; otherwise it runs on the current thread, which for enqueued calls
     * is an OkHttp dispatcher thread. A null listener is tolerated in both branches.
     */
    public void failCallback(final MaRequestListener requestListener, boolean isUIThread, final Exception e) {
        if (isUIThread) {
            TaskUtil.postTaskSafely(new Runnable() {
                public void run() {
                    if (requestListener != null) {
                        requestListener.onRequestFailure(e);
                    }
                }
            });
        } else {
            if (requestListener != null) {
                requestListener.onRequestFailure(e);
            }
        }
    }
}
