package com.pelbetix.base.http.cache;

import com.pelbetix.base.http.MaJsonRequestListener;
import com.pelbetix.base.http.base.MaRequestListener;

import okhttp3.Call;

/**
 * Listener contract for reading and writing cached responses. An entry is identified by the subUrl
 * and key pair given to setCacheInfo.
 */
public interface CacheRequestListener<E> extends MaRequestListener {
    String TAG = "CacheRequestListener";

    /**
     * 设置请求对应的call
     */
    void setCall(Call call);

    /**
     * 设置 请求listener
     *
     * @param requestListener maJsonRequestListener实现
     */
    void setRequestListener(MaJsonRequestListener<E> requestListener);

    /**
     * 设置 缓存回调监听 - 处理缓存数据
     *
     * @param onCacheListener - onCacheListener
     */
    void setOnCacheListener(OnCacheListener<E> onCacheListener);

    /**
     * 设置缓存信息
     *
     * @param subUrl api
     * @param key    请求参数
     */
    void setCacheInfo(String subUrl, String key);

    /**
     * 是否请求接口成功后缓存接口数据
     *
     * @return 是or否
     */
    boolean isCache();

    /**
     * 是否请求接口成功后缓存接口数据
     *
     * @param cache 是or否
     * @return CacheRequestListener
     */
    CacheRequestListener setCache(boolean cache);

    /**
     * 缓存请求结果
     *
     * @param subUrl api
     * @param key    请求参数
     * @param result 请求结果
     */
    void cacheInfo(String subUrl, String key, String result);

    /**
     * 获取缓存的数据
     *
     * @return bean
     */
    E getCacheInfo();
}
