/*
 * Receives the bean parsed from cached data when a cache-aware request starts.
 */
package com.pelbetix.base.http.cache;

public interface OnCacheListener<E> {
    String TAG = "OnCacheListener";

    /**
     * 处理缓存数据
     */
    void handleCacheInfo(E cacheInfo);
}
