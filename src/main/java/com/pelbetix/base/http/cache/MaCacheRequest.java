/*
 * Builds an HTTP request that adds response caching on top of AbstractRequest. Fluent setters
 * collect the cache listener, the cache callback, the cache flag, the method, the params and the
 * client options. init pushes the callback, a cache key and the flag into the listener before the
 * base init, and getResult builds a GET or POST call and runs it through mMaHttpClient with that
 * listener. A plain MaJsonRequestListener is wrapped so its results get cached, and the setters
 * only reach the listener if called before init.
 */
package com.pelbetix.base.http.cache;

import com.pelbetix.base.http.AbstractRequest;
import com.pelbetix.base.http.MaJsonRequestListener;
import com.fenvinor.school.util.GsonUtil;
import com.pelbetix.base.util.RSAUtil;

import java.util.Map;

import okhttp3.OkHttpClient;

public class MaCacheRequest<E> extends AbstractRequest {
    /**
     * 缓存请求监听器
     */
    private CacheRequestListener<E> mCacheRequestListener;
    /**
     * 缓存数据监听 回调接口
     */
    private OnCacheListener<E> mOnCacheListener;
    /**
     * 请求成功后是否缓存（默认缓存）
     */
    private boolean mIsCache = true;

    /**
     * Request的构造
     * {@link  AbstractRequest}
     *
     * @param url       请求的地址
     * @param fileApiID api对应的请求参数
     */
    public MaCacheRequest(String url, String fileApiID) {
        super(url, fileApiID);
    }

    /**
     * Request的构造
     * {@link  AbstractRequest}
     *
     * @param url           请求的地址
     * @param hasRandomSalt 是否加密
     */
    public MaCacheRequest(String url, boolean hasRandomSalt) {
        super(url);
        this.mHasRandomSalt = hasRandomSalt;
    }

    /**
     * Request的构造
     *
     * @param sync          同步 or 异步
     * @param url           请求的地址
     * @param hasRandomSalt 是否加密
     * @param filePath      要下载的文件路径
     * @param isUIThread    请求的回调是否在主线程
     * @param key           用于文件下载接口的返回结果
     */
    public MaCacheRequest(boolean sync, String url, boolean hasRandomSalt, String filePath, boolean isUIThread,
            String key) {
        super(sync, url, hasRandomSalt, filePath, isUIThread, key);
    }

    @Override
    protected void init() {
        // Without a cache listener this setup is skipped and the call is later executed with a
        // null listener.
        if (mCacheRequestListener != null) {
            mCacheRequestListener.setOnCacheListener(mOnCacheListener);
            // Drops the query string: "/api/list?page=2" becomes "/api/list"; a URL with no '?' is
            // used whole.
            String userApiID = mUrl.split("[?]")[0];
            // The params serialized as JSON tell apart requests to the same path; null params
            // become the string "null".
            String key = GsonUtil.getGson().toJson(mRequestParams);
            mCacheRequestListener.setCacheInfo(userApiID, key);
            mCacheRequestListener.setCache(mIsCache);
        }
        super.init();
    }

    @Override
    protected String getResult() {
        // Stays empty when mMethod is neither 1 nor 2, or when no call was created.
        String result = "";
        switch (mMethod) {
            case 1: // GET
                mCall = mMaHttpClient.get(mUrl, RSAUtil.encryptByPublic(randomSalt), mRequestParams, mOkHttpClientBuilder);
                break;
            case 2: // POST
                mCall = mMaHttpClient.post(mUrl, RSAUtil.encryptByPublic(randomSalt), mRequestParams, mOkHttpClientBuilder);
                break;
            default:
                break;
        }
        if (mCall != null) {
            if (mCacheRequestListener != null) {
                // The listener routes the call to the wrapped listener, if there is one, so that
                // listener can reach the current call.
                mCacheRequestListener.setCall(mCall);
            }
            result = mMaHttpClient.execute(mCall, mCacheRequestListener, mSync, mIsUIThread);
        }
        return result;
    }

    public MaCacheRequest<E> requestListener(CacheRequestListener<E> requestListener) {
        this.mCacheRequestListener = requestListener;
        return this;
    }

    /**
     * A null listener is ignored and any earlier one is kept; resultClass is copied so cached JSON
     * can be parsed back into E. Either overload replaces the previous listener.
     */
    public MaCacheRequest<E> requestListener(MaJsonRequestListener<E> requestListener) {
        if (requestListener != null) {
            AbstractCacheRequestListener<E> listener = new AbstractCacheRequestListener<>(requestListener);
            listener.resultClass(requestListener.getResultClass());
            mCacheRequestListener = listener;
        }
        return this;
    }


    /**
     * Stored here and handed to the listener only in init.
     */
    public MaCacheRequest<E> onCacheListener(OnCacheListener<E> cacheListener) {
        this.mOnCacheListener = cacheListener;
        return this;
    }

    /**
     * Passed to the listener's setCache in init; defaults to true.
     */
    public MaCacheRequest<E> isCache(boolean isCache) {
        mIsCache = isCache;
        return this;
    }

    /**
     * 设置是否同步
     *
     * @param sync 是同步
     * @return MaCacheRequest
     */
    @Override
    public MaCacheRequest<E> sync(boolean sync) {
        mSync = sync;
        return this;
    }

    /**
     * 设置请求方式 - get or post
     *
     * @param method 请求方式
     * @return MaCacheRequest
     */
    @Override
    public MaCacheRequest<E> method(int method) {
        this.mMethod = method;
        return this;
    }

    @Override
    public MaCacheRequest<E> okHttpClientBuilder(OkHttpClient.Builder builder) {
        this.mOkHttpClientBuilder = builder;
        return this;
    }

    @Override
    public MaCacheRequest<E> params(Map<String, String> requestParams) {
        this.mRequestParams = requestParams;
        return this;
    }

    /**
     * 设置请求回调是否是在UI线程
     *
     * @param isUIThread 主线程
     * @return MaCacheRequest
     */
    @Override
    public MaCacheRequest<E> isUIThread(boolean isUIThread) {
        mIsUIThread = isUIThread;
        return this;
    }
}
